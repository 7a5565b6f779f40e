package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Application;
import android.graphics.Bitmap;

import com.peaksel.lordbuddhawallpapers.BaseActivity;

/**
 * Holds state that outlives any one activity, for as long as the process lives.
 */
public class Aplikacija extends Application {

	// Last decoded picture, shared by the screens that decode wallpapers.
	public static Bitmap bmp;
	// The activity that registered itself in BaseActivity.onCreate; setujNaslov sets its title.
	public BaseActivity bca;
}
