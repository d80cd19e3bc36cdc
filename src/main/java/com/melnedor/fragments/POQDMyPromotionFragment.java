/*
 * Shows the user's promotion phone number and the device count the server reports for it. When the
 * view is created, the number is read from the "MyPromotion_phone" preferences, shown on screen,
 * published to POQDConstant.RecommendedNum and used to request the count. The host activity can
 * push a new number through onMainAction, which repeats the request. The number is written back to
 * preferences only after a response whose error field is not 1, so a rejected number stays on
 * screen but is not stored.
 */
package com.melnedor.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.POQDRecommendedActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**=================================================================
 *                       我的推广手机fragment
 * 1, 获取推广手机号的信息
 * ================================================================
 */
public class POQDMyPromotionFragment extends Fragment implements POQDRecommendedActivity.OnMainListener{

	/**
	 * Key under which newInstance stores the position and onCreate reads it back.
	 */
	public static final String ARG_POSITION = "position";
	public int position;
	// 手机号修改按钮
	Button fragment_mypromotion_layout_textView_edit_telephone_button;
	// 电话号码
	public TextView fragment_mypromotion_layout_textView_telephone;
	// 我的电话推广码
	public TextView fragment_mypromotion_layout_textView_my_phone_access_num;
	// 分享布局
	public RelativeLayout fragment_mypromotion_layout_share_RelativeLayout;
	// 实例化HttpUtils
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	// 手机号
	public String userPhoneNum;
	public String Num = "";
	/**
	 * The position goes into the arguments bundle, so it survives the system re-creating the
	 * fragment from saved state.
	 */
	public static POQDMyPromotionFragment newInstance(int position) {
		POQDMyPromotionFragment f = new POQDMyPromotionFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments; a fragment without arguments gets null
		// from getArguments() here.
		position = getArguments().getInt(ARG_POSITION);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mypromotion_layout, null);
		//获取相应的控件
		// 手机号修改按钮
		fragment_mypromotion_layout_textView_edit_telephone_button =  (Button) view.findViewById(R.id.fragment_mypromotion_layout_textView_edit_telephone_button);
		// 按钮点击事件
		new POQDViewSetOnClickListener(getActivity(), fragment_mypromotion_layout_textView_edit_telephone_button, "fragment_mypromotion_layout_textView_edit_telephone_button");
		//电话号码
		fragment_mypromotion_layout_textView_telephone =  (TextView) view.findViewById(R.id.fragment_mypromotion_layout_textView_telephone);
		// 我的电话推广码
		fragment_mypromotion_layout_textView_my_phone_access_num =  (TextView) view.findViewById(R.id.fragment_mypromotion_layout_textView_my_phone_access_num);
		// 分享按钮
		fragment_mypromotion_layout_share_RelativeLayout =  (RelativeLayout) view.findViewById(R.id.fragment_mypromotion_layout_share_RelativeLayout);
		//判断手机号.
		getUserData();
		// Without a stored number nothing is shown or requested, and the text views keep their
		// layout defaults until onMainAction supplies a number.
		if (userPhoneNum == null || userPhoneNum.equals("")) {
			
		} else {
			// Published before any server answer, so code reading RecommendedNum sees the stored
			// number right away.
			POQDConstant.RecommendedNum = userPhoneNum;
			Log.e("phone", "手机号" + userPhoneNum);
			fragment_mypromotion_layout_textView_telephone.setText(userPhoneNum);
			// 一进入fragment就请求推广手机号码的设备数.
			getUserExtensionNumAsyncTask();
		}
		
		
		// 分享按钮事件
		new POQDViewSetOnClickListener(getActivity(), fragment_mypromotion_layout_textView_telephone, fragment_mypromotion_layout_share_RelativeLayout, "fragment_mypromotion_layout_share_RelativeLayout");
		//返回布局
		return view;	
	}
	
	/**=================================================================
	 *                  请求推广手机号码的设备数
	 * ================================================================
	 */
	 public FinalHttp finalHttp=new FinalHttp();
	/**
	 * Sends an asynchronous GET with the phone number appended to the endpoint. The callback runs
	 * later, so the userPhoneNum read inside onSuccess is whatever the field holds by then. Only
	 * onSuccess is overridden, so a failed request leaves the view unchanged.
	 */
	public void getUserExtensionNumAsyncTask(){
		finalHttp.get(POQDConstant.POQDGetUserRecommendedNum + userPhoneNum, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {			
				// The response can arrive after the fragment is detached, and setUserData needs
				// the activity for its preferences, so the callback stops here.
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(t);
					// Num takes the data field even when the check below rejects the response;
					// optString gives an empty string when data is absent.
					Num = jsonObject.optString("data");
					// optInt yields 0 when error is missing, so only an explicit 1 counts as
					// failure: {"error":1} returns here, while {"data":"5"} shows 5.
					if (jsonObject.optInt("error") == 1) {
						return;
					} else {
						fragment_mypromotion_layout_textView_my_phone_access_num.setText(Num);
						
						// Saving only here means getUserData on the next visit reads back the last
						// number the server accepted.
						setUserData(userPhoneNum);
						POQDConstant.RecommendedNum = userPhoneNum;
						Log.e("phone", "手" + userPhoneNum);
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; the count text and the stored number stay as
					// they were.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**=================================================================
	 *                    保存手机号
	 * ================================================================
	 */
	private void setUserData(String phone) {
		// Uses the same file name and key as getUserData and the promotion input fragment, so all
		// of them share one stored number.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPromotion_phone", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userPhoneNum", phone);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	/**=================================================================
	 *                    获取phone
	 * ================================================================
	 */
	private void getUserData() {
	// Must run while the fragment is attached, because it reaches preferences through
	// getActivity(); onCreateView meets this.
	SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPromotion_phone", getActivity().MODE_PRIVATE);  
	if (!sharedPreferences.getString("userPhoneNum", "").equals("") || sharedPreferences.getString("userPhoneNum", "") != null) {
		userPhoneNum = sharedPreferences.getString("userPhoneNum", "");
	}
	
	}

	/**
	 * Called by the host activity with a new number. The view must already exist, because this
	 * writes to the telephone text view before sending the request.
	 */
	@Override
	public void onMainAction(String text) {
		// 改变数值
		fragment_mypromotion_layout_textView_telephone.setText(text);
		// 得到手机号码
		userPhoneNum = text;
		getUserExtensionNumAsyncTask();
	}

}
