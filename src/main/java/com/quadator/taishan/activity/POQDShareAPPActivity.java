/*
 * Shows the referrer phone saved in MyPromotion_phone. On 分享 it fills the shared POQDConstant
 * share fields and starts the Umeng share logic.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDUmengSocializationLogical;

/**
 * 我的推广: shares the app's download link with the user's bound phone as the referrer.
 */
public class POQDShareAPPActivity extends Activity {

	static final String APP_DOWNLOAD_URL = "http://www.newsportal.example/app/a/ZTA.apk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to an empty string, in which case the text and the link carry no number.
		final String phone = getSharedPreferences("MyPromotion_phone", MODE_PRIVATE).getString("userPhoneNum", "");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView text = new TextView(this);
		text.setText("推荐人：" + phone);
		layout.addView(text);
		Button share = new Button(this);
		share.setId(R.id.share_app_button);
		share.setText("分享");
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four share fields are written before POQDUmengSocializationLogical is built
				// with this activity and an empty string. The image URL is left empty, and the
				// link appends the phone as the phone query parameter.
				POQDConstant.ShareTitleString = getString(R.string.app_name);
				POQDConstant.ShareContent = "推荐人：" + phone;
				POQDConstant.ShareImageUrl = "";
				POQDConstant.ShareLinkUrl = APP_DOWNLOAD_URL + "?phone=" + phone;
				new POQDUmengSocializationLogical(POQDShareAPPActivity.this, "");
			}
		});
		layout.addView(share);
		setContentView(layout);
	}
}
