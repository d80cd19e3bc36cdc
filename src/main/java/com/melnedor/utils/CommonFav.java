/*
 * Keeps favorite ids as a string set per type in the "spfav" preferences: saveFav adds or removes
 * one id and writes the set back, isFav tests membership, and checkImageViewFav hands the check to
 * POQDHttpUtils.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;


import java.util.HashSet;
import java.util.Set;

public class CommonFav {
	private CommonFav(){}
	/**
	 * 保存SharedPreferences中
	 * @param favId
	 * @param type
	 * @param isAdd
	 */
	public static void saveFav(String favId, String type, boolean isAdd){
		SharedPreferences sp = CommonApplication.getInstance().getSharedPreferences("spfav", Context.MODE_PRIVATE);
		Set<String> set = sp.getStringSet(type, null);
		if(set == null){
			set = new HashSet<>();
		}else{
			// 不能直接修改getStringSet返回的集合，否则修改不会被保存
			set = new HashSet<>(set);
		}
		if(isAdd){
			set.add(favId);
			Log.e("CommonFav-->saveFav", "收藏" + favId + ",type=" + type);
		}else{
			set.remove(favId);
			Log.e("CommonFav-->saveFav", "取消收藏" + favId + ",type=" + type);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putStringSet(type, set);
		// commit writes synchronously, so the isFav call in the log below already sees the new
		// set; adding an existing id or removing an absent one still rewrites it unchanged.
		editor.commit();
		Log.e("CommonFav-->saveFav", "id=" + favId + ",type=" + type + ",isFav=" + isFav(favId, type));
	}
	/**
	 * 判断是否收藏了
	 * @param favId
	 * @param type
	 */
	public static boolean isFav(String favId, String type){
		Set<String> set = CommonApplication.getInstance().getSharedPreferences("spfav", Context.MODE_PRIVATE).getStringSet(type, null);
		Log.e("本地set", (set == null) + "--");
		// A type with no saved set counts as not favorited.
		boolean a = (set == null) ? false : set.contains(favId);
		Log.e("isFav", "id=" + favId + ",type=" + type + ",flag=" + a);
		return a;
	}
	/**
	 * 网络判断是否收藏
	 * @param imageView
	 */
	public static void checkImageViewFav(ImageView imageView){
		POQDHttpUtils.asynGetCollect(imageView);
	}
}
