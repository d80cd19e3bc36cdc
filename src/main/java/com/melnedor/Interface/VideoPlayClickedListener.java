/*
 * Callback contract that passes one boolean click state to an implementer.
 */
package com.melnedor.Interface;

/**
 * 视频播放点击的监听
 *
 */
public interface VideoPlayClickedListener {
		
	public void isClicked(boolean isClicked);
}
