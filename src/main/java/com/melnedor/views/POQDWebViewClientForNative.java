/*
 * Handles link clicks in a native-hosted WebView. Exact client: commands trigger share actions or
 * open the comment list, and the update archive URL goes through a confirm, download and install
 * flow. URLs containing nv.aspx load in the same view, and every other URL is left to the
 * WebView's own loading. Each click also starts a Jsoup fetch of the clicked URL, and the text of
 * that page's first mid_title element replaces the title view. The page start, finish and error
 * callbacks show or hide the progress layout.
 */
package com.melnedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 
 * @Description: 自定义的webview客户端
 *
 */
public class POQDWebViewClientForNative extends WebViewClient
{
	private Context context;
	private WebView webView;
	private RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	private TextView activity_title_layout_titlename;
	private String urlString;

	public POQDWebViewClientForNative(Context context, WebView webView,
			RelativeLayout activity_subscribe_webview_Progessbar_Layout,
			TextView activity_title_layout_titlename, String urlString)
	{
		this.context = context;
		this.webView = webView;
		this.activity_subscribe_webview_Progessbar_Layout = activity_subscribe_webview_Progessbar_Layout;
		this.activity_title_layout_titlename = activity_title_layout_titlename;
		this.urlString = urlString;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView viwe, String url)
	{	
		// The title is scraped from the clicked URL itself. For client: command URLs the fetch
		// throws, the task returns null, and the title is left unchanged.
		titleNameTask = new MyGetTitleNameTask();
		titleNameTask.execute(url);
		
		Log.i("wan_client", "url in POQDWebViewClientForNative is" + url);
		
		if(url.equals("client:share_wxzone"))//朋友圈
		{
			new POQDUmengSocializationLogical(context , "wxzone");
		}
		else if(url.equals("client:share_tsina"))//新浪微博
		{
			new POQDUmengSocializationLogical(context , "tsina");
		}
		else if(url.equals("client:share_qq"))//QQ
		{
			new POQDUmengSocializationLogical(context , "qq");
		}
		else if(url.equals("client:share_weixin"))//微信好友
		{
			new POQDUmengSocializationLogical(context , "weixin");
		}
		else if(url.equals("client:more_comment"))//更多评论
		{
			// Starts the comment list with no extras. Because of the cast, the context must be an
			// Activity.
			Intent intent = new Intent(context,POQDNewCommentListActivity.class);
			((Activity)context).startActivity(intent);//显示评论列表
		}
		else if(url.equals("http://www.newsportal.example/app/a/ZTA.apk"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("升级");
			builder.setMessage("是否要升级");
			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The dialog is shown after the worker starts and dismissed in the worker's
					// finally block, so it closes on success, on a null result and on an
					// exception.
					final ProgressDialog progressDialog = new ProgressDialog(context);
					progressDialog.setTitle("正在下载");
					progressDialog.onStart();
					
					new Thread()
					{
						@Override
						public void run()
						{
							super.run();
							try
							{
								// Blocking network and file I/O stay off the UI thread, and a null
								// file skips the install intent.
								File file = downLoadFile(url);
								if (file != null)
								{
									openFile(file);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							finally
							{
								progressDialog.dismiss();// 结束掉进度条对话框
							}
						}
					}.start();
					
					progressDialog.show();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else// nv.aspx页面在当前webview中加载，其余交给webview默认处理
		{
			// Example: a URL containing nv.aspx is loaded here and true is returned, while an
			// ordinary http page returns false so the WebView navigates to it itself.
			if (url.indexOf("nv.aspx") > -1)
			{
				webView.loadUrl(url);
			}
			else
			{
				return false;
			}
		}
		// Tells the WebView the click was handled, for every branch except the false fallback
		// above.
		return true;
	}
	
	/**
	 * 
	* @Description: 更新apk的下载
	* @param url
	* @return
	 */
	protected File downLoadFile(String url)
	{
		/**** 代表文件要存放路径的文件的名字 */
		File filePath = new File("/sdcard/");
		
		if(!filePath.exists())
		{
			filePath.mkdir();
		}
		
		// Every download writes to this one fixed path and replaces the previous file.
		File apkFile = new File("/sdcard/PalmOfZuiTaiAn1216.apk");
		
		try
		{
			URL myURL = new URL(url);
			
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try
			{
				conn = (HttpURLConnection) myURL.openConnection();
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile);
				
				// Copies 256 bytes at a time until read returns 0 or -1. For example, a 600-byte
				// body is written as 256, 256 and 88.
				byte buf[] = new byte[256];
				conn.connect();
				int response = conn.getResponseCode();
				
				// Codes below 400 are copied. Otherwise only a toast is shown, and the emptied
				// file is still returned.
				if(response < 400)
				{
					while (is != null)
					{
						int numRead = is.read(buf);
						
						if(numRead <= 0)
						{
							break;
						}
						else
						{
							fos.write(buf, 0, numRead);
						}
						
					}
				}
				else
				{
					Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
				}
				
				// Closes explicitly on the success path. The finally block repeats this through
				// closeQuietly, so the resources are released even when an exception skips these
				// lines.
				conn.disconnect();
				fos.close();
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Removes the partial file so that a failed download yields null instead of a
				// broken archive.
				apkFile.delete();
				return null;
			}
			finally
			{
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return apkFile;
	}
	
	/**
	 * Null-tolerant close that logs and swallows IOException, so the finally block cannot throw.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 打开指定文件
	 * @param file
	 */
	private void openFile(File file)
	{
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		// NEW_TASK runs the installer in its own task, and the later Activity cast requires an
		// Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//文件作为1个任务栈要用这方式
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";//设置数据和类型
		intent.setDataAndType(Uri.fromFile(file),type);
		((Activity)context).startActivity(intent);//执行动作(升级)
	}

	/**
	 * Background Jsoup fetch that returns the first mid_title element's text. It returns null when
	 * no such element exists or the fetch fails.
	 */
	class MyGetTitleNameTask extends AsyncTask<String, Void, String>
	{
		Document doc;
		String commentWords;// 网页标题
		
		@Override
		protected String doInBackground(String... urls)
		{
			String url = urls[0];
			try
			{
				doc = Jsoup.connect(url).get();
				Iterator<Element> eles = doc.getElementsByClass("mid_title").iterator();
				
				if (eles.hasNext())
				{
					Element ele = eles.next();
					ele.attr("h2");
					ele.text();
					commentWords = ele.text();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return commentWords;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(result != null)
			{
				// Sets the title only for a non-null, non-empty scraped text; this runs on the UI
				// thread.
				if(!commentWords.equals(""))
				{
					activity_title_layout_titlename.setText(result);
				}
			}
		}
	}
	
	MyGetTitleNameTask titleNameTask;
	
	/**
	 * Turns each default-charset byte into unpadded lowercase hex, joined and prefixed with %. For
	 * example, "AB" gives bytes 65 and 66, then 41%42%, then %41%42. Null or empty input returns
	 * an empty string after showing the toast.
	 */
	public String chineseToHexString(String _chinease)
	{
		Toast.makeText(context, _chinease, Toast.LENGTH_LONG).show();
		if (_chinease != null && _chinease.length() > 0)
		{
			byte[] byteArr = _chinease.getBytes();
			StringBuffer hexStringBuf = new StringBuffer();
			
			for (int i = 0; i < byteArr.length; i++)
			{
				hexStringBuf.append(Integer.toHexString((byteArr[i] + 0x100) % 0x100) + " ");
			}
			
			String resultStr = hexStringBuf.toString().replace(" ", "%");
			return "%" + resultStr.substring(0, resultStr.lastIndexOf("%"));
		}
		else
		{
			return "";
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Only hides the progress layout. Unlike POQDWebViewClient, this does not change the web
		// view's visibility.
		activity_subscribe_webview_Progessbar_Layout.setVisibility(View.GONE);
		super.onPageFinished(view, url); // 页面加载完毕执行该方法
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity_subscribe_webview_Progessbar_Layout.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon); // 开始执行该方法
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl)
	{
		// Hides the progress layout on a load error so that it does not stay visible.
		activity_subscribe_webview_Progessbar_Layout.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
