/*
 * Decides at startup whether the wallpaper database must be filled. A flag file named "baza" in
 * private storage records a finished fill. When it is unset and a Wi-Fi or mobile network is
 * connected, thread t1 builds preview and full-size links from Splash.listaWallpapera, rewrites
 * every table row in one transaction and posts its outcome to handler. On the main thread the
 * handler closes the database, then on success sets the flag, saves the JSON version and check
 * time, and opens FragmentChangeActivity; on failure it shows a toast and finishes. A set flag
 * moves on at once, and with no network a dialog finishes the screen.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.pomocne.StaticMembers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InicijalizujLink extends Activity {

	/**
	 * Static, emptied on each onCreate and filled only when the launching intent's "vraca" extra
	 * equals "prazan", with one entry per row whose full-size temp file exists.
	 */
	public static ArrayList<KesTempKlasa> kesirani;

	private DatabaseWallPaperObjekata bazaWallpapera;
	public ArrayList<WallpaperObjekatClass> sviwallpaper_i;

	/**
	 * Message codes t1 sends to handler: 1 after the transaction commits, 2 after any exception.
	 */
	public static final int NITT1ZAVRSENA = 1;
	public static final int NITT1PREKINUTA = 2;
	public boolean unistena = false;

	@Override
	protected void onDestroy() {
		// While t1 fills the database it stays open; the handler closes it when t1 reports.
		if (!t1.isAlive())
			bazaWallpapera.close();
		unistena = true;
		super.onDestroy();
	}

	AlertDialog.Builder builder;
	/**
	 * True when the "baza" flag file is missing, empty or holds "0"; set in onCreate before it
	 * picks between t1, the next screen and the dialog.
	 */
	public boolean praznaBaza = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicijalizuj_link);

		sviwallpaper_i = new ArrayList<WallpaperObjekatClass>();
		kesirani = new ArrayList<KesTempKlasa>();

		bazaWallpapera = new DatabaseWallPaperObjekata(this);

		Intent intent = getIntent();

		// If the "vraca" extra is absent, getStringExtra returns null, equals throws, and the
		// empty catch skips the scan, leaving kesirani empty.
		try {
			if (intent.getStringExtra("vraca").equals("prazan")) {

				// Temp files are matched by each row's database id (idUbazi).
				for (int i = 0; i < bazaWallpapera.vratiSveWallpaper_e()
						.size(); i++) {

					// Example: for row id 7 the path is the external storage root, then "/", the
					// app name, "_tmp/temp_Full_Size7".
					String putanjaZaTmpFullSize = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/"
							+ getResources().getString(R.string.app_name)
							+ "_tmp" + "/temp_Full_Size"
							+ Integer.toString(bazaWallpapera.vratiSveWallpaper_e().get(i).idUbazi);

					File myFile = new File(putanjaZaTmpFullSize);

					if (myFile.exists()) {

						KesTempKlasa obj = new KesTempKlasa();

						obj.idUbazi = bazaWallpapera.vratiSveWallpaper_e().get(i).idUbazi;
						obj.kesiran = true;

						kesirani.add(obj);
					}
				}
			}
		} catch (Exception e) {
		}
		// Not cancelable, so OK is the only way out, and it finishes this activity.
		builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.check_internet))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});

		// read returns "" when the file does not exist yet, as on a first launch.
		String proveraBaze = read("baza");

		if ((proveraBaze.equals("")) || (proveraBaze.equals("0"))) {
			praznaBaza = true;
		} else {
			praznaBaza = false;
		}

		// isOnline() runs first on every start, but its result only matters while the flag is
		// empty.
		if ((isOnline()) && (praznaBaza)) {// podatci o wallpaperima nisu zapisani u bazu
			t1.start();
		} else if (!praznaBaza) { // baza je vec popunjena podatcima
			startActivity(new Intent(InicijalizujLink.this,
					FragmentChangeActivity.class));
			finish();
		} else {
			builder.show();
		}
	}

	/**
	 * Created with this activity on the main thread, so messages run there; t1 reaches the UI only
	 * through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// t1 is done with the database, and nothing here uses it after t1.
			bazaWallpapera.close();

			switch (msg.what) {
			case NITT1ZAVRSENA:
				// Written only after the commit, so a failed fill leaves the flag empty and the
				// next launch tries again.
				write("1", "baza");

				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				sp.edit()
						.putInt(StaticMembers.KLJUC_JSON_VERZIJA_APLIKACIJE,
								Splash.aktuelnaVerzijaJSON).apply();
				sp.edit()
						.putLong(
								StaticMembers.KLJUC_VREME_USPESNE_PROVERE_JSON,
								System.currentTimeMillis()).apply();

				startActivity(new Intent(InicijalizujLink.this,
						FragmentChangeActivity.class));
				finish();
				break;

			case NITT1PREKINUTA:
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(
										R.string.problem_getting_data),Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};

	public int vratiSirinuekrana() {
		DisplayMetrics dm = getBaseContext().getResources()
				.getDisplayMetrics();

		int width = dm.widthPixels;
		return width;
	}

	/**
	 * Runs once, started from onCreate only when the flag is empty and a network is up; each path
	 * out of run sends one message.
	 */
	private Thread t1 = new Thread() {
		public void run() {

			try {
				int sirina = vratiSirinuekrana();

				ArrayList<String> listaLinkovaPriviewSize = StaticMembers
						.obradiLinkove((int) (sirina / 4.0f), Splash.listaWallpapera);// zatrazio
																					// preview
																					// size
																					// u
																					// jednoj
																					// cetvrtini
																					// sirine
																					// ekrana
				ArrayList<String> listaLinkovaFullSize;

				// Example: on a 1080-pixel-wide screen previews are asked for at 270 pixels, and
				// full size at 1620 on SDK 11 and up or 1404 below. Both link lists are read below
				// by the same index i as Splash.listaWallpapera, so they must hold one entry per
				// wallpaper in that order, or get(i) throws and the fill fails.
				if (Build.VERSION.SDK_INT >= 11) {
					listaLinkovaFullSize = StaticMembers.obradiLinkove(
							(int) (vratiSirinuekrana() * 1.5f),
							Splash.listaWallpapera);
				} else {
					listaLinkovaFullSize = StaticMembers.obradiLinkove(
							(int) (vratiSirinuekrana() * 1.3f),
							Splash.listaWallpapera);
				}

				sleep(500);
				ArrayList<WallpaperObjekatClass> pomocnaListaPreBrisanja = bazaWallpapera
						.vratiSveWallpaper_e();
				// The old rows are read first so that favourite, full-size and preview download
				// flags can be carried over by unique wallpaper id once the table is wiped and
				// refilled.
				// The wipe and all inserts run in one transaction; if any of them throws, the
				// catch rolls it back, so the old rows stay, and sends NITT1PREKINUTA.
				bazaWallpapera.vratiPokazivacNaBazu().beginTransaction();
				bazaWallpapera.izbrisiSveWallpapere();

				// For each new wallpaper every old row is scanned, so a flag carries over if any
				// old row with the same id had it, which merges duplicates.
				for (int i = 0; i < Splash.listaWallpapera.size(); i++) {

					boolean bioJefavorit = false;
					boolean bioJeSacuvanFullSize = false;
					boolean bioJeSacuvanPriview = false;

					for (int j = 0; j < pomocnaListaPreBrisanja.size(); j++) {

						if (pomocnaListaPreBrisanja
								.get(j).jedinstvenIdWallpapera
								.equals(Splash.listaWallpapera
										.get(i).jedinstvenIdWallpapera)) {

							if (pomocnaListaPreBrisanja.get(j).favorit)
								bioJefavorit = true;
							if (pomocnaListaPreBrisanja.get(j).skinuta)
								bioJeSacuvanFullSize = true;
							if (pomocnaListaPreBrisanja.get(j).skinutPriview)
								bioJeSacuvanPriview = true;
						}
					}

					// Example: id "abc" gets preview path <storage root>/<app name>/_previewabc
					// and full path <storage root>/<app name>/_fullabc.
					String PutanjaZaPriview = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/"
							+ getResources().getString(R.string.app_name) + "/";

					ContentValues noviRed = new ContentValues();
					noviRed.put(
							"link_na_sliku",
							listaLinkovaFullSize.get(i));
					noviRed.put(
							"autor_slike",
							Splash.listaWallpapera
									.get(i).autorSlike);
					noviRed.put(
							"putanja_preview",
							PutanjaZaPriview
									+ "_preview"
									+ Splash.listaWallpapera
											.get(i).jedinstvenIdWallpapera);
					noviRed.put(
							"putanja_full_size",
							PutanjaZaPriview
									+ "_full"
									+ Splash.listaWallpapera
											.get(i).jedinstvenIdWallpapera);

					// Flags are stored as the text "1" or "0".
					if (bioJefavorit) {
						noviRed.put(
								"favorit_wallpaper",
								"1");
					} else {
						noviRed.put(
								"favorit_wallpaper",
								"0");
					}

					// Every row starts with index 0 in this column.
					noviRed.put(
							"indeks_u_glavnom_nizu",
							0);
					if (bioJeSacuvanFullSize) {

						noviRed.put(
								"DOWNLOADOVAN_WALLPAPER",
								"1");

					} else {
						noviRed.put(
								"DOWNLOADOVAN_WALLPAPER",
								"0");
					}
					noviRed.put(
							"sajt_autora",
							Splash.listaWallpapera
									.get(i).sajtAutora);
					noviRed.put(
							"licenca",
							Splash.listaWallpapera
									.get(i).licenca);
					noviRed.put(
							"ime_slike",
							Splash.listaWallpapera
									.get(i).imeSlike);
					noviRed.put(
							"link_na_sliku_priview",
							listaLinkovaPriviewSize.get(i));

					if (bioJeSacuvanPriview) {
						noviRed.put(
								"DOWNLOADOVAN_PRIVIEW_WALLPAPER",
								"1");
					} else {
						noviRed.put(
								"DOWNLOADOVAN_PRIVIEW_WALLPAPER",
								"0");
					}

					noviRed.put(
							"KEY_JEDINSTVEN_ID_WALLPAPER_A",
							Splash.listaWallpapera
									.get(i).jedinstvenIdWallpapera);

					// SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so
					// such a row alone does not roll back the transaction.
					bazaWallpapera
							.vratiPokazivacNaBazu()
							.insert("tabela_wallpaper_objekata",
									null, noviRed);

				}
				// setTransactionSuccessful must come before endTransaction for the changes to
				// commit; the success message goes only after that.
				bazaWallpapera.vratiPokazivacNaBazu().setTransactionSuccessful();
				bazaWallpapera.vratiPokazivacNaBazu().endTransaction();
				handler.sendEmptyMessage(NITT1ZAVRSENA);

			}

			catch (Exception e) {
				// Rolls back an open transaction; throws, and is ignored, when there is none.
				try {
					bazaWallpapera.vratiPokazivacNaBazu().endTransaction();
				} catch (Exception e1) {
				}
				handler.sendEmptyMessage(NITT1PREKINUTA);
			}
		};
	};

	/**
	 * True when any network of type WIFI or MOBILE is both connected and available; other types
	 * are ignored, and a null manager gives false.
	 */
	public boolean isOnline() {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {

			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {

				if (ni.getTypeName().equalsIgnoreCase("WIFI"))

					if (ni.isConnected() && ni.isAvailable())
						connected = true;

				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))

					if (ni.isConnected() && ni.isAvailable())
						connected = true;
			}
			return connected;
		}

		return connected;
	}

	/**
	 * Replaces the whole file in app-private storage with cont's bytes in the default charset;
	 * errors are printed and not passed on.
	 */
	public void write(String cont, String fileName) {
		FileOutputStream fos;
		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the file's whole content, or "" when it cannot be opened or read, since content is
	 * only appended after a full read.
	 */
	public String read(String fileName) {
		String content = "";
		FileInputStream fis;
		try {
			fis = openFileInput(fileName);
			// The buffer is sized by available(), and the first read fills it. The loop then runs
			// until end of stream, or stops at once for an empty file (a zero-length read).
			byte[] input = new byte[fis.available()];
			while (fis.read(input) > 0) {
			}
			fis.close();
			content += new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
