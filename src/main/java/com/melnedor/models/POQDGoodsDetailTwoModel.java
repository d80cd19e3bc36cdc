/*
 * Plain holder of six String fields for one goods item: an ID, name, title, picture, description
 * and company, each with a getter and setter. No setter validates or transforms its input.
 */
package com.melnedor.models;

/**
 * 兑换商品信息字段
 */

public class POQDGoodsDetailTwoModel {
	/**
	 * Accessed through getID and setID, whose parameter iD is assigned straight to this field.
	 */
	private String ID;
	private String good_name;
	private String good_title;
	/**
	 * Kept as a plain string; nothing here checks its form.
	 */
	private String good_pic;
	private String good_desc;
	private  String good_company;

	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getGood_name() {
		return good_name;
	}
	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}
	public String getGood_title() {
		return good_title;
	}
	public void setGood_title(String good_title) {
		this.good_title = good_title;
	}
	public String getGood_pic() {
		return good_pic;
	}
	public void setGood_pic(String good_pic) {
		this.good_pic = good_pic;
	}
	public String getGood_desc() {
		return good_desc;
	}
	public void setGood_desc(String good_desc) {
		this.good_desc = good_desc;
	}
	public String getGood_company() {
		return good_company;
	}
	public void setGood_company(String good_company) {
		this.good_company = good_company;
	}
	
	

}
