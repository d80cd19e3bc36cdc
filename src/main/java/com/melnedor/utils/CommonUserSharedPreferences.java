/*
 * Stores and reads the logged-in user's display name, head image and id in the "zsta" preferences
 * of the shared CommonApplication instance; each getter returns "" for a missing key.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;


public class CommonUserSharedPreferences {
	public static final String SPNAMESPACE = "zsta";
	public static final String USERHEAD = "user_head";
	public static final String DISPLAYNAME = "display_name";
	public static final String USERID = "USERID";

	private CommonUserSharedPreferences() {
	}

	/**
	 * 保存用户登录信息到SharedPreferences中
	 * 
	 * @param displayName
	 * @param userImg
	 * @param id
	 */
	public static void saveUserToSharedPreferences(String displayName,
			String userImg, String id) {
		SharedPreferences.Editor editor = CommonApplication.getInstance()
				.getSharedPreferences(SPNAMESPACE, Context.MODE_PRIVATE).edit();
		editor.putString(DISPLAYNAME, displayName);
		editor.putString(USERHEAD, userImg);
		editor.putString(USERID, id);
		// Commits all three values in one synchronous write; a null argument removes its key, so
		// the matching getter then returns "".
		editor.commit();
	}

	/**
	 * 获取用户的ID
	 */
	public static String getUserID() {
		return CommonApplication
				.getInstance()
				.getSharedPreferences(SPNAMESPACE, Context.MODE_PRIVATE)
				.getString(USERID, "");
	}

	/**
	 * 获取用户的头像
	 */
	public static String getUserHead() {
		return CommonApplication
				.getInstance()
				.getSharedPreferences(SPNAMESPACE, Context.MODE_PRIVATE)
				.getString(USERHEAD, "");
	}

	/**
	 * 获取用户的昵称
	 */
	public static String getUserNick() {
		return CommonApplication
				.getInstance()
				.getSharedPreferences(SPNAMESPACE, Context.MODE_PRIVATE)
				.getString(DISPLAYNAME, "");
	}
}
