/*
 * Fills one row of a news list from the entry list of a shared POQDPicsInterfaceModel, choosing
 * which prebuilt layout the row shows: a carousel pager, an ad pager, an ordinary
 * text-and-thumbnail item, a three-picture item or a large-picture item.
 * LocalListAdapterLogicalInit is the entry point. It runs viewPagerCirculation and
 * adViewPagerCirculation to collect carousel entries (post_hd "1" among the first seven) and ad
 * entries (post_cart "6"), then either builds a POQDScrollViewPagerInit at row 0 or 3 or hands the
 * row to DisPlayLogical. DisPlayLogical maps the row position to a data index past the entries the
 * pagers absorb, toggles view visibility and writes the entry's fields into the row's views.
 * Static fields of this class and of POQDConstant carry state across instances, and static helpers
 * at the end format post dates.
 */
package com.melnedor.logical;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.melnedor.utils.Dip2px;
import com.melnedor.views.POQDScrollViewPagerInit;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新闻列表逻辑类
 */
public class POQDNewsListAdapterLogical {

    protected int[] viewPagerId;
    /**
     * Carousel data, allocated at length 7 by viewPagerCirculation and indexed by the entry's own
     * position in the data list, so slots for entries without post_hd "1" stay null.
     */
    protected String[] viewPagerImageUrls;
    /**
     * Ad data, sized to the data list by adViewPagerCirculation and filled from index 0 up to
     * adImgCount.
     */
    protected String[] adViewPagerImageUrls;
    protected String[] viewPagertitle;
    protected String[] adViewPagertitle;
    protected String[] viewPagerLink;
    protected String[] adViewPagerLink;
    protected WalkCloudsViewPager adPosterPager;
    int adImgPositon = 0;
    /**
     * Static, so shared by every instance; DisplayNewsType writes the post_cart and video URL of
     * the last entry with post_cart "0" it handled into these two.
     */
    public static String isPicture_post_card = "";
    public static String isVedio_post_card = "";
    /**图集*/
    protected RelativeLayout listview_local_pic_item_layout;
    /**swipe*/
    protected LinearLayout listview_viewpager;
    protected LinearLayout listview_viewpager_points;
    protected TextView listview_viewpager_count;
    /**
     * Static: each constructor replaces it, so every instance reads the model handed to the most
     * recently constructed one.
     */
    public static POQDPicsInterfaceModel oneLayerModel;
    /**普通*/
    protected RelativeLayout listview_local_item_layout;
    protected ImageView listview_pic_item_left;
    protected ImageView listview_pic_item_middle;
    protected ImageView listview_pic_item_right;
    /**
     * Receives the item_small_pic URL as text for every in-range entry DisPlayLogical handles.
     */
    public TextView listview_threepic_item_pic_item_imgurl;
    /**标题*/
    protected TextView listview_local_item_title;
    protected TextView listview_local_pic_item_title;
    /**来源*/
    protected TextView listview_local_item_laiyuan;
    /**描述*/
    protected TextView listview_local_item_desc_title;
    /**标签*/
    protected TextView listview_local_item_news_type;
    protected TextView listview_viewpager_title;
    /**横线*/
    protected TextView listview_local_item_line;
    /**swipe*/
    protected WalkCloudsViewPager mPosterPager;
    /**图集图片1*/
    protected ImageView listview_local_pic_item_imageView;
    /**图集*/
    protected TextView listview_pic_item_record_item_post_tuji;
    /**图片*/
    protected ImageView listview_local_item_img;
    /**
     * Set for ordinary rows to post_zhibo when that is non-null, otherwise to the entry ID.
     */
    TextView listview_live_item_id;
    TextView listview_live_item_zhuanti;
    /**H5链接*/
    protected TextView listview_local_item_urlLink;
    /**
     * Assigned only by the constructor that takes it; with the other constructor it stays null.
     */
    protected TextView listview_local_item_urlLink_vedio;
    /**评论*/
    protected TextView listview_local_item_plflag;
    /**
     * Data index of the entry this row shows, computed by DisPlayLogical and read by
     * DisplayNewsType, so DisplayNewsType must run after it is set.
     */
    protected int count; // 当前所在的位置
    /**广告计数*/
    public int adImgCount = 0;
    /**轮播计数*/
    public int viewPagerCount = 0;
    /**
     * Cast to Activity by the screen-width paths in DisPlayLogical; if it is not an Activity the
     * cast throws, and the surrounding catch ends the rest of that row setup.
     */
    protected Context context;
    /**
     * Set by LocalListAdapterLogicalInit; DisplayNewsType reads it for entries with post_cart "3".
     */
    String fragmentName;

    /**
     * Stores the row's views and context and replaces the shared static model. This form takes no
     * video-link view, so listview_local_item_urlLink_vedio stays null.
     */
    public POQDNewsListAdapterLogical(LinearLayout listview_viewpager, LinearLayout listview_viewpager_points,
                                      TextView listview_viewpager_count, RelativeLayout listview_local_item_layout,
                                      RelativeLayout listview_local_pic_item_layout, ImageView listview_local_item_img,
                                      ImageView listview_pic_item_left, TextView listview_local_item_title,
                                      TextView listview_local_item_laiyuan, TextView listview_local_item_desc_title,
                                      TextView listview_local_item_news_type, TextView listview_local_item_line,
                                      TextView listview_viewpager_title, TextView listview_local_pic_item_title,
                                      WalkCloudsViewPager mPosterPager, ImageView listview_pic_item_middle,
                                      ImageView listview_pic_item_right, POQDPicsInterfaceModel oneLayerModel,
                                      Context context, ImageView listview_local_pic_item_imageView, TextView listview_local_item_urlLink, TextView listview_local_item_plflag, TextView listview_threepic_item_pic_item_imgurl, TextView listview_live_item_id, TextView listview_pic_item_record_item_post_tuji, TextView listview_live_item_zhuanti) {
        this.listview_viewpager = listview_viewpager;
        this.listview_viewpager_points = listview_viewpager_points;
        this.listview_viewpager_count = listview_viewpager_count;
        this.listview_local_item_layout = listview_local_item_layout;
        this.listview_local_pic_item_layout = listview_local_pic_item_layout;
        this.listview_local_item_img = listview_local_item_img;
        this.listview_pic_item_left = listview_pic_item_left;
        this.listview_local_item_title = listview_local_item_title;
        this.listview_local_item_laiyuan = listview_local_item_laiyuan;
        this.listview_local_item_desc_title = listview_local_item_desc_title;
        this.listview_local_item_news_type = listview_local_item_news_type;
        this.listview_local_item_line = listview_local_item_line;
        this.listview_viewpager_title = listview_viewpager_title;
        this.listview_local_pic_item_title = listview_local_pic_item_title;
        this.mPosterPager = mPosterPager;
        this.listview_pic_item_right = listview_pic_item_right;
        this.listview_pic_item_middle = listview_pic_item_middle;
        // Writing the static field changes the model seen by every existing instance, not just
        // this one.
        POQDNewsListAdapterLogical.oneLayerModel = oneLayerModel;
        this.context = context;
        this.listview_local_pic_item_imageView = listview_local_pic_item_imageView;
        this.listview_local_item_urlLink = listview_local_item_urlLink;
        this.listview_local_item_plflag = listview_local_item_plflag;
        this.listview_threepic_item_pic_item_imgurl = listview_threepic_item_pic_item_imgurl;
        this.listview_live_item_id = listview_live_item_id;
        this.listview_pic_item_record_item_post_tuji = listview_pic_item_record_item_post_tuji;
        this.listview_live_item_zhuanti = listview_live_item_zhuanti;
    }

    /**
     * Same as the first constructor plus the video-link view. The large-picture and ordinary
     * branches of DisPlayLogical write the post's video URL into that view.
     */
    public POQDNewsListAdapterLogical(LinearLayout listview_viewpager, LinearLayout listview_viewpager_points,
                                      TextView listview_viewpager_count, RelativeLayout listview_local_item_layout,
                                      RelativeLayout listview_local_pic_item_layout, ImageView listview_local_item_img,
                                      ImageView listview_pic_item_left, TextView listview_local_item_title,
                                      TextView listview_local_item_laiyuan, TextView listview_local_item_desc_title,
                                      TextView listview_local_item_news_type, TextView listview_local_item_line,
                                      TextView listview_viewpager_title, TextView listview_local_pic_item_title,
                                      WalkCloudsViewPager mPosterPager, ImageView listview_pic_item_middle,
                                      ImageView listview_pic_item_right, POQDPicsInterfaceModel oneLayerModel,
                                      Context context, ImageView listview_local_pic_item_imageView, TextView listview_local_item_urlLink, TextView listview_local_item_plflag, TextView listview_local_item_urlLink_vedio, TextView listview_threepic_item_pic_item_imgurl, TextView listview_live_item_id, TextView listview_pic_item_record_item_post_tuji, TextView listview_live_item_zhuanti) {
        this.listview_viewpager = listview_viewpager;
        this.listview_viewpager_points = listview_viewpager_points;
        this.listview_viewpager_count = listview_viewpager_count;
        this.listview_local_item_layout = listview_local_item_layout;
        this.listview_local_pic_item_layout = listview_local_pic_item_layout;
        this.listview_local_item_img = listview_local_item_img;
        this.listview_pic_item_left = listview_pic_item_left;
        this.listview_local_item_title = listview_local_item_title;
        this.listview_local_item_laiyuan = listview_local_item_laiyuan;
        this.listview_local_item_desc_title = listview_local_item_desc_title;
        this.listview_local_item_news_type = listview_local_item_news_type;
        this.listview_local_item_line = listview_local_item_line;
        this.listview_viewpager_title = listview_viewpager_title;
        this.listview_local_pic_item_title = listview_local_pic_item_title;
        this.mPosterPager = mPosterPager;
        this.listview_pic_item_right = listview_pic_item_right;
        this.listview_pic_item_middle = listview_pic_item_middle;
        POQDNewsListAdapterLogical.oneLayerModel = oneLayerModel;
        this.context = context;
        this.listview_local_pic_item_imageView = listview_local_pic_item_imageView;
        this.listview_local_item_urlLink = listview_local_item_urlLink;
        this.listview_local_item_plflag = listview_local_item_plflag;
        this.listview_local_item_urlLink_vedio = listview_local_item_urlLink_vedio;
        this.listview_threepic_item_pic_item_imgurl = listview_threepic_item_pic_item_imgurl;
        this.listview_live_item_id = listview_live_item_id;
        this.listview_pic_item_record_item_post_tuji = listview_pic_item_record_item_post_tuji;
        this.listview_live_item_zhuanti = listview_live_item_zhuanti;
    }

    /**
     * 初始化列表逻辑
     *
     * @param position 列表位置
     */
    public void LocalListAdapterLogicalInit(int position, String fragmentName) {
        // Stored first because DisplayNewsType, reached through DisPlayLogical, reads it for live
        // entries.
        this.fragmentName = fragmentName;
        // inFromRightAnimation returns null in this class, so an animation is attached only if a
        // subclass returns one.
        this.listview_local_item_line.setAnimation(inFromRightAnimation());

        // Row 0 is the carousel slot when any carousel entry exists; otherwise it shows a normal
        // entry. Both collect passes run first so the counts are current before the check.
        if (position == 0) {
            listview_local_item_line.setVisibility(View.GONE);
            viewPagerCirculation();
            adViewPagerCirculation();
            if (viewPagerCount>0) {
                // Passes the length-7 arrays filled by data index together with viewPagerCount.
                // Slots among the first seven that belong to non-carousel entries are null.
                new POQDScrollViewPagerInit(context, mPosterPager, viewPagerImageUrls, viewPagertitle, viewPagerLink, viewPagerCount,
                        listview_viewpager_points, listview_viewpager_title, listview_viewpager_count);
                listview_viewpager.setVisibility(View.VISIBLE);
                listview_viewpager.setAnimation(inFromRightAnimation());
                // The carousel replaces the row's other layouts, so the ordinary and picture
                // layouts are hidden.
                listview_local_item_layout.setVisibility(View.GONE);
                if(listview_local_pic_item_layout.getVisibility() == View.VISIBLE){
                    listview_local_pic_item_layout.setVisibility(View.GONE);
                }
            }else {
                DisPlayLogical(position);
            }

        } else if (position < 3) {
            DisPlayLogical(position);
        } else if (position == 3) {
            adViewPagerCirculation();
            // adImgCount here is the fresh count from the ad pass just above.
            if(adImgCount !=0){
                listview_local_item_line.setVisibility(View.GONE);
                //初始化广告数据
                listview_viewpager.setVisibility(View.VISIBLE);
                listview_local_item_layout.setVisibility(View.GONE);
                listview_local_pic_item_layout.setVisibility(View.GONE);
                // Same builder as the carousel, but with the ad arrays, adImgCount and a trailing
                // true argument.
                new POQDScrollViewPagerInit(context, mPosterPager, adViewPagerImageUrls, adViewPagertitle, adViewPagerLink, adImgCount,
            listview_viewpager_points, listview_viewpager_title, listview_viewpager_count, true);
            }else {
                DisPlayLogical(position);
            }
        } else if (position > 3) {
            DisPlayLogical(position);
        }
    }

    /**
     * Collects each entry whose post_cart is "6" as an ad, records its link-to-ID pair in
     * POQDConstant.ViewPagerCountMap and sets adImgCount to the number found. Example: post_cart
     * values 1, 6, 0, 6 give adImgCount 2, with the ads from data indexes 1 and 3 placed in array
     * slots 0 and 1.
     */
    private void adViewPagerCirculation() {

        // The arrays are sized to the data, and ads are packed from index 0 in data order.
        adViewPagerImageUrls = new String[oneLayerModel.getData().size()];
        adViewPagertitle = new String[oneLayerModel.getData().size()];
        adViewPagerLink = new String[oneLayerModel.getData().size()];
        adImgCount = 0;
        // Replaced with an empty length-7 array on each call and not filled here.
        POQDConstant.ADViewPagerNewsID = new String[7];
        for (int i = 0,count = oneLayerModel.getData().size(); i < count; i++) {
            if (oneLayerModel.getData().get(i).getPost_cart().equals("6")){
                adViewPagerImageUrls[adImgCount] = oneLayerModel.getData().get(i).getItem_small_pic();
                adViewPagertitle[adImgCount] = oneLayerModel.getData().get(i).getPost_title();
                adViewPagerLink[adImgCount] = oneLayerModel.getData().get(i).getPost_link();
                POQDConstant.ViewPagerCountMap.put(oneLayerModel.getData().get(i).getPost_link(), oneLayerModel.getData().get(i).getID());
                adImgCount++;
            }
        }
    }


    /**轮播代码*/
    private void viewPagerCirculation() {
        // Marks carousel entries (post_hd "1") among the first seven data entries. It writes them
        // at their own data index into this object's arrays and the shared POQDConstant arrays,
        // and records link-to-ID and link-to-post_cart pairs in POQDConstant maps. Example with
        // adImgCount 0: post_hd "1" at indexes 0, 1 and 9 counts indexes 0 and 1, so
        // viewPagerCount becomes 2 and index 9 is skipped.
        if (adImgCount == 0) {
            viewPagerCount = 0;
        }
        // Each call discards the previous arrays here and the POQDConstant arrays allocated just
        // below.
        viewPagerImageUrls = new String[7];
        viewPagertitle = new String[7];
        viewPagerLink = new String[7];
        POQDConstant.ViewPagerNewsID = new String[7];
        POQDConstant.Post_cart = new int[7];
        POQDConstant.POQDPIcDetailsTitleStrings = new String[7];
        POQDConstant.POQDPIcDetailsTujiStrings = new String[7];
        for (int i = 0, count = oneLayerModel.getData().size(); i < count; i++) {
            if (oneLayerModel.getData().get(i).getPost_hd().equals("1")) {
                // Indexes 7 and above are skipped, which keeps writes within the length-7 arrays.
                if (i<viewPagerImageUrls.length) {
                    viewPagerImageUrls[i] = oneLayerModel.getData().get(i).getItem_small_pic();
                    viewPagertitle[i] = oneLayerModel.getData().get(i).getPost_title();
                    viewPagerLink[i] = oneLayerModel.getData().get(i).getPost_link();
                    // Integer.valueOf throws NumberFormatException on a non-numeric post_cart, and
                    // that exception propagates out of this method.
                    POQDConstant.Post_cart[i] = Integer.valueOf(oneLayerModel.getData().get(i).getPost_cart());
                    // Copies are made only when post_tuji is non-null. picDetailsTitleStrings,
                    // picDetailsTujiStrings and post_cart are not reallocated here, so indexes not
                    // overwritten keep values from earlier calls.
                    if(oneLayerModel.getData().get(i).getPost_tuji() != null){
                        POQDConstant.POQDPIcDetailsTitleStrings[i] = oneLayerModel.getData().get(i).getPost_title();
                        POQDConstant.POQDPIcDetailsTujiStrings[i] = oneLayerModel.getData().get(i).getPost_tuji();
                        POQDConstant.picDetailsTitleStrings[i] = oneLayerModel.getData().get(i).getPost_title();
                        POQDConstant.picDetailsTujiStrings[i] = oneLayerModel.getData().get(i).getPost_tuji();
                        POQDConstant.post_cart[i] = Integer.valueOf(oneLayerModel.getData().get(i).getPost_cart());
                    }
                    POQDConstant.ViewPagerCountMap.put(oneLayerModel.getData().get(i).getPost_link(), oneLayerModel.getData().get(i).getID());
                    POQDConstant.ViewPagerCountPost_cartMap.put(oneLayerModel.getData().get(i).getPost_link(),oneLayerModel.getData().get(i).getPost_cart());
                    // viewPagerCount is reset at the start of a call while adImgCount is 0, and
                    // grows by one per qualifying entry in that call. This method runs before
                    // adViewPagerCirculation, so adImgCount here is still the value left by the
                    // previous call.
                    if (adImgCount == 0) {
                        viewPagerCount = viewPagerCount+1;
                    }
                }
            }

            // Runs for every entry, carousel or not, so this map gets a link-to-post_cart pair for
            // the whole list, not only the first seven.
            POQDConstant.ViewPagerCountPost_cartMap.put(oneLayerModel.getData().get(i).getPost_link(), oneLayerModel.getData().get(i).getPost_cart());
        }
    }


    /**
     * 根据列表位置和轮播、广告数量计算数据下标并显示对应条目
     *
     * @param position 列表位置
     */
    private void DisPlayLogical(int position) {
        // Both passes rerun on each call, so the counts reflect the current shared model even when
        // LocalListAdapterLogicalInit already ran them.
        viewPagerCirculation();
        adViewPagerCirculation();
        //获取正确的数据index
        count = 0;
        if (position < 3) {
            if (viewPagerCount == 0 && adImgCount != 0) {
                count = position + adImgCount;
            } else if (viewPagerCount == 0 && adImgCount == 0) {
                count = position;
            } else {
                count = position +viewPagerCount + adImgCount - 1;
            }
        }

        // With only one pager count nonzero, this uses the same formula as rows below 3; with both
        // nonzero it subtracts 2 instead of 1. Example: viewPagerCount 0 and adImgCount 2 map row
        // 5 to 5+0+2-1 = 6.
        if (position >= 3) {
            if (adImgCount != 0 && viewPagerCount != 0) {
                count = position + viewPagerCount + adImgCount - 2;
            }else if(adImgCount == 0 && viewPagerCount == 0){
                count = position;
            }else  {
                count = position + viewPagerCount + adImgCount - 1;
            }

        }

        // Puts the row in a known state before the branches below, because these views keep
        // whatever state an earlier call left on them.
        this.listview_local_pic_item_layout.setVisibility(View.GONE);
        this.listview_viewpager.setVisibility(View.GONE);
        this.listview_local_item_line.setVisibility(View.VISIBLE);
        listview_local_pic_item_imageView.setVisibility(View.GONE);
        listview_pic_item_left.setVisibility(View.GONE);

        // Picture posts (post_cart "1"). An index past the end of the data list skips every block
        // below and leaves only the resets above.
        if (count < oneLayerModel.getData().size() && oneLayerModel.getData().get(count).getPost_cart().equals("1")) {
            // A non-empty pics list with post_dt not "true" gives the small-picture layout. A
            // non-empty pics list with post_dt "true" uses the large-picture branch below.
            if (!oneLayerModel.getData().get(count).getPics().equals("") && !oneLayerModel.getData().get(count).getPost_dt().equals("true")) {
                if (!oneLayerModel.getData().get(count).getPost_dt().equals("true")) {
                    Log.d("oneLayerModel.getData()", "oneLayerMode--->" + oneLayerModel);
                    Log.e("zuitaian", "post_title--->" + oneLayerModel.getData().get(count).getPost_title()+"\n"+"count"+count);
                    listview_local_item_layout.setVisibility(View.GONE);
                    listview_pic_item_left.setVisibility(View.VISIBLE);
                    // Splits pics on the literal '|' character. Only 1, 2 or 3 pieces load images,
                    // so with more pieces, or in the unfilled slots, the views are visible but
                    // their content is not updated.
                    String[] picsArr = oneLayerModel.getData().get(count).getPics().split("\\|");
                    listview_local_pic_item_layout.setVisibility(View.VISIBLE);
                    listview_pic_item_left.setVisibility(View.VISIBLE);
                    listview_pic_item_middle.setVisibility(View.VISIBLE);
                    listview_pic_item_right.setVisibility(View.VISIBLE);

                    if (picsArr.length == 1) {
                        POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                    }

                    if (picsArr.length == 2) {
                        POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                        POQDConstant.finalBitmap.display(listview_pic_item_middle, picsArr[1]);
                    }
                    if (picsArr.length == 3) {
                        POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                        POQDConstant.finalBitmap.display(listview_pic_item_middle, picsArr[1]);
                        POQDConstant.finalBitmap.display(listview_pic_item_right, picsArr[2]);
                        //根据布局重置三张小图的大小
                        ViewGroup.LayoutParams picLayoutParams = listview_pic_item_middle.getLayoutParams();
                        // Only the middle view is resized, to 105 by 70 dp converted to pixels
                        // through Dip2px.
                        picLayoutParams.width = Dip2px.dip2px(context, 105);
                        picLayoutParams.height = Dip2px.dip2px(context, 70);
                        listview_pic_item_middle.setLayoutParams(picLayoutParams);
                    }


                    // The link, trimmed comment flag, tuji and small-picture URL are written into
                    // the row's TextViews alongside the visible title.
                    String post_link = oneLayerModel.getData().get(count).getPost_link();
                    listview_local_item_urlLink.setText(post_link);
                    String post_pl = oneLayerModel.getData().get(count).getPost_pl().trim();
                    listview_local_item_plflag.setText(post_pl);
                    listview_local_pic_item_title.setText(oneLayerModel.getData().get(count).getPost_title());
                    Log.e("zuitaian", "post_title22--->" + oneLayerModel.getData().get(count).getPost_title()+"\n"+"count"+count);
                    listview_pic_item_record_item_post_tuji.setText(oneLayerModel.getData().get(count).getPost_tuji());
                    listview_threepic_item_pic_item_imgurl.setText(oneLayerModel.getData().get(count).getItem_small_pic());
                    String post_title = oneLayerModel.getData().get(count).getPost_title();
                    listview_local_pic_item_title.setText(post_title);

                }

            } else {
                // An empty pics string, or post_dt "true", means one large picture from
                // item_small_pic instead of the three small ones.
                listview_threepic_item_pic_item_imgurl.setText(oneLayerModel.getData().get(count).getItem_small_pic());
                String post_link = oneLayerModel.getData().get(count).getPost_link();
                listview_local_item_urlLink.setText(post_link);
                String post_pl = oneLayerModel.getData().get(count).getPost_pl().trim();
                listview_local_item_plflag.setText(post_pl);

                // The catch keeps a failure while reading or writing the video URL from stopping
                // the rest of this branch. With the first constructor the target view is null, so
                // setText throws here.
                try {
                    String vedio_url = oneLayerModel.getData().get(count).getPost_videourl();
                    listview_local_item_urlLink_vedio.setText(vedio_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String post_title = oneLayerModel.getData().get(count).getPost_title();
                listview_local_pic_item_title.setText(post_title);


                listview_local_pic_item_imageView.setVisibility(View.VISIBLE);

                listview_pic_item_record_item_post_tuji.setText(oneLayerModel.getData().get(count).getPost_tuji());
                Log.d("datu", "datu--->" + oneLayerModel.getData().get(count).getPost_tuji());


                //更新列表逻辑
                this.listview_local_item_layout.setVisibility(View.GONE);
                this.listview_viewpager.setVisibility(View.GONE);
                //显示
                this.listview_local_pic_item_layout.setVisibility(View.VISIBLE);
                listview_local_item_layout.setAnimation(inFromRightAnimation());

                //默认情况下，三张小图不显示
                listview_pic_item_left.setVisibility(View.GONE);
                listview_pic_item_middle.setVisibility(View.GONE);
                listview_pic_item_right.setVisibility(View.GONE);
                listview_local_pic_item_imageView.setVisibility(View.VISIBLE);
                // The large image loads item_small_pic through POQDConstant.finalBitmap, the same
                // loader used for the three small pictures.
                POQDConstant.finalBitmap.display(listview_local_pic_item_imageView, oneLayerModel.getData().get(count).getItem_small_pic());

                String post_title2 = oneLayerModel.getData().get(count).getPost_title();
                listview_local_pic_item_title.setText(post_title2);


            }
        }

        // Non-picture entries that are not carousel items. An entry with post_hd "1" and post_cart
        // other than "1" matches neither block, so only the resets above and the small-picture URL
        // at the end apply to it.
        if (count < oneLayerModel.getData().size() && !oneLayerModel.getData().get(count).getPost_cart().equals("1")
                && !oneLayerModel.getData().get(count).getPost_hd().equals("1")
                ) {


//                频道列表普通新闻展示
            if(listview_local_pic_item_layout.getVisibility() == View.VISIBLE){
                listview_local_item_layout.setVisibility(View.VISIBLE);
                listview_local_item_layout.setAnimation(inFromRightAnimation());
                listview_local_pic_item_layout.setVisibility(View.GONE);
                listview_local_pic_item_imageView.setVisibility(View.GONE);

                listview_pic_item_left.setVisibility(View.GONE);
            }

            // The ordinary layout is the default for these entries; the post_dt and post_san
            // checks below may switch back to the picture layout.
            listview_local_pic_item_layout.setVisibility(View.GONE);
            listview_local_item_layout.setVisibility(View.VISIBLE);
            listview_local_item_layout.setAnimation(inFromRightAnimation());
            listview_local_item_line.setVisibility(View.VISIBLE);
            DisplayNewsType(oneLayerModel);

            if (oneLayerModel.getData().get(count).getPost_zhibo() != null) {
                // Concatenating with "" converts the value to a String for setText.
                listview_live_item_id.setText("" + oneLayerModel.getData().get(count).getPost_zhibo());
            } else {
                listview_live_item_id.setText("" + oneLayerModel.getData().get(count).getID());
            }

            try {
                // Inside this try, any exception, including a failed date parse further down,
                // skips the remaining setText calls of this block.
                final String small_pic = oneLayerModel.getData().get(count).getItem_small_pic().toString();
                // An empty URL is still passed to Glide, with the default small picture set as
                // both placeholder and error image for the thumbnail.
                if ("".equals(small_pic)) {
                    Glide.with(context).load(small_pic)
                            .error(R.drawable.pic_small_default)
                            .placeholder(R.drawable.pic_small_default)
                            .into(listview_local_item_img);
                }
                else  {
                    // post_dt "true" switches to a single large middle picture. Its width is the
                    // screen width divided by 1.071 (1080 px gives 1008 px) and its height is 175
                    // dp.
                    if (oneLayerModel.getData().get(count).getPost_dt().equals("true")) {
                        listview_local_pic_item_layout.setVisibility(View.GONE);
                        listview_local_item_layout.setVisibility(View.GONE);
                        this.listview_viewpager.setVisibility(View.GONE);
                        //显示
                        this.listview_local_pic_item_layout.setVisibility(View.VISIBLE);
                        listview_local_item_layout.setAnimation(inFromRightAnimation());
                        //大图模式下只显示中间一张图
                        listview_pic_item_left.setVisibility(View.GONE);
                        listview_pic_item_middle.setVisibility(View.VISIBLE);
                        listview_pic_item_right.setVisibility(View.GONE);


                        listview_local_pic_item_title.setText(oneLayerModel.getData().get(count).getPost_title());
                        POQDConstant.finalBitmap.display(listview_pic_item_middle, oneLayerModel.getData().get(count).getItem_small_pic());
                        ViewGroup.LayoutParams picLayoutParams = listview_pic_item_middle.getLayoutParams();
                        picLayoutParams.width = (int) (getScreen((Activity) context).widthPixels / 1.071);
                        picLayoutParams.height = Dip2px.dip2px(context, 175);
                        listview_pic_item_middle.setLayoutParams(picLayoutParams);
                    }
                    // The ordinary thumbnail is loaded for every non-empty URL, even when the
                    // picture layout has replaced the ordinary one.
                    POQDConstant.finalBitmap.display(listview_local_item_img, oneLayerModel.getData().get(count).getItem_small_pic());
                    // post_san "true" without post_dt gives the three-picture layout, using the
                    // same 1-to-3 piece rule as the picture-post branch.
                    if (oneLayerModel.getData().get(count).getPost_san().equals("true")&&!oneLayerModel.getData().get(count).getPost_dt().equals("true")) {
                        listview_local_item_layout.setVisibility(View.GONE);
                        listview_local_pic_item_layout.setVisibility(View.VISIBLE);
                        String[] picsArr = oneLayerModel.getData().get(count).getPics().split("\\|");
                        listview_pic_item_left.setVisibility(View.VISIBLE);
                        listview_pic_item_middle.setVisibility(View.VISIBLE);
                        listview_pic_item_right.setVisibility(View.VISIBLE);

                        if (picsArr.length == 1) {
                            POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                        }

                        if (picsArr.length == 2) {
                            POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                            POQDConstant.finalBitmap.display(listview_pic_item_middle, picsArr[1]);
                        }
                        if(picsArr.length == 3) {
                            POQDConstant.finalBitmap.display(listview_pic_item_left, picsArr[0]);
                            POQDConstant.finalBitmap.display(listview_pic_item_middle, picsArr[1]);
                            POQDConstant.finalBitmap.display(listview_pic_item_right, picsArr[2]);
                            //根据布局重置三张小图的大小
                            ViewGroup.LayoutParams picLayoutParams = listview_pic_item_middle.getLayoutParams();
                            picLayoutParams.width = (int) (getScreen((Activity) context).widthPixels / 3.235);
                            picLayoutParams.height = Dip2px.dip2px(context, 80);
                            listview_pic_item_left.setLayoutParams(picLayoutParams);
                            listview_pic_item_middle.setLayoutParams(picLayoutParams);
                            listview_pic_item_right.setLayoutParams(picLayoutParams);
                        }
                        String post_link = oneLayerModel.getData().get(count).getPost_link();
                        listview_local_pic_item_title.setText(oneLayerModel.getData().get(count).getPost_title());
                    }
                }
                Log.d("oneLayerModeltt", "small_pic--->" + oneLayerModel.getData().get(count).getItem_small_pic());
                String post_title = oneLayerModel.getData().get(count).getPost_title();
                listview_local_item_title.setText(post_title);

                Log.d("oneLayerModeltt", "title---->" + oneLayerModel.getData().get(count).getPost_title() + "\ncontent" + oneLayerModel.getData().get(count).getPost_content());
                Log.d("oneLayerModeltt", "oneLayerModeltt---->" + oneLayerModel.getData().get(count).getPost_content());
                String post_date = oneLayerModel.getData().get(count).getPost_date();
                // The dataOne result is discarded. dataChange throws ParseException unless
                // post_date matches yyyy-MM-dd HH:mm:ss exactly, which jumps to the catch and
                // leaves the description, link, comment flag and video fields unset.
                dataOne(post_date);
                String dateChange = dataChange(post_date);
                listview_local_item_laiyuan.setText(dateChange);
                // The description text is always cleared for ordinary rows.
                listview_local_item_desc_title.setText("");

                listview_local_item_urlLink.setText(oneLayerModel.getData().get(count).getPost_link());
                String post_pl = oneLayerModel.getData().get(count).getPost_pl().trim();
                listview_local_item_plflag.setText(post_pl);
                String vedio_urls = oneLayerModel.getData().get(count).getPost_videourl();
                listview_local_item_urlLink_vedio.setText(vedio_urls);
                String small_pic2 = oneLayerModel.getData().get(count).getItem_small_pic();
                listview_threepic_item_pic_item_imgurl.setText(small_pic2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs for any in-range entry, so this field is set even when the try above stopped early
        // or neither display block matched.
        if (count < oneLayerModel.getData().size()) {
            String small_pic2 = oneLayerModel.getData().get(count).getItem_small_pic();
            listview_threepic_item_pic_item_imgurl.setText(small_pic2);
        }
    }

    /**
     * Sets the category label of the entry at the field count from its post_cart value, reading
     * the parameter rather than the static field, though the caller here passes that field. Each
     * value is tested on its own. A value with no matching test, such as "6", only has its text
     * cleared and keeps its previous visibility and background.
     */
    protected void DisplayNewsType(POQDPicsInterfaceModel oneLayerModel) {
        this.listview_local_item_news_type.setText("");


//                显示不同种类新闻
        if (oneLayerModel.getData().get(count).getPost_cart().equals("0")) {
            this.listview_local_item_news_type.setVisibility(View.GONE);
            isPicture_post_card = oneLayerModel.getData().get(count).getPost_cart();
            isVedio_post_card = oneLayerModel.getData().get(count).getPost_videourl();
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("2")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            // Type "2" also writes the entry's post_zhuti into the zhuanti view before styling the
            // label.
            this.listview_live_item_zhuanti.setText(oneLayerModel.getData().get(count).getPost_zhuti());
            this.listview_local_item_news_type.setText("   ");
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.zhuanti_angle);
        }
        // Type "3" shows its label only when fragmentName is non-null and differs from "直播"; a
        // null fragmentName hides it.
        if (oneLayerModel.getData().get(count).getPost_cart().equals("3")) {
            if (fragmentName!= null){
                if (fragmentName.equals("直播")) {
                    this.listview_local_item_news_type.setVisibility(View.GONE);
                } else {
                    this.listview_local_item_news_type.setVisibility(View.VISIBLE);
                    this.listview_local_item_news_type.setText("  ");
                    this.listview_local_item_news_type.setBackgroundResource(R.drawable.zhibo_angle);
                }
            }else {
                this.listview_local_item_news_type.setVisibility(View.GONE);
            }
        }
        // Types 4, 5 and 7 to 12 make the label visible and set a per-type background; 7 and 12
        // use the same drawable. Their text stays empty from the reset at the top.
        if (oneLayerModel.getData().get(count).getPost_cart().equals("4")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.shipin_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("5")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.toubiao_angle);
        }

        if (oneLayerModel.getData().get(count).getPost_cart().equals("7")) {

            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.huodong_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("8")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.diaocha_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("9")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.dujia_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("10")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.weiquan_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("11")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.zuixin_angle);
        }
        if (oneLayerModel.getData().get(count).getPost_cart().equals("12")) {
            if (this.listview_local_item_news_type.getVisibility() == View.GONE) {
                this.listview_local_item_news_type.setVisibility(View.VISIBLE);
            }
            this.listview_local_item_news_type.setBackgroundResource(R.drawable.huodong_angle);
        }
    }

    /**
     * Returns null; callers pass the result to setAnimation, so rows get no animation unless a
     * subclass returns one.
     */
    protected Animation inFromRightAnimation() {
        return null;
    }



    /**
     * Turns a time in epoch seconds into a relative label, using the largest nonzero unit among
     * 30-day months, days, hours and minutes. Example: 7500 seconds ago gives day 0 and hour 2, so
     * "2小时前"; 90000 seconds ago gives "1天前". A non-numeric timeStr is caught and an empty result
     * is returned. A future time gives a minute count of zero or less.
     */
    public static String getStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();
        try {
            // 获取当前时间秒数
            long t = System.currentTimeMillis();
            long tempStamp = t / 1000;
            long time = tempStamp;
            long nowTime = time;
            long countTime = nowTime - Long.parseLong(timeStr);
            long month = countTime / (30 * 24 * 3600);
            long day = countTime / (24 * 3600);
            // Keeps only the remainder below a day, so hours fall from 0 to 23; the next step
            // likewise leaves minutes from 0 to 59.
            countTime = countTime - (countTime / (24 * 3600)) * (24 * 3600);
            long hour = countTime / 3600;
            countTime = countTime - (countTime / 3600) * 3600;
            long mins = countTime / 60;

            if (month > 0) {
                sb.append(month + "月前");
            } else if (day > 0) {
                sb.append(day + "天前");
            } else if (hour > 0) {
                sb.append(hour + "小时前");
            } else {
                sb.append(mins + "分钟前");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns the first 10 digits of the
     * millisecond timestamp, which are the epoch seconds for any 13-digit value. For example,
     * 1500000000123 gives "1500000000". A null or unparsable input, or a timestamp under 10
     * digits, is caught and null is returned.
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long lcc= 0;
        String mm = null;
        try {
            Date date = sdr.parse(time);
            lcc = Long.valueOf(date.getTime());
            String longTime = String.valueOf(lcc);
            mm = longTime.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mm;
    }

    /**
     * 重新格式化时间,不带年份和秒
     */
    public static String dataChange(String datetime) throws ParseException {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Strict parsing rejects out-of-range fields such as month 13 with a ParseException
        // instead of rolling them over, and that exception reaches the caller.
        sdr.setLenient(false);
        Date date = sdr.parse(datetime);
        // 日期格式化
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");//设置日期格式
        return sdf.format(date);
    }

    /**
     * Fills a DisplayMetrics from the activity's default display; DisPlayLogical reads widthPixels
     * from it to size picture views.
     */
    public DisplayMetrics getScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

}
