/*
 * Reads and writes values in the "account_sp" SharedPreferences file: boolean flags by key, and
 * one account record for each of three login keys. Each record is saved as a single "/"-joined
 * string and split back into four strings in the order id, nickname, access token, image. An empty
 * id stores "", and the matching getter turns "" into four empty strings.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static final String PREF_NAME = "account_sp";

    /**
     * setBoolean uses commit, which writes synchronously, while the account setters use apply,
     * which writes in the background.
     */
    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }
    
    /**
     * The stored order is uid, nickName, accessToken, imagePath, which differs from the parameter
     * order. Each getter returns the parts in that stored order.
     */
    public static void setAccountInfoForSina(Context context, String uid, String nickName,String imagePath,String accessToken) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (uid.equals("")) {
            sp.edit().putString("account_sina", "").apply();
        } else {
            // For example, ("7", "nick", "img", "tok") is stored as "7/nick/tok/img/". The fields
            // must be non-empty and contain no "/" for the getter to read back exactly these four
            // parts.
            String accountDetail = uid
                    + "/" + nickName + "/"
                    + accessToken + "/"
                    + imagePath + "/";
            sp.edit().putString("account_sina", accountDetail).apply();
        }
    }

    public static String[] getAccountInfoForSina(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String arr[] = new String[4];
        String saveMessageForOnceLogin =  sp.getString("account_sina", "");
        if (saveMessageForOnceLogin.equals("")) {
            return new String[]{"", "","",""};
        } else {
            for (int i = 0; i < arr.length; i++) {
                // Splits the whole string again for each index and keeps the first four parts.
                // split drops the empty piece after the trailing "/".
                arr[i] = saveMessageForOnceLogin.split("/")[i];
            }
            return arr;
        }
    }

    /**
     * Same "/"-joined layout as the other account setters, stored under "account_qq"; an empty
     * openId stores "".
     */
    public static void setAccountInfoForQQ (Context context, String openId, String nickname,String imagePath,String accessToken) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if(openId.equals("")){
			pref.edit().putString("account_qq", "").apply();
		}else{
			String accountDetail = openId + "/" + nickname
					+ "/" + accessToken +"/"
					+ imagePath + "/";
			pref.edit().putString("account_qq", accountDetail).apply();
		}
	}
	
	/**
	 * Index 0 is the openId, 1 the nickname, 2 the access token and 3 the image path, because the
	 * setter joined the fields in that order.
	 */
	public static String[] getAccountInfoForQQ(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		String arr[] = new String[4];
		String saveMessageForOnceLogin = pref.getString("account_qq", "");
		if (saveMessageForOnceLogin.equals("")) {
			return new String[] { "", "", "","" };
		} else {
			for (int i = 0; i < arr.length; i++) {
				arr[i] = saveMessageForOnceLogin.split("/")[i];
			}
			return arr;
		}
	}

    /**
     * Index 3 of the stored record holds headimgurl; the order and the empty-openId handling match
     * the other two setters.
     */
    public static void setAccountInfoForWeChat(Context context, String openId, String nickname, String headimgurl, String accessToken) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (openId.equals("")) {
            pref.edit().putString("account_wechat", "").apply();
        } else {
            String accountDetail = openId
                    + "/" + nickname + "/"
                    + accessToken+ "/"
                    + headimgurl+ "/";
            pref.edit().putString("account_wechat", accountDetail).apply();
        }
    }

    /**
     * Returns four empty strings when no record is saved, and otherwise the first four
     * "/"-separated parts.
     */
    public static String[] getAccountInfoForWeChat(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String arr[] = new String[4];
        String saveMessageForOnceLogin = pref.getString("account_wechat", "");
        if (saveMessageForOnceLogin.equals("")) {
            return new String[]{"", "", "","" };
        } else {
            for (int i = 0; i < arr.length; i++) {
                arr[i] = saveMessageForOnceLogin.split("/")[i];
            }
            return arr;
        }
    }



}
