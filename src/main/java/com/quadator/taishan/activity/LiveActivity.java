package com.quadator.taishan.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a live video stream (the intent's urlValue); the player stays reachable so that leaving
 * for the home screen can pause it.
 */
public class LiveActivity extends Activity {

	public static VideoView player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		player = new VideoView(this);
		setContentView(player);
		player.setMediaController(new MediaController(this));
		String url = getIntent().getStringExtra("urlValue");
		if (url != null) {
			player.setVideoURI(Uri.parse(url));
			player.start();
		}
	}

	@Override
	protected void onDestroy() {
		player.stopPlayback();
		player = null;
		super.onDestroy();
	}
}
