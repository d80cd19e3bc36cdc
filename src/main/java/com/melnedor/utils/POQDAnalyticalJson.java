/*
 * Parses server JSON responses into models, string arrays or lists of maps. The list parsers
 * expect an object with an "error" field and a "data" or "head" array. They add entries only when
 * error equals "0" and otherwise return an empty list. The login and welcome parsers first read
 * "data" as a string to compare it with a fixed message, then read it again as an object. Each
 * method catches Exception and logs it, so callers see a failure only as an empty, null or partly
 * filled result.
 */
package com.melnedor.utils;

import android.os.Bundle;
import android.os.Message;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDClassifiedNewsModel;
import com.melnedor.models.POQDCouponsListModel;
import com.melnedor.models.POQDWelcomeInterfaceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class POQDAnalyticalJson {
	
	private static String data_tip;
	
	
	public static void getLocalNewsListViewModel(String jsonStr) {
		List<POQDClassifiedNewsModel> LocalNewsList = new ArrayList<POQDClassifiedNewsModel>();
		List<POQDCouponsListModel>CounAllList = new ArrayList<POQDCouponsListModel>();
		List<POQDClassifiedNewsModel>TitleList  = new ArrayList<POQDClassifiedNewsModel>();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			if(json.length() >= 1){
				JSONArray arrayJSON = json.getJSONArray("data");
				// error_tip is local, so it holds the "error" value of this parse only.
				String error_tip = json.getString("error");
				if (error_tip.equals("0")) {
					for (int i = 0; arrayJSON != null && i < arrayJSON.length(); i++) {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Parse the coupon the store list  and JSON data conversion
	 */
	public static List<POQDCouponsListModel> getScaleListViewModel(String jsonStr) {
		List<POQDCouponsListModel> ScaleList = new ArrayList<POQDCouponsListModel>();
 
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			// length() counts top-level keys, so an empty object {} returns an empty list.
			if(json.length() >= 1){
			// getJSONArray throws if "data" is missing or is not an array, and the catch then
			// returns the empty list.
			JSONArray arrayJSON = json.getJSONArray("data");
			String error_tip = json.getString("error");
			// Any error value other than "0" also gives an empty list, so callers cannot tell a
			// server error from a parse failure.
			if (error_tip.equals("0")) {
				for (int i = 0; arrayJSON != null && i < arrayJSON.length(); i++) {
					// One new model is added per element, so a 3-element array gives 3 entries.
					JSONObject itemJSON = arrayJSON.getJSONObject(i);
					POQDCouponsListModel modelListView = new POQDCouponsListModel(); 
					ScaleList.add(modelListView);
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ScaleList;
	}
	
	
	/**
	 * Parse classified news labels  and JSON data conversion
	 */
	public static List<POQDClassifiedNewsModel> getAnalyticalClassifiedNewsLabel(String jsonStr) {

		List<POQDClassifiedNewsModel> ClassifiedNews = new ArrayList<POQDClassifiedNewsModel>();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			if(json.length() >= 1){
				JSONArray arrayJSON = json.getJSONArray("data");
				String error_tip = json.getString("error");
				if (error_tip.equals("0")) {
					for (int i = 0; arrayJSON != null && i < arrayJSON.length(); i++) {
						JSONObject itemJSON = arrayJSON.getJSONObject(i);
						POQDClassifiedNewsModel ClassModel = new POQDClassifiedNewsModel(); 
						
						ClassifiedNews.add(ClassModel);
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ClassifiedNews;
	}
	
	/**
	 * getString returns a number or an object as its text form. Bad JSON or a missing "data" key
	 * gives "".
	 */
	public static String getUploadResultsData(String jsonStr){
		JSONObject json;
		String data = "";
		try {
			json = new JSONObject(jsonStr);
			data = json.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo","\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u91cd\u8bd5");
			msg.setData(bundle);
			data = "";
		}
		return data;
	}
	
	/**
	 * Analytic login data
	 */
	public static String[] getLoginData(String jsonStr){
		JSONObject json;
		// There are six slots but only indices 0 to 4 are ever set, so index 5 stays null. When
		// "data" equals the fixed message, only data[0] is set, and it holds that message instead
		// of a user id.
		String data[] = new String[6];
		try {
			json = new JSONObject(jsonStr);
			// Reading "data" with getString works for both response shapes: a plain message
			// string, or an object returned as its JSON text.
			data[0] = json.getString("data");
			if (data[0].equals("用户名或密码错误")) {
			}else {
				// The object form is read from a fresh parse. If a key after this point is
				// missing, the slots already written keep their values; for example, data[0] still
				// holds the raw JSON text of "data" when "user_id" is absent.
				json = new JSONObject(jsonStr);
				JSONObject json2 = json.getJSONObject("data");
				data[0] = json2.getString("user_id");
				data[1] = json2.getString("display_name");
				data[2]	= json2.getString("user_jf");
				data[3] = json2.getString("user_email");
				data[4] = json2.getString("user_head");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo","\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u91cd\u8bd5");
			msg.setData(bundle);
		}
		return data;
	}
	
	/**
	 * Parse the welcome screen data into a POQDWelcomeInterfaceModel
	 */
	public static POQDWelcomeInterfaceModel getWelcomeData(String jsonStr){
		// Returns null when "data" equals the fixed message or when parsing fails before the model
		// is created.
		POQDWelcomeInterfaceModel WelcomeModel = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			String data = json.getString("data");
			if (data.equals("用户名或密码错误")) {
			}else {
				json = new JSONObject(jsonStr);
				JSONObject json2 = json.getJSONObject("data");
				WelcomeModel = new POQDWelcomeInterfaceModel();
				// The field names come from POQDConstant.WelcomeInterfaceReturnLabel at indexes 0
				// to 5. If one of them is missing, the catch returns the model with only the
				// fields already set.
				WelcomeModel.setStartPic(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[0]));
				WelcomeModel.setIsChange(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[1]));
				WelcomeModel.setUpDateState(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[2]));
				WelcomeModel.setUpdateTitle(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[3]));
				WelcomeModel.setUpDateContent(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[4]));
				WelcomeModel.setZipurl(json2.getString(POQDConstant.WelcomeInterfaceReturnLabel[5]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo","\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u91cd\u8bd5");
			msg.setData(bundle);
		}
		return WelcomeModel;
	}
	/**
	 * AnalyticalJSON data 
	 */
	public static ArrayList<HashMap<String, Object>> getLiveNewsContentData(String jsonStr){
		 ArrayList<HashMap<String, Object>> LiveNewContentList = new ArrayList<HashMap<String, Object>>();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			if(json.length() >= 1){
			JSONArray arrayJSON = json.getJSONArray("data");
			String error_tip = json.getString("error");
			if (error_tip.equals("0")) {
				for (int i = 0; arrayJSON != null && i < arrayJSON.length(); i++) {
					JSONObject itemJSON = arrayJSON.getJSONObject(i);
		
					HashMap<String, Object> map = new HashMap<String, Object>();
					// "" + value turns each field into a String, and a JSON null becomes "null".
					// get throws for a missing key, which ends the loop and returns the entries
					// already built.
					map.put("ID", "" + itemJSON.get("ID"));
					map.put("Rhostid", "" + itemJSON.get("Rhostid"));
					map.put("Rcont",			"" + itemJSON.get("Rcont"));
					map.put("Rurl",			"" + itemJSON.get("Rurl"));
					map.put("Raudio",		"" + itemJSON.get("Raudio"));
					map.put("Rvideo",		"" + itemJSON.get("Rvideo"));
					map.put("UserName",			"" + itemJSON.get("UserName"));
					map.put("Himgurl",			"" + itemJSON.get("Himgurl"));
					map.put("Hint",			"" + itemJSON.get("Hint"));
					map.put("Createtime",			"" + itemJSON.get("Createtime"));
					LiveNewContentList.add(map);
					
				}
			}
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo","\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u91cd\u8bd5");
				msg.setData(bundle);
			}
		}
		return LiveNewContentList;
	}

	public static ArrayList<HashMap<String, Object>> getLiveNewsData(String jsonStr){
		 ArrayList<HashMap<String, Object>> LiveNewList = new ArrayList<HashMap<String, Object>>();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			if(json.length() >= 1){
			// Reads the array under "head", not "data", so a response without "head" gives an
			// empty list.
			JSONArray arrayJSON = json.getJSONArray("head");
			String error_tip = json.getString("error");
			if (error_tip.equals("0")) {
				for (int i = 0; arrayJSON != null && i < arrayJSON.length(); i++) {
					JSONObject itemJSON = arrayJSON.getJSONObject(i);
		
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The map keys copy the JSON keys exactly, including the spellings onlime and
					// Vediourl, so code that reads these maps must use the same strings.
					map.put("ID", 		"" + itemJSON.get("ID"));
					map.put("LCID",			"" + itemJSON.get("LCID"));
					map.put("HostID",		"" + itemJSON.get("HostID"));
					map.put("post_title",		"" + itemJSON.get("post_title"));
				
					map.put("post_content",			"" + itemJSON.get("post_content"));
					map.put("ifstop",		"" + itemJSON.get("ifstop"));
					map.put("onlime",			"" + itemJSON.get("onlime"));
					map.put("post_date",			"" + itemJSON.get("post_date"));
					map.put("post_startime",		"" + itemJSON.get("post_startime"));
					map.put("post_stoptime",		"" + itemJSON.get("post_stoptime"));
					map.put("Vediourl",			"" + itemJSON.get("Vediourl"));
						map.put("team1",			"" + itemJSON.get("team1"));
					map.put("team1sup",			"" + itemJSON.get("team1sup"));
					map.put("team1fra",			"" + itemJSON.get("team1fra"));
				
					map.put("team1logo", 		"" + itemJSON.get("team1logo"));
						map.put("team2",			"" + itemJSON.get("team2"));
					map.put("team2sup",			"" + itemJSON.get("team2sup"));
					map.put("team2fra",			"" + itemJSON.get("team2fra"));
						map.put("team2logo", 		"" + itemJSON.get("team2logo"));


					
					// If a key is missing in any element, parsing stops there, and the elements
					// added before it stay in the returned list.
					LiveNewList.add(map);
				}
			}
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo","\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u91cd\u8bd5");
				msg.setData(bundle);
			}
		}
		return LiveNewList;
	}
	
}
