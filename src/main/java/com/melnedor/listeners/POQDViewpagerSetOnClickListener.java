/*
 * Handles a click on a slide of the auto-scrolling pager. The constructor stores the slide's
 * index, URL, title and image URL, and writes the index to the static mposition, so that field
 * holds the index of the most recently built listener. onClick copies the slide data into
 * POQDConstant's share fields and looks up the news ID and a type code for the URL in two
 * POQDConstant maps. It then opens a web-view activity or a picture-detail activity, depending on
 * that code.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.quadator.taishan.activity.POQDSubscribeWebViewActivity;
import com.quadator.taishan.activity.PicDetailActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.R;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

public class POQDViewpagerSetOnClickListener implements View.OnClickListener {

	/**
	 * Shared across instances; overwritten by each constructor and by the collect branch of the
	 * other listener.
	 */
	public static int mposition = 0;
	private Context context;
	private int position;
	private String urlString, titleString, imageUrl;
	private int newType;
	private WalkCloudsViewPager mViewPager;

	public POQDViewpagerSetOnClickListener(int position,
			WalkCloudsViewPager mViewPager, String urlString, String titleString,
			String imageUrl, Context context, int newType) {
		super();
		this.position = position;
		mposition = position;
		this.mViewPager = mViewPager;
		this.urlString = urlString;
		this.titleString = titleString;
		this.imageUrl = imageUrl;
		this.context = context;
		this.newType = newType;
	}

	@Override
	public void onClick(View v) {
		// 获取对应轮播图片，标题，url值
		POQDConstant.ShareTitleString = titleString;// 分享title
		POQDConstant.ShareImageUrl = imageUrl;// 分享头像
		POQDConstant.ShareLinkUrl = urlString;// 分享链接地址
		POQDConstant.ShareContent = titleString;

		// Throws NullPointerException if the URL has no entry in ViewPagerCountMap.
		POQDConstant.LoginNewsID = POQDConstant.ViewPagerCountMap.get(urlString).toString();
		Log.e("huodong2", "titleString:" + titleString + "\n" + "urlString:"
				+ urlString + "\n" + "POQDConstant.LoginNewsID "
				+ POQDConstant.LoginNewsID + "\n" + "newType" + newType);

		// Codes 0 and 1 also rewrite the share link by replacing the first "api" with "m" (for
		// example "api/news/7" becomes "m/news/7"). Codes 0, 4 and 6 open the web view titled with
		// the app name, and any other code does nothing.
		switch (Integer.valueOf(POQDConstant.ViewPagerCountPost_cartMap.get(urlString))) {
		case 0:
			POQDConstant.ShareLinkUrl = urlString.replaceFirst("api", "m");

			POQDActivityMethod
					.startActivityIntent(
							(Activity) context,
							POQDSubscribeWebViewActivity.class, urlString,
							context.getText(R.string.app_name).toString());
			break;
		case 1:
			POQDConstant.ShareLinkUrl = urlString.replaceFirst("api", "m");
			// position indexes both title arrays, so it must be below their length.
			POQDConstant.ShareTitleString = POQDConstant.POQDPIcDetailsTitleStrings[position];// 分享title
			POQDConstant.ShareContent = POQDConstant.POQDPIcDetailsTitleStrings[position];// 分享信息
			POQDActivityMethod.startActivityIntent2(context,
					PicDetailActivity.class, POQDConstant.LoginNewsID, 
					POQDConstant.picDetailsTitleStrings[position],position);
			break;
		case 4:
			POQDActivityMethod
					.startActivityIntent(
							(Activity) context,
							POQDSubscribeWebViewActivity.class, urlString,
							context.getText(R.string.app_name).toString());
			break;
		case 6:
			POQDActivityMethod
					.startActivityIntent(
							(Activity) context,
							POQDSubscribeWebViewActivity.class, urlString,
							context.getText(R.string.app_name).toString());
			break;
		default:
			break;
		}
	}

}
