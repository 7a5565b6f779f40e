/*
 * An ImageView for the grid that fetches its preview file on demand. ProveravajUPozadini copies
 * the bytes from link_na_sliku_priview into putanjaExternaMemorija_priview on a new thread. It
 * then posts to the main looper to decode and show the file, set the object's flag and record the
 * flag in the database through FragmentChangeActivity. Only main-thread posts touch the shared
 * error list; the worker thread never changes it.
 */
package com.wallpapers.customimageviews;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jeremyfeinstein.slidingmenu.example.fragments.FragmentChangeActivity;
import com.jeremyfeinstein.slidingmenu.example.fragments.WallpaperObjekatClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Grid preview that downloads its picture when it is not on external storage yet.
 */
public class Priview_Wallpaper_ImageView extends ImageView {

	public Priview_Wallpaper_ImageView(Context context) {
		super(context);
	}

	public Priview_Wallpaper_ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Downloads the preview off the main thread, then shows it and marks it in the database. A
	 * failed download records the id once in ListaIDIzBazeSaGreskamaKodDownloada, for the
	 * download-error dialog.
	 */
	public void ProveravajUPozadini(final WallpaperObjekatClass w) {
		// Created on the calling thread but bound to the main looper, so the posts below run on
		// the UI thread whichever thread calls this method.
		final Handler glavnaNit = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					File fajl = new File(w.putanjaExternaMemorija_priview);
					// Creates the folder chain first, because FileOutputStream fails when the
					// parent folder is missing.
					fajl.getParentFile().mkdirs();
					HttpURLConnection veza = (HttpURLConnection) new URL(w.link_na_sliku_priview).openConnection();
					InputStream in = veza.getInputStream();
					FileOutputStream out = new FileOutputStream(fajl);
					byte[] buffer = new byte[4096];
					int procitano;
					while ((procitano = in.read(buffer)) != -1) {
						out.write(buffer, 0, procitano);
					}
					in.close();
					out.close();
					// The file is fully written and closed before this post, so decodeFile reads a
					// complete picture.
					glavnaNit.post(new Runnable() {
						public void run() {
							setImageBitmap(BitmapFactory.decodeFile(w.putanjaExternaMemorija_priview));
							w.skinutPriview = true;
							// Boxed with valueOf so that remove drops the id value instead of
							// treating it as a list index. A later successful retry clears an
							// earlier failure.
							FragmentChangeActivity.ListaIDIzBazeSaGreskamaKodDownloada.remove(Integer.valueOf(w.idUbazi));
							if (FragmentChangeActivity.instancaKlase != null) {
								FragmentChangeActivity.instancaKlase.promeniUbaziSavedPriview(w.idUbazi, true);
							}
						}
					});
				} catch (Exception e) {
					glavnaNit.post(new Runnable() {
						public void run() {
							// The contains check keeps duplicates out, so an id appears once
							// however many attempts fail.
							if (!FragmentChangeActivity.ListaIDIzBazeSaGreskamaKodDownloada.contains(w.idUbazi)) {
								FragmentChangeActivity.ListaIDIzBazeSaGreskamaKodDownloada.add(w.idUbazi);
							}
						}
					});
				}
			}
		}.start();
	}
}
