/*
 * Response-style holder that pairs an int return code and a message with a payload whose only
 * value is an int count. Inside this class, the nested Data and OtherData types shadow the
 * top-level classes of the same names in this package.
 */
package com.evlenia.entity;

import java.io.Serializable;

public class GoodsNumOfUser implements Serializable{
	private Data data;
	private OtherData otherData;
	private int retcode;
	private String retmsg;
	public void setData(Data data) {
		this.data = data;
	}
	public Data getData() {
		return data;
	}
	
	public void setOtherData(OtherData otherData) {
		this.otherData = otherData;
	}
	public OtherData getOtherData() {
		return otherData;
	}
	
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public int getRetcode() {
		return retcode;
	}
	
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
	public String getRetmsg() {
		return retmsg;
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing GoodsNumOfUser object before it
	 * can be created.
	 */
	public class Data implements Serializable {
		private int goodsNumOfCar;

		public void setGoodsNumOfCar(int goodsNumOfCar) {
			this.goodsNumOfCar = goodsNumOfCar;
		}
		public int getGoodsNumOfCar() {
			return goodsNumOfCar;
		}
		
	}
	
	public class OtherData implements Serializable{

	}

}
