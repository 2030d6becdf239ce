/*
 * Serializable type with only a serialVersionUID and no data fields.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class PromoMerchList implements Serializable {
	private static final long serialVersionUID = -533446135244924212L;
}
