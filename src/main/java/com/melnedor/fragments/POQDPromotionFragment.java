/*
 * Offers a phone number field with a save button. The click handling, including what happens to
 * the typed number, lives in POQDViewSetOnClickListener, which receives the button, the EditText
 * and userPhoneNum. getUserData reads the same "MyPromotion_phone" key that the my-promotion
 * fragment writes, so it would see the number saved there.
 */
package com.melnedor.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quadator.taishan.activity.R;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;

public class POQDPromotionFragment extends Fragment {

	public static final String ARG_POSITION = "position";
	public int position;
	// 实例化HttpUtils
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	// 用户输入的电话号
	public EditText fragment_promotion_layout_editText;
	// 确认按钮
	public Button fragment_promotion_layout_save_button;
	public static POQDPromotionFragment newInstance(int position) {
		POQDPromotionFragment f = new POQDPromotionFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments; without them getArguments() returns null
		// here.
		position = getArguments().getInt(ARG_POSITION);
		
	}
	/**
	 * The value handed to the click listener. The listener receives the string as it is when
	 * onCreateView runs, so later reassignments of this field do not reach it.
	 */
	String userPhoneNum = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_promotion_layout, null);
		//获取相应的控件
		// editText 
		fragment_promotion_layout_editText = (EditText) view.findViewById(R.id.fragment_promotion_layout_editText);
		// 确认按钮
		fragment_promotion_layout_save_button = (Button) view.findViewById(R.id.fragment_promotion_layout_save_button);
		//按钮事件
		new POQDViewSetOnClickListener(getActivity(), fragment_promotion_layout_save_button, userPhoneNum, "fragment_promotion_layout_save_button", fragment_promotion_layout_editText);
		
		//返回布局
		return view;	
	}
	
	/**
	 * Fills userPhoneNum from the shared preferences file. It needs an attached activity, since it
	 * goes through getActivity().
	 */
	private void getUserData() {
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPromotion_phone", getActivity().MODE_PRIVATE);  
		if (!sharedPreferences.getString("userPhoneNum", "").equals("") || sharedPreferences.getString("userPhoneNum", "") != null) {
			userPhoneNum = sharedPreferences.getString("userPhoneNum", "");
		}
	}
}
