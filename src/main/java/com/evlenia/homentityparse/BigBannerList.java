/*
 * Serializable entry holding one photo URL, exposed through getPhotourl with no setter.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class BigBannerList implements Serializable {
	private static final long serialVersionUID = -2875293200062377941L;
	private String photourl;

	public String getPhotourl() {
		return photourl;
	}
}
