package com.galveza.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.melnedor.models.MusicLoader;
import com.melnedor.models.POQDAudioTwoModel;
import com.pelleRio.afinal.http.FinalHttp;

import java.io.IOException;
import java.util.List;

/**
 * Plays the radio programmes (or a live stream) in the background and tells the bound screen the
 * track, its length and the play position by broadcasts.
 */
public class PlayMp3Service extends Service {

	public static final String ACTION_UPDATE_PROGRESS = "com.galveza.service.UPDATE_PROGRESS";
	public static final String ACTION_UPDATE_DURATION = "com.galveza.service.UPDATE_DURATION";
	public static final String ACTION_UPDATE_CURRENT_MUSIC = "com.galveza.service.UPDATE_CURRENT_MUSIC";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final NatureBinder binder = new NatureBinder();
	private MediaPlayer mediaPlayer;
	private List<POQDAudioTwoModel> musicList;
	private int currentMusic;
	/** True from prepareAsync until the prepared player starts, or a stop or error cancels it. */
	private boolean preparing;

	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				send(ACTION_UPDATE_PROGRESS, mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, 1000);
			}
		}
	};

	public class NatureBinder extends Binder {

		/** Plays the programme at index from position (ms). */
		public void startPlay(int index, int position) {
			if (musicList == null) {
				musicList = MusicLoader.instance(getContentResolver(), new FinalHttp()).getMusicList();
			}
			if (index < 0 || index >= musicList.size()) {
				return;
			}
			currentMusic = index;
			send(ACTION_UPDATE_CURRENT_MUSIC, index);
			play(musicList.get(index).getAudiourl(), position);
		}

		/** Plays a live stream. */
		public void startPlay(String url) {
			play(url, 0);
		}

		public void stopPlay() {
			preparing = false;
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}

		public boolean isPlaying() {
			return mediaPlayer != null && (preparing || mediaPlayer.isPlaying());
		}

		public void toNext() {
			if (musicList != null && !musicList.isEmpty()) {
				startPlay((currentMusic + 1) % musicList.size(), 0);
			}
		}

		public void toPrevious() {
			if (musicList != null && !musicList.isEmpty()) {
				startPlay((currentMusic - 1 + musicList.size()) % musicList.size(), 0);
			}
		}

		/** Jumps to the position (s) the user dragged the bar to. */
		public void changeProgress(int progress) {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(progress * 1000);
			}
		}

		/** Sends the current state again (the screen came back). */
		public void notifyActivity() {
			send(ACTION_UPDATE_CURRENT_MUSIC, currentMusic);
			if (mediaPlayer != null && !preparing) {
				send(ACTION_UPDATE_DURATION, mediaPlayer.getDuration());
				send(ACTION_UPDATE_PROGRESS, mediaPlayer.getCurrentPosition());
			}
		}
	}

	private void play(String url, final int position) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.reset();
		preparing = false;
		if (url == null || url.isEmpty()) {
			return;
		}
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (!preparing) {
						return;
					}
					preparing = false;
					mp.seekTo(position);
					mp.start();
					send(ACTION_UPDATE_DURATION, mp.getDuration());
					handler.post(progressTick);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					preparing = false;
					return false;
				}
			});
			preparing = true;
			mediaPlayer.prepareAsync();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			preparing = false;
			mediaPlayer.reset();
		}
	}

	private void send(String action, int value) {
		sendBroadcast(new Intent(action).putExtra(action, value));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progressTick);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
