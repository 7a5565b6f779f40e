/*
 * Downloads one wallpaper's full size picture, decodes it as RGB_565 and writes it as a JPEG into
 * the tmp folder, in a file named after the database id. It then shows the picture in
 * instancaSlike. SkiniFullSizeKes registers the task in
 * FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize before running it, and onPostExecute and
 * onCancelled both remove it again, so the list holds only unfinished tasks. A successful download
 * also adds a KesTempKlasa entry to InicijalizujLink.kesirani.
 */
package com.wallpapers.pomocne;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.jeremyfeinstein.slidingmenu.example.fragments.FragmentChangeActivity;
import com.jeremyfeinstein.slidingmenu.example.fragments.InicijalizujLink;
import com.jeremyfeinstein.slidingmenu.example.fragments.KesTempKlasa;
import com.jeremyfeinstein.slidingmenu.example.fragments.WallpaperObjekatClass;
import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.customimageviews.DoubleTapImageview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Caches a neighbour page's full size picture in the background, into the same tmp file that
 * the single view's pokreniNit writes, and shows it in instancaSlike.
 */
public class KesirajFullSizeSlikeAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	public int idUBazi;
	// The view to fill; a page that is rebuilt points the running task at its new view.
	public DoubleTapImageview instancaSlike;
	private WallpaperObjekatClass wallpaper;
	private String putanjaZaTmpFullSize;

	public KesirajFullSizeSlikeAsyncTask(WallpaperObjekatClass wallpaper,
			FragmentChangeActivity aktivnost, DoubleTapImageview instancaSlike) {
		this.wallpaper = wallpaper;
		this.instancaSlike = instancaSlike;
		idUBazi = wallpaper.idUbazi;
		// Builds the same path that the crop screen builds for an unsaved picture, so the file
		// cached here is the one the crop screen decodes.
		putanjaZaTmpFullSize = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ aktivnost.getResources().getString(R.string.app_name) + "_tmp/temp_Full_Size"
				+ Integer.toString(idUBazi);
	}

	public void SkiniFullSizeKes() {
		// The task is added before execute, so it is listed from the moment it can run. An
		// AsyncTask may be executed only once, so this method may be called only once per
		// instance.
		FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.add(this);
		execute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			File fajl = new File(putanjaZaTmpFullSize);
			fajl.getParentFile().mkdirs();
			HttpURLConnection veza = (HttpURLConnection) new URL(wallpaper.link_na_sliku).openConnection();
			InputStream input = veza.getInputStream();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 takes two bytes per pixel instead of four, which halves the memory the full
			// size picture needs; the JPEG written below has no alpha anyway.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inDither = true;
			Bitmap slika = BitmapFactory.decodeStream(input, null, opt);
			input.close();
			// A stream that does not decode, or a task cancelled during the download, returns
			// before the write, leaving no tmp file and showing nothing.
			if (slika == null || isCancelled()) {
				return null;
			}
			FileOutputStream out = new FileOutputStream(fajl);
			// Quality 100 loses the least detail, but the file is a re-encode of the decoded
			// bitmap, not the downloaded bytes.
			slika.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return slika;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap slika) {
		// Removes the task whether or not the download worked. A cancelled task reaches
		// onCancelled instead of this method, so that path removes it too.
		FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.remove(this);
		if (slika != null) {
			KesTempKlasa obj = new KesTempKlasa();
			obj.idUbazi = idUBazi;
			obj.kesiran = true;
			InicijalizujLink.kesirani.add(obj);
			instancaSlike.setImageBitmap(slika);
		}
	}

	@Override
	protected void onCancelled() {
		FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.remove(this);
	}
}
