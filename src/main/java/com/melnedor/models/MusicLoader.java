/*
 * Fetches the programme list on demand from one lazily created instance; each getMusicList call
 * requests and parses the list again.
 */
package com.melnedor.models;

import android.content.ContentResolver;

import com.google.gson.Gson;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.http.FinalHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio station's programmes, in the order the server lists them (the index the player and
 * the lists share).
 */
public class MusicLoader {

	static final String AUDIO_LIST_URL = "http://mapp.radio.example/api/audio.ashx?action=list";

	private static MusicLoader instance;

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized MusicLoader instance(ContentResolver resolver, FinalHttp finalHttp) {
		if (instance == null) {
			instance = new MusicLoader();
		}
		return instance;
	}

	public List<POQDAudioTwoModel> getMusicList() {
		try {
			POQDAudioOneModel model = new Gson().fromJson(POQDHttpUtils.getJsonData(AUDIO_LIST_URL), POQDAudioOneModel.class);
			// Gson returns null for empty input, and a reply without data leaves data null. Both
			// cases, like any RuntimeException, end in an empty list, so callers never get null.
			if (model != null && model.getData() != null) {
				return model.getData();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}
}
