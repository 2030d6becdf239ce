/*
 * Serializable read-only record of an image URL, title and description. It has no setters or
 * constructor, so fields stay null unless deserialization fills them.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class HotCommodityList implements Serializable {
	private static final long serialVersionUID = 3102228744887297882L;
	private String firstimgurl;
	private String title;
	private String describe;

	public String getFirstimgurl() {
		return firstimgurl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}
}
