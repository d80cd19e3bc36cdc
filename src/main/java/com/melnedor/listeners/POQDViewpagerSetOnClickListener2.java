/*
 * Handles a tap on one page of an auto-scrolling pager. It first copies that page's title, image
 * and link into the shared POQDConstant share fields and looks up the page's news id. It then
 * opens a screen chosen by the value of POQActivityFragment.get_post_cart. All of its data comes
 * from the constructor, so each instance is bound to a single page, and any code that later reads
 * these POQDConstant fields sees the last page tapped.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quadator.taishan.activity.POQDPromotionSecondActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQActivityFragment;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.R;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

public class POQDViewpagerSetOnClickListener2 implements View.OnClickListener {
    private int position;
    private WalkCloudsViewPager mViewPager;
    private String urlString;
    private String titleString;//标题
    private String imageUrl;
    private Context context;
    private int newType;

    /**
     * The context is cast to Activity on every tap that opens a screen, so it must be an Activity.
     */
    public POQDViewpagerSetOnClickListener2(int position, WalkCloudsViewPager mViewPager, String urlString, String titleString, String imageUrl, Context context, int newType) {
        this.position = position;
        this.mViewPager = mViewPager;
        this.urlString = urlString;
        this.titleString = titleString;
        this.imageUrl = imageUrl;
        this.context = context;
        this.newType = newType;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        POQDConstant.ShareTitleString = titleString;
        POQDConstant.ShareImageUrl = imageUrl;
        // replaceFirst treats "api" as a regular expression and replaces only its first match, so
        // ".../api/detail" becomes ".../m/detail". Case 5 below replaces this value with the
        // unchanged URL.
        POQDConstant.ShareLinkUrl = urlString.replaceFirst("api", "m");
        POQDConstant.ShareContent = titleString;
        // urlString must be a key of ViewPagerCountMap: for a missing key, get returns null and
        // the toString call throws.
        POQDConstant.LoginNewsID = POQDConstant.ViewPagerCountMap.get(urlString).toString();
        Log.d("huodong_zxl", "titleString:" + titleString + "\nurlString:" + urlString + "\nPOQDConstant.LoginNewsID " + POQDConstant.LoginNewsID + "\nnewType" + newType);
        // Only the values 5 and 12 open a screen. Any other value leaves the share fields and
        // LoginNewsID set and does nothing more.
        switch (Integer.valueOf(POQActivityFragment.get_post_cart)) {
            case 5:
                POQDConstant.ShareLinkUrl = urlString;
                POQDActivityMethod.startActivityIntent((Activity) context, POQDSubscribeWebViewActivity.class, urlString, context.getText(R.string.app_name).toString());
                break;
            case 12:
                intent = new Intent((Activity) context, POQDPromotionSecondActivity.class);
                intent.putExtra("flag", "viewpager");
                intent.putExtra("position", position);
                // The detail address is built by appending the id just stored in LoginNewsID to a
                // fixed query string, and the pager position goes along as an extra.
                intent.putExtra("urlStr_huodong", "http://mapp.news.example/api/signdetail.ashx?id=" + POQDConstant.LoginNewsID);
                ((Activity) context).startActivity(intent);
                break;
        }
    }
}
