package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.pomocne.StaticMembers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Launcher. Fetches the wallpaper catalog, marks the database for a refill when the catalog's
 * verzija is newer than the stored one, then hands over to InicijalizujLink.
 */
public class Splash extends Activity {

	/**
	 * Keeps its last value in this process when a later fetch fails.
	 */
	public static int aktuelnaVerzijaJSON;
	// Stays null when the catalog could not be fetched, so InicijalizujLink's fill fails.
	public static ArrayList<WallpaperObjekatClass> listaWallpapera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The menu label, the interval dialog and the slideshow all read this file.
		if (!getFileStreamPath("vreme_slide_show").exists()) {
			write("3", "vreme_slide_show");
		}

		// Cleared before each fetch so a list from an earlier launch in this process is not
		// reused.
		listaWallpapera = null;
		// Network calls stay off the main thread, where Android throws on them.
		new Thread() {
			public void run() {
				try {
					preuzmiKatalog();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success and after any exception, so the launcher always moves on.
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(Splash.this, InicijalizujLink.class));
						finish();
					}
				});
			}
		}.start();
	}

	private void preuzmiKatalog() throws Exception {
		HttpURLConnection veza = (HttpURLConnection) new URL(getString(R.string.url_kataloga)).openConnection();
		InputStream in = veza.getInputStream();
		ByteArrayOutputStream sadrzaj = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int procitano;
		while ((procitano = in.read(buffer)) != -1) {
			sadrzaj.write(buffer, 0, procitano);
		}
		in.close();

		// The whole body is buffered, then parsed as UTF-8. A missing key throws JSONException.
		JSONObject katalog = new JSONObject(sadrzaj.toString("UTF-8"));
		JSONArray niz = katalog.getJSONArray("wallpapers");
		ArrayList<WallpaperObjekatClass> lista = new ArrayList<WallpaperObjekatClass>();
		for (int i = 0; i < niz.length(); i++) {
			JSONObject o = niz.getJSONObject(i);
			WallpaperObjekatClass w = new WallpaperObjekatClass();
			w.jedinstvenIdWallpapera = o.getString("jedinstvenIdWallpapera");
			w.imeSlike = o.getString("imeSlike");
			w.autorSlike = o.getString("autorSlike");
			w.sajtAutora = o.getString("sajtAutora");
			w.licenca = o.getString("licenca");
			w.link_na_sliku = o.getString("link_na_sliku");
			lista.add(w);
		}
		aktuelnaVerzijaJSON = katalog.getInt("verzija");
		// Assigned only after every entry and verzija have parsed, so the list is either complete
		// or null.
		listaWallpapera = lista;

		// A newer catalog empties "baza", so InicijalizujLink refills the database.
		int sacuvanaVerzija = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getInt(StaticMembers.KLJUC_JSON_VERZIJA_APLIKACIJE, 0);
		// An equal or older verzija keeps the database. The stored default is 0, so on a first run
		// any positive verzija triggers a refill.
		if (aktuelnaVerzijaJSON > sacuvanaVerzija) {
			write("0", "baza");
		}
	}

	/**
	 * Overwrites the private file. A failed write is only printed.
	 */
	public void write(String cont, String fileName) {
		try {
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
