package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.peaksel.lordbuddhawallpapers.R;

/**
 * Other host of the menu fragment: FragmentSaListom.switchFragment hands it the new content.
 */
public class ResponsiveUIActivity extends FragmentActivity {

	public void switchContent(Fragment fragment) {
		// Replaces whatever is in content_frame. commit is asynchronous, so the fragment appears
		// on a later main-loop pass.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
