/*
 * Turns up to five poster images and links into a paged carousel on a WalkCloudsViewPager, using
 * POQDPosterPagerAdapter2 for the pages. Each constructor runs three steps in a fixed order. init
 * fills the image and link lists. initPoints derives count from num and makes one dot per poster.
 * initPoster sizes the pager, installs the adapter and scroller, and passes count and the dots to
 * the page-change listener. Ad mode hides the title, dots and counter and may auto scroll; normal
 * mode shows them and keeps auto scrolling off.
 */
package com.melnedor.views;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.adapters.POQDPosterPageChange;
import com.melnedor.adapters.POQDPosterPagerAdapter2;
import com.melnedor.constant.POQDConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qdxwView.autoscrollviewpager.CustomDurationScroller;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.util.LinkedList;
import java.util.List;

public class POQDScrollViewPagerInit2{
	public Context context;
	private WalkCloudsViewPager mPosterPager;
	/**
	 * Image paths and links kept in step, one entry per poster at the same position.
	 */
	private List<String> posterImage = null;
	private List<String> posterLink = null;
	/**
	 * Indicator dots; initPoints adds them and the page-change listener is given this list.
	 */
	private List<ImageView> points = new LinkedList<ImageView>();
	private ImageLoader imageLoader;
	private LinearLayout pointsLayout;
	/**
	 * Poster count taken from num in initPoints; remains 0 if num is not between 1 and 5.
	 */
	private int count = 0;
	private int interval = 4000;
	/**
	 * index chooses which dot starts as current via index % count; num is the number of posters
	 * requested.
	 */
	private int index = 0,num;
	private TextView titleText;
	private boolean adViewpager;
    private String[] textTitleSet = new String[7];
    private String[] viewPagerLink = new String[7];
    /**
     * Being static, this field is replaced by each new instance and shared by all of them.
     */
    public static TextView listview_viewpager_count;
    TextView Img_count;
    FrameLayout.LayoutParams params;

	/**
	 * adViewpager keeps its default false here, giving the normal carousel with title and dots.
	 */
	public POQDScrollViewPagerInit2(Context context,WalkCloudsViewPager mPosterPager,String[] posterImage,String[] titleText,String[] viewPagerUrl,int num,LinearLayout pointsLayout,TextView text,TextView listview_viewpager_count){
		this.context = context;
		this.mPosterPager = mPosterPager;
		this.pointsLayout = pointsLayout;
		this.num = num;
		this.titleText= text;
		this.listview_viewpager_count = listview_viewpager_count;
		this.textTitleSet =titleText;
		this.viewPagerLink =viewPagerUrl;
		init(titleText, posterImage, viewPagerUrl);
		initPoints();
		initPoster();
	}

	public POQDScrollViewPagerInit2(Context context, WalkCloudsViewPager mPosterPager, String[] posterImage, String[] titleText, String[] viewPagerUrl, int num, LinearLayout pointsLayout, TextView text, TextView listview_viewpager_count, boolean adViewpager) {
		this.context = context;
		this.mPosterPager = mPosterPager;
		this.pointsLayout = pointsLayout;
		this.num = num;
		this.titleText = text;
		this.listview_viewpager_count = listview_viewpager_count;
		this.textTitleSet = titleText;
		this.viewPagerLink = viewPagerUrl;
		// For ads the dot strip is emptied and given its background before the carousel is built.
		this.pointsLayout.removeAllViews();
		this.pointsLayout.setBackgroundResource(R.drawable.head_title_bg);
		this.adViewpager = adViewpager;
		init(titleText, posterImage, viewPagerUrl);
		initPoints();
		initPoster();
	}

	/**
	 * Takes exactly the first num images and links; shorter arrays throw, and num outside 1 to 5
	 * adds nothing.
	 */
	private void init(String []titleText,String[] posterImage,String[] viewPagerUrl){
		this.posterImage = new LinkedList<String>();
		this.posterLink = new LinkedList<String>();

		if(num==1){
			this.posterImage.add(posterImage[0]);
			this.posterLink.add(viewPagerUrl[0]);
		}
		if (num == 2) {
			this.posterImage.add(posterImage[0]);
			this.posterImage.add(posterImage[1]);
			this.posterLink.add(viewPagerUrl[0]);
			this.posterLink.add(viewPagerUrl[1]);

		} else if (num == 3) {
			this.posterImage.add(posterImage[0]);
			this.posterImage.add(posterImage[1]);
			this.posterImage.add(posterImage[2]);
			this.posterLink.add(viewPagerUrl[0]);
			this.posterLink.add(viewPagerUrl[1]);
			this.posterLink.add(viewPagerUrl[2]);
		}else if(num ==4){
			this.posterImage.add(posterImage[0]);
			this.posterImage.add(posterImage[1]);
			this.posterImage.add(posterImage[2]);
			this.posterImage.add(posterImage[3]);
			this.posterLink.add(viewPagerUrl[0]);
			this.posterLink.add(viewPagerUrl[1]);
			this.posterLink.add(viewPagerUrl[2]);
			this.posterLink.add(viewPagerUrl[3]);
		}else if(num==5){
			this.posterImage.add(posterImage[0]);
			this.posterImage.add(posterImage[1]);
			this.posterImage.add(posterImage[2]);
			this.posterImage.add(posterImage[3]);
			this.posterImage.add(posterImage[4]);
			this.posterLink.add(viewPagerUrl[0]);
			this.posterLink.add(viewPagerUrl[1]);
			this.posterLink.add(viewPagerUrl[2]);
			this.posterLink.add(viewPagerUrl[3]);
			this.posterLink.add(viewPagerUrl[4]);
		}

	}

	private void initPoints(){
		pointsLayout.removeAllViews();
		LinearLayout.LayoutParams params = null;
		// Widths from 480 up to but not including 540 get 10x10 dots with margins 7, 8, 4, 8; all
		// other widths get 20x20 dots with doubled margins.
		if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth < 540) {
			params = new LinearLayout.LayoutParams(10, 10);
			params.setMargins(7, 8, 4, 8);
		} else {
			params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(14, 15, 8, 15);
		}
		// For num 1 to 5, count ends up equal to num.
		if(num==1){
			this.count = 1;
		}else if(num == 2){
			count = 2;
		}else if(num==3){
			count = 3;
		}else if(num==4){
			count = 4;
		}else if(num==5){
			count = 5;
		}
		for(int i = 0;i<count;i++){
			ImageView point = new ImageView(context);
			// For the current dot (dot 0 when index is 0), normal mode marks it selected and shows
			// its title; ad mode leaves it without a background and hides the title, strip and
			// counter.
			if (i == index % count) {
				titleText.setTypeface(POQDConstant.TYPEFACE);
				if (adViewpager) {
					titleText.setVisibility(View.GONE);
					pointsLayout.setVisibility(View.GONE);
					listview_viewpager_count.setVisibility(View.GONE);
				}else {
					titleText.setVisibility(View.VISIBLE);
					pointsLayout.setVisibility(View.VISIBLE);
					listview_viewpager_count.setVisibility(View.GONE);
					point.setBackgroundResource(R.drawable.feature_point_cured);
					if (titleText != null) {
						titleText.setText(textTitleSet[i]);
					}
				}

			}else {
				point.setBackgroundResource(R.drawable.feature_point_uncur);
			}
			point.setLayoutParams(params);
			point.setAdjustViewBounds(true);
			points.add(point);
			pointsLayout.addView(point);
		}
	}

	
	private void initPoster(){
		if (adViewpager) {
			DisplayMetrics metric = getScreen((Activity) context);
			// Ad height is a sixth of the width, e.g. 720 / 6 = 120 pixels.
			int height = metric.widthPixels / 6;
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height);
			mPosterPager.setPageTransformer(true, new DepthPageTransformer());
		} else {
			// Normal height is width / 1.9, e.g. 720 / 1.9 = 378.9, cast down to 378.
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (getScreen((Activity) context).widthPixels / 1.9));
		}
		mPosterPager.setLayoutParams(params);
		mPosterPager.setAdapter(new POQDPosterPagerAdapter2(context, posterImage, posterLink, count, imageLoader, textTitleSet));
		CustomDurationScroller scroller = new CustomDurationScroller(context);
		scroller.initViewPagerScroll(mPosterPager);
		// The first item is count * 10, e.g. 50 for five posters, a multiple of count.
		mPosterPager.setCurrentItem(count*10);
		mPosterPager.setInterval(interval);
		// The listener that moves the dots and title is attached only outside ad mode.
		if (!adViewpager) {
			mPosterPager.setOnPageChangeListener(new POQDPosterPageChange(points, count, index, titleText, textTitleSet));
		}
		mPosterPager.setSlideBorderMode(1500);
		// Ads with two or more posters auto scroll; everything else is stopped.
		if (adViewpager) {
			if (count > 1) {
				mPosterPager.startAutoScroll();
			} else {
				mPosterPager.stopAutoScroll();
			}
		} else {
			mPosterPager.stopAutoScroll();
		}
	}


	/**
	 * Reads the default display metrics; initPoster casts the stored context to Activity to call
	 * this.
	 */
	public DisplayMetrics getScreen(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric;
	}

}
