/*
 * Activity base class that fills static fields in POQDConstant at startup: the save directory,
 * screen size, request URL, subscribed column titles and login data. The preference-backed methods
 * read a stored marker object first and only then load the matching data; cachePreferences writes
 * defaults when its marker is missing. initWelcomeImageUrlParameters needs ScreenWidth set
 * beforehand and also starts an asynchronous request whose reply later sets the static time value
 * read by getTime. Analytics sessions are opened and closed in onResume and onPause.
 */
package com.melnedor.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDListPreferencesOneModel;
import com.melnedor.models.POQDPersonalInforModel;
import com.melnedor.models.POQDPreferencesModel;
import com.pelleRio.afinal.activity.FinalActivity;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.preferences.ComplexPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class POQDWelcomeBaseActivity extends FinalActivity{
	protected Button title_left_menu;
	protected TextView title_middle_titlename;
	protected Button title_right_menu;
	protected Typeface face;
	 /**
	  * Static so getTime can read it without an instance; it holds "0" until a reply arrives and
	  * stays unchanged if the request fails.
	  */
	 public  static  String time = "0";
	public void initCache() {
		// Uses the external storage root when it is mounted, otherwise the app's internal files
		// directory.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			POQDConstant.SaveFile = getFilesDir().getPath();
		} else {
			POQDConstant.SaveFile = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
	}
	String version;
	@Override
	public  void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * 获取初始化网络请求路径
	 * */
	public String initWelcomeImageUrlParameters() {
		String display = judgeImageDisplayParameters();
		String model = Build.MODEL ;
		String sdk = Build.VERSION.SDK;
		String os_version = Build.VERSION.RELEASE;
		POQDConstant.VERSION = os_version; 
		TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "DEVICE_ID";
		PackageInfo pi=null;
		  
        PackageManager pm = this.getPackageManager();
        try {
            pi = pm.getPackageInfo(this.getPackageName(),0);
            version = pi.versionName;
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
            // If the package info cannot be read, the version falls back to POQDConstant.Version.
            version=POQDConstant.Version;
        }
        
		// Labels 0 to 4 are interleaved with the display, model, device id, OS release and app
		// version, in that order.
		POQDConstant.WelcomelInterfaceUrl = POQDConstant.WelcomeImageUrl+POQDConstant.WelcomeImageUrlLabel[0]+display+POQDConstant.WelcomeImageUrlLabel[1]+model+POQDConstant.WelcomeImageUrlLabel[2]+deviceId+POQDConstant.WelcomeImageUrlLabel[3]+os_version+POQDConstant.WelcomeImageUrlLabel[4]+version;
		// Spaces are percent-encoded, e.g. a model "AB 12" becomes "AB%2012".
		POQDConstant.WelcomelInterfaceUrl = POQDConstant.WelcomelInterfaceUrl.replace(" ", "%20");
		this.getkTime();
		// Returns only the part before "pictype"; the built URL must contain it, or indexOf gives
		// -1 and substring throws.
		return POQDConstant.WelcomelInterfaceUrl.substring(0,POQDConstant.WelcomelInterfaceUrl.indexOf("pictype"));

	}
	
	/**
	 * 获取屏幕的高宽
	 */
	public void getDisplay_2() {
		Display display = getWindowManager().getDefaultDisplay();
		POQDConstant.ScreenWidth = display.getWidth();
		POQDConstant.ScreenHeight = display.getHeight();
	}
	/**
	 * 判断首页显示图片分辨率
	 * */
	public String judgeImageDisplayParameters(){
		// Every branch yields WelcomeImageMessage[0], so the result does not depend on
		// ScreenWidth.
		String returnString;
		if (POQDConstant.ScreenWidth >= 1080) {//图片高清
			returnString = POQDConstant.WelcomeImageMessage[0];
		} else if (POQDConstant.ScreenWidth >= 720 && POQDConstant.ScreenWidth <= 1080) {
			returnString = POQDConstant.WelcomeImageMessage[0];
		} else if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth <= 720) {
			returnString = POQDConstant.WelcomeImageMessage[0];
		} else {
			returnString = POQDConstant.WelcomeImageMessage[0];
		}
		return returnString;
	}
	/**
	 * 新闻订阅栏目数据的保存
	 */
	public void cachePreferences(){
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(POQDWelcomeBaseActivity.this, "myPrefs", MODE_PRIVATE);
			POQDPreferencesModel user = complexPreferences.getObject("user", POQDPreferencesModel.class);
			// A stored "user" object marks that the column list was saved before; its presence
			// alone decides between loading and seeding.
			if(!(user==null)){
				POQDListPreferencesOneModel pm = complexPreferences.getObject("list", POQDListPreferencesOneModel.class);
				// Rebuilds the title array in stored order and size, replacing the default list.
				POQDConstant.QDMSubscribeListMessage = new String[pm.pm.size()];
				int i = 0;
				for(POQDPreferencesModel m : pm.pm){
					POQDConstant.QDMSubscribeListMessage[i] = m.getTitleName();
					i++;
				}
			}else {
				// First run: stores the current default titles as the list, plus the marker with
				// value "true", so the next call takes the load branch.
				POQDPreferencesModel user2 = new POQDPreferencesModel();
				user2.setValue("true");
				List<POQDPreferencesModel> list = new ArrayList<POQDPreferencesModel>();
				for(int i=0;i<POQDConstant.QDMSubscribeListMessage.length;i++ ){
					POQDPreferencesModel listModel = new POQDPreferencesModel();
					listModel.setTitleName(POQDConstant.QDMSubscribeListMessage[i]);
					list.add(listModel);
				}
				POQDListPreferencesOneModel listOne = new POQDListPreferencesOneModel();
				listOne.pm = list;
				complexPreferences = ComplexPreferences.getComplexPreferences(getBaseContext(), "myPrefs", MODE_PRIVATE);
				complexPreferences.putObject("user", user2);
				complexPreferences.putObject("list", listOne);
				complexPreferences.commit();
			}	
	}
	
	/**
	 * 获取登录数据的保存
	 */
	public void getLoginPreferences(){
		
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(POQDWelcomeBaseActivity.this, "PersonalInfor", MODE_PRIVATE);
			POQDPersonalInforModel user = complexPreferences.getObject("userId", POQDPersonalInforModel.class);
			// The "person" object is read into the login fields only when the "userId" marker
			// exists; otherwise just the user name is cleared.
			if(!(user==null)){
				POQDPersonalInforModel pm = complexPreferences.getObject("person", POQDPersonalInforModel.class);
				POQDConstant.LoginUserID = pm.getId();
				POQDConstant.LoginUserName = pm.getName();
				POQDConstant.Integral=pm.getJf();
				POQDConstant.LoginHeadUrl=pm.getHeadImageUrl();
			}else {
				POQDConstant.LoginUserName = "";
			}	
	}
	
	protected void getUserData() {
		SharedPreferences sPreferences = getSharedPreferences("USERPASS",
				Context.MODE_PRIVATE);
		POQDConstant.LoginUserID = sPreferences.getString("UserID", "");
	}
	public void getkTime() {
		FinalHttp Http=new FinalHttp();
		Http.get("http://mapp.news.example/api/ad_start.ashx?db=泰安&screen=320*568", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (t != null && t.length() > 0) {
					// Keeps only the last character of the reply; getTime later parses it, so a
					// reply ending in "5" yields 5, while a non-digit ending makes parseInt throw.
					String lastChar=t.substring(t.length()-1,t.length());
					setTime(lastChar);
				}
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});

	}
	public void setTime(String s){
		time=s;
	}
	public static int getTime(){
		return Integer.parseInt(time);
	}

}
