/*
 * Serializable read-only entry with an image URL and a display name, set only through
 * deserialization.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class ShortCutList implements Serializable {
	private static final long serialVersionUID = -3026239342489546536L;
	private String imgUrl;
	private String name;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}
}
