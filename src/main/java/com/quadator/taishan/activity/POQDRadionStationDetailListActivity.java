/*
 * Shows a radio station's track list and drives playback through a bound PlayMp3Service. onCreate
 * fetches the audio list as JSON over HTTP, loads the local music list, binds the service and
 * wires the list, seek bar and button listeners. Once the binder arrives, onServiceConnected plays
 * the track picked by the launching intent when its "flag" extra is "gridview". Each successful
 * fetch is parsed on a background thread into audioModel and rebuilds the list adapter. While the
 * activity is resumed, a broadcast receiver copies the service's progress, duration and
 * current-track updates into the seek bar and time labels.
 */
package com.quadator.taishan.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.adapters.POQDRadioStationAdapter;
import com.melnedor.adapters.POQDRadionStationDetailListViewAdapter;
import com.melnedor.models.MusicLoader;
import com.melnedor.models.POQDAudioListAsyncTask;
import com.melnedor.models.POQDAudioOneModel;
import com.melnedor.models.POQDAudioTwoModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.FormatHelper;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;
import com.galveza.service.PlayMp3Service;
import com.galveza.view.CircularImage;
import com.galveza.view.PowerImageViewGif;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDRadionStationDetailListActivity extends POQDBaseActivity
		implements View.OnClickListener {
	@ViewInject(id = R.id.radio_station_backup_img)
	ImageView radio_station_backup_img;
	@ViewInject(id = R.id.radio_station_top_left)
	ImageView radio_station_top_left;
	@ViewInject(id = R.id.radio_station_top_right)
	ImageView radio_station_top_right;
	@ViewInject(id = R.id.seekBar_play_song)
	SeekBar seekBar_play_song;
	@ViewInject(id = R.id.song_time_start)
	POQDMyTextView song_time_start;
	@ViewInject(id = R.id.song_time_end)
	POQDMyTextView song_time_end;
	@ViewInject(id = R.id.radio_station_detail_title_photo)
	CircularImage radio_station_detail_title_photo;
	@ViewInject(id = R.id.radio_station_detail_title_start)
	ImageView radio_station_detail_title_start;
	@ViewInject(id = R.id.radio_station_layout_parent)
	RelativeLayout radio_station_layout_parent;

	@ViewInject(id = R.id.radio_station_detail_listview)
	ListView radio_station_detail_listview;

	/**
	 * Rotation animation for the cover image, built by imageviewCircleAuto from initData. Bind
	 * callbacks arrive on the main thread after onCreate returns, so it exists before playSong
	 * first starts it.
	 */
	Animation operatingAnim = null;
	/**
	 * Null until onServiceConnected runs. Only onResume checks it; the click, seek and toggle
	 * handlers call it directly.
	 */
	private PlayMp3Service.NatureBinder mp3Binder;
	private ProgressReceiver progressReceiver;
	/**
	 * Index of the current track. It is set by list clicks, playSong and UPDATE_CURRENT_MUSIC
	 * broadcasts, then used as the play index and as the row whose id submitMessageByGet sends.
	 */
	private int currentMusic;
	/**
	 * Last playback position in milliseconds from an UPDATE_PROGRESS broadcast; play passes it as
	 * the resume offset.
	 */
	private int currentPosition;
	/**
	 * Track duration in milliseconds from UPDATE_DURATION; the seek bar max is this divided by
	 * 1000.
	 */
	private int currentMax;
	private ViewHolder holder = null;
	/**
	 * Set to musicList.size() only inside playSong. The next button keeps currentpos below
	 * audio_size - 1, so while this is 0 the bound is -1.
	 */
	public int audio_size = 0;
	private AudioManager audioManager = null;
	public FinalHttp finalHttp = new FinalHttp();
	private List<POQDAudioTwoModel> musicList;
	private FinalBitmap bitmapFinal = null;
	/**
	 * Highlighted row shared through a public static; -2 means no row. For example, -2 can still
	 * rise to -1 through the next button.
	 */
	public static int currentpos = -2;
	public static boolean flag_next_previous = false;
	/**
	 * Row index from the "position_now" intent extra, default 0. It indexes both musicList and the
	 * static audio model's data.
	 */
	int postion_now = 0;
	/**
	 * From the "flag" extra; null when absent, and "gridview".equals(null) is false, so playSong
	 * then does nothing.
	 */
	String flag = "";
	POQDRadionStationDetailListViewAdapter adapter_radio = null;
	/**
	 * Written by POQDAudioListAsyncTask2 on its background thread; it is a different object from
	 * the static POQDAudioListAsyncTask.audioModel that initData and the click handlers read.
	 */
	public POQDAudioOneModel audioModel;
	/**
	 * Holds bindService's result so onDestroy unbinds only a binding that was actually requested.
	 */
	private boolean serviceBound = false;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
		}

		@Override
		public void onServiceConnected(ComponentName arg0, IBinder iBinder) {
			// Storing the binder before playSong matters because playSong calls it at once to
			// replay the intent's selection.
			Log.i("wan_ta", "进入了onServiceConnected" + "postion_now is"
					+ postion_now + "flag" + flag);
			mp3Binder = (PlayMp3Service.NatureBinder) iBinder;
			playSong(flag, postion_now);
		}
	};

	private String[] listview_titles_right = { "娱乐好呀好呀值得赞", "体育好呀好呀值得赞",
			"乌拉拉", "修稿娱乐好呀好", "面的歌单列", "中间的圆形图片" };
	private String[] listview_titles = { "示例电台", "示例电台", "示例电台", "示例电台", "示例电台",
			"示例电台" };

	private String[] listview_date = { "2015-11-30", "2015-11-30", "2015-11-30",
			"2015-11-30", "2015-11-30", "2015-11-30" };

	/** 绑定service **/
	private void connectToNatureService() {
		// BIND_AUTO_CREATE starts the service if it is not already running; the binder is
		// delivered later through serviceConnection.
		Intent intent = new Intent(this, PlayMp3Service.class);
		serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radion_station_detail_list);
		ActivityManager.getInstance().addActivity(this);
		// This fetch is asynchronous. Its callback replaces adapter_radio, whichever of it and
		// initData finishes last.
		asynGetForHuodong2(POQDRadionStationDetailListActivity.this,
				"http://mapp.radio.example/api/audio.ashx?action=list");

		try {
			// The music list must be loaded before initData, because the first adapter is built
			// from it and playSong reads its size.
			musicList = MusicLoader.instance(getContentResolver(), finalHttp)
					.getMusicList();
			connectToNatureService();
			bitmapFinal = FinalBitmap.create(this);
			// The extras are read before initData because initData indexes the static model by
			// postion_now.
			postion_now = getIntent().getIntExtra("position_now", 0);
			flag = getIntent().getStringExtra("flag");
			initData();
			// adapter_radio is created inside initData, so this call depends on initData having
			// returned. Only NumberFormatException is caught here; any other exception propagates.
			adapter_radio.notifyDataSetChanged();

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Issues a GET request and hands the raw response body to a new POQDAudioListAsyncTask2 on
	 * success. On failure it only calls super.
	 */
	public void asynGetForHuodong2(final Context context, String url) {
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				Log.e("huodong", "前" + t);
				// The task's constructor parameter named url actually receives the JSON text, not
				// an address.
				new POQDAudioListAsyncTask2(t, context,
						radio_station_detail_listview).execute();
				Log.e("huodong", "后" + t);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}
		});
	}

	/**
	 * Acts only for "gridview". It starts the chosen track at offset 0, refetches the list,
	 * highlights the row and records the list size. It then checks isPlaying right after startPlay
	 * to choose between the stop icon plus rotation and the start icon without it.
	 */
	private void playSong(String flag, int postion_now) {
		if ("gridview".equals(flag)) {
			currentMusic = postion_now;
			mp3Binder.startPlay(currentMusic, 0);
			asynGetForHuodong2(POQDRadionStationDetailListActivity.this,
					"http://mapp.radio.example/api/audio.ashx?action=list");

			adapter_radio.notifyDataSetChanged();
			currentpos = postion_now;
			audio_size = musicList.size();
			if (mp3Binder.isPlaying()) {
				radio_station_detail_title_photo.startAnimation(operatingAnim);
				// The end label shows the row's audiolength string as given, with no formatting.
				song_time_end.setText(musicList.get(postion_now)
						.getAudiolength().toString());
				seekBar_play_song.setProgress(0);
				radio_station_detail_title_start
						.setImageResource(R.drawable.radio_station_detail_title_stop);
			} else {
				radio_station_detail_title_photo.clearAnimation();
				radio_station_detail_title_start
						.setImageResource(R.drawable.radio_station_detail_title_start);
			}
		}
	}

	/******************** initData ***********************/
	private void initData() {
		// The animation must exist before any startAnimation call on the cover image.
		imageviewCircleAuto();
		// Both images read the static model at postion_now, so that model must already be loaded
		// and hold that index.
		bitmapFinal.display(
				radio_station_detail_title_photo,
				POQDAudioListAsyncTask.audioModel.getData().get(postion_now)
						.getPicture());
		bitmapFinal.display(
				radio_station_layout_parent,
				POQDAudioListAsyncTask.audioModel.getData().get(postion_now)
						.getBgpic());
		seekBar_play_song
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only user drags seek the player; progress the receiver sets uses seconds
						// (milliseconds / 1000) and is ignored here.
						if (fromUser) {
							mp3Binder.changeProgress(progress);
						}
					}
				});
		// First adapter, built from musicList alone; POQDAudioListAsyncTask2 later swaps in one
		// that also gets the parsed model.
		adapter_radio = new POQDRadionStationDetailListViewAdapter(this,
				musicList);
		radio_station_detail_listview.setAdapter(adapter_radio);

		radio_station_detail_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked row index is used for the service playlist, the static
						// model's images and musicList alike, so all three must share one order.
						currentMusic = position;
						mp3Binder.startPlay(currentMusic, 0);
						asynGetForHuodong2(
								POQDRadionStationDetailListActivity.this,
								"http://mapp.radio.example/api/audio.ashx?action=list");
						adapter_radio.notifyDataSetChanged();
						currentpos = position;
						bitmapFinal
								.display(radio_station_layout_parent,
										POQDAudioListAsyncTask.audioModel
												.getData().get(position).getBgpic());
						bitmapFinal
								.display(radio_station_detail_title_photo,
										POQDAudioListAsyncTask.audioModel
												.getData().get(position)
												.getPicture());
						// submitMessageByGet reads currentMusic, which was set to the clicked
						// position above.
						submitMessageByGet();

						if (mp3Binder.isPlaying()) {
							radio_station_detail_title_photo
									.startAnimation(operatingAnim);
							song_time_end.setText(musicList.get(position)
									.getAudiolength().toString());
							seekBar_play_song.setProgress(0);
							radio_station_detail_title_start
									.setImageResource(R.drawable.radio_station_detail_title_stop);
						} else {
							radio_station_detail_title_photo.clearAnimation();
							radio_station_detail_title_start
									.setImageResource(R.drawable.radio_station_detail_title_start);
						}

					}
				});

		radio_station_detail_title_start.setOnClickListener(this);
		radio_station_backup_img.setOnClickListener(this);
		radio_station_top_right.setOnClickListener(this);
		radio_station_top_left.setOnClickListener(this);
	}

	/**
	 * Parses the response JSON off the main thread into the activity's audioModel, then rebuilds
	 * adapter_radio with musicList and that model on the main thread.
	 */
	class POQDAudioListAsyncTask2 extends AsyncTask<Void, Void, String> {
		private String url;
		private Context context;
		private FinalBitmap finalBitmap = null;
		private POQDRadioStationAdapter adapter;
		private ListView activity_radio_station_content_gridview;

		public POQDAudioListAsyncTask2(String url, Context c,
				ListView activity_radio_station_content_gridview) {
			this.url = url;
			this.context = c;
			finalBitmap = FinalBitmap.create(c);
			this.activity_radio_station_content_gridview = activity_radio_station_content_gridview;
		}

		@Override
		protected String doInBackground(Void... params) {
			Gson gson = new Gson();
			try {
				// On JsonSyntaxException audioModel keeps its earlier value, which is null before
				// any successful parse. The text is still returned, so the adapter is rebuilt
				// anyway.
				audioModel = gson.fromJson(url, POQDAudioOneModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// result is the response text passed in, so this check fails only if null was given.
			if (result != null) {
				try {

					adapter_radio = new POQDRadionStationDetailListViewAdapter(
							POQDRadionStationDetailListActivity.this,
							musicList, audioModel);
					radio_station_detail_listview.setAdapter(adapter_radio);
					adapter_radio.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with registerReceiver in onResume; each resume creates and registers a fresh
		// receiver, and each pause removes it.
		unregisterReceiver(progressReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds whenever bindService succeeded, even if no binder was delivered yet.
		if (serviceBound) {
			serviceBound = false;
			unbindService(serviceConnection);
		}
	}

	private void registerReceiver() {
		// Listens for the three service actions; each action string is also used as the extra key
		// that carries the value.
		progressReceiver = new ProgressReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galveza.service.UPDATE_PROGRESS");
		filter.addAction("com.galveza.service.UPDATE_DURATION");
		filter.addAction("com.galveza.service.UPDATE_CURRENT_MUSIC");
		registerReceiver(progressReceiver, filter);
	}

	class ProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			// Progress arrives in milliseconds. For example, 65000 sets the seek bar to 65 and the
			// start label to formatDuration(65000). A value of 0 is ignored, so the labels keep
			// their previous values.
			if ("com.galveza.service.UPDATE_PROGRESS".equals(actionString)) {
				int progress = intent.getIntExtra(
						"com.galveza.service.UPDATE_PROGRESS", 0);
				if (progress > 0) {
					currentPosition = progress;
					seekBar_play_song.setProgress(progress / 1000);
					song_time_start.setText(FormatHelper
							.formatDuration(currentPosition));
				}

			} else if ("com.galveza.service.UPDATE_CURRENT_MUSIC"
					.equals(actionString)) {
				currentMusic = intent.getIntExtra(
						"com.galveza.service.UPDATE_CURRENT_MUSIC", 0);
			} else if ("com.galveza.service.UPDATE_DURATION".equals(actionString)) {
				currentMax = intent.getIntExtra(
						"com.galveza.service.UPDATE_DURATION", 0);
				int currentMaxTime = currentMax / 1000;
				// For example, a 240000 ms duration gives a seek bar max of 240, which matches the
				// seconds used for progress.
				seekBar_play_song.setMax(currentMax / 1000);
			}
		}

	}

	class ViewHolder {
		public POQDMyTextView radio_station_detail_listview_item_title;
		private PowerImageViewGif radio_station_detail_listview_img;
		private ImageView radio_station_detail_listview_img2;
		private ImageView radio_station_detail_listview_img3;
		private POQDMyTextView radio_station_detail_listview_item_title_date;
		private POQDMyTextView radio_station_detail_listview_item_title_right;

	}

	/**
	 * 
	 * 动画旋转
	 * 
	 */
	public void imageviewCircleAuto() {
		// The linear interpolator makes the rotation turn at a constant speed instead of easing in
		// and out.
		operatingAnim = AnimationUtils.loadAnimation(POQDRadionStationDetailListActivity.this,
				R.anim.imageview_circle_tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private void submitMessageByGet() {
		// Replaces the shared finalHttp instance on every call.
		finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		// Sends the trimmed id of the static model's row at currentMusic. If that index is
		// missing, get throws before any request is made.
		ajaxParams.put("id",
				POQDAudioListAsyncTask.audioModel.getData().get(currentMusic)
						.getId().toString().trim());
		finalHttp.get("http://mapp.radio.example/api/audiourl.ashx", ajaxParams,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						String success;
						JSONObject jsonObject;
						try {
							// Parses the response and reads its "error" field; malformed JSON is
							// only printed.
							jsonObject = new JSONObject(t);
							success = jsonObject.optString("error");
							if (success.equals("0")) {

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_station_backup_img:
			finish();
			break;
		case R.id.radio_station_detail_title_start:
			play(currentMusic, R.id.radio_station_detail_title_start);
			break;
		case R.id.radio_station_top_left:

			// The service moves back first. currentpos then drops by one unless it is below 1, so
			// 3 becomes 2 while 0 and -2 stay.
			mp3Binder.toPrevious();
			submitMessageByGet();

			if (currentpos < 1)

			{

			} else {
				currentpos = currentpos - 1;
			}
			adapter_radio.notifyDataSetChanged();

			// currentMusic is not changed here; it only updates when the service broadcasts
			// UPDATE_CURRENT_MUSIC. The images therefore use currentMusic - 1. At 0, get(-1)
			// throws, and the catch leaves the images unchanged.
			try {
				bitmapFinal.display(
						radio_station_layout_parent,
						POQDAudioListAsyncTask.audioModel.getData()
								.get(currentMusic - 1).getBgpic());
				bitmapFinal.display(
						radio_station_detail_title_photo,
						POQDAudioListAsyncTask.audioModel.getData()
								.get(currentMusic - 1).getPicture());

			} catch (Exception e) {
				e.printStackTrace();
			}

			flag_next_previous = true;
			break;
		case R.id.radio_station_top_right:
			mp3Binder.toNext();
			submitMessageByGet();

			Log.e("audio_size", "audio_size:" + audio_size);
			Log.e("audio_size", "POQDRadionStationDetailListActivity.currentpos:"
					+ currentpos);

			// With audio_size 5, currentpos 3 becomes 4, while 4 stays 4.
			if (currentpos < audio_size - 1) {
				currentpos = currentpos + 1;
			}
			adapter_radio.notifyDataSetChanged();
			try {
				// currentMusic + 1 past the end of the data throws, and the catch leaves both
				// images as they were.
				bitmapFinal.display(
						radio_station_layout_parent,
						POQDAudioListAsyncTask.audioModel.getData()
								.get(currentMusic + 1).getBgpic());
				bitmapFinal.display(
						radio_station_detail_title_photo,
						POQDAudioListAsyncTask.audioModel.getData()
								.get(currentMusic + 1).getPicture());

			} catch (Exception e) {
				e.printStackTrace();
			}

			flag_next_previous = true;
			break;
		}
	}

	/**
	 * Toggles playback. Stopping shows the start icon and halts the rotation. Starting resumes the
	 * given track at currentPosition, the last broadcast offset in milliseconds.
	 */
	private void play(int postion, int id) {
		if (mp3Binder.isPlaying()) {
			mp3Binder.stopPlay();
			radio_station_detail_title_start
					.setImageResource(R.drawable.radio_station_detail_title_start);
			radio_station_detail_title_photo.clearAnimation();
		} else {
			mp3Binder.startPlay(postion, currentPosition);
			radio_station_detail_title_start
					.setImageResource(R.drawable.radio_station_detail_title_stop);
			radio_station_detail_title_photo.startAnimation(operatingAnim);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (operatingAnim != null && radio_station_detail_title_photo != null
				&& operatingAnim.hasStarted()) {
			Toast.makeText(getApplicationContext(), "我横屏了", Toast.LENGTH_SHORT)
					.show();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}

	public void toast(String name) {
		Toast.makeText(getApplicationContext(), name, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		if (mp3Binder != null) {
			if (mp3Binder.isPlaying()) {
				radio_station_detail_title_start
						.setImageResource(R.drawable.radio_station_detail_title_stop);
				radio_station_detail_title_photo.startAnimation(operatingAnim);
			} else {
				radio_station_detail_title_start
						.setImageResource(R.drawable.radio_station_detail_title_start);
				radio_station_detail_title_photo.clearAnimation();
			}
			// Asks the service to report its state again, presumably through the broadcasts the
			// new receiver handles.
			mp3Binder.notifyActivity();
		}
	}
}
