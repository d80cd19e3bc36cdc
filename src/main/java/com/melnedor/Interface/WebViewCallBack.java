/*
 * Serializable callback interface with one method that receives a title string.
 */
package com.melnedor.Interface;

import java.io.Serializable;

/**
 * 网页回调
 *
 */
public interface WebViewCallBack extends Serializable {
	public void goBack(String title);
}
