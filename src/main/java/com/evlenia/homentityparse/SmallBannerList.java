/*
 * Serializable entry holding one photo URL, exposed through getPhotourl with no setter.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class SmallBannerList implements Serializable {
	private static final long serialVersionUID = -651203574895259915L;
	private String photourl;

	public String getPhotourl() {
		return photourl;
	}
}
