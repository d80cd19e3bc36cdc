/*
 * Lists Sina Weibo, QQ and WeChat rows and treats one of them as bound, tracked in the static
 * cur_position. Tapping the bound row clears its stored account at once. Tapping another row asks
 * the Umeng SDK for that platform's user info and, on success, clears the old row and stores the
 * new one. The stored accounts in PrefUtils decide the bound row on each start.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.adapters.POQDAccountBindAdapter;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.PrefUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Binds one third-party account (微博, QQ, 微信) to the user; the bound row offers 解绑.
 */
public class POQDAccountBindActivity extends Activity {

	/**
	 * The three arrays are parallel: index 0 is Sina, 1 is QQ and 2 is WeChat, matching the list
	 * rows and the branches of saveAccount.
	 */
	private static final String[] TITLES = {"新浪微博", "QQ", "微信"};
	private static final int[] PHOTOS = {R.drawable.ic_sina, R.drawable.ic_qq, R.drawable.ic_wechat_session};
	private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN};

	/** The row of the bound account, -1 when none is bound. */
	public static int cur_position = -1;

	private POQDAccountBindAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_bind_layout);
		((TextView) findViewById(R.id.activity_title_layout_titlename)).setText("账号绑定");
		new POQDViewSetOnClickListener(this, (ImageView) findViewById(R.id.activity_title_layout_backimg),
				"activity_title_layout_titlename");
		ListView listView = (ListView) findViewById(R.id.account_bind_layout_listview);
		// Read from storage on each create rather than kept from an earlier instance of the
		// screen.
		cur_position = boundPosition();
		adapter = new POQDAccountBindAdapter(this, TITLES, PHOTOS);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Tapping the bound row unbinds it locally by storing empty strings; no SDK call
				// is made.
				if (position == cur_position) {
					saveAccount(position, "", "", "", "");
					cur_position = -1;
					adapter.notifyDataSetChanged();
					Toast.makeText(POQDAccountBindActivity.this, "已解绑", Toast.LENGTH_SHORT).show();
					return;
				}
				UMShareAPI.get(POQDAccountBindActivity.this).getPlatformInfo(POQDAccountBindActivity.this, PLATFORMS[position],
						new UMAuthListener() {
							@Override
							public void onStart(SHARE_MEDIA platform) {
							}

							@Override
							public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
								// Example: with Sina (0) bound and WeChat (2) tapped, row 0 is
								// cleared, row 2 gets the uid, name, icon URL and token, and
								// cur_position becomes 2.
								if (cur_position != -1 && cur_position != position) {
									saveAccount(cur_position, "", "", "", "");
								}
								saveAccount(position, data.get("uid"), data.get("name"), data.get("iconurl"), data.get("accessToken"));
								cur_position = position;
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onError(SHARE_MEDIA platform, int action, Throwable t) {
								Toast.makeText(POQDAccountBindActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(SHARE_MEDIA platform, int action) {
							}
						});
			}
		});
	}

	private int boundPosition() {
		String[][] accounts = {PrefUtils.getAccountInfoForSina(this), PrefUtils.getAccountInfoForQQ(this),
				PrefUtils.getAccountInfoForWeChat(this)};
		for (int i = 0; i < accounts.length; i++) {
			// The first account whose first stored entry is non-empty wins, so if several are
			// stored, the order Sina, QQ, WeChat decides; a null or empty array counts as unbound.
			if (accounts[i] != null && accounts[i].length > 0 && accounts[i][0] != null && !accounts[i][0].equals("")) {
				return i;
			}
		}
		return -1;
	}

	private void saveAccount(int position, String id, String nick, String head, String token) {
		if (position == 0) {
			PrefUtils.setAccountInfoForSina(this, id, nick, head, token);
		} else if (position == 1) {
			PrefUtils.setAccountInfoForQQ(this, id, nick, head, token);
		} else {
			PrefUtils.setAccountInfoForWeChat(this, id, nick, head, token);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to UMShareAPI, which the Umeng SDK needs to finish the platform
		// authorization and call the listener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
