/*
 * HomeFragment parses the home endpoint into this class. Only data has a getter, so otherData,
 * retcode and retmsg are not read here.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

/**
 * 首页接口返回
 */
public class ParseHomeEntity implements Serializable {
	private static final long serialVersionUID = 3120064639642359190L;
	private HomeData data;
	private OtherData otherData;
	private String retcode;
	private String retmsg;

	public HomeData getData() {
		return data;
	}
}
