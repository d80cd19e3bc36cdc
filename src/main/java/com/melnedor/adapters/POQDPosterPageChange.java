/*
 * Keeps a carousel's indicator dots, its caption and the selected news id in step with the
 * ViewPager page. The pager reports positions far beyond the real item count, so every lookup uses
 * index % count; with count 5, page 12 selects item 2. When the count-only constructor is used
 * there are no dots, and only the id from POQDConstant.ADViewPagerNewsID is updated.
 */
package com.melnedor.adapters;

import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;

import java.util.List;

/**
 * 轮播图监听器
 *
 */
public class POQDPosterPageChange implements ViewPager.OnPageChangeListener {
	private TextView Img_count = null;
	/**
	 * 图片的小圆点的集合
	 */
	private List<ImageView> points = null;
	/**
	 * 图片的个数
	 */
	private int count = 0;
	/**
	 * 小圆点的索引，当前图片的索引
	 */
	private int index = 0;
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 标题文字
	 */
	private String[] textTitleSet = new String[7];

	public POQDPosterPageChange(int count) {
		this.count = count;
	}
	/**构造方法
	 * @param points 图片的数组
	 * @param count 图片个数
	 * @param index 索引号
	 * @param titleText 标题
	 * @param textTitleSet 标题数组
	 */
	public POQDPosterPageChange(List<ImageView> points, int count, int index,
			TextView titleText, String[] textTitleSet) {
		this.points = points;
		this.count = count;
		this.index = index;
		this.titleText = titleText;
		this.textTitleSet = textTitleSet;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// count must be above zero for the modulo. points must hold at least count entries,
		// because each one is reset before the current dot is marked.
		if (points != null) {
			this.index = index;
			// 将所有的小圆点的背景都设置为没有选中的
			for (int i = 0; i < count; i++) {
				points.get(i).setBackgroundResource(R.drawable.feature_point_uncur);
			}
			Log.i("wan", "points是"+points.size());
			if (null != points && points.size() >= 1) {
				// 然后将对应的位置的图片的小圆点背景设置为选中的
				points.get(index % count).setBackgroundResource(
						R.drawable.feature_point_cured);
				// Title取模
				titleText.setText(textTitleSet[index % count]);
				// The selected id is written to a static field, so whichever listener fired last
				// decides POQDConstant.LoginNewsID.
				POQDConstant.LoginNewsID = POQDConstant.ViewPagerNewsID[index
						% count];
			} else {
				for (int i = 0; i < count; i++) {
					points.get(i).setVisibility(View.GONE);
				}
			}
		} else {
			POQDConstant.LoginNewsID = POQDConstant.ADViewPagerNewsID[index
					% count];
		}
	}
}
