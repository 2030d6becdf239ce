/*
 * Serializable group made of a type name plus the list of GoodList entries under it, both exposed
 * read-only.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;
import java.util.List;

public class GroupPurchGoodList implements Serializable {
	private static final long serialVersionUID = -3470532647126757975L;
	private String ptypename;
	private List<GoodList> goodList;

	public String getPtypename() {
		return ptypename;
	}

	public List<GoodList> getGoodList() {
		return goodList;
	}
}
