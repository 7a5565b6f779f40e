package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.peaksel.lordbuddhawallpapers.R;

/**
 * Crop screen: the current picture cut to the screen's aspect ratio, centred, and a button that
 * sets that crop as the wallpaper.
 */
public class Fragment_postavi_wallpaper extends Fragment {

	/**
	 * Filled in onCreateView and read by the set button's click handler.
	 */
	Bitmap isecak;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_postavi_wallpaper, null);
		ImageView slika = (ImageView) rootView.findViewById(R.id.slika_za_wallpaper);
		Button postavi = (Button) rootView.findViewById(R.id.postavi_wallpaper_dugme);

		try {
			// The saved copy when there is one, else the full size cached in the tmp folder.
			WallpaperObjekatClass w = FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
			String putanja = w.skinuta ? w.putanjaExternaMemorija_full_size
					: Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
							+ getResources().getString(R.string.app_name) + "_tmp/temp_Full_Size"
							+ Integer.toString(w.idUbazi);
			// decodeFile gives null for a missing or unreadable file. iseci then throws, and the
			// catch shows the error toast.
			Aplikacija.bmp = BitmapFactory.decodeFile(putanja);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Uses the current orientation's pixel size, so portrait and landscape give different
			// crops.
			isecak = iseci(Aplikacija.bmp, dm.widthPixels, dm.heightPixels);
			slika.setImageBitmap(isecak);
		} catch (Exception e) {
			prijaviGresku(e);
		}

		postavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// setBitmap can throw an IOException. It is reported the same way as a failed
					// read.
					WallpaperManager.getInstance(getActivity()).setBitmap(isecak);
					Toast.makeText(getActivity(), getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
					// Back leads to the single view at the same picture ("indeks" holds it).
					getActivity().onBackPressed();
				} catch (Exception e) {
					prijaviGresku(e);
				}
			}
		});
		return rootView;
	}

	/**
	 * The largest centred part of the picture with the screen's width to height ratio.
	 */
	static Bitmap iseci(Bitmap slika, int sirinaEkrana, int visinaEkrana) {
		// Precondition: both screen sizes are positive, since each is used as a divisor.
		int sirina = slika.getWidth();
		int visina = slika.getHeight();
		// Compares aspect ratios by cross-multiplying in long, which avoids both int overflow and
		// a division. Example: a 4000x2000 picture on a 1080x1920 screen gives 4000*1920 >
		// 2000*1080, so the picture is wider. The kept width is 2000*1080/1920 = 1125, starting at
		// x (4000-1125)/2 = 1437.
		if ((long) sirina * visinaEkrana > (long) visina * sirinaEkrana) {
			int novaSirina = (int) ((long) visina * sirinaEkrana / visinaEkrana);
			return Bitmap.createBitmap(slika, (sirina - novaSirina) / 2, 0, novaSirina, visina);
		}
		// A taller or equal picture loses height instead. Example: 1000x3000 on 1080x1920 keeps
		// 1000*1920/1080 = 1777 rows, starting at y 611.
		int novaVisina = (int) ((long) sirina * visinaEkrana / sirinaEkrana);
		return Bitmap.createBitmap(slika, 0, (visina - novaVisina) / 2, sirina, novaVisina);
	}

	/**
	 * Used for both a failed read and a failed set. It sends the exception text as an event, then
	 * shows the toast.
	 */
	private void prijaviGresku(Exception e) {
		FragmentChangeActivity.instancaKlase.SaljiEvent(e.toString());
		Toast.makeText(getActivity(), getResources().getString(R.string.problem_setting_wallpaper), Toast.LENGTH_SHORT).show();
	}
}
