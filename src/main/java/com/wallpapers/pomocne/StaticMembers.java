package com.wallpapers.pomocne;

import com.jeremyfeinstein.slidingmenu.example.fragments.WallpaperObjekatClass;

import java.util.ArrayList;

/**
 * Constants and helpers shared across packages.
 */
public class StaticMembers {

	// Preference keys: the catalog verzija stored in the database, and when it was stored.
	public static final String KLJUC_JSON_VERZIJA_APLIKACIJE = "json_verzija_aplikacije";
	public static final String KLJUC_VREME_USPESNE_PROVERE_JSON = "vreme_uspesne_provere_json";

	/**
	 * Each wallpaper's link asking for a picture of the given width, in list order.
	 */
	public static ArrayList<String> obradiLinkove(int sirina, ArrayList<WallpaperObjekatClass> lista) {
		ArrayList<String> linkovi = new ArrayList<String>();
		for (WallpaperObjekatClass w : lista) {
			// The width is added as a w query parameter. Example: 720 gives the link followed by
			// "?w=720".
			linkovi.add(w.link_na_sliku + "?w=" + sirina);
		}
		return linkovi;
	}
}
