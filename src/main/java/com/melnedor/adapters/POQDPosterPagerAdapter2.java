/*
 * Backs an endless image carousel whose clicks are handled by POQDViewpagerSetOnClickListener2.
 * The pager is told it has Integer.MAX_VALUE pages, and each position maps to a real item as
 * position % count, so with count 4, position 10 shows item 2. Each page is a fresh ImageView
 * filled through POQDConstant.finalBitmap, added to the container and used directly as the page
 * key.
 */
package com.melnedor.adapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewpagerSetOnClickListener2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.util.List;

public class POQDPosterPagerAdapter2 extends PagerAdapter {
	/** 上下文 */
	private Context context;
	/** 图片链接地址 */
	private List<String> posterImage = null;
	/** 点击跳转链接的集合 */
	private List<String> posterLink = null;
	/** 图片的个数 */
	private int count;
	private ImageLoader imageLoader;// 图片加载
	private WalkCloudsViewPager mPosterPager;
	private String[] titleText;// 标题文字

	public POQDPosterPagerAdapter2(Context context, List<String> posterImage,
			List<String> posterLink, int count) {
		super();
		this.context = context;
		this.posterImage = posterImage;
		this.count = count;
		this.posterLink = posterLink;
	}

	public POQDPosterPagerAdapter2(Context context, List<String> posterImage,
			List<String> posterLink, int count, ImageLoader imageLoader,
			String[] titleText) {
		super();
		this.context = context;
		this.posterImage = posterImage;
		this.count = count;
		this.posterLink = posterLink;
		this.imageLoader = imageLoader;
		this.titleText = titleText;
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Matches by identity because instantiateItem returns the view it added.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iv = new ImageView(context);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// With count 0 nothing is loaded and no listener is set, so the modulo below is never
		// reached.
		if (count > 0) {
			POQDConstant.finalBitmap.display(iv,
					posterImage.get(position % count));
		}
		((ViewPager) container).addView(iv);
		if (count > 0) {
			// Reads titleText and POQDConstant.Post_cart at position % count, which needs the
			// six-argument constructor and arrays that cover count entries.
			iv.setOnClickListener(new POQDViewpagerSetOnClickListener2(position
					% count, mPosterPager, posterLink.get(position % count),
					titleText[position % count], posterImage.get(position
							% count), context,POQDConstant.Post_cart[position
									   					% count]));
		}
		return iv;
	}

	/**
	 * The object is the ImageView created in instantiateItem, so it can be removed directly.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}
}
