/*
 * Serializable read-only entry with an image URL and a title. It has no setters, so values come
 * only from deserialization.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class SicknessIconList implements Serializable {
	private static final long serialVersionUID = -172237242060633201L;
	private String firstimgurl;
	private String title;

	public String getFirstimgurl() {
		return firstimgurl;
	}

	public String getTitle() {
		return title;
	}
}
