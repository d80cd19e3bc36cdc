/*
 * Shows the user's collection list, requested once in onCreateView using the page, the logged-in
 * user ID and a collection type from POQDConstant. It also implements the subscribe listener. When
 * POQDConstant.POQDSUBCHANGE is "1", onAddSubscribeListener and onResume join SUBIDLIST into a
 * comma list and toggle the empty-state, loading and list views. They then load subscription
 * results into the same list view, save the IDs to preferences and clear the flag. The collection
 * URL uses pager and the subscription URLs use page; both start at 1.
 */
package com.melnedor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadator.taishan.activity.POQDSubscribeActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDMySubscribeFragment2 extends Fragment  implements POQDSubscribeActivity.AddSubscribeListener{

	public static final String ARG_POSITION = "position";
	public int position;
	/**
	 * Page number for the subscription URLs built by the listener and onResume.
	 */
	public int page = 1;
	// 实例化HttpUtils
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	/**
	 * mcontext is static and set only in newInstance; onCreateView passes the attached activity to
	 * asynGet, so a fragment re-created by the system does not depend on it.
	 */
	public static Context mcontext;
	/**
	 * Besides the position, stores the given context in the static mcontext, which every instance
	 * shares.
	 */
	public static POQDMySubscribeFragment2 newInstance(int position,Context con) {
		POQDMySubscribeFragment2 f = new POQDMySubscribeFragment2();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		mcontext = con;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments; without them getArguments() returns null
		// here.
		position = getArguments().getInt(ARG_POSITION);
		
	}

	public WalkCloudsRefreshListView fragment_collection_layout_refresh_list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mysubscribe_layout2, null);
		
		// 设置列表
        fragment_collection_layout_refresh_list = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_collection_layout_refresh_list);
        // These two views are only used by the reload paths, so those paths need onCreateView to
        // have run first.
        fragment_mysubscribe_layout_defualt_layout = (LinearLayout) view.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout);
        fragment_local_layout_default_process = (RelativeLayout) view.findViewById(R.id.activity_title_layout_default_process);
        fragment_collection_layout_refresh_list.setBackgroundColor(Color.parseColor("#efefef"));
		// Built from pager, not page; with pager at 1 the first collection page is requested.
		String url = POQDConstant.POQDMyCollectionUrlStringOnePart 
				+ pager
				+ POQDConstant.POQDMyCollectionUrlStringTwoPart
				+ POQDConstant.LoginUserID
				+ POQDConstant.Collection_INFO_TYPE;
		// Uses the httpUtils field, which was created without a loading view, unlike the instances
		// in the reload paths.
		httpUtils.asynGet(getActivity(), url, fragment_collection_layout_refresh_list);
		return view;
	}
	
	
	RelativeLayout fragment_local_layout_default_process;
	LinearLayout fragment_mysubscribe_layout_defualt_layout;
	Button fragment_mysubscribe_add_button, fragment_mysubscribe_layout_defualt_Button;
	/**
	 * Reload triggered by the activity, with the same flag, join and visibility rules as onResume.
	 */
	@Override
	public void onAddSubscribeListener(String text) {
		if (POQDConstant.POQDSUBCHANGE.equals("1")) {
			String REQ = "";
			// IDs 3, 7, 9 give "3,7,9". With no IDs, REQ stays empty, the empty-state layout is
			// shown and the request is still sent.
			for (int i = 0; i < POQDConstant.SUBIDLIST.size(); i++) {
				if (i == POQDConstant.SUBIDLIST.size()-1) {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i);
				} else {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i) + ",";
				}
			}			
			if (REQ.equals("")) {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.VISIBLE);
				fragment_local_layout_default_process.setVisibility(View.GONE);
				fragment_collection_layout_refresh_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				fragment_collection_layout_refresh_list.setVisibility(View.VISIBLE);
			}		
			POQDConstant.LOCALIPADDRESS = "1";
			String url = POQDConstant.POQDMySubscriptionUrl + REQ +POQDConstant.POQDMySubscriptionTwoPartUrl+ page;
			// Fetched with asynGet into the collection list view, without a list key.
			new POQDHttpUtils(fragment_local_layout_default_process).asynGet(getActivity(), url, fragment_collection_layout_refresh_list);
			POQDPreferencesMethod.setMySubIDItem(getActivity(), POQDConstant.SUBIDLIST);
			POQDConstant.LOCALIPADDRESS = "1";
			POQDConstant.POQDSUBCHANGE = "";
		}
	}
	
	@Override
	public void onResume() {
		if (POQDConstant.POQDSUBCHANGE.equals("1")) {
			String REQ = "";
			for (int i = 0; i < POQDConstant.SUBIDLIST.size(); i++) {
				if (i == POQDConstant.SUBIDLIST.size()-1) {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i);
				} else {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i) + ",";
				}
			}
			
			if (REQ.equals("")) {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.VISIBLE);
				fragment_local_layout_default_process.setVisibility(View.GONE);
				fragment_collection_layout_refresh_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				fragment_collection_layout_refresh_list.setVisibility(View.VISIBLE);
			}
			POQDConstant.LOCALIPADDRESS = "1";
			String url = POQDConstant.POQDMySubscriptionUrl + REQ +POQDConstant.POQDMySubscriptionTwoPartUrl+ page;
			// Here the reload uses asynPost with the SubscribeListMessage[0] key.
			new POQDHttpUtils(fragment_local_layout_default_process).asynPost(getActivity(), url, fragment_collection_layout_refresh_list, POQDConstant.SubscribeListMessage[0]);
			POQDPreferencesMethod.setMySubIDItem(getActivity(), POQDConstant.SUBIDLIST);
			POQDConstant.LOCALIPADDRESS = "1";
			// Clearing the flag stops the next onResume from reloading until something sets it to
			// "1" again.
			POQDConstant.POQDSUBCHANGE = "";
		}
		super.onResume();
	}
	
	/**
	 * Page number for the collection URL built in onCreateView.
	 */
	public int pager = 1;
	private static final String TAG = "MySubscribeFragment_zxl";

}
