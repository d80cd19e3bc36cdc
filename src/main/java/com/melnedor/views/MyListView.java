/*
 * A ListView with a pull-to-refresh panel at each end: a HeaderView above the rows and a
 * FooterView below them. onTouchEvent remembers the finger's Y position, grows the header when the
 * first row is visible or the footer when the last row is visible, and on release either collapses
 * the panel or starts its refresh. startRefresh and startFooterRefresh hold a panel at the
 * threshold height in its refreshing state and notify the OnRersh listener. endRefresh and
 * endFooterRefresh must then be called to collapse it and allow dragging again.
 */
package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.melnedor.utils.Dip2px;
import com.melnedor.utils.OnRersh;

public class MyListView extends ListView {

	/**
	 * Divides finger travel, so a 46 px drag changes the panel by 20 px.
	 */
	private float RADIO = 2.3f;
	private float pointY;

	private FooterView footerView;
	private HeaderView headerView;
	private OnRersh onRersh;
	private int height;
	/**
	 * Static, so it is shared by every instance; it records which panel the last move resized, so
	 * ACTION_UP acts on that panel.
	 */
	private static boolean isUp = true;

	public MyListView(Context context) {
		super(context);
		initView(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		footerView = new FooterView(context);
		addFooterView(footerView);
		headerView = new HeaderView(context);
		addHeaderView(headerView);
		// Threshold that each panel must exceed before a release starts a refresh; it is also the
		// height a refreshing panel is held at.
		height = Dip2px.dip2px(context, 60);
	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pointY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				if (isUp == false) {
					// Below the threshold (DOWN) the panel collapses, past it (UP) a refresh
					// starts, and a panel that is already refreshing is left as it is.
					switch (footerView.getSTATE()) {
						case FooterView.DOWN:
							// setFooterViewHeight adds this offset to the panel height, and
							// FooterView clamps a negative sum to 0.
							setFooterViewHeight(-footerView.getHeight());
							break;

						case FooterView.UP:
							startFooterRefresh();
							break;

						default:
							break;
					}
				} else {
					switch (headerView.getSTATE()) {
						case 0:
							setHeadViewHeight(-headerView.getHeight());
							break;

						case 1:
							startRefresh();
							break;

						default:
							break;
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// downY is positive when the finger moves down and upY is its negation; pointY is
				// reset so each move applies only the change since the previous event.
				float downY = event.getY() - pointY;
				float upY = pointY - event.getY();
				pointY = event.getY();
				// The header is tried first and only if the new height stays non-negative: with
				// the panel at 0, a 10 px upward move gives -4.3, so the move goes to the footer
				// branch.
				if (headerView.getSTATE() != 2 && getFirstVisiblePosition() == 0 && ((downY / RADIO + headerView.getHeadHeight()) >= 0)) {
					isUp = true;
					setHeadViewHeight(downY / RADIO);
				} else if (footerView.getSTATE() != FooterView.UPDATA && (getCount() - 1) == getLastVisiblePosition() && ((upY / RADIO + footerView.getHeadHeight()) >= 0)) {
					isUp = false;
					setFooterViewHeight(upY / RADIO);
				}
				break;

			default:

				break;
		}

		// The event is always passed on, so normal list scrolling still happens while panels
		// resize.
		return super.onTouchEvent(event);
	}

	/**
	 * height is a change added to the current panel height, not an absolute value; state 1 is set
	 * past the threshold and state 0 between 0 and the threshold, and state 2 is never overridden
	 * here.
	 */
	public void setHeadViewHeight(float height) {
		headerView.setHeaderViewHeight((int) (height + headerView.getHeadHeight()));
		if (headerView.getSTATE() != 2) {
			if (headerView.getLinearLayout().getHeight() > this.height) {
				headerView.setState((byte) 1);
			} else if (headerView.getLinearLayout().getHeight() > 0) {
				headerView.setState((byte) 0);
			}
		}
	}

	public void setFooterViewHeight(float height) {
		footerView.setFooterViewHeight((int) (height + footerView.getHeadHeight()));
		if (footerView.getSTATE() != FooterView.UPDATA) {
			// The footer compares against the same converted 60 dp as the header.
			if (footerView.getLinearLayout().getHeight() > this.height) {
				footerView.setState(FooterView.UP);
			} else if (footerView.getLinearLayout().getHeight() > 0) {
				footerView.setState(FooterView.DOWN);
			}
		}
	}

	public void startRefresh() {
		headerView.setTime();
		headerView.setState((byte) 2);
		// The change is threshold minus current height, so a 150 px panel with a 120 px threshold
		// moves by -30 to 120; state 2 is set first so this resize cannot switch it back.
		setHeadViewHeight(height - headerView.getHeadHeight());
		// With no listener the header stays in state 2 until endRefresh is called.
		if (onRersh != null) {
			onRersh.OnHeaderRershListen(this, headerView);
		}
	}

	public void endRefresh() {
		// Leaving state 2 first lets onTouchEvent resize the header again; the change is minus the
		// current height, so the panel ends at 0.
		headerView.setState((byte) 0);
		setHeadViewHeight(-headerView.getHeadHeight());
	}

	public void startFooterRefresh() {
		footerView.setTime();
		footerView.setState(FooterView.UPDATA);
		// Same placement as the header: the footer is held at the threshold height while UPDATA
		// blocks drag resizing.
		setFooterViewHeight(height - footerView.getHeadHeight());
		if (onRersh != null) {
			onRersh.OnFooterRershListen(this, footerView);
		}
	}

	public void endFooterRefresh() {
		// DOWN lets the footer be dragged again; the change cancels the current height, collapsing
		// the panel.
		footerView.setState(FooterView.DOWN);
		setFooterViewHeight(-footerView.getHeadHeight());
	}

	public HeaderView getHeaderView() {
		return headerView;
	}

	public void setHeaderView(HeaderView headerView) {
		this.headerView = headerView;
	}

	public OnRersh getOnRersh() {
		return onRersh;
	}

	public void setOnRersh(OnRersh onRersh) {
		this.onRersh = onRersh;
	}

}
