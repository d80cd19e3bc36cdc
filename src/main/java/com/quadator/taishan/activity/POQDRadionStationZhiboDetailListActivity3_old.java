/*
 * Loads one live audio program from a JSON endpoint, shows its details, plays its stream with a
 * MediaPlayer, and posts user comments. onCreate requests the live endpoint. When the body's error
 * field is "0", the raw body goes to POQDZhiboAudioAsyncTask, which parses it with Gson into
 * audioModel off the main thread. Its onPostExecute then fills the views and zhibo_url from the
 * first data entry. The start button switches between playMusic (reset, set source, prepareAsync,
 * start once prepared) and stop, which share the single player made in onCreate and released in
 * onDestroy. A Handler routes message codes to methods that broadcast playback position, duration
 * and the current index.
 */
package com.quadator.taishan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.constant.POQDOutputContants;
import com.melnedor.models.POQDAudioTwoModel;
import com.melnedor.models.POQDZhiboAudioOneModel;
import com.melnedor.models.POQDZhiboAudioTwoModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.galveza.service.PlayMp3Service;
import com.galveza.view.PowerImageViewGif;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDRadionStationZhiboDetailListActivity3_old extends POQDBaseActivity implements View.OnClickListener
{
	public static int currentpos=-2;
	public static boolean flag_next_previous;
	/**
	 * Each action string is also used as the extra key that carries its value in the broadcasts
	 * built by the toUpdate methods.
	 */
	public static final String ACTION_UPDATE_DURATION 			= "com.galveza.service.UPDATE_DURATION";
	public static final String ACTION_UPDATE_PROGRESS 			= "com.galveza.service.UPDATE_PROGRESS";
	public static final String ACTION_UPDATE_CURRENT_MUSIC 		= "com.galveza.service.UPDATE_CURRENT_MUSIC";
	/* Handler消息类型 */
	private static final int updateDuration 			= 3;											
	/**
	 * Values of Message.what that the handler maps to toUpdateDuration, toUpdateProgress and
	 * toUpdateCurrentMusic; they must stay distinct for the switch to route them.
	 */
	private static final int updateProgress 			= 1;											
	private static final int updateCurrentMusic 		= 2;											
	private PlayMp3Service.NatureBinder mp3Binder;
	private int currentMusic;
	private int currentMax;
	private int currentPosition;
	private POQDZhiboAudioOneModel audioModel;
	private List<POQDAudioTwoModel> musicList;
	@ViewInject(id=R.id.radio_station_detail_title_start)                                                  ImageView radio_station_detail_title_start; 
	/**
	 * Rotation animation loaded in onCreate; onResume starts or clears it on the title photo, and
	 * onConfigurationChanged checks whether it has started.
	 */
	Animation operatingAnim=null;
	@ViewInject(id=R.id.radio_station_detail_title_photo_zhibo)                                            ImageView radio_station_detail_title_photo;
	@ViewInject(id=R.id.radio_station_layout_parent)                                                        RelativeLayout radio_station_layout_parent;
	@ViewInject(id=R.id.radio_station_backup_img)                                                           ImageView radio_station_backup_img;
	@ViewInject(id=R.id.zhibo_pinglun_count)                                                                Button zhibo_pinglun_count;
	@ViewInject(id=R.id.zhibo_send_button)                                                                  Button zhibo_send_button;
	@ViewInject(id=R.id.zhibo_artrist_img)                                                                  ImageView zhibo_artrist_img;
	@ViewInject(id=R.id.radio_zhibo_top_title)                                                              POQDMyTextView radio_zhibo_top_title;
	@ViewInject(id=R.id.radio_zhibo_top_count)                                                              POQDMyTextView radio_zhibo_top_count;
	@ViewInject(id=R.id.radio_zhibo_bottom_title)                                                           POQDMyTextView radio_zhibo_bottom_title;
	@ViewInject(id=R.id.radio_zhibo_bottom_name)                                                            POQDMyTextView radio_zhibo_bottom_name;
	@ViewInject(id=R.id.radio_zhibo_bottom_description)                                                     POQDMyTextView radio_zhibo_bottom_description;
	@ViewInject(id=R.id.radio_zhibo_bottom_url)                                                             POQDMyTextView radio_zhibo_bottom_url;
	@ViewInject(id=R.id.zhibo_pinglun_EditText)                                                             EditText zhibo_pinglun_EditText;
	class ViewHolder{
		private PowerImageViewGif radio_station_detail_listview_img;
		private ImageView radio_station_detail_listview_img2;
		private ImageView radio_station_detail_listview_img3;
		public POQDMyTextView radio_station_detail_listview_item_title;
		private POQDMyTextView radio_station_detail_listview_item_title_date;
		private POQDMyTextView radio_station_detail_listview_item_title_right;
	}
	private ViewHolder holder=null;
	public int audio_size=0;
	private AudioManager audioManager=null;
	/**
	 * One client instance serves both GET requests issued from onCreate.
	 */
	public FinalHttp finalHttp=new FinalHttp();
	private FinalBitmap bitmapFinal=null;
	int postion_now=0;
	String flag="";

	/**
	 * initMediaplayer must run here because onClick, stop and pause call mediaPlayer methods
	 * without checking it for null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_station_zhibo_detail);
		ActivityManager.getInstance().addActivity(this);
		// Lets the description view scroll its text when it is longer than the view.
		radio_zhibo_bottom_title.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Created before the request on the next line starts, so onPostExecute finds it set when
		// it displays the images.
		bitmapFinal = FinalBitmap.create(getApplicationContext());
		asynGetForZhiboAudio();
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.imageview_circle_tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);


		initMediaplayer() ;
		radio_station_detail_title_start.setOnClickListener(this);
		radio_station_backup_img.setOnClickListener(this);
		zhibo_send_button.setOnClickListener(this);
		zhibo_pinglun_count.setOnClickListener(this);
		asynGetForHuodong2(this, "http://radio.example/api/live_playnum.ashx");


	}

	//提交评论
	private void submitPinglun(){
		// The trimmed check is on raw length: "abcd" (4) shows the toast and sends nothing,
		// "hello" (5) is sent.
		if((zhibo_pinglun_EditText.getText().toString()).length()>4){
			// Line breaks are dropped and the text is URL-encoded as UTF-8, with spaces as %20.
			// The text is read again for the log below, so the field
			// is cleared only after both uses.
			POQDHttpUtils.asynGet(
					POQDRadionStationZhiboDetailListActivity3_old.this,
					this,
					POQDOutputContants.USER_COMMENTONEPART2+encodeComment(zhibo_pinglun_EditText.getText().toString().replaceAll("\n","").replaceAll("\r",""))  +POQDConstant.USER_COMMENTTWOPART2+POQDConstant.LoginNewsID +POQDConstant.USER_COMMENTHREEPART2+ POQDConstant.LoginUserID);
			Log.e("pinglunurl",POQDOutputContants.USER_COMMENTONEPART2+zhibo_pinglun_EditText.getText().toString().replaceAll(" ","%20").replaceAll("\n","").replaceAll("\r","")  +POQDConstant.USER_COMMENTTWOPART2+POQDConstant.LoginNewsID +POQDConstant.USER_COMMENTHREEPART2+ POQDConstant.LoginUserID);
			zhibo_pinglun_EditText.setText("");
		}else{
			Toast.makeText(this, "评论的内容不能小于5个字", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * URLEncoder writes a space as '+', so each '+' becomes %20; a '+' typed by the user is
	 * already %2B at that point and is kept. For example "hi there+" becomes "hi+there%2B", then
	 * "hi%20there%2B". The catch branch only replaces spaces, but UTF-8 is a charset every Java
	 * platform must support.
	 */
	private static String encodeComment(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return text.replaceAll(" ","%20");
		}
	}

	public void asynGetForHuodong2(Context context,String url){
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	//后台解析直播接口的JSON，然后把数据显示到界面上
	public class POQDZhiboAudioAsyncTask extends AsyncTask<Void,Void,String>{
		private Context context;
		private String url;

		/**
		 * The url argument receives the whole response body from asynGetForZhiboAudio, not an
		 * address; doInBackground parses it as JSON.
		 */
		public POQDZhiboAudioAsyncTask(Context context,String url){
			this.context=context;
			this.url=url;
		}

		/**
		 * Runs off the main thread and writes the parsed model straight into the activity's
		 * audioModel field, which onPostExecute reads afterwards on the main thread. On malformed
		 * JSON the exception is printed and the assignment is skipped, so audioModel keeps its
		 * earlier value (null on first load), which onPostExecute treats as nothing to show.
		 */
		protected String doInBackground(Void... params) {
			Gson gson=new Gson();
			try{
				audioModel=gson.fromJson(url, POQDZhiboAudioOneModel.class);
			}catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the first element of data is shown; nothing is shown without a model or entry.
			// This sets zhibo_url, which playMusic plays; until then it is the empty string.
			if(audioModel==null || audioModel.getData().isEmpty()){
				return;
			}
			zhibo_url=audioModel.getData().get(0).getAudio_url();
			bitmapFinal.display(radio_station_detail_title_photo, audioModel.getData().get(0).getBgimg());
			bitmapFinal.display(zhibo_artrist_img, audioModel.getData().get(0).getCompere_photo());
			radio_zhibo_top_title.setText(audioModel.getData().get(0).getTitle());
			radio_zhibo_bottom_title.setText(audioModel.getData().get(0).getDescription());
			radio_zhibo_bottom_name.setText(audioModel.getData().get(0).getCompere_name());
			radio_zhibo_bottom_description.setText(audioModel.getData().get(0).getCompere_description());
			radio_zhibo_bottom_url.setText(audioModel.getData().get(0).getAudio_url());
			zhibo_pinglun_count.setText("评论（"+audioModel.getData().get(0).getComments_num()+"）");
			radio_zhibo_top_count.setText("播放次数："+audioModel.getData().get(0).getPlay_num());
			try{
				radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);			
			}catch(Exception e){
				e.printStackTrace();
				bitmapFinal.display(radio_station_detail_title_photo, audioModel.getData().get(0).getBgimg());
				bitmapFinal.display(zhibo_artrist_img, audioModel.getData().get(0).getCompere_photo());
				radio_zhibo_top_title.setText(audioModel.getData().get(0).getTitle());
				radio_zhibo_bottom_title.setText(audioModel.getData().get(0).getDescription());
				radio_zhibo_bottom_name.setText(audioModel.getData().get(0).getCompere_name());
				radio_zhibo_bottom_description.setText(audioModel.getData().get(0).getCompere_description());
				radio_zhibo_bottom_url.setText(audioModel.getData().get(0).getAudio_url());
				zhibo_pinglun_count.setText("评论（"+audioModel.getData().get(0).getComments_num()+"）");
				radio_zhibo_top_count.setText("播放次数："+audioModel.getData().get(0).getPlay_num());
			}

		}
	}

	/**
	 * optString yields "" when there is no error key, so a body without one, or with any value
	 * other than "0", starts no task and the screen keeps its layout defaults. A body that is not
	 * a JSON object throws JSONException, which is only printed.
	 */
	private void asynGetForZhiboAudio(){
		finalHttp.get("http://radio.example/api/audiolive.ashx",new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					Log.e("audio", "直播的接口内容："+t);
					if(jsonObject.optString("error").equals("0")){
						// The raw body is passed on, so it is parsed twice: here only to read
						// error, then fully by Gson in the task.
						new POQDZhiboAudioAsyncTask(POQDRadionStationZhiboDetailListActivity3_old.this,t).execute();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// Release frees the native player; the null lets toUpdateProgress and toUpdateDuration
		// skip their work if a queued message is handled after this.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}


	private void registerReceiver()
	{
		// Intent Filter
		IntentFilter filter = new IntentFilter();
		//注册接收歌曲时间信息的广播
		filter.addAction(ACTION_UPDATE_PROGRESS);
		//注册接收歌曲总时间信息的广播
		filter.addAction(ACTION_UPDATE_DURATION);
		//注册接收当前播放歌曲是哪一首的广播
		filter.addAction(ACTION_UPDATE_CURRENT_MUSIC);
	}

	/**
	 * Rebuilds operatingAnim the same way onCreate does; the linear interpolator keeps the
	 * rotation speed constant instead of easing at the start and end.
	 */
	public void imageviewCircleAuto(){
		//加载圈圈图片的旋转动画
		operatingAnim = AnimationUtils.loadAnimation(POQDRadionStationZhiboDetailListActivity3_old.this, R.anim.imageview_circle_tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	/**
	 * A self-rescheduling loop: each run broadcasts the position in milliseconds and posts
	 * updateProgress again 1000 ms later, so it repeats once a second. The check runs on every
	 * tick, so once stop clears isPlaying or the player is null, the next tick sends nothing and
	 * the loop ends.
	 */
	private void toUpdateProgress()
	{

		if (null != mediaPlayer && isPlaying)
		{
			int position = mediaPlayer.getCurrentPosition();
			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATE_PROGRESS);
			intent.putExtra(ACTION_UPDATE_PROGRESS, position);
			sendBroadcast(intent);
			handler.sendEmptyMessageDelayed(updateProgress, 1000);
		}
	}

	private void toUpdateDuration()
	{
		if (null != mediaPlayer)
		{
			// In milliseconds; MediaPlayer returns -1 when no duration is available, as with live
			// streams.
			int duration = mediaPlayer.getDuration();
			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATE_DURATION);
			intent.putExtra(ACTION_UPDATE_DURATION, duration);
			sendBroadcast(intent);
		}
	}

	/**
	 * Unlike the two methods above, this sends without checking for a player.
	 */
	private void toUpdateCurrentMusic()
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_UPDATE_CURRENT_MUSIC);
		intent.putExtra(ACTION_UPDATE_CURRENT_MUSIC, currentMusic);
		sendBroadcast(intent);
	}

	/**
	 * Created by initMediaplayer in onCreate and released in onDestroy; onClick, stop and pause
	 * use it between those points without a null check.
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Gates the progress loop in toUpdateProgress; stop clears it.
	 */
	private boolean isPlaying = false;
	private String zhibo_url ="";
	private String message ="";
	private String play_num ="";
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread's looper and every toUpdate method runs there; unknown codes fall to default
	 * and are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case updateProgress:
				toUpdateProgress();
				break;
			case updateCurrentMusic:
				toUpdateCurrentMusic();
				break;
			case updateDuration:
				toUpdateDuration();
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Replaces any existing player: reset and release free the old one before a new idle player is
	 * made, so at most one native player is held.
	 */
	private void initMediaplayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
	} 

	private void playMusic() {
		try {
			// reset returns the player to the idle state, which setDataSource requires; this is
			// also what lets playback start again after stop(). prepareAsync returns at once and
			// playback starts when the stream is ready.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(zhibo_url);
			// Called when prepareAsync finishes; setLooping(true) makes the player restart at the
			// end instead of completing.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					mp.setLooping(true); // 循环播放
				}
			});
			// Returning true marks the error as handled, so no completion callback follows; the
			// play icon comes back so the next tap calls playMusic again.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
					return true;
				}
			});
			mediaPlayer.prepareAsync(); // MediaPlayer.stop()后，需要prepare()后才能play()
		} catch (Exception e) {
			e.printStackTrace();
			radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
		}
	}

	/**
	 * A stopped player cannot start again until prepared, which playMusic handles by resetting
	 * first.
	 */
	private void stop() {
		mediaPlayer.stop();
		isPlaying = false;
	}

	/**
	 * Toggles: pauses while playing, otherwise calls start, which needs the player to be prepared
	 * or paused.
	 */
	private void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause(); // 暂停
		} else {
			mediaPlayer.start(); // 播放
		}
	}
	//设置播放逻辑
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.radio_station_detail_title_start:
			//播放或停止音乐
			if(mediaPlayer.isPlaying()){
				stop();
				radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
			}else{
				// The stop icon is set before preparing, so it shows while the stream buffers;
				// onError or the catch in playMusic restores the play icon. During buffering
				// isPlaying() is still false, so another tap resets the player and prepares again.
				radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);	
				playMusic();
			}

			break;
		case R.id.radio_station_backup_img:
			// Playback stops before the activity finishes; onDestroy then releases the player.
			stop();
			finish();
			break;
		case R.id.zhibo_pinglun_count:
			//评论列表
			Intent intent=new Intent(POQDRadionStationZhiboDetailListActivity3_old.this,POQDNewCommentListActivity.class);
			intent.putExtra("pinglunurl", "zhibo");
			startActivity(intent);
			break;
		case R.id.zhibo_send_button:
			//发布评论
			submitPinglun();
			break;
		}
	}

	/**
	 * 功能：处理返回键和音量键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so each key press is consumed here and never reaches super;
		// only back and the two volume keys do anything. Each volume key moves STREAM_MUSIC by one
		// step and shows the system volume panel.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			stop();
			finish();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			break; 
		}
		return true;
	}

	//横竖屏切换时会执行的函数
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This toast needs both the animation and the photo view present and the animation
		// started; the orientation toasts below follow regardless.
		if(null !=operatingAnim && null!=radio_station_detail_title_photo){
			if(operatingAnim.hasStarted()){
				toast("我横屏了");
			}
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//横变竖
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}

	}
	public void toast(String str){
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		// With no binder nothing is synced; with one, the button icon and the photo rotation
		// follow its playing state before notifyActivity is called.
		if(mp3Binder!=null){
			if(mp3Binder.isPlaying()){
				radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);
				radio_station_detail_title_photo.startAnimation(operatingAnim);
			}else{
				radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
				radio_station_detail_title_photo.clearAnimation();
			}
			mp3Binder.notifyActivity();
		}
	}

}
