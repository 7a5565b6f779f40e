package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Grid pages of the active list. Each FragmentgrupnogView_a copies pozicija when it is created,
 * so pozicija is set to the page before the page is built.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

	public static int pozicija = 0;

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		pozicija = position;
		return new FragmentgrupnogView_a();
	}

	@Override
	public int getCount() {
		return FragmentChangeActivity.brojGrid_ova;
	}
}
