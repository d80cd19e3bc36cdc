/*
 * Lists the articles of the user's subscriptions, whose IDs are kept in preferences and mirrored
 * in the shared POQDConstant.SUBIDLIST. The IDs are joined into a comma list for the request URL,
 * and the same list decides whether the empty-state layout or the list with its loading view is
 * shown. onCreateView loads once. Afterwards, onAddSubscribeListener and onResume reload only
 * while POQDConstant.POQDSUBCHANGE is "1"; they write SUBIDLIST back to preferences and clear the
 * flag. The key POQDConstant.SubscribeListMessage[0] ties together the request, the page record
 * and the refresh and item-click listeners.
 */
package com.melnedor.fragments;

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
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDMySubscribeFragment extends Fragment implements POQDSubscribeActivity.AddSubscribeListener {
	public static final String ARG_POSITION = "position";
	public int position;
	// 实例化HttpUtils
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	public WalkCloudsRefreshListView fragment_mysubscribe_layout_list;
	public static POQDMySubscribeFragment newInstance(int position) {
		POQDMySubscribeFragment f = new POQDMySubscribeFragment();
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mysubscribe_layout, null);
		//获取控件
		//显示列表
		fragment_mysubscribe_layout_list = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_mysubscribe_layout_refresh_list);
		//默认化layout
		fragment_mysubscribe_layout_defualt_layout = (LinearLayout) view.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout);
		//添加订阅 -- 按钮	
		fragment_mysubscribe_add_button = (Button) view.findViewById(R.id.fragment_mysubscribe_add_button);
		//按钮事件
		new POQDViewSetOnClickListener(getActivity(), fragment_mysubscribe_add_button, "activity_subscribe_layout_add_subscribe_image");
		
		// The next lines load the saved IDs into POQDConstant.SUBIDLIST, which both reload paths
		// read later. They also build a local POQDHttpUtils from the loading view and this button.
		// That local shadows the httpUtils field, so the first request goes through the instance
		// holding these views.
		fragment_mysubscribe_layout_defualt_Button = (Button) view.findViewById(R.id.fragment_mysubscribe_layout_defualt_Button);
		//取值，为取消关注时更新模块用
		POQDConstant.SUBIDLIST = POQDPreferencesMethod.getMySubIDItem(getActivity());
		// 加载中View
		fragment_local_layout_default_process = (RelativeLayout) view.findViewById(R.id.activity_title_layout_default_process);
		//url
		POQDHttpUtils httpUtils = new POQDHttpUtils(fragment_local_layout_default_process, fragment_mysubscribe_layout_defualt_Button);
		{ 			
			// Joins the IDs with commas and no trailing comma: IDs 3, 7, 9 give "3,7,9", and an
			// empty list leaves REQ empty.
			String REQ = "";
			for (int i = 0; i < POQDConstant.SUBIDLIST.size(); i++) {
				if (i == POQDConstant.SUBIDLIST.size()-1) {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i);
				} else {
					REQ = REQ + POQDConstant.SUBIDLIST.get(i) + ",";
				}
			}	
			// An empty ID list shows the empty-state layout and hides the list and loading view;
			// the request below is still sent.
			if (REQ.equals("")) {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.VISIBLE);
				fragment_local_layout_default_process.setVisibility(View.GONE);
				fragment_mysubscribe_layout_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
			}
			// page is 1 at this point, so the first load asks for the first page.
			String url = POQDConstant.POQDMySubscriptionUrl + REQ +POQDConstant.POQDMySubscriptionTwoPartUrl+ page;
			httpUtils.asynPost(getActivity(), url, fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[0]);
			// Records the page under the list key, so code holding that key can ask for the
			// following page.
			POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[0], page);
		}
			
		//设置监听事件
		new POQDListViewSetOnRefreshListener(getActivity(), fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[0]);
		
		// Registered after the first request has been started.
		new POQDListViewSetOnItemClickListener(getActivity(), fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[0]);
		
		return view;
		
	}
	
	RelativeLayout fragment_local_layout_default_process;
	LinearLayout fragment_mysubscribe_layout_defualt_layout;
	Button fragment_mysubscribe_add_button, fragment_mysubscribe_layout_defualt_Button;
	/**
	 * Page used in every subscription URL this fragment builds; nothing here changes it from 1.
	 */
	public int page = 1;
	/**
	 * Called through the activity's AddSubscribeListener. It uses views found in onCreateView, so
	 * it must not run before the view exists.
	 */
	@Override
	public void onAddSubscribeListener(String text) {
		// POQDSUBCHANGE works as a one-shot flag: this method and onResume reload only while it is
		// "1" and reset it afterwards, so one change is fetched once.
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
				fragment_mysubscribe_layout_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
			}		
			POQDConstant.LOCALIPADDRESS = "1";
			String url = POQDConstant.POQDMySubscriptionUrl + REQ +POQDConstant.POQDMySubscriptionTwoPartUrl+ page;
			// Unlike the one in onCreateView, this POQDHttpUtils gets only the loading view, not
			// the empty-state button.
			new POQDHttpUtils(fragment_local_layout_default_process).asynPost(getActivity(), url, fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[0]);
			// Saves the current IDs back, so the next onCreateView starts from the same list.
			POQDPreferencesMethod.setMySubIDItem(getActivity(), POQDConstant.SUBIDLIST);
			POQDConstant.LOCALIPADDRESS = "1";
			POQDConstant.POQDSUBCHANGE = "";
		}
	}
	
	@Override
	public void onResume() {
		// Runs before super.onResume(); the reload follows the same steps as
		// onAddSubscribeListener.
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
				fragment_mysubscribe_layout_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
			}
			POQDConstant.LOCALIPADDRESS = "1";
			String url = POQDConstant.POQDMySubscriptionUrl + REQ +POQDConstant.POQDMySubscriptionTwoPartUrl+ page;
			new POQDHttpUtils(fragment_local_layout_default_process).asynPost(getActivity(), url, fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[0]);
			POQDPreferencesMethod.setMySubIDItem(getActivity(), POQDConstant.SUBIDLIST);
			POQDConstant.LOCALIPADDRESS = "1";
			POQDConstant.POQDSUBCHANGE = "";
		}
		super.onResume();
	}
		
}
