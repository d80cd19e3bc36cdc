/*
 * Sends a click on a news, subscription or menu list row to the screen that shows it. Each
 * constructor stores the context and a routing key, then registers the new object as the list's
 * click listener, so callers need not keep it. onItemClick chooses one branch by that key or, in
 * two branches, by text in the row's hidden link field; the first branch that matches wins. Many
 * branches first copy the row's title, description, link and image into static POQDConstant share
 * fields and only then start the activity, so the opened screen finds them already set.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.LiveDetailActivity;
import com.quadator.taishan.activity.POQDBidActivity;
import com.quadator.taishan.activity.POQDMyInformationActivity;
import com.quadator.taishan.activity.POQDPromotionSecondActivity;
import com.quadator.taishan.activity.POQDRecommendedActivity;
import com.quadator.taishan.activity.POQDSpecialTopicsActivityNew;
import com.quadator.taishan.activity.POQDSubscribeWebViewActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewForNativeActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewForVoteActivity;
import com.quadator.taishan.activity.PicDetailActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDSubscribeListAdapterLogical;
import com.melnedor.models.POQDSubscribeThreeLayerModel;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDBaseActivityTools;
import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.util.List;

public class POQDListViewSetOnItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * Used to start the target screens; the info branch casts it to Activity, so it must be an
     * Activity there.
     */
    private Context context;
    /**
     * Set only by the matching constructor; onItemClick reads neither list field and works from
     * the parent and row view it is given.
     */
    ListView listView;
    /**
     * Routing key compared in onItemClick; it must not be null, since equals is called on it.
     */
    private String listViewMessage;
    private WalkCloudsRefreshListView refreshListView;

    /**
     * Registers this object on a plain ListView, so the list holds the only reference.
     */
    public POQDListViewSetOnItemClickListener(Context applicationContext,
                                              ListView fragment_collectmessage_layout_refresh_list,
                                              String fragmentMessage) {
        context = applicationContext;
        listView = fragment_collectmessage_layout_refresh_list;
        listViewMessage = fragmentMessage;
        listView.setOnItemClickListener(this);
    }

    /**
     * Same as the ListView constructor, but stores the refresh list; a WalkCloudsRefreshListView
     * argument selects this overload.
     */
    public POQDListViewSetOnItemClickListener(
            Context applicationContext,
            WalkCloudsRefreshListView fragment_local_layout_RefreshListView,
            String string) {
        this.context = applicationContext;
        this.refreshListView = fragment_local_layout_RefreshListView;
        this.listViewMessage = string;
        refreshListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {
        //推荐订阅里面的链接地址
        String url_recommendSubscribe="";
        // The link field is optional: when the row has none, the URL stays empty, and the later
        // "video.live" and reply checks are false.
        TextView RecommendSubscribe_UrlTextView=(TextView)view.findViewById(R.id.listview_local_item_urlLink);
        if(RecommendSubscribe_UrlTextView!=null){
            url_recommendSubscribe=RecommendSubscribe_UrlTextView.getText().toString();
        }
        // In the add-subscribe list each adapter item is the code string itself, appended to the
        // channel URL, so code "7" opens POQDAuthorChannelListUrl + "7".
        if (listViewMessage.equals(POQDConstant.POQDAddSubscribe)) {
            String code = (String) parent
                    .getItemAtPosition(position);
            String urlStr = POQDConstant.POQDAuthorChannelListUrl + code;
            POQDActivityMethod.startActivityIntent(context,
                    POQDSubscribeWebViewActivity.class, urlStr,
                    "订阅标题", "false");
        } else if ((listViewMessage
                .equals(POQDConstant.SubscribeListMessage[1]) || listViewMessage.equals(POQDConstant.SubscribeListMessage[0]))) {

            // Models are read from the static list in POQDSubscribeListAdapterLogical, not from
            // the adapter. Row position 1 maps to model 0, so position 0 gives index -1 and get
            // throws.
            List<POQDSubscribeThreeLayerModel> getSubscribeModels = POQDSubscribeListAdapterLogical.getSubscribeModels;
            int detailsPosition = position - 1;
            String urlStr = "";
            String contype = "";
            String description = "";
            // The description text "订阅大标题" marks a group header row, which opens the author's
            // channel list by id rather than a detail page.
            if (getSubscribeModels.get(detailsPosition).getDescription()
                    .equals("订阅大标题")) {
                urlStr = POQDConstant.POQDAuthorChannelListUrl
                        + POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getId();
                description = "订阅标题";
                contype = ""; // 订阅大标题，没有ID,并且直接跳转到栏目，不是直接跳转到详情，故为空
            } else {
                // 点击的是订阅里面的内容，结构是一样的
                urlStr = POQDConstant.POQDDetailsUrl
                        + POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getId();
                contype = POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getContype(); // 获取content-type的值
                POQDConstant.ShareTitleString = POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getTitle();//获取详情的标题
                POQDConstant.ShareContent = POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getDescription();// 获取详情的描述
                // Only the first "api", the path segment, is replaced. For example,
                // "/api/detail.aspx?id=5" becomes "/m/detail.aspx?id=5".
                POQDConstant.ShareLinkUrl = urlStr.replaceFirst("api", "m");
                POQDConstant.ShareImageUrl = POQDSubscribeListAdapterLogical.getSubscribeModels.get(
                        detailsPosition).getLitpic();// 获取详情图片的url
                description = "订阅内容";

            }
            // Header and content rows open the same web view; description and contype are what
            // tell the two apart.
            POQDActivityMethod.startSubscribebIntent(context,
                    POQDSubscribeWebViewActivity.class, urlStr,
                    description, contype);

        } else if (listViewMessage.equals(POQDConstant.POQDLiveName)) {

            // Live rows: share fields come from the row's hidden text fields, and the share link
            // is built from the category id, so id "3" gives zhibo.aspx?category=3. The same id
            // text is what LiveDetailActivity receives.
            TextView shareTextView = (TextView) view
                    .findViewById(R.id.listview_local_item_title);
            TextView share_DescTextView = (TextView) view
                    .findViewById(R.id.listview_local_item_desc_title);

            TextView share_imgTextView = (TextView) view
                    .findViewById(R.id.listview_local_item_img_url);
            TextView idTextView = (TextView) view.findViewById((R.id.listview_live_item_id));
            POQDConstant.ShareTitleString = shareTextView.getText()
                    .toString();
            POQDConstant.ShareContent = share_DescTextView.getText()
                    .toString();
            POQDConstant.ShareLinkUrl = "http://mapp.news.example/m/zhibo.aspx?category=" + idTextView.getText();
            POQDConstant.ShareLinkUrl = POQDConstant.ShareLinkUrl.replaceFirst("api", "m");
            Log.i("wan", "直播分享的地址是----" + POQDConstant.ShareLinkUrl);
            POQDConstant.ShareImageUrl = share_imgTextView.getText()
                    .toString();

            //点击直播跳转到直播详情页面

            POQDActivityMethod.startActivityIntent(context, LiveDetailActivity.class,idTextView.getText().toString());




        } else //视频
            if ((listViewMessage.equals("视频")) || (url_recommendSubscribe.contains("video.live"))) {
                // Reached for the video list, and also for any key not matched above whose row
                // link contains "video.live". The web view opens the row's link field; the vedio
                // field is only logged.
                TextView shareTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_title);
                TextView share_DescTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_desc_title);

                TextView share_imgTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_img_url);

                TextView idTextView = (TextView) view
                        .findViewById(R.id.listview_live_item_id);
                TextView url_videoTextView = (TextView) view.findViewById(R.id.listview_local_item_urlLink);

                // 记录视频属于哪一个条目的ID
                POQDConstant.LoginNewsID = idTextView.getText().toString();

                TextView VedioTextView = (TextView) view.findViewById(R.id.listview_local_item_urlLink_vedio);
                POQDConstant.ShareTitleString = shareTextView.getText()
                        .toString();
                POQDConstant.ShareContent = share_DescTextView.getText()
                        .toString();
                POQDConstant.ShareLinkUrl = "http://mapp.news.example/m/video.aspx?id=" + idTextView.getText();
                POQDConstant.ShareImageUrl = share_imgTextView.getText()
                        .toString();
                Log.i("ceshi", "视频的原始地址url是--" + VedioTextView.getText().toString() + "\n" +
                        "视频的新地址url是---" + VedioTextView.getText().toString());
                POQDActivityMethod.startActivityIntent(context,
                        POQDSubscribeWebViewActivity.class, url_videoTextView.getText().toString(),
                        context.getString(com.qdxwView.R.string.app_name));// 其实就是webview

            } else if (listViewMessage.equals(POQDConstant.POQDMyListMessageItem[0])) {
                // For the first menu item key, title and content both take the description text.
                // Substrings of the link then pick the target, and the first match wins; a link
                // matching none of the four opens nothing.
                TextView titleDescTextView = (TextView) view
                        .findViewById(R.id.listview_information_layout_title_desc);
                TextView linkTextView = (TextView) view
                        .findViewById(R.id.listview_information_layout_link);
                POQDConstant.ShareTitleString = titleDescTextView.getText().toString();
                POQDConstant.ShareContent = titleDescTextView.getText().toString();
                POQDConstant.ShareLinkUrl = linkTextView.getText().toString();
                POQDConstant.ShareImageUrl = "";
                Log.e("地址", "直播" + POQDConstant.ShareLinkUrl);
                // This branch starts the activity itself by casting context, so it needs an
                // Activity context or the cast throws.
                Intent infoIntent = new Intent();
                if (POQDConstant.ShareLinkUrl.contains("powersign=")) {
                    // 活动的跳转，powersign= 后面是活动的ID
                    String linkStr = linkTextView.getText().toString();
                    // The index taken from linkStr fits ShareLinkUrl because both hold the same
                    // text; 10 is the length of "powersign=". For example, "x.aspx?powersign=42"
                    // gives "42", and any text after the id stays in the result.
                    String huodongId = POQDConstant.ShareLinkUrl.substring(linkStr.indexOf("powersign=") + 10);
                    infoIntent.setClass(context, POQDPromotionSecondActivity.class);
                    infoIntent.putExtra("flag", "systemlist");
                    infoIntent.putExtra("huodong_id_sys", huodongId);
                    infoIntent.putExtra("huodong_url_sys", POQDConstant.ShareLinkUrl);
                    ((Activity) context).startActivity(infoIntent);
                } else if (POQDConstant.ShareLinkUrl.contains("nv.aspx")) {
                    // 投票的跳转
                    POQDActivityMethod.startActivityIntent2(context, POQDSubscribeWebViewForVoteActivity.class,
                            POQDConstant.ShareLinkUrl, POQDConstant.ShareTitleString, "12", "false", "0", "fromsys");
                } else if (POQDConstant.ShareLinkUrl.contains("api/newdetail.aspx")) {
                    POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewActivity.class,
                            linkTextView.getText().toString(),
                            context.getText(com.qdxwView.R.string.app_name).toString());
                } else if (POQDConstant.ShareLinkUrl.contains("api/detail.aspx")) {
                    // 图集的跳转，id= 后面是图集的ID
                    Log.e("图集的地址", "POQDConstant.ShareLinkUrl:" + POQDConstant.ShareLinkUrl);
                    String picUrl = POQDConstant.ShareLinkUrl;
                    // indexOf finds the first "id=" anywhere in the link, so "detail.aspx?id=9"
                    // gives "9"; the id parameter must be the first "id=" in the link.
                    String picId = picUrl.substring(picUrl.indexOf("id=") + 3);
                    POQDActivityMethod.startActivityIntent(context, PicDetailActivity.class, picId, "");
                }
            } else if (url_recommendSubscribe.contains("ac=reply&reply=")) {
                // Reply rows are chosen by link text for any key not matched above. The link
                // itself becomes the share link and opens in the native web view with the title
                // 直播.
                POQDConstant.ShareLinkUrl = url_recommendSubscribe;
                TextView reply_titleTextView = (TextView) view.findViewById(R.id.listview_local_item_title);
                TextView reply_contentTextView = (TextView) view.findViewById(R.id.listview_local_item_desc_title);
                TextView reply_contentImgUrlTextView = (TextView) view.findViewById(R.id.listview_local_item_img_url);
                POQDConstant.ShareTitleString = reply_titleTextView.getText().toString();
                POQDConstant.ShareContent = reply_contentTextView.getText().toString();
                POQDConstant.ShareImageUrl = reply_contentImgUrlTextView.getText().toString();
                POQDActivityMethod.startActivityIntent(context,
                        POQDSubscribeWebViewForNativeActivity.class, url_recommendSubscribe,
                        "直播");
            } else if (listViewMessage.equals("activity_user_layout_listview")) {
                // In the user menu each adapter item is its label string. Each label is tested in
                // its own if, so a label matching none of them does nothing.
                String selectedStr = (String) parent.getItemAtPosition(position);
                if (selectedStr.equals(POQDConstant.POQDMyListMessageItem[0])) {
                    POQDActivityMethod.doActivity(context,
                            POQDMyInformationActivity.class);
                }
                if (selectedStr.equals(POQDConstant.POQDMyListMessageItem[2])) {
                    POQDActivityMethod.doActivity(context,
                            POQDRecommendedActivity.class);

                }
                if (selectedStr.equals(POQDConstant.POQDMyListMessageItem[3])) {
                    // Clearing the cache deletes this fixed directory under external storage, then
                    // shows the success toast.
                    POQDBaseActivityTools
                            .deleteDirectory(Environment
                                    .getExternalStorageDirectory()
                                    + "/2131492905");
                    Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
                }
                if (selectedStr.equals(POQDConstant.POQDMyListMessageItem[1])) {
                    POQDActivityMethod.doActivity(context,
                            POQDBidActivity.class);
                }
                if (selectedStr.equals(POQDConstant.POQDMyListMessageItem[4])) {
                    // The score-rules page opens in the web view with the menu label as its title.
                    POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewActivity.class,
                            "http://mapp.news.example/api/scorerule.aspx",
                            POQDConstant.POQDMyListMessageItem[4], "false");
                }
            } else if (listViewMessage.equals("专题")) {
                // Topic list: the share link comes from POQDSpecialTopicsMap with "api" swapped
                // for "m", while the page opened is the text of the row's line field.
                TextView topicTitleTextView = (TextView) view
                        .findViewById(R.id.listview_special_topics_layout_title);
                TextView topicDescTextView = (TextView) view
                        .findViewById(R.id.listview_special_topics_layout_desc_content);
                TextView topicLineTextView = (TextView) view
                        .findViewById(R.id.listview_special_topics_item_line);
                POQDConstant.ShareTitleString = topicTitleTextView.getText().toString();
                POQDConstant.ShareContent = topicDescTextView.getText().toString();
                // Every topic title shown must be a key in POQDSpecialTopicsMap. A missing title
                // gives null, and replaceFirst then throws.
                POQDConstant.ShareLinkUrl = POQDConstant.POQDSpecialTopicsMap.get(topicTitleTextView.getText().toString());
                POQDConstant.ShareLinkUrl = POQDConstant.ShareLinkUrl.replaceFirst("api", "m");
                Log.i("wan", "ShareTitleString " + POQDConstant.ShareTitleString);
                Log.i("wan", "ShareLinkUrlis " + POQDConstant.ShareLinkUrl);
                POQDConstant.ShareImageUrl = "";
                POQDActivityMethod.startActivityIntent(context,
                        POQDSubscribeWebViewActivity.class, topicLineTextView.getText().toString(),
                        context.getText(com.qdxwView.R.string.app_name).toString());
            } else {

                // Default news rows. Every view looked up here must exist in the row, since each
                // result is used without a null check. The share fields are set first, and several
                // sub-branches below overwrite them.
                View imageView = view
                        .findViewById(R.id.listview_local_pic_item);
                ImageView imageView_pic = (ImageView) imageView
                        .findViewById(R.id.listview_threepic_item_pic_left);

                TextView shareTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_title);

                TextView share_DescTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_desc_title);
                TextView urlTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_urlLink);
                TextView plflagTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_plflag);

                TextView share_imgTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_img_url);
                TextView news_typeTextView = (TextView) view
                        .findViewById(R.id.listview_local_item_news_type);

                View righImageView = view
                        .findViewById(R.id.listview_local_pic_item);
                ImageView picPicImgview = (ImageView) righImageView
                        .findViewById(R.id.listview_threepic_item_pic_item_img);

                TextView idTextView = (TextView) view
                        .findViewById((R.id.listview_live_item_id));
                // 记录新闻的ID
                POQDConstant.LoginNewsID = idTextView.getText().toString();

                TextView zhuantiTextView = (TextView) view
                        .findViewById((R.id.listview_local_item_zhuanti));
                POQDConstant.ShareTitleString = shareTextView.getText()
                        .toString();
                POQDConstant.ShareContent = share_DescTextView.getText()
                        .toString();
                // The default share link is the row URL with its first "api" changed to "m"; the
                // live and picture branches below replace it.
                POQDConstant.ShareLinkUrl = urlTextView.getText().toString().replaceFirst("api", "m");
                POQDConstant.ShareImageUrl = share_imgTextView.getText()
                        .toString();

                //图集
                TextView listview_pic_item_record_item_post_tuji = (TextView) view
                        .findViewById(R.id.listview_pic_item_record_item_post_tuji);

                // news_type is matched by exact whitespace: two spaces mark a live item and three
                // spaces (below) a topic. Any other value falls through to the picture check.
                if (news_typeTextView.getText().toString().equals("  ")) {
                    POQDConstant.ShareLinkUrl = "http://mapp.news.example/m/zhibo.aspx?category=" + idTextView.getText();


                    POQDActivityMethod.startActivityIntent(context, LiveDetailActivity.class,idTextView.getText().toString());
                } else if ((picPicImgview.getVisibility() == View.VISIBLE
                        || imageView_pic.getVisibility() == View.VISIBLE)) {

                    // Picture rows take the title from the picture item and reuse it as the
                    // content. They open the web view only when the link contains the site host;
                    // otherwise nothing launches.
                    POQDConstant.ShareLinkUrl = ((TextView) view
                            .findViewById(R.id.listview_local_item_urlLink)).getText()
                            .toString().replaceFirst("api", "m");
                    POQDConstant.ShareTitleString = ((TextView) view
                            .findViewById(R.id.listview_threepic_item_pic_item_title)).getText().toString();
                    POQDConstant.ShareContent = POQDConstant.ShareTitleString;
                    String urlStr = urlTextView.getText().toString().trim();
                    String plFlag = plflagTextView.getText().toString().trim();
                    if (urlStr.contains("http://mapp.news.example/")) {
                        POQDActivityMethod.startActivityIntent(context,
                                POQDSubscribeWebViewActivity.class, urlStr, plFlag);// 其实就是webview的h五
                    }
                } else if (news_typeTextView.getText().toString()
                        .equals("   ")) {
                    // 专题的跳转
                    POQDConstant.POQDSpecialTopicsID = zhuantiTextView
                            .getText().toString();
                    Log.i("wan", "要跳转到专题了" + POQDConstant.POQDSpecialTopicsID);
                    // Topic share data goes to the separate _Special fields, with the link built
                    // from the trimmed id, so id " 15 " gives topic_share.aspx?id=15.
                    TextView share_imgTextView_special = (TextView) view
                            .findViewById(R.id.listview_local_item_img_url);
                    POQDConstant.ShareImageUrl_Special = share_imgTextView_special
                            .getText().toString();
                    POQDConstant.ShareLinkUrl_Special = "http://mapp.news.example/api/topic_share.aspx?id="
							+ idTextView.getText().toString().trim();

                    POQDConstant.ShareContent_Special = share_DescTextView
                            .getText().toString();
                    POQDConstant.ShareTitleString_Special = shareTextView
                            .getText().toString();
                    // No extras are passed; the topic id and share data travel only in the static
                    // fields set just above.
                    POQDActivityMethod.doActivity(context,
                            POQDSpecialTopicsActivityNew.class);

                } else if (listViewMessage
                        .equals(POQDConstant.POQDMyListMessageItem[1])) {
                    // Rows from the collection list open through startCollectActivityIntent with
                    // flag "1". This key is checked only after the type and picture checks, which
                    // take precedence.
                    POQDActivityMethod
                            .startCollectActivityIntent(
                                    context,
                                    POQDSubscribeWebViewActivity.class,
                                    urlTextView.getText().toString(),
                                    context.getString(com.qdxwView.R.string.app_name),
                                    "1");// 其实就是webview
                } else if (urlTextView.getText().toString().contains("baoming")) {
                    //点击跳到报名活动的地址
                    Intent mainIntent = new Intent(context,
                            POQDPromotionSecondActivity.class);
                    // Sign-up rows: the signdetail URL is built from the row id, so id "88" gives
                    // signdetail.ashx?id=88. It is sent with the flag "baominglist" and the raw
                    // id.
                    String baoming_url = "http://mapp.news.example/api/signdetail.ashx?id=" + idTextView.getText().toString();
                    mainIntent.putExtra("flag", "baominglist");
                    mainIntent.putExtra("urlStr_huodong", baoming_url);
                    mainIntent.putExtra("huodong_id", idTextView.getText().toString());
                    context.startActivity(mainIntent);
                } else {
                    // 传入图片的url链接
                    POQDConstant.ShareImageUrl = ((TextView) view.findViewById(R.id.listview_local_item_img_url)).getText().toString();
                    String url = urlTextView.getText().toString().trim();
                    Log.i("wan","需要跳转的地址是"+urlTextView.getText().toString());
                    Log.i("wan_share","分享链接是"+POQDConstant.ShareImageUrl);
                    // The site host picks the screen: links containing it open the web view with
                    // the row's plflag, and all others open the native web view with fixed extra
                    // arguments.
                    if (url.contains("http://mapp.news.example/")) {//点击条目跳转到webview
                        String plflag = plflagTextView.getText().toString();
                        POQDActivityMethod.startActivityIntent(context,
                                POQDSubscribeWebViewActivity.class, url, plflag);

                    } else {
                        POQDActivityMethod.startActivityIntent(context,
                                POQDSubscribeWebViewForNativeActivity.class, url, "", "false", "0");
                    }
                    Log.i("wan","需要跳转的地址是"+urlTextView.getText().toString());
                    Log.i("wan_share","分享链接是"+POQDConstant.ShareImageUrl);

                }
            }
    }
}
