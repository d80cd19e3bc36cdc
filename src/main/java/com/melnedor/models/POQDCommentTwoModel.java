/*
 * Holds one comment as seven string fields that Gson fills by name, each with a plain getter and
 * setter; nothing here checks or converts the values.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDCommentTwoModel {

	/**
	 * comment_approved is text, not a boolean, so compare it by string value.
	 */
	public String comment_approved;
	public String user_head;
	public String comment_author;
	public String comment_content;
	/**
	 * praise_num and comment_date arrive as text, so counting or ordering by them needs parsing
	 * and a null check.
	 */
	public String praise_num;
	/**
	 * comment_ID must keep its exact case to match its key.
	 */
	public String comment_ID;
	public String comment_date;

	public String getComment_approved() {
		return comment_approved;
	}

	public void setComment_approved(String comment_approved) {
		this.comment_approved = comment_approved;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public String getComment_author() {
		return comment_author;
	}

	public void setComment_author(String comment_author) {
		this.comment_author = comment_author;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getComment_ID() {
		return comment_ID;
	}

	public void setComment_ID(String comment_ID) {
		this.comment_ID = comment_ID;
	}

	public String getComment_date() {
		return comment_date;
	}

	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}
}
