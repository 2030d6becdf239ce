/*
 * Wraps one list of GoodTypeList entries in a serializable holder. The list is stored and returned
 * by reference and stays null until it is set.
 */
package com.evlenia.searchmedentity;

import java.io.Serializable;
import java.util.List;

public class SearchMedData implements Serializable {
	private static final long serialVersionUID = 7671479997698917103L;
	private List<GoodTypeList> goodTypeList;

	public List<GoodTypeList> getGoodTypeList() {
		return goodTypeList;
	}

	public void setGoodTypeList(List<GoodTypeList> goodTypeList) {
		this.goodTypeList = goodTypeList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
