/*
 * Stores subscription and channel data in two ways. The first four methods keep a list of
 * title/value models in a ComplexPreferences file, saved as one object under keyString next to a
 * marker model under prefernce. Adding appends to the stored list, checking looks for a matching
 * title, removing drops every matching title, and listing returns the values in stored order. The
 * remaining methods use plain SharedPreferences for single string flags, for ordered lists written
 * under the keys "0", "1", … after the file is cleared, and for a name-to-ID map of channel items.
 * The list readers scan a fixed range of index keys and skip empty values.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.models.POQDListPreferencesOneModel;
import com.melnedor.models.POQDPreferencesModel;
import com.pelleRio.preferences.ComplexPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POQDPreferencesMethod {

    public POQDPreferencesMethod() {
        super();
    }

    /**
     * This list is shared across calls and never cleared here. setSubscribePreferences appends to it,
     * but saves the list already stored under keyString plus the new entry.
     */
    private static List<POQDPreferencesModel>   pms  = new ArrayList<POQDPreferencesModel>();
    /**
     * Shared result of getSubscribePreferencesList; callers receive this same instance, not a
     * copy.
     */
    public static List<String> getPreferencesList = new ArrayList<String>();

    /**
     * context must be an Activity because of the cast below. Appends (titleName, value) to pms and to
     * the list stored under keyString, then saves that list. It also stores a marker model with value "true" under
     * prefernce.
     */
    public static void setSubscribePreferences(Context context, String preferencesName, String prefernce, String keyString, String titleName, String value){
        POQDPreferencesModel preferences=new POQDPreferencesModel();
        preferences.setValue("true");

        POQDPreferencesModel pm = new POQDPreferencesModel();
        pm.setTitleName(titleName);
        pm.setValue(value);

        pms.add(pm);

        final ComplexPreferences  cp = ComplexPreferences.getComplexPreferences(((Activity )context).getBaseContext(), preferencesName, Context.MODE_PRIVATE);
        final POQDListPreferencesOneModel stored = cp.getObject(keyString, POQDListPreferencesOneModel.class);
        List<POQDPreferencesModel> list = new ArrayList<POQDPreferencesModel>();
        if (stored != null && stored.getPM() != null) {
            list.addAll(stored.getPM());
        }
        list.add(pm);

        POQDListPreferencesOneModel m  = new POQDListPreferencesOneModel();
        m.pm = list;

        cp.putObject(prefernce, preferences);
        cp.putObject(keyString, m);

        cp.commit();
    }
    /**
     * Returns true as soon as any stored model's title equals titleName, and false when nothing is
     * stored under keyString.
     */
    public static Boolean  getSubscribePreferences(Context context, String preferencesName, String prefernce, String keyString, String titleName){

        final ComplexPreferences  cp =  ComplexPreferences.getComplexPreferences(context, preferencesName, Context.MODE_PRIVATE);

        final POQDPreferencesModel preferences       =  cp.getObject(prefernce, POQDPreferencesModel.class);
        final POQDListPreferencesOneModel m  = cp.getObject(keyString, POQDListPreferencesOneModel.class);

        if(m != null){
            for(int ii = 0;ii<m.getPM().size();ii++){
                if (m.getPM().get(ii).getTitleName().equals(titleName) ) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Expects a list to already be stored under keyString, because m is used without a null check.
     * The context must also be an Activity because of the cast below. The marker under prefernce
     * is rewritten with "true" even when entries are removed.
     */
    public static void    removeSubscribePreferences(Context context, String preferencesName, String prefernce, String keyString , String titleName){

        POQDPreferencesModel preferences=new POQDPreferencesModel();
        preferences.setValue("true");

        final ComplexPreferences  cps =  ComplexPreferences.getComplexPreferences(context, preferencesName, Context.MODE_PRIVATE);
        final POQDPreferencesModel preferencesRemove = cps.getObject(prefernce, POQDPreferencesModel.class);
        final POQDListPreferencesOneModel m = cps.getObject(keyString, POQDListPreferencesOneModel.class);

        for (int ii = 0;ii<m.getPM().size();ii++) {
            if (m.getPM().get(ii).getTitleName().equals(titleName)) {
                // The post-decrement makes the loop test the same index again after the later
                // elements shift down. For example, in titles [a, b, b, c] with b removed, index 1
                // is tested twice and both b entries go.
                m.getPM().remove(ii--);
            }
        }

        // Reads above use the given context, while the write goes through the Activity's base
        // context, the same way setSubscribePreferences saves.
        final ComplexPreferences  cp = ComplexPreferences.getComplexPreferences(((Activity )context).getBaseContext(), preferencesName, Context.MODE_PRIVATE);
        cp.putObject(prefernce, preferences);
        cp.putObject(keyString, m);

        cp.commit();
    }

    /**
     * Collects the value of each stored model in order. When nothing is stored under keyString,
     * the shared list is returned unchanged from the previous call.
     */
    public static List<String> getSubscribePreferencesList(Context context, String  preferencesName, String prefernce, String keyString){

        final ComplexPreferences  cp =  ComplexPreferences.getComplexPreferences(context, preferencesName, Context.MODE_PRIVATE);

        final POQDPreferencesModel preferences       =  cp.getObject(prefernce, POQDPreferencesModel.class);
        final POQDListPreferencesOneModel m  = cp.getObject(keyString, POQDListPreferencesOneModel.class);

        if(m != null){
            getPreferencesList.clear();
            for(int ii = 0;ii<m.getPM().size();ii++){
                getPreferencesList.add(m.getPM().get(ii).getValue());
            }
        }
        return getPreferencesList;
    }


    /**
     * The flag is stored as "1". clearUserData stores "" instead of removing the key, so
     * getUserData returns "" both for a cleared key and for a key that was never set.
     */
    public static void setUserData(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences("Subscribe_info", Context.MODE_PRIVATE);
		pref.edit().putString(key, "1").commit();
	}

	public static void clearUserData(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences("Subscribe_info", Context.MODE_PRIVATE);
		pref.edit().putString(key, "").commit();
	}
	
	public static String getUserData(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences("Subscribe_info", Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

    /**
     * Commits a full clear first, then writes each element under its index as a string key, so
     * entry 0 goes under "0". No entries from a longer earlier list are left behind.
     */
    public static void setSubIDMessage(Context context, ArrayList<String> pass) {
        SharedPreferences pref = context.getSharedPreferences("USERPASS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.clear().commit();
        for (int ii = 0; ii < pass.size(); ii++) {
            editor.putString(String.valueOf(ii), pass.get(ii));
        }
        editor.commit();
    }

    public static void setChannelIDMessage(Context context, ArrayList<String> pass) {
        SharedPreferences pref = context.getSharedPreferences("ChannelID", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.clear().commit();
        for (int ii = 0; ii < pass.size(); ii++) {
            editor.putString(String.valueOf(ii), pass.get(ii));
        }
        editor.commit();
    }
    /**
     * Reads the keys "0" to "99" only, so entries at index 100 or above are not returned. Empty
     * values are skipped, so the result can be shorter than the list that was written.
     */
    public static ArrayList<String> getChannelIDMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ChannelID", Context.MODE_PRIVATE);
        ArrayList<String> pass = new ArrayList<String>();
        for (int ii = 0; ii < 100; ii++) {
            String  sss=pref.getString(String.valueOf(ii), "");
            if (!sss.equals("")) {
                pass.add(pref.getString(String.valueOf(ii), ""));
            }
        }
        return pass;
    }

    public static void setUserChannelIDMessage(Context context, String[] pass) {
        SharedPreferences pref = context.getSharedPreferences("UserChannelID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.clear().commit();
        for (int ii = 0; ii < pass.length; ii++) {
            editor.putString(String.valueOf(ii), pass[ii]);
        }
        editor.commit();
    }

    /**
     * Scans only the keys "0" to "49" written by setUserChannelIDMessage; later indices are
     * ignored.
     */
    public static ArrayList<String> getUserChannelIDMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("UserChannelID", Context.MODE_PRIVATE);
        ArrayList<String> pass = new ArrayList<String>();
        for (int ii = 0; ii < 50; ii++) {
            String  sss=pref.getString(String.valueOf(ii), "");
            if (!sss.equals("")) {
                pass.add(pref.getString(String.valueOf(ii), ""));
            }
        }
        return pass;
    }

    /**
     * Scans the keys "0" to "999" of the file written by setSubIDMessage and skips empty values.
     */
    public static ArrayList<String> getSubIDMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USERPASS", Context.MODE_PRIVATE);

        ArrayList<String> pass = new ArrayList<String>();
        for (int ii = 0; ii < 1000; ii++) {
            String  sss=pref.getString(String.valueOf(ii), "");
            if (!sss.equals("")) {
                pass.add(pref.getString(String.valueOf(ii), ""));
            }
        }
        return pass;
    }
    
    /**
     * Reads the list written by setMySubIDItem, indices 0 to 999, skipping empty values.
     */
    public static ArrayList<String> getMySubIDItem(Context context) {

        SharedPreferences pref = context.getSharedPreferences("Subscribe", Context.MODE_PRIVATE);
        ArrayList<String> pass = new ArrayList<String>();

        for (int ii = 0; ii < 1000; ii++) {
            String  sss=pref.getString(String.valueOf(ii), "");
            if (!sss.equals("")) {
                pass.add(pref.getString(String.valueOf(ii), ""));
            }
        }
        return pass;
    }
    public static void setMySubIDItem(Context context, ArrayList<String> pass) {
        SharedPreferences pref = context.getSharedPreferences("Subscribe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear().commit();
        for (int ii = 0; ii < pass.size(); ii++) {
            editor.putString(String.valueOf(ii), pass.get(ii));
        }
        editor.commit();
    }
    
    /**
     * Unlike the list setters, this adds or replaces a single name without clearing the other
     * channel items.
     */
    public static void setChannelItem(Context context, String name,String pass) {
        SharedPreferences pref = context.getSharedPreferences("SetChannelItem", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, pass);
        editor.commit();
    }
    
    public static void clearChannelItem(Context context) {
        SharedPreferences pref = context.getSharedPreferences("SetChannelItem", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear().commit();
    }

    /**
     * Every requested name becomes a key in the map, with "" as the value for names that have no
     * stored ID.
     */
    public static Map<String, String> getChannelItem(Context context,String[] pass) {
        SharedPreferences pref = context.getSharedPreferences("SetChannelItem", Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0 ; i < pass.length ; i++) {
        	String sss=pref.getString(pass[i], "");
        	map.put(pass[i], sss);
		}
        return map;
    }
    public static String getChannelItemID(Context context,String key) {
        SharedPreferences pref = context.getSharedPreferences("SetChannelItem", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }
}
