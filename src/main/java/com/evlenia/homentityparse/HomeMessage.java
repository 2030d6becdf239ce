/*
 * Serializable container for home-screen content: a system date string plus one list per section
 * type, each held by reference. Setters store the caller's list object and getters return that
 * same object, so changes made through either side show up in this message. A list that was never
 * set reads null, not empty. No method looks across lists, so the sections are independent and can
 * be filled in any order.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据包
 *
 */
public class HomeMessage implements Serializable {

    /**
     * Pinned so earlier serialized HomeMessage objects stay readable. Writing a message also
     * requires every element in these lists to be serializable, or serialization throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1297007788329464505L;

    /**
     * sysDateStr is plain text with no parsing here, so callers that need a date must parse it
     * themselves.
     */
    private String sysDateStr;

    /**
     * 腰部零食包
     */
    private List<BigBannerList> bigBannerList;
    /**
     * 房间商品
     */
    private List<GoodsInfoList> goodsInfoList;
    /**
     * 腰部小喇叭
     */
    private List<HornList> hornList;
    /**
     * Stored and returned untouched like the other lists, and null until setHotCommodityList runs.
     */
    private List<HotCommodityList> hotCommodityList;
    /**
     * 中部位置商品和商铺数据
     */
    private List<PromoMerchList> promoMerchList;
    /**
     * 快捷购物车方式
     */
    private List<ShortCutList> shortCutList;
    /**
     * 专病类别icon
     */
    private List<SicknessIconList> sicknessIconList;
    /**
     * 支部位置第一个Banner
     */
    private List<SmallBannerList> smallBannerList;

    /**
     * 团购商品
     */
    private List<GroupPurchGoodList> groupPurchGoodList;
    /**
     * 阶梯优惠
     */
    private List<PromotionOnQuantityList> promotionOnQuantityList;
    /**
     * 打折活动
     */
    private List<PromotionOnTimeList> promotionOnTimeList;


    public String getSysDateStr() {
        return sysDateStr;
    }

    public void setSysDateStr(String sysDateStr) {
        this.sysDateStr = sysDateStr;
    }

    /**
     * Returns the live list; iterating over it without a null check fails with
     * NullPointerException when the section was never set.
     */
    public List<GroupPurchGoodList> getGroupPurchGoodList() {
        return groupPurchGoodList;
    }

    public void setGroupPurchGoodList(List<GroupPurchGoodList> groupPurchGoodList) {
        this.groupPurchGoodList = groupPurchGoodList;
    }

    public List<PromotionOnQuantityList> getPromotionOnQuantityList() {
        return promotionOnQuantityList;
    }

    public void setPromotionOnQuantityList(List<PromotionOnQuantityList> promotionOnQuantityList) {
        this.promotionOnQuantityList = promotionOnQuantityList;
    }

    public List<PromotionOnTimeList> getPromotionOnTimeList() {
        return promotionOnTimeList;
    }

    public void setPromotionOnTimeList(List<PromotionOnTimeList> promotionOnTimeList) {
        this.promotionOnTimeList = promotionOnTimeList;
    }

    public List<BigBannerList> getBigBannerList() {
        return bigBannerList;
    }

    /**
     * Keeps the caller's list instance, so passing an empty list and passing null give different
     * results from the getter.
     */
    public void setBigBannerList(List<BigBannerList> bigBannerList) {
        this.bigBannerList = bigBannerList;
    }

    public List<GoodsInfoList> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfoList> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public List<HornList> getHornList() {
        return hornList;
    }

    public void setHornList(List<HornList> hornList) {
        this.hornList = hornList;
    }

    public List<HotCommodityList> getHotCommodityList() {
        return hotCommodityList;
    }

    public void setHotCommodityList(List<HotCommodityList> hotCommodityList) {
        this.hotCommodityList = hotCommodityList;
    }



    public List<PromoMerchList> getPromoMerchList() {
        return promoMerchList;
    }

    public void setPromoMerchList(List<PromoMerchList> promoMerchList) {
        this.promoMerchList = promoMerchList;
    }

    public List<ShortCutList> getShortCutList() {
        return shortCutList;
    }

    public void setShortCutList(List<ShortCutList> shortCutList) {
        this.shortCutList = shortCutList;
    }

    public List<SicknessIconList> getSicknessIconList() {
        return sicknessIconList;
    }

    public void setSicknessIconList(List<SicknessIconList> sicknessIconList) {
        this.sicknessIconList = sicknessIconList;
    }

    public List<SmallBannerList> getSmallBannerList() {
        return smallBannerList;
    }

    /**
     * Replaces the whole list reference; anyone still holding the previous list object keeps it
     * unaffected.
     */
    public void setSmallBannerList(List<SmallBannerList> smallBannerList) {
        this.smallBannerList = smallBannerList;
    }

    /**
     * Static, and reads only the constant rather than any message state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }




}
