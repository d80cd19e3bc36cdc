package com.melnedor.constant;

/**
 * Addresses of the live-radio comment interface.
 */
public class POQDOutputContants {

	/** Posting a live-radio comment: this + text + USER_COMMENTTWOPART2 + news id + USER_COMMENTHREEPART2 + user id. */
	public static final String USER_COMMENTONEPART2 = "http://api.example/api/audiolive.ashx?action=comment&content=";
	/** The live-radio comment list: this + page. */
	public static final String NEWSCOMMENTLISTURLString2 = "http://api.example/api/audiolive.ashx?action=commentlist&per=20&page=";
	/** The comment count of a news item (POST, id in the params). */
	public static final String NewsCommetCount = "http://mapp.news.example/api/posts.ashx?action=commentcount";
}
