/*
 * Supplies the images of an endless poster carousel. getCount reports Integer.MAX_VALUE so the
 * pager never reaches an end, and each position is folded back with position % count to pick an
 * image, a link, a title and a Post_cart entry. For example, with count 3, position 7 uses entry
 * 1. Each page is a new ImageView that is added to the container, returned as the page key and
 * removed again in destroyItem.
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
import com.melnedor.listeners.POQDViewpagerSetOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.util.List;

/**
 * 轮播图适配器
 *
 */
public class POQDPosterPagerAdapter extends PagerAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/***
	 * 图片链接地址
	 */
	private List<String> posterImage = null;
	/**
	 * 点击跳转链接的集合
	 */
	private List<String> posterLink = null;
	/**
	 * 图片的个数
	 */
	private int count;
	private ImageLoader imageLoader;// 图片加载
	/**
	 * 轮播图ViewPager
	 */
	private WalkCloudsViewPager mPosterPager;
	/**
	 * 标题文字
	 */
	private String[] titleText;

	public POQDPosterPagerAdapter(Context context, List<String> posterImage,
			List<String> posterLink, int count) {
		super();
		this.context = context;
		this.posterImage = posterImage;
		this.count = count;
		this.posterLink = posterLink;
	}

	public POQDPosterPagerAdapter(Context context, List<String> posterImage,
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

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Identity comparison works because instantiateItem returns the ImageView itself as the page
	 * key.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iv = new ImageView(context);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// When count is 0 the page stays blank and gets no click listener, which also keeps the
		// modulo from dividing by zero.
		if (count > 0) {
			POQDConstant.finalBitmap.display(iv,
					posterImage.get(position % count));
		}
		((ViewPager) container).addView(iv);
		
		// titleText and POQDConstant.Post_cart are indexed here, so with count above zero the
		// adapter needs the six-argument constructor and a Post_cart array of at least count
		// entries.
		if (count > 0) {
			// 点击事件
			iv.setOnClickListener(new POQDViewpagerSetOnClickListener(position
					% count, mPosterPager, posterLink.get(position % count),
					titleText[position % count], posterImage.get(position
							% count), context,POQDConstant.Post_cart[position
							           					% count]));
		}
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

}
