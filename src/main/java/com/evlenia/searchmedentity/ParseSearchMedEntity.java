/*
 * SearchMedFragment parses the category endpoint into this class and reads only getData(). retcode
 * and retmsg have no getters.
 */
package com.evlenia.searchmedentity;

import java.io.Serializable;

/**
 * 找药分类接口返回
 */
public class ParseSearchMedEntity implements Serializable {
	private static final long serialVersionUID = 4545545051961931231L;
	private SearchMedData data;
	private String retcode;
	private String retmsg;

	public SearchMedData getData() {
		return data;
	}
}
