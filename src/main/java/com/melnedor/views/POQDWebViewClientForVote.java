/*
 * Handles link clicks, page load events and in-page title updates for a WebView showing vote
 * pages. Each intercepted link first starts a background task that fetches the same URL with Jsoup
 * and writes the text of the first "mid_title" element into the title TextView. The link is then
 * dispatched by exact match: client: share links, a comment-list link, an upgrade link that asks
 * for confirmation before downloading and installing a package, and links containing "nv.aspx",
 * which load in place. The shared progress layout is shown when a page starts and hidden when it
 * finishes or fails. The context must be an Activity for the comment and install launches.
 */
package com.melnedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.POQDNewCommentListActivity;
import com.melnedor.logical.POQDUmengSocializationLogical;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class POQDWebViewClientForVote extends WebViewClient {

	/**
	 * Only the most recently started title task is kept here; starting a new one does not cancel
	 * earlier ones.
	 */
	MyGetTitleNameTask titleNameTask;
	private WebView webView;
	private Context context;
	private RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	private TextView activity_title_layout_titlename;
	private String urlString;
	
	public POQDWebViewClientForVote(Context context,WebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,TextView activity_title_layout_titlename,String urlString){
		this.context=context;
		this.webView=webView;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_title_layout_titlename=activity_title_layout_titlename;
		this.urlString=urlString;
		
	}
	
	/**
	 * Returns true when the URL was handled here, so the WebView does not navigate itself; false
	 * hands loading back to the WebView. The title fetch is started for every URL before any
	 * branch, including the client: ones.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//当点击链接时,希望覆盖而不是打开新窗口

		//取标题
		titleNameTask=new MyGetTitleNameTask();
		titleNameTask.execute(url);
		
        // The four share links all do the same thing: they construct the social-share logic object
        // with this context, and which platform was clicked is not passed on.
        if(url.equals("client:share_wxzone")){
        	new POQDUmengSocializationLogical(context);
        }else if(url.equals("client:share_tsina")){
        	new POQDUmengSocializationLogical(context);
        }else if(url.equals("client:share_qq")){
        	new POQDUmengSocializationLogical(context);
        }else if(url.equals("client:share_weixin")){
	        	new POQDUmengSocializationLogical(context);
	    }else if(url.equals("client:more_comment")){
	    	// The context is cast to Activity, so this client must be created with an Activity
	    	// context or the cast throws.
	    	Intent commentIntent=new Intent(context, POQDNewCommentListActivity.class);
	    	((Activity) context).startActivity(commentIntent);
	    }
        
        
    	//升级包的下载url
    	else if(url.equals("http://downloads.example/app/a/ZTA.apk"))
        {
        	// The upgrade link is matched exactly, and this dialog asks for confirmation before
        	// anything is downloaded.
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        	alertDialog.setTitle("升级");
        	alertDialog.setMessage("是否要升级");
        	
        	
        	alertDialog.setPositiveButton("确定", new OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					final ProgressDialog pd=new ProgressDialog(context);
					
					pd.setTitle("正在下载");
					pd.onStart();
					// The download runs on its own thread because network I/O is not allowed on
					// the main thread. The finally block dismisses the progress dialog whether the
					// download succeeded, returned null or threw.
					Thread thread=new Thread()
					{
						public void run()
						{
							super.run();
							try {
								File file = downLoadFile(url); //传入下载地址
								if (file != null) {
									// A null file means the download failed, so the installer is
									// not launched.
									openFile(file); //传入已下载文件
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finally
							{
								pd.dismiss();
							}
            			};
            			};
            			thread.start();
				
            			pd.show();
            			}
        		
        			});
				
        			alertDialog.setNegativeButton("取消", new OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					
        			});
        			
        			alertDialog.create().show();
        			
        		}
		    else if(url.indexOf("nv.aspx")>-1){webView.loadUrl(url);}
		    else{return false;}
		    

			// Every matched branch ends here with true; URLs containing "nv.aspx" were loaded into
			// this same WebView explicitly, and anything else already returned false.
			return true;
	}
	
	/**
	 * Downloads urlStr into a fixed file under /sdcard/ in 256-byte chunks. Returns the file only
	 * when the HTTP status was below 400 and the output stream closed without error; a malformed
	 * URL, an I/O failure or a status of 400 or more gives null. It blocks, so it must be called
	 * off the main thread.
	 */
	protected File downLoadFile(String urlStr) 
	{
		// 存储下载文件的目录  
		File file = new File("/sdcard/"); 
		// 如果目录不存在，那么创建这个目录  
		if (!file.exists()) {
			file.mkdir();
		}
		
		File apkFile = new File("/sdcard/PalmOfZuiTaiAn1216.apk");
		boolean ok = false;
		// 将文件下载到sd卡中  
		try {
			URL url= null;
			url = new URL(urlStr);
			HttpURLConnection conn =null;
			InputStream in = null;
			FileOutputStream out = null;
			try {
				conn = (HttpURLConnection)url.openConnection();
				in = conn.getInputStream();
				out = new FileOutputStream(apkFile);
				int size = 0;
				byte[] buf = new byte[256];
				conn.connect();
				int ConnectTimeout=conn.getResponseCode();

					if(ConnectTimeout <400)
					{
						while ((in != null) && ((size = in.read(buf)) > 0)) 
						{
							out.write(buf, 0, size);
						}
					} 
					else 
					{  		
						Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
					} 

				// ok is set only after the copy loop finishes; an IOException thrown earlier skips
				// this line and leaves ok false.
				ok = ConnectTimeout < 400;
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					// A failed close can leave the file incomplete, so it also counts as a failed
					// download.
					try { out.close(); } catch (IOException e) { ok = false; }
				}
				if (in != null) {
					try { in.close(); } catch (IOException e) { }
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} 
		return ok ? apkFile : null;
	}
	
	/**
	 * Hands the downloaded file to the system package installer by its MIME type and starts it in
	 * a new task, using the context cast to Activity.
	 */
	private void openFile(File file)
	{
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		((Activity) context).startActivity(intent);
	}
	
	/**
	 * Turns the title into percent-escaped hex of its bytes in the platform default charset, and
	 * also shows the title in a long toast. For example, "ab" gives bytes 0x61 0x62, which are
	 * built as "61 62 ". The spaces become "61%62%", cutting the last % leaves "61%62", and the
	 * leading % gives "%61%62". A null or empty title returns an empty string.
	 */
	public String chineseToHexString(String title) {  
        Toast.makeText(context,title ,Toast.LENGTH_LONG).show();  
        String param = "";  
         if (title != null && title.length() > 0) {
              // 中文字符串转字节数组  
              byte[] strByte = title.getBytes();  
              // 定义一个StringBuffer，用于拼接字符  
              StringBuffer sb = new StringBuffer();  
              // Integer.toHexString adds no leading zero, so a byte below 0x10 such as 10 yields
              // "a" and the escape "%a".
              for (int i = 0; i < strByte.length; i++) {  
                   // 每一个字节与256取模获取整数值，转16进制就得到对应的16进制编码，编码间用空格隔开  
                   sb.append(Integer.toHexString(((int) strByte[i] + 256) % 256)  
                             + " ");  
              }  
              // 将16进制编码由“空格”拼接换成“%”拼接  
              param = sb.toString().replace(" ", "%");  
              // 去掉最后一个“%”拼接  
              param = param.substring(0, param.lastIndexOf("%"));  
              param = "%" + param;  
         }  
         return param;  
    }  
	
	// 页面加载完成
    @Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity_subscribe_webview_Progessbar_Layout
		.setVisibility(View.GONE);
    }

	
	 // 页面开始加载, 显示进度条
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) 
	{
		super.onPageStarted(view, url, favicon);
		
		activity_subscribe_webview_Progessbar_Layout
		.setVisibility(View.VISIBLE);
		
	}

	/**
	 * A failed load also hides the progress layout, the same as onPageFinished does.
	 */
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) 
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity_subscribe_webview_Progessbar_Layout
		.setVisibility(View.GONE);
	}
	
	
	
	 /**
	  * Fetches the clicked page a second time with Jsoup, separately from the WebView's own load,
	  * only to read its title text.
	  */
	 class MyGetTitleNameTask extends AsyncTask <String, Void, String> {
		 Document doc;
		 String commentWords;

		 @Override
		 protected String doInBackground(String ...params) {
			 String urlString = params[0];
			 try {
				doc = Jsoup.connect(urlString).get();
				Elements nameElements=doc.getElementsByClass("mid_title");
				// 只取第一个标题元素的文字
				for(Element element:nameElements){
					element.attr("h2");
					element.text();
					commentWords=element.text();
					break;
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the fetch throws or no "mid_title" element exists, commentWords stays null and
			// null is returned.
			return commentWords;  
		 }
		 
		 @Override
		 protected void onPostExecute(String content) {
			 super.onPostExecute(content);
			 // The title view is left unchanged for a null or empty result. This runs on the main
			 // thread, so touching the TextView here is allowed.
			 if (content!=null&&!commentWords.equals("")) {
				 activity_title_layout_titlename.setText(content);
			 }
		 }
	 }
}
