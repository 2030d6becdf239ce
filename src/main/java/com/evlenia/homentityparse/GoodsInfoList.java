/*
 * Serializable type with only a serialVersionUID and no data fields.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class GoodsInfoList implements Serializable {
	private static final long serialVersionUID = -3696924657747961324L;
}
