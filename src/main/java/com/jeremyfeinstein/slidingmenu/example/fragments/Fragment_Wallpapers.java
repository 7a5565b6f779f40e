package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content fragment of the grid mode. The grid itself is the activity's pager, which lies over
 * content_frame, so this fragment's view is empty.
 */
public class Fragment_Wallpapers extends Fragment {

	// The framework re-creates fragments through this constructor.
	public Fragment_Wallpapers() {
	}

	/**
	 * The number is ignored, so this behaves like the empty constructor.
	 */
	public Fragment_Wallpapers(int broj) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A blank view, never null, so content_frame stays empty under the pager.
		return new View(getActivity());
	}
}
