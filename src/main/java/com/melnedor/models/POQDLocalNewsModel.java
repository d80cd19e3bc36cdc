/*
 * Holds fourteen public fields for one news entry: an int ID and thirteen strings covering titles,
 * content, excerpts, dates, links, and picture and video references. Each field also has a getter
 * and setter. POQDPictureModel extends this class with picture-set fields. Because the fields are
 * public, code can bypass the accessors, and no setter validates or transforms its input.
 */
package com.melnedor.models;

/**
 * 
 * 新闻模块 滚动图片与视频，与列表进行共有的字段
 * 
 * 
 */

public class POQDLocalNewsModel {
	/**
	 * The only int field; getID and setID pass it through a parameter named iD.
	 */
	public int ID;
	public String item_small_pic;
	public String post_cart;
	public String post_date;
	public String post_content;
	public String post_excerpt;
	public String post_hd;
	public String post_link;
	public String post_title;
	public String post_pl;
	/**
	 * A single string, not a list, so any multi-picture format is left to the reader.
	 */
	public String post_pics;
	public String post_san;
	public String post_dt;
	/**
	 * Stored as given; nothing here checks that it forms a usable address.
	 */
	public String post_videourl;

	
	public String getPost_cart() {
		return post_cart;
	}

	public void setPost_cart(String post_cart) {
		this.post_cart = post_cart;
	}

	public String getPost_san() {
		return post_san;
	}

	public void setPost_san(String post_san) {
		this.post_san = post_san;
	}

	public String getPost_pics() {
		return post_pics;
	}

	public void setPost_pics(String post_pics) {
		this.post_pics = post_pics;
	}

	public String getPost_dt() {
		return post_dt;
	}

	public void setPost_dt(String post_dt) {
		this.post_dt = post_dt;
	}

	public String getPost_pl() {
		return post_pl;
	}

	public void setPost_pl(String post_pl) {
		this.post_pl = post_pl;
	}

	public String getPost_videourl() {
		return post_videourl;
	}

	public void setPost_videourl(String post_videourl) {
		this.post_videourl = post_videourl;
	}
	
	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public int getID() {
		return ID;
	}


	public void setID(int iD) {
		ID = iD;
	}


	public String getItem_small_pic() {
		return item_small_pic;
	}

	public void setItem_small_pic(String item_small_pic) {
		this.item_small_pic = item_small_pic;
	}

	public String getPost_content() {
		return post_content;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}

	public String getPost_excerpt() {
		return post_excerpt;
	}

	public void setPost_excerpt(String post_excerpt) {
		this.post_excerpt = post_excerpt;
	}

	public String getPost_hd() {
		return post_hd;
	}

	public void setPost_hd(String post_hd) {
		this.post_hd = post_hd;
	}

	public String getPost_link() {
		return post_link;
	}

	public void setPost_link(String post_link) {
		this.post_link = post_link;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	
	@Override
	public String toString() {
		// Prints ten of the fields and leaves out post_pl, post_pics, post_san and post_dt, so
		// those values never appear in this output.
		return "POQDLocalNewsModel [ID=" + ID + ", item_small_pic=" + item_small_pic + ", post_cart=" + post_cart
				+ ", post_date=" + post_date + ", post_content=" + post_content + ", post_excerpt=" + post_excerpt
				+ ", post_hd=" + post_hd + ", post_link=" + post_link +
				",post_title=" + post_title
				+ ", post_videourl=" + post_videourl + "]";
	}

	
	

}
