package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Grid pages of the active list. Each FragmentgrupnogView_a copies pozicija when it is created,
 * so pozicija is set to the page before the page is built; the page number also goes into the
 * page's arguments, which the framework keeps when it re-creates the page.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Static and shared by every adapter instance. It holds the last page built, which is not
	 * always the page shown, because the pager also builds the neighbour pages.
	 */
	public static int pozicija = 0;

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		pozicija = position;
		FragmentgrupnogView_a strana = new FragmentgrupnogView_a();
		Bundle argumenti = new Bundle();
		argumenti.putInt("aktivanBroj", position);
		strana.setArguments(argumenti);
		return strana;
	}

	@Override
	public int getCount() {
		// Read on every call. A change to brojGrid_ova shows only once the pager is notified or
		// gets a new adapter.
		return FragmentChangeActivity.brojGrid_ova;
	}
}
