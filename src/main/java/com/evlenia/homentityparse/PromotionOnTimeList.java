/*
 * Holds one promotion entry as a mutable, serializable bean. Each property is a private field with
 * a plain getter and setter, and nothing is validated, defaulted or derived. Values that look
 * numeric, such as prices, stock and limits, are kept as strings, so any sum or comparison must
 * parse them first and handle null. The two date properties are CreateDate objects, while the
 * daily start and end times are plain strings, so the two kinds must be read differently.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

/*
 * 从新封装数据数据
 */
public class PromotionOnTimeList implements Serializable {
	/**
	 * Explicit stream version id. Java serialization still reads older streams after fields are
	 * added or removed, and a missing field comes back null. Changing a field's type makes reading
	 * those streams fail.
	 */
	private static final long serialVersionUID = 8245165307425932079L;
	private String balnum;
	/**
	 * Both daily times are kept as strings in whatever form the source supplies. Nothing here
	 * parses them or checks that the start comes before the end.
	 */
	private String dayendtime;
	private String daystarttime;
	/**
	 * The setter assigns the caller's CreateDate reference directly, so later changes to that
	 * object, if it allows any, show through this bean.
	 */
	private CreateDate enddate;
	private String goodbm;
	private String goodid;
	private String goodname;
	private String goodstatus;
	private String goodtypepid;
	private String groupnum;
	private String introduction;
	/**
	 * These are strings, not numbers. A value such as "12" must be parsed before it can be
	 * compared with a quantity, and parsing fails on null or non-digit text.
	 */
	private String inventory;
	private String is_wholesale;
	private String limitnum;
	private String major_unit;
	private String photoname;
	private String photourl;
	/**
	 * The four price fields are independent strings. Nothing in this class relates them to one
	 * another or chooses between them.
	 */
	private String plate_price;
	private String price;
	private String priceid;
	private String sale_price;
	private String salegoodid;
	private String saleid;
	private String saletype;
	private String shop_name;
	private String shopid;
	/**
	 * It is not derived from price, sale_price or plate_price anywhere in this class. It stays
	 * null until setShowPrice is called, so code that fills the other prices must set it too.
	 */
	private String showPrice;// 需要在APP中得到的价格值

	private String standard;
	/**
	 * Like enddate, it is stored and returned as the same object reference, not a copy.
	 */
	private CreateDate startdate;
	private String top_order;
	private String typename;
	private String volume;
	private String volume_unit;
	private String weight;
	private String weight_unit;

	public String getBalnum() {
		return balnum;
	}

	public void setBalnum(String balnum) {
		this.balnum = balnum;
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

	/**
	 * Returns the stored object itself, so a caller that mutates it also changes this bean.
	 */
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
	 * Static, so it belongs to no instance. It only exposes the fixed stream id declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
