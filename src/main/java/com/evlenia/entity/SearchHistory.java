/*
 * The names are read as getData().getGoodNameList(). retcode and retmsg are stored but have no
 * getters.
 */
package com.evlenia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索联想接口返回
 */
public class SearchHistory implements Serializable {
	private DataBean data;
	private int retcode;
	private String retmsg;

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private List<String> goodNameList;

		public List<String> getGoodNameList() {
			return goodNameList;
		}
	}
}
