/*
 * Report screen: the user enters content, a contact method and a name, and can attach one picture.
 * popuWindow builds a full-screen popup with album, camera and cancel buttons, and the add-photo
 * button receives that popup. onActivityResult handles what comes back: request 0 is a camera
 * capture at a fixed external-storage path, and request 1 is an album pick resolved through a
 * content query. The chosen picture is shown with the static FinalBitmap. Two static slots are
 * shared with other code: `POQDConstant.BidImageView` holds the image view, and
 * `POQDConstant.IMG_URl` holds the album path.
 */
package com.quadator.taishan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;

/**爆料界面*/
public class POQDBidActivity extends POQDBaseActivity {

	@ViewInject(id =R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id =R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id =R.id.activity_baoliao_contact_information)
	EditText activity_baoliao_contact_information;
	@ViewInject(id =R.id.activity_baoliao_contact_name)
	EditText activity_baoliao_contact_name;
	@ViewInject(id =R.id.activity_baoliao_context)
	EditText activity_baoliao_context;
	@ViewInject(id =R.id.activity_baoliao_submit_button)
	Button activity_baoliao_submit_button;
	@ViewInject(id =R.id.activity_baoliao_addphoto_button)
	Button activity_baoliao_addphoto_button;
	//popupwindow上的按钮
	Button popupwindow_photo_album;		 //相册
	Button popupwindow_photo_photograph; //拍照
	Button popupwindow_photo_cancel; 	 //取消
	@ViewInject(id =R.id.activity_baoliao_image)
	ImageView activity_baoliao_image;			 //图片上传后的ImageView
	@ViewInject(id =R.id.activity_bid_popup_layout)
	LinearLayout activity_bid_popup_layout;
	
	//创建FinalBitmap对象
	public static FinalBitmap finalBitmap;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoliao_layout);
		ActivityManager.getInstance().addActivity(this);
		//Bitmap大小的工具类
		finalBitmap = FinalBitmap.create(POQDBidActivity.this);
		activity_title_layout_titlename.setText("爆料");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		popuWindow();
		//提交按钮的监听
		new POQDViewSetOnClickListener(this, activity_baoliao_submit_button,POQDConstant.QDMBidMessage[0],activity_baoliao_context,activity_baoliao_contact_information,activity_baoliao_contact_name);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
	}

	private void popuWindow() {
		// 其次把你的布局给View
		View contentView = LayoutInflater.from(POQDBidActivity.this).inflate(
				R.layout.popupwindow_photo_layout, null);
		// Alpha 80 on the 0–255 scale is about 31% opaque. The inflated root must have a
		// background, or getBackground returns null here.
		contentView.getBackground().setAlpha(80); // 设置透明度 0 ~ 255

		POQDConstant.BidImageView = activity_baoliao_image; //通过常量的静态变量把点击的View传过去
		
		//获取到popupwindow的对三个按钮
		popupwindow_photo_cancel = (Button) contentView.findViewById(R.id.popupwindow_photo_cancel);
		popupwindow_photo_photograph = (Button) contentView.findViewById(R.id.popupwindow_photo_photograph);
		popupwindow_photo_album = (Button) contentView.findViewById(R.id.popupwindow_photo_album);
		
		//图片和三个按钮的监听器
		new POQDViewSetOnClickListener(this, POQDConstant.BidImageView, POQDConstant.QDMBidPopupwindow[3]);
		new POQDViewSetOnClickListener(this, popupwindow_photo_album, POQDConstant.QDMBidPopupwindow[0],activity_bid_popup_layout);
		new POQDViewSetOnClickListener(this, popupwindow_photo_photograph, POQDConstant.QDMBidPopupwindow[1],activity_bid_popup_layout);
		new POQDViewSetOnClickListener(this, popupwindow_photo_cancel, POQDConstant.QDMBidPopupwindow[2],activity_bid_popup_layout);
		
		  //最后将布局赋值给PopupWindow 
		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true); // 点击外部区域可关闭
		popupWindow.setFocusable(true); // 该PopupWindow开启能够获得焦点。
		//添加图片按钮的弹出窗口设置
		new POQDViewSetOnClickListener(this, activity_baoliao_addphoto_button, POQDConstant.QDMBidMessage[1],popupWindow,activity_bid_popup_layout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled camera or album, is ignored with no change to
		// the screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // 拍照返回
				// The camera result is expected at this fixed path. saveBitmap is given it
				// together with a second fixed path, and the second path is the one displayed.
				String imageUrl=Environment.getExternalStorageDirectory()+"/image.jpg";
				String compassUrl = Environment.getExternalStorageDirectory()+"/image1.jpg";
				POQDActivityMethod.saveBitmap(POQDBidActivity.this, imageUrl, compassUrl);
				finalBitmap.display(activity_baoliao_image, compassUrl);
				break;
			case 1: //调用相册实现方法
				 Log.i("wan", "进入了图库");
			     // The album branch needs a non-null `data`, because its URI is read directly.
			     uri = data.getData();  
			    
			     // A null projection returns every column. The loop logs each one and picks out
			     // `_data` by name.
			     Cursor cursor = getContentResolver().query(uri, null, null, null, null);  
			      cursor.moveToFirst();  
			      String picPath;  
			      // If the row has no `_data` column, nothing is shown and IMG_URl is left
			      // unchanged.
			      for (int i = 0; i < cursor.getColumnCount(); i++) {  
			            System.out.println(i + "-" + cursor.getColumnName(i) + "-"  
			                   + cursor.getString(i));  
			            //将图片名字和路径截取出来  
			            if (cursor.getColumnName(i).equals("_data")) {  
			                 picPath = cursor.getString(i);  
			        		Log.i("wan", "picurl in return album is--->" + picPath);
			        		String imageUrl1=Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+"save.jpg";
			        		// The picked file path is published through a static field so code
			        		// outside this screen can reach it.
			        		POQDConstant.IMG_URl = picPath;
			                Log.i("wan", "爆料图片地址---" + picPath);
			                // The image view is made visible before the picture is loaded into it.
			                activity_baoliao_image.setVisibility(View.VISIBLE);
			                finalBitmap.display(activity_baoliao_image, picPath);
			            }
			      } 
			      // The cursor is closed after the full column scan.
			      cursor.close();
			      break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			POQDBidActivity.this.finish();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
