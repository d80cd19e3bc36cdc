/*
 * Shows three confirmation dialogs that act only on their positive button; the cancel button has
 * no listener and just closes the dialog. They work on shared POQDConstant fields, the stored
 * user, and the login widgets passed in.
 */
package com.melnedor.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.CommonUserSharedPreferences;
import com.melnedor.utils.POQDHttpUtils;

/**
 * The old app's confirmation dialogs: remove the 爆料 photo, save the referrer's phone, sign out.
 */
public class POQDAlertDialogInit {

	/** Asks before the chosen 爆料 photo is removed. */
	public static void DeleteBidImageViewDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除这张图片吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the shared image path and, when BidImageView is set, empties and
						// hides it so the photo leaves the screen too.
						POQDConstant.IMG_URl = "";
						if (POQDConstant.BidImageView != null) {
							POQDConstant.BidImageView.setImageDrawable(null);
							POQDConstant.BidImageView.setVisibility(View.GONE);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Asks before the recommender's phone number is saved for this device. */
	public static void DisplayDialog(final Context context, final String phone, String savedPhone) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("推荐人手机号：" + phone)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on 确定, passing the shown phone and a null third argument to
						// asynAddNum.
						POQDHttpUtils.asynAddNum(context, phone, null);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Shows who is signed in and signs out on request. */
	public static void DisplayLoginViewDialog(final Context context, final ImageView userImage, final TextView userText) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("当前用户：" + CommonUserSharedPreferences.getUserNick())
				.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sign-out order: the login flag becomes the string "false", the stored
						// user is overwritten with empty values, and both preference files are
						// wiped with commit, which writes synchronously before the views are
						// reset.
						POQDConstant.LoginBoolean = "false";
						CommonUserSharedPreferences.saveUserToSharedPreferences("", "", "");
						context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
						context.getSharedPreferences("USERPASS", Context.MODE_PRIVATE).edit().clear().commit();
						// Resets the widgets the caller passed, so they show the 登录 prompt without
						// a picture.
						userImage.setImageDrawable(null);
						userText.setText("登录");
						Toast.makeText(context, "已退出登录", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("取消", null).show();
	}
}
