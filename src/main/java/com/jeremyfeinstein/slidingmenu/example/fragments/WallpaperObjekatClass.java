package com.jeremyfeinstein.slidingmenu.example.fragments;

/**
 * One wallpaper: a catalog entry (Splash) or a row of tabela_wallpaper_objekata
 * (DatabaseWallPaperObjekata), whose _id is idUbazi.
 */
public class WallpaperObjekatClass {

	/**
	 * Stays 0 for a catalog entry that was not read from the database.
	 */
	public int idUbazi;
	public String jedinstvenIdWallpapera;
	public String imeSlike;
	public String autorSlike;
	public String sajtAutora;
	public String licenca;
	public String link_na_sliku;
	public String link_na_sliku_priview;
	public String putanjaExternaMemorija_priview;
	public String putanjaExternaMemorija_full_size;
	public boolean favorit;
	/**
	 * These mirror the "1"/"0" columns. A catalog entry has all three false.
	 */
	public boolean skinuta;
	public boolean skinutPriview;
}
