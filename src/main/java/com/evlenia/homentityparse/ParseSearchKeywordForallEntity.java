/*
 * Serializable response holder whose data field is exposed by getData. otherData, retcode and
 * retmsg are stored without getters.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class ParseSearchKeywordForallEntity implements Serializable {
	private static final long serialVersionUID = -2155044242747779381L;
	private SearchKeyWordData data;
	private OtherData otherData;
	private String retcode;
	private String retmsg;

	public SearchKeyWordData getData() {
		return data;
	}
}
