/*
 * Describes one node of a type tree as a serializable bean. Besides its own id, name, parent
 * fields and two CreateDate timestamps, it holds two child lists, one of Children and one of
 * ChildrenGoodTypes, so the structure can nest to any depth. Values are strings or references
 * stored exactly as given, with no checks.
 */
package com.evlenia.searchmedentity;

import com.evlenia.homentityparse.CreateDate;

import java.io.Serializable;
import java.util.List;

public class Children implements Serializable {
	private static final long serialVersionUID = 1651400298517191032L;
	/**
	 * Recursive: each element is another Children with its own lists. The list is null until set,
	 * so a tree walk must treat null like an empty list.
	 */
	private List<Children> children;
	/**
	 * This second child list uses ChildrenGoodTypes, which has the same fields. A walk that should
	 * reach every node has to descend through both lists.
	 */
	private List<ChildrenGoodTypes> childrenGoodTypes;
	private CreateDate createdate;
	private String enable;
	/**
	 * Held apart from enable, and nothing here links the two values.
	 */
	private String estatusnable;
	private String isdefault;
	private String isprice;
	/**
	 * Both parentid and typeparentid exist. Nothing here keeps them in sync with each other or
	 * with where the node actually sits in a parent's lists.
	 */
	private String parentid;
	private String shopid;
	/**
	 * A string, so sorting by it compares text and puts "10" before "9" unless it is parsed first.
	 */
	private String sort;
	private String typebelong;
	private String typeid;
	private String typename;
	private String typeparentid;
	private String typeparentname;
	private String typephotourl;
	private CreateDate updatedate;
	private String updater;

	/**
	 * Returns the live list, so adding or removing elements through it changes this node.
	 */
	public List<Children> getChildren() {
		return children;
	}

	public void setChildren(List<Children> children) {
		this.children = children;
	}

	public List<ChildrenGoodTypes> getChildrenGoodTypes() {
		return childrenGoodTypes;
	}

	public void setChildrenGoodTypes(List<ChildrenGoodTypes> childrenGoodTypes) {
		this.childrenGoodTypes = childrenGoodTypes;
	}

	public CreateDate getCreatedate() {
		return createdate;
	}

	public void setCreatedate(CreateDate createdate) {
		this.createdate = createdate;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getIsprice() {
		return isprice;
	}

	public void setIsprice(String isprice) {
		this.isprice = isprice;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getEstatusnable() {
		return estatusnable;
	}

	public void setEstatusnable(String estatusnable) {
		this.estatusnable = estatusnable;
	}

	public String getTypebelong() {
		return typebelong;
	}

	public void setTypebelong(String typebelong) {
		this.typebelong = typebelong;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypeparentid() {
		return typeparentid;
	}

	public void setTypeparentid(String typeparentid) {
		this.typeparentid = typeparentid;
	}

	public String getTypeparentname() {
		return typeparentname;
	}

	public void setTypeparentname(String typeparentname) {
		this.typeparentname = typeparentname;
	}

	public String getTypephotourl() {
		return typephotourl;
	}

	public void setTypephotourl(String typephotourl) {
		this.typephotourl = typephotourl;
	}

	public CreateDate getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(CreateDate updatedate) {
		this.updatedate = updatedate;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
