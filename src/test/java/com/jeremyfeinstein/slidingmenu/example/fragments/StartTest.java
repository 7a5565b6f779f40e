package com.jeremyfeinstein.slidingmenu.example.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void prviStartPuniBazuIOtvaraGlavniEkran() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		assertEquals(14, glavna.bazaWallpapera.vratiSveWallpaper_e().size());
		assertEquals(3, glavna.mPager.getAdapter().getCount());
	}
}
