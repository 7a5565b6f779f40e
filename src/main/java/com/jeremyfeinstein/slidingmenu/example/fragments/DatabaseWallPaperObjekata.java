/*
 * Keeps the wallpaper rows in one SQLite table and turns them into WallpaperObjekatClass objects.
 * Every list read goes through vratiWallpapere, which runs a query with an optional where clause,
 * orders by _id and copies each column onto a field. postaviZastavicu writes the favourite, saved
 * and saved-preview flags as the text "1" or "0", and the reader counts a flag as set only for
 * "1". The database opens lazily through getReadableDatabase or getWritableDatabase, and a version
 * change drops the table with all its rows before recreating it.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The wallpapers table that InicijalizujLink fills. Flags are stored as "1" or "0".
 */
public class DatabaseWallPaperObjekata extends SQLiteOpenHelper {

	/**
	 * The helper uses this name as the database file, so a different name opens a new, empty file.
	 */
	private static final String IME_BAZE = "baza_wallpapera.db";
	/**
	 * Raising this makes onUpgrade run on the next open, which deletes every stored row and flag.
	 */
	private static final int VERZIJA_BAZE = 1;
	private static final String TABELA = "tabela_wallpaper_objekata";

	public DatabaseWallPaperObjekata(Context context) {
		super(context, IME_BAZE, null, VERZIJA_BAZE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted without an _id gets
		// one. A flag column left NULL reads as false.
		db.execSQL("CREATE TABLE " + TABELA + " (_id INTEGER PRIMARY KEY, "
				+ "KEY_JEDINSTVEN_ID_WALLPAPER_A TEXT, ime_slike TEXT, autor_slike TEXT, "
				+ "sajt_autora TEXT, licenca TEXT, link_na_sliku TEXT, link_na_sliku_priview TEXT, "
				+ "putanja_preview TEXT, putanja_full_size TEXT, favorit_wallpaper TEXT, "
				+ "DOWNLOADOVAN_WALLPAPER TEXT, DOWNLOADOVAN_PRIVIEW_WALLPAPER TEXT, "
				+ "indeks_u_glavnom_nizu INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops instead of migrating, so favourites and saved flags are lost on any version
		// change.
		db.execSQL("DROP TABLE IF EXISTS " + TABELA);
		onCreate(db);
	}

	public SQLiteDatabase vratiPokazivacNaBazu() {
		return getWritableDatabase();
	}

	public ArrayList<WallpaperObjekatClass> vratiSveWallpaper_e() {
		return vratiWallpapere(null, null);
	}

	public ArrayList<WallpaperObjekatClass> vratiSveFavorite() {
		return vratiWallpapere("favorit_wallpaper = ?", new String[] { "1" });
	}

	public ArrayList<WallpaperObjekatClass> vratiSveDownloadovane() {
		return vratiWallpapere("DOWNLOADOVAN_WALLPAPER = ?", new String[] { "1" });
	}

	/**
	 * With _id unique, at most one row matches. An unknown id gives null, not an exception.
	 */
	public WallpaperObjekatClass vratiWallpaperSaId_jem(int id) {
		ArrayList<WallpaperObjekatClass> lista = vratiWallpapere("_id = ?",
				new String[] { Integer.toString(id) });
		return lista.size() > 0 ? lista.get(0) : null;
	}

	public ArrayList<String> vratiRazliciteAutore() {
		ArrayList<String> autori = new ArrayList<String>();
		// The leading true makes the query DISTINCT, so each author appears once. No orderBy is
		// given, so the order is whatever SQLite returns, and a NULL author comes back as one null
		// entry.
		Cursor c = getReadableDatabase().query(true, TABELA, new String[] { "autor_slike" },
				null, null, null, null, null, null);
		while (c.moveToNext()) {
			autori.add(c.getString(0));
		}
		c.close();
		return autori;
	}

	public void setFavorite(int id, boolean favorit) {
		postaviZastavicu(id, "favorit_wallpaper", favorit);
	}

	public void setDownloadovan(int id, boolean skinut) {
		postaviZastavicu(id, "DOWNLOADOVAN_WALLPAPER", skinut);
	}

	public void setDownloadovanPriview(int id, boolean skinut) {
		postaviZastavicu(id, "DOWNLOADOVAN_PRIVIEW_WALLPAPER", skinut);
	}

	public void izbrisiSveWallpapere() {
		getWritableDatabase().delete(TABELA, null, null);
	}

	/**
	 * Changes only the named column of the row with this _id. An id with no row updates nothing
	 * and raises no error.
	 */
	private void postaviZastavicu(int id, String kolona, boolean vrednost) {
		ContentValues cv = new ContentValues();
		cv.put(kolona, vrednost ? "1" : "0");
		getWritableDatabase().update(TABELA, cv, "_id = ?", new String[] { Integer.toString(id) });
	}

	private ArrayList<WallpaperObjekatClass> vratiWallpapere(String uslov, String[] argumenti) {
		ArrayList<WallpaperObjekatClass> lista = new ArrayList<WallpaperObjekatClass>();
		// Null columns selects all of them. Ordering by _id returns every list, filtered or not,
		// in ascending id order.
		Cursor c = getReadableDatabase().query(TABELA, null, uslov, argumenti, null, null, "_id");
		while (c.moveToNext()) {
			WallpaperObjekatClass w = new WallpaperObjekatClass();
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed in
			// onCreate but not here.
			w.idUbazi = c.getInt(c.getColumnIndexOrThrow("_id"));
			w.jedinstvenIdWallpapera = c.getString(c.getColumnIndexOrThrow("KEY_JEDINSTVEN_ID_WALLPAPER_A"));
			w.imeSlike = c.getString(c.getColumnIndexOrThrow("ime_slike"));
			w.autorSlike = c.getString(c.getColumnIndexOrThrow("autor_slike"));
			w.sajtAutora = c.getString(c.getColumnIndexOrThrow("sajt_autora"));
			w.licenca = c.getString(c.getColumnIndexOrThrow("licenca"));
			w.link_na_sliku = c.getString(c.getColumnIndexOrThrow("link_na_sliku"));
			w.link_na_sliku_priview = c.getString(c.getColumnIndexOrThrow("link_na_sliku_priview"));
			w.putanjaExternaMemorija_priview = c.getString(c.getColumnIndexOrThrow("putanja_preview"));
			w.putanjaExternaMemorija_full_size = c.getString(c.getColumnIndexOrThrow("putanja_full_size"));
			// Only the exact text "1" counts as set; "0", NULL or any other value gives false.
			w.favorit = "1".equals(c.getString(c.getColumnIndexOrThrow("favorit_wallpaper")));
			w.skinuta = "1".equals(c.getString(c.getColumnIndexOrThrow("DOWNLOADOVAN_WALLPAPER")));
			w.skinutPriview = "1".equals(c.getString(c.getColumnIndexOrThrow("DOWNLOADOVAN_PRIVIEW_WALLPAPER")));
			lista.add(w);
		}
		c.close();
		return lista;
	}
}
