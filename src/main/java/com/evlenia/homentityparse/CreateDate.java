/*
 * Serializable type with only a serialVersionUID and no data fields.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class CreateDate implements Serializable {
	private static final long serialVersionUID = -3720958657989204912L;
}
