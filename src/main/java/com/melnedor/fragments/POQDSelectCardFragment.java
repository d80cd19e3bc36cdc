package com.melnedor.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The page shown for a tab label that has no page of its own: it names the tab's position.
 */
public class POQDSelectCardFragment extends Fragment {

	private static final String ARG_POSITION = "position";

	public static POQDSelectCardFragment newInstance(int position) {
		POQDSelectCardFragment f = new POQDSelectCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView v = new TextView(getActivity());
		v.setGravity(Gravity.CENTER);
		v.setText("CARD " + (getArguments().getInt(ARG_POSITION) + 1));
		return v;
	}
}
