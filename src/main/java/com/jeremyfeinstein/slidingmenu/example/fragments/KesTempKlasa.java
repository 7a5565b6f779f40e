package com.jeremyfeinstein.slidingmenu.example.fragments;

/**
 * A wallpaper whose full size picture is cached in the tmp folder (InicijalizujLink.kesirani).
 */
public class KesTempKlasa {

	public int idUbazi;
	/**
	 * Set to true by the caching task only after the tmp file is written.
	 */
	public boolean kesiran;
}
