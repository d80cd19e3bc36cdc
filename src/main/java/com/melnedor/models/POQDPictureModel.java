/*
 * Extends POQDLocalNewsModel with five more strings for picture-set entries, each with a getter
 * and setter. Only end_time is public; the other four are package-private, unlike the inherited
 * fields.
 */
package com.melnedor.models;

public class POQDPictureModel extends POQDLocalNewsModel{
	public String end_time;
	/**
	 * Package-private, so code outside this package must use the getter and setter.
	 */
	String post_zhibo;
	String post_zhuti;
	String pics;
	String post_tuji;
	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getPost_zhuti() {
		return post_zhuti;
	}

	public void setPost_zhuti(String post_zhuti) {
		this.post_zhuti = post_zhuti;
	}

	public String getPost_zhibo() {
		return post_zhibo;
	}

	public void setPost_zhibo(String post_zhibo) {
		this.post_zhibo = post_zhibo;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getPost_tuji() {
		return post_tuji;
	}

	public void setPost_tuji(String post_tuji) {
		this.post_tuji = post_tuji;
	}


	@Override
	public String toString() {
		// Replaces the parent's toString and prints only pics, post_tuji, post_zhibo and
		// post_zhuti, so end_time and every inherited field are omitted.
		return "POQDPictureModel [pics=" + pics + ", post_tuji=" + post_tuji +", post_zhibo=" + post_zhibo+ ", post_zhuti=" + post_zhuti  + "]";
	}
	


	
	

}
