package com.melnedor.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * MyListView's pull-down header. States: 0 = pull to refresh, 1 = release to refresh,
 * 2 = refreshing. Its height follows the finger through setHeaderViewHeight.
 */
public class HeaderView extends LinearLayout {

	private final LinearLayout content;
	private final TextView stateText;
	private final TextView timeText;
	private final int headHeight;
	private byte state;

	public HeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		headHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER);
		stateText = new TextView(context);
		timeText = new TextView(context);
		content.addView(stateText);
		content.addView(timeText);
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		setState((byte) 0);
	}

	public byte getSTATE() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
		stateText.setText(state == 2 ? "正在刷新…" : state == 1 ? "松开刷新" : "下拉刷新");
	}

	public int getHeadHeight() {
		return headHeight;
	}

	/** Sets the visible height of the header (never below 0). */
	public void setHeaderViewHeight(int height) {
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		params.height = Math.max(0, height);
		content.setLayoutParams(params);
	}

	public LinearLayout getLinearLayout() {
		return content;
	}

	/** Shows the time of the latest refresh. */
	public void setTime() {
		timeText.setText(DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
	}
}
