/*
 * Phone-binding screen with a phone-number field, a verification-code field and two buttons. The
 * first button is given the phone field only. The save button is given both the phone and the code
 * fields. Each listener is keyed by a string equal to its button's field name. Back closes the
 * screen and menu is swallowed.
 */
package com.quadator.taishan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.pelleRio.afinal.annotation.view.ViewInject;

/**绑定手机*/
public class POQDBindingPhoneActivity extends POQDBaseActivity {

	@ViewInject(id =R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id =R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id =R.id.activity_binding_phone_layout_editText_telephone)
	EditText activity_binding_phone_layout_editText_telephone;
	@ViewInject(id =R.id.activity_binding_phone_layout_editText_verification)
	EditText activity_binding_phone_layout_editText_verification;
	@ViewInject(id =R.id.activity_binding_phone_layout_button)
	Button activity_binding_phone_layout_button;
	@ViewInject(id =R.id.activity_binding_phone_layout_save_button)
	Button activity_binding_phone_layout_save_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("绑定手机");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);

		// 添加所有监听
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,"activity_title_layout_titlename");
		// The request button gets only the phone number; the save button below also gets the
		// entered code.
		new POQDViewSetOnClickListener(this,
				activity_binding_phone_layout_button,
				activity_binding_phone_layout_editText_telephone,
				"activity_binding_phone_layout_button");
		new POQDViewSetOnClickListener(this,activity_binding_phone_layout_save_button,
								activity_binding_phone_layout_editText_telephone,
								activity_binding_phone_layout_editText_verification,
								"activity_binding_phone_layout_save_button");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with no result set; menu is consumed so no menu appears.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			POQDBindingPhoneActivity.this.finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
