/*
 * Adds nothing beyond its own serialVersionUID to ChildrenGoodTypes.
 */
package com.evlenia.searchmedentity;

/**
 * 分类树的一级分类，字段同 ChildrenGoodTypes
 */
public class GoodTypeList extends ChildrenGoodTypes {
	private static final long serialVersionUID = -2630812147389051164L;
}
