/*
 * Serializable holder for one grid cell: a count kept as text, a label, and a drawable resource
 * id, each set and read through plain accessors.
 */
package com.evlenia.entity;

import java.io.Serializable;

/**
 * 我的页面格子：数量、文字和图标资源
 */
public class GridViewForMineEntity implements Serializable {
	private static final long serialVersionUID = 2671521945691753783L;
	private String num;
	private String text;
	private int imageRes;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}
}
