/*
 * Wraps one list of GoodList entries in a serializable holder. The list is stored and returned by
 * reference and stays null until it is set.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;
import java.util.List;

public class SearchKeyWordData implements Serializable {
	private static final long serialVersionUID = 2306735242513537229L;
	private List<GoodList> goodTypeList;

	public List<GoodList> getGoodTypeList() {
		return goodTypeList;
	}

	public void setGoodTypeList(List<GoodList> goodTypeList) {
		this.goodTypeList = goodTypeList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
