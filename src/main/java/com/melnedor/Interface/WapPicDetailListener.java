/*
 * Callback receiving a message string together with the WebView JsResult it belongs to.
 */
package com.melnedor.Interface;

import android.webkit.JsResult;

public interface WapPicDetailListener {
	
	 public void getAlertMessage(String message,JsResult result);

}
