package com.melnedor.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the push payloads.
 */
public class GsonEx {

	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
