/*
 * Plain holder for one goods list entry with ID, title, picture, score and stock, all strings,
 * each with a matching getter and setter.
 */
package com.melnedor.models;

/**
 * 兑换商品列表请求字段
 */

public class POQDGoodsListTwoModel {
	private String ID;
	private String good_title;
	private String good_pic;
	/**
	 * Score and stock are strings, so any numeric use needs parsing, and non-numeric values are
	 * not rejected here.
	 */
	private String good_score;
	private String good_stock;
	
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	public String getGood_score() {
		return good_score;
	}
	public void setGood_score(String good_score) {
		this.good_score = good_score;
	}
	public String getGood_stock() {
		return good_stock;
	}
	public void setGood_stock(String good_stock) {
		this.good_stock = good_stock;
	}
	
	
}
