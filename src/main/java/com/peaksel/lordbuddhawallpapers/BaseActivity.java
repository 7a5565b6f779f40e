package com.peaksel.lordbuddhawallpapers;

import android.os.Bundle;
import android.view.MenuItem;

import com.jeremyfeinstein.slidingmenu.example.fragments.Aplikacija;
import com.jeremyfeinstein.slidingmenu.example.fragments.FragmentSaListom;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Base of the screens with the side menu: the action bar's home button opens and closes it.
 */
public class BaseActivity extends SlidingFragmentActivity {

	private int mTitleRes;

	/**
	 * With no no-argument constructor, only subclasses that pass a title resource can be started.
	 */
	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
		// FragmentChangeActivity.setujNaslov sets titles through this reference.
		((Aplikacija) getApplication()).bca = this;
		// Needs a theme with an action bar, because getActionBar returns null otherwise.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The counts are refreshed each time the menu is opened or closed.
			FragmentSaListom.fs.podesiBrojFavoritaISacuvanih();
			// Home is consumed here, so the superclass never handles it as well.
			getSlidingMenu().toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
