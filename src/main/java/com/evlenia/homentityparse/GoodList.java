/*
 * Serializable bean for one goods entry in a listing. It holds identifiers, names, prices, stock,
 * shop and time-window values, almost all as text, plus two CreateDate values. Each getter and
 * setter only reads or overwrites its own field, so no field is derived from another and nothing
 * is parsed or validated. The fixed serialVersionUID lets previously serialized instances still
 * load after compatible edits to the class.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class GoodList implements Serializable{

	/**
	 * Changing this value makes Java serialization reject earlier serialized GoodList data with
	 * InvalidClassException, so keep it unless the serialized form is meant to break.
	 */
	private static final long serialVersionUID = -557868496084593925L;

	/**
	 * 被抢购数据
	 */
	private String balnum;
	/**
	 * 购买数量
	 */
	private String buynum;
	/**
	 * 结束时间
	 */
	private String dayendtime;

	/**
	 * 开始时间
	 */
	private String daystarttime;
	/**
	 * enddate uses CreateDate while dayendtime is a separate String; setting one never updates the
	 * other, so the two can disagree.
	 */
	private CreateDate enddate;
	/**
	 * 货号
	 */
	private String goodbm;
	/**
	 * 商品id
	 */
	private String goodid;
	/**
	 * 商品名称
	 */
	private String goodname;
	/**
	 * goodstatus, goodtypepid and groupnum are raw strings stored exactly as set; no allowed
	 * values are enforced here.
	 */
	private String goodstatus;
	private String goodtypepid;
	private String groupnum;
	/**
	 * 商品介绍
	 */
	private String introduction;
	/**
	 * 商品余量
	 */
	private String inventory;
	/**
	 * is_wholesale is a String, not a boolean, so callers must compare its text, and it is null
	 * until set.
	 */
	private String is_wholesale;
	/**
	 * limitnum is text, so using it as a bound requires parsing, which throws
	 * NumberFormatException for empty or non-numeric values.
	 */
	private String limitnum;
	private String major_unit;
	/**
	 * 图片名称
	 */
	private String photoname;
	/**
	 * 图片url地址
	 */
	private String photourl;

	/**
	 * plate_price sits beside price, sale_price and showPrice as independent strings, and no
	 * getter picks or computes between them.
	 */
	private String plate_price;
	/**
	 * 商品原价
	 */
	private String price;
	/**
	 * 商品原价ID
	 */
	private String priceid;

	/**
	 * 商品售价
	 */
	private String sale_price;

	/**
	 * 商品打折ID
	 */
	private String salegoodid;
	/**
	 * 商品打折活动ID
	 */
	private String saleid;
	/**
	 * saletype is free text with no checked set of values here.
	 */
	private String saletype;
	/**
	 * 商铺名称
	 */
	private String shop_name;
    /**
     * 商铺ID
     */
    private String shopid;
    /**
     * showPrice is camel case while most neighbours use underscores or plain lowercase, so any
     * name-based mapping needs each exact spelling.
     */
    private String showPrice;
    /**
     * 商品描述信息
     */
    private String standard;
    /**
     * 开始时间
     */
    private CreateDate startdate;
    /**
     * As a String, top_order sorts lexically: "10" comes before "9", so parse it before ordering
     * numerically.
     */
    private String top_order;
    /**
     * 类型
     */
    private String typename;
    /**
     * volume and weight are kept apart from their unit fields, so a value read without its unit
     * string is ambiguous.
     */
    private String volume;
    /**
     * 容量单位
     */
    private String volume_unit;
    private String weight;
    private String weight_unit;
	public String getBalnum() {
		return balnum;
	}
	public void setBalnum(String balnum) {
		this.balnum = balnum;
	}
	public String getBuynum() {
		return buynum;
	}
	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
	public String getDayendtime() {
		return dayendtime;
	}
	public void setDayendtime(String dayendtime) {
		this.dayendtime = dayendtime;
	}
	public String getDaystarttime() {
		return daystarttime;
	}
	public void setDaystarttime(String daystarttime) {
		this.daystarttime = daystarttime;
	}
	public CreateDate getEnddate() {
		return enddate;
	}
	public void setEnddate(CreateDate enddate) {
		this.enddate = enddate;
	}
	public String getGoodbm() {
		return goodbm;
	}
	public void setGoodbm(String goodbm) {
		this.goodbm = goodbm;
	}
	public String getGoodid() {
		return goodid;
	}
	public void setGoodid(String goodid) {
		this.goodid = goodid;
	}
	public String getGoodname() {
		return goodname;
	}
	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}
	public String getGoodstatus() {
		return goodstatus;
	}
	public void setGoodstatus(String goodstatus) {
		this.goodstatus = goodstatus;
	}
	public String getGoodtypepid() {
		return goodtypepid;
	}
	public void setGoodtypepid(String goodtypepid) {
		this.goodtypepid = goodtypepid;
	}
	public String getGroupnum() {
		return groupnum;
	}
	public void setGroupnum(String groupnum) {
		this.groupnum = groupnum;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	/**
	 * Inventory comes back as text, so a stock check such as "more than zero" needs parsing first,
	 * and the result is null until setInventory is called.
	 */
	public String getInventory() {
		return inventory;
	}
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}
	public String getIs_wholesale() {
		return is_wholesale;
	}
	public void setIs_wholesale(String is_wholesale) {
		this.is_wholesale = is_wholesale;
	}
	public String getLimitnum() {
		return limitnum;
	}
	public void setLimitnum(String limitnum) {
		this.limitnum = limitnum;
	}
	public String getMajor_unit() {
		return major_unit;
	}
	public void setMajor_unit(String major_unit) {
		this.major_unit = major_unit;
	}
	public String getPhotoname() {
		return photoname;
	}
	public void setPhotoname(String photoname) {
		this.photoname = photoname;
	}
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getPlate_price() {
		return plate_price;
	}
	public void setPlate_price(String plate_price) {
		this.plate_price = plate_price;
	}
	/**
	 * Returns the stored text as-is; "9.90" and "9.9" are unequal strings though numerically
	 * equal, so compare prices only after parsing.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPriceid() {
		return priceid;
	}
	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}
	public String getSale_price() {
		return sale_price;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public String getSalegoodid() {
		return salegoodid;
	}
	public void setSalegoodid(String salegoodid) {
		this.salegoodid = salegoodid;
	}
	public String getSaleid() {
		return saleid;
	}
	public void setSaleid(String saleid) {
		this.saleid = saleid;
	}
	public String getSaletype() {
		return saletype;
	}
	public void setSaletype(String saletype) {
		this.saletype = saletype;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getShowPrice() {
		return showPrice;
	}
	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public CreateDate getStartdate() {
		return startdate;
	}
	public void setStartdate(CreateDate startdate) {
		this.startdate = startdate;
	}
	public String getTop_order() {
		return top_order;
	}
	public void setTop_order(String top_order) {
		this.top_order = top_order;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getVolume() {
		return volume;
	}
	public void setVolume(String volume) {
		this.volume = volume;
	}
	public String getVolume_unit() {
		return volume_unit;
	}
	public void setVolume_unit(String volume_unit) {
		this.volume_unit = volume_unit;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getWeight_unit() {
		return weight_unit;
	}
	public void setWeight_unit(String weight_unit) {
		this.weight_unit = weight_unit;
	}
	/**
	 * Static accessor for the serialization constant that reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



}
