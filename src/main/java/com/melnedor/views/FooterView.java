/*
 * A pull-to-refresh panel that starts hidden and is resized and relabelled by its host. initView
 * inflates a layout into the inner linearLayout at height 0, so nothing shows until
 * setFooterViewHeight grows it. setState moves between DOWN, UP and UPDATA: it changes the first
 * label, shows the arrow image or the progress bar, and turns the arrow only when moving between
 * DOWN and UP. STATE keeps the previous state so that choice can be made, and setTime writes a
 * timestamp into the second label.
 */
package com.melnedor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadator.taishan.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FooterView extends LinearLayout {
	/**
	 * animation1 turns the arrow from 0 to -180 degrees about its centre and animation2 turns it
	 * back; fill-after keeps the arrow at its end angle between the two.
	 */
	private RotateAnimation animation1;
	private RotateAnimation animation2;
	private TextView tv1;
	private TextView tv2;
	private ImageView imageView;
	private ProgressBar progressBar;
	private LinearLayout linearLayout;

	public static final byte DOWN = 0;
	public static final byte UP = 1;
	public final static byte UPDATA = 2;
	/**
	 * Starts at DOWN, so the first setState(UP) plays animation1.
	 */
	private byte STATE = DOWN;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header, null);
		// A height of 0 keeps the inflated panel collapsed until a drag resizes it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, 0);
		addView(linearLayout, params);
		tv1 = (TextView) linearLayout.findViewById(R.id.textView1);
		tv2 = (TextView) linearLayout.findViewById(R.id.textView2);
		imageView = (ImageView) linearLayout.findViewById(R.id.imageview);
		progressBar = (ProgressBar) linearLayout.findViewById(R.id.progressBar1);
		initAnimation();
	}

	public void initAnimation() {
		animation1 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation2 = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation1.setDuration(200);
		animation2.setDuration(200);
		animation1.setFillAfter(true);
		animation2.setFillAfter(true);
	}

	public void setFooterViewHeight(int height) {
		// Negative heights are clamped, so -30 becomes 0 and the panel fully collapses; there is
		// no upper bound.
		if (height < 0) {
			height = 0;
		}
		// The cast holds because initView attached linearLayout with LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
		params.height = height;
		linearLayout.setLayoutParams(params);
	}

	/**
	 * The inner switches compare the requested state with the old STATE, so the arrow turns only
	 * on a real DOWN/UP change; any other byte leaves the views alone but is still stored.
	 */
	public void setState(byte state) {
		switch (state) {
			case DOWN:
				tv1.setText("下拉刷新");
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				switch (STATE) {
					case DOWN:

						break;
					case UP:
						imageView.startAnimation(animation2);
						break;
				}
				break;
			case UP:
				tv1.setText("松开刷新");
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				switch (STATE) {
					case UP:

						break;
					case DOWN:
						imageView.startAnimation(animation1);
						break;
				}
				break;

			case UPDATA:
				tv1.setText("正在刷新");
				// Clearing the animation drops the fill-after rotation, so the arrow starts from 0
				// degrees when it is shown again.
				imageView.clearAnimation();
				imageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				switch (STATE) {

					default:
						break;
				}
				break;
		}
		// Stored only after the switches, because they need the previous value.
		STATE = state;
	}

	@SuppressLint("SimpleDateFormat")
	public void setTime() {
		Date data = new Date();
		// HH is the 24-hour clock, so 14:05:09 is written 14:05:09.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String dateString = simpleDateFormat.format(data);
		tv2.setText("刷新时间:" + dateString);
	}

	public int getHeadHeight() {
		// Returns the height from the last layout pass, so it can lag a setFooterViewHeight call
		// made moments earlier.
		return linearLayout.getHeight();
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public byte getSTATE() {
		return STATE;
	}

	public void setSTATE(byte sTATE) {
		// Changes the stored state without touching the views; the next setState chooses its arrow
		// animation from this value.
		STATE = sTATE;
	}
}
