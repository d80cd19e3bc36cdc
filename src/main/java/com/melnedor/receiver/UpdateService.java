/*
 * Downloads an update package on a worker thread to a fixed file on external storage and shows
 * progress in a status-bar notification. onStart resets the "update_count" preference and starts
 * downFile with the "path" extra or a default URL; if external storage is not mounted it posts
 * message 22 with the storage state instead. down_file reports to the main-thread handler with
 * message 0 at start, 1 at chosen percentages and 2 at the end, while downFile sends -1 on any
 * exception. The handler redraws the notification through addNotification; when complete, tapping
 * it opens the package installer on the saved file, and the service broadcasts
 * "com.melnedor.receiver.updateend".
 */
package com.melnedor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quadator.taishan.activity.POQDWelcomeActivity;
import com.melnedor.utils.FileUtils;
import com.qdxwView.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends Service {

	private NotificationManager m_notificationManager = null;// 消息管理器
	private Intent m_intent = null;
	private PendingIntent m_pendingIntent = null;
	private Notification m_notification = null;
	/**
	 * One fixed id, so each notify replaces the previous notification and the -1 case can cancel
	 * it.
	 */
	private static final int NOTIFICATION_ID = 0x0065;
	/**
	 * Set by the worker thread from the content length and read on the main thread as the progress
	 * bar maximum.
	 */
	private int fileSize;
	/**
	 * Bytes written so far; sent as arg2 and drawn as the bar position.
	 */
	private int downLoadFileSize;
	private String downloadPath;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 启动的时候执行
		
		downloadPath=intent!=null?intent.getStringExtra("path"):null;
		Boolean isSDCardExist = false;
		String sd = Environment.getExternalStorageState();
		// Only the exact mounted state counts; read-only storage goes to the else branch.
		isSDCardExist = sd.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		// 判断SD卡
		if (isSDCardExist) {
			// 取得sharedPreferences对象
			SharedPreferences.Editor editor = this.getSharedPreferences("set_local", MODE_PRIVATE).edit();
			editor.putInt("update_count", 0);
			editor.commit();
			m_notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
			// A null or empty path falls back to the default URL.
			if (downloadPath!=null&&!"".equals(downloadPath)) {
				downFile(downloadPath);
			} else {
				downFile("http://downloads.example/update/QDQSS_Android.txt");
			}
		} else {
			// SD卡不存在或不可读写 发出提示
			handler.obtainMessage(22, sd).sendToTarget();
		}
	}

	/**
	 * pos is the byte count and fileSize the bar maximum, while apk_file_size carries the
	 * percentage shown as text; for 512000 of 1024000 bytes the bar is half full and the text
	 * reads "进度 50%". A new Notification is built on every call.
	 */
	private void addNotification(String title, int pos, int apk_file_size,
			boolean isCompleted) {
		m_notification = m_notification;
		m_notification = new Notification(R.drawable.ic_launcher,
				"2131492905更新", System.currentTimeMillis());

		// When complete, the notification auto-cancels on tap, vibrates, plays a sound and opens
		// the installer; otherwise a tap opens the welcome activity.
		if (isCompleted)// 判断是否下载完毕
		{
			m_intent = update(true);
			m_notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除消息
			// 添加系统声音和振动
			m_notification.defaults |= Notification.DEFAULT_VIBRATE;
			m_notification.defaults |= Notification.DEFAULT_SOUND;
			m_notification.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
		} else {
			m_intent = update(false); // 点击后打开启动页
		}

		m_pendingIntent = PendingIntent.getActivity(this, 0, m_intent, 0);

		// 设置通知栏的自定义视图
		int id = com.quadator.taishan.activity.R.layout.download;
		m_notification.contentView = new RemoteViews(getApplication()
				.getPackageName(),id);
		// 设置进度
		m_notification.contentView.setProgressBar(com.quadator.taishan.activity.R.id.down_pb,
				fileSize, pos, false);
		// 显示进度比率
		m_notification.contentView.setTextViewText(com.quadator.taishan.activity.R.id.tv, "进度 " + apk_file_size
				+ "%");
		m_notification.contentView.setTextViewText(com.quadator.taishan.activity.R.id.n_title, title);
		m_notification.contentIntent = m_pendingIntent;
		m_notificationManager.notify(NOTIFICATION_ID, m_notification);
	}

	/**
	 * The install intent points at the same file path that down_file writes to, with the
	 * package-archive MIME type.
	 */
	private Intent update(boolean isInstall) {
		if (isInstall) {
			Intent intent = new Intent("android.intent.action.VIEW");
			// 为安装包类型,调用系统安装组件进行安装
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/qdqss_down_file/QDQSS_Android.apk");
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			return intent;
		} else {
			// 打开启动页
			return new Intent(this, POQDWelcomeActivity.class);
		}
	}

	/**
	 * 开始下载
	 * 
	 * @param pathurl
	 * @throws IOException
	 */
	public void down_file(final String pathurl) throws IOException {

		// The connection and stream are opened before the try, so only failures after this point
		// reach the finally block.
		URL url = new URL(pathurl);
		URLConnection con = url.openConnection();
		con.connect();
		// 根据响应获取文件大小
		InputStream is = con.getInputStream();
		FileOutputStream fos = null;
		try {

		fileSize = con.getContentLength();
		// The length is the divisor for percentages, so an unknown length of -1 or an empty
		// response aborts with an exception that downFile reports as message -1.
		if (fileSize <= 0)
			throw new RuntimeException("无法获知文件大小 ");

		if (is == null)
			throw new RuntimeException("stream is null");

		// 把数据存入路径+文件名
		FileUtils.instance().createSDDir("qdqss_down_file");
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/qdqss_down_file/" + "QDQSS_Android" + ".apk");
		fos = new FileOutputStream(file);
		byte buf[] = new byte[1024];
		downLoadFileSize = 0;
		Message msg = new Message();
		msg.what = 0;
		// Message 0 carries zero args, so the handler first draws an empty bar.
		handler.sendMessage(msg);
		int bbb = 0;
		// 写入到文件中
		do {
			// 循环读取
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			fos.write(buf, 0, numread);
			downLoadFileSize += numread;
			// The long multiply keeps downLoadFileSize*100 from overflowing int for files over
			// about 21 MB; 307200 of 1024000 bytes gives 30.
			int incr = (int) (((long) downLoadFileSize * 100) / fileSize); // 百分比
			bbb = incr;
			// Posts at 1% and at 20, 40, 60, 80 and 100; since each 1024-byte read can leave incr
			// unchanged, a value may be posted several times, and values skipped between reads are
			// never posted.
			if ((incr != 0 && incr % 20 == 0) || incr == 1) {
				handler.obtainMessage(1, incr, downLoadFileSize).sendToTarget();
				fos.flush();
			}
		} while (true);
		// Sent only when the loop ends normally, carrying the last percentage.
		handler.obtainMessage(2, bbb, downLoadFileSize).sendToTarget();
		} finally {
		// Close errors are only logged, so any exception from the download itself still propagates
		// to downFile.
		try {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
		}

	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * 启动下载线程
	 * 
	 * @param url
	 */
	void downFile(final String url) {
		// The download runs off the main thread because Android forbids network I/O there.
		new Thread() {
			public void run() {
				try {
					down_file(url);
				} catch (Exception e) {
					e.printStackTrace();
					// The error text goes in a Bundle under "error", which case -1 reads back for
					// the toast.
					Message msg = handler.obtainMessage(-1);
					Bundle data = new Bundle();
					data.putString("error", "下载失败");
					msg.setData(data);
					msg.sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread constructing
	 * the service, and its handleMessage runs there while the worker only posts messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case -1:
					m_notificationManager.cancel(NOTIFICATION_ID);
					String text = msg.getData().getString("error");
					Toast.makeText(UpdateService.this, text, Toast.LENGTH_LONG)
							.show();// 在这個地方给出提示
					break;
				case 0:
					// The second call uses this message's args, which are zero for the start
					// message.
					addNotification("2131492905更新服务", 0, 0, false);
					addNotification("2131492905更新服务", msg.arg2, msg.arg1, false);
					break;
				case 1:
					addNotification("2131492905更新服务", msg.arg2, msg.arg1, false);
					break;
				case 2:
					addNotification("下载完成,点击安装!", msg.arg2, msg.arg1, true);
					// Other components learn that the download finished through this broadcast
					// action.
					Intent intent = new Intent("com.melnedor.receiver.updateend");
					sendBroadcast(intent);
					break;
				case 22:
					// obj is the storage state string from onStart; each known unmounted state
					// maps to its own toast, and any other state gets the generic one.
					String state = msg.obj.toString();
					if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
						Toast.makeText(UpdateService.this,
								"虽然SD存在，但是为只读状态", Toast.LENGTH_LONG).show();
					} else if (state
							.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
						Toast.makeText(UpdateService.this, "SD不存在",
								Toast.LENGTH_LONG).show();
					} else if (state.equalsIgnoreCase(Environment.MEDIA_SHARED)) {
						Toast.makeText(UpdateService.this,
								"虽然SD卡存在，但是正与PC等相连接", Toast.LENGTH_LONG).show();
					} else if (state
							.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
						Toast.makeText(UpdateService.this,
								"SD卡在挂载状态下被错误取出", Toast.LENGTH_LONG).show();
					} else if (state
							.equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
						Toast.makeText(UpdateService.this, "正在检查SD卡",
								Toast.LENGTH_LONG).show();
					} else if (state.equalsIgnoreCase(Environment.MEDIA_NOFS)) {
						Toast.makeText(UpdateService.this,
								"虽然SD卡存在，但其文件系统不被支持", Toast.LENGTH_LONG)
								.show();
					} else if (state
							.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)) {
						Toast.makeText(UpdateService.this,
								"虽然SD卡存在，但是无法被挂载", Toast.LENGTH_LONG).show();
					} else if (state
							.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
						Toast.makeText(UpdateService.this,
								"虽然SD卡存在，但是未被挂载", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UpdateService.this, "其他原因,无法打开SD卡",
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
			super.handleMessage(msg);
		}

	};

	private void down() {
		handler.post(new Runnable() {
			public void run() {
				startActivity(update(true));
			}
		});
	}
}
