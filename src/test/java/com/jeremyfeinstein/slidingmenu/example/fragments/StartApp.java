package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peaksel.lordbuddhawallpapers.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. It runs the app from its launcher with the
 * catalog stand-in up, prints what the main screen shows and saves a screenshot. Not one of the
 * tests: the test command does not run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void pokreni() throws Exception {
		// Nothing below runs until the launcher has reached the main screen.
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// The first page is drawn once its six previews are downloaded.
		cekaj(() -> glavna.bazaWallpapera.vratiSveWallpaper_e().stream().limit(6).allMatch(w -> w.skinutPriview));

		System.out.println("Title: " + glavna.getTitle());
		System.out.println("Grid pages: " + glavna.mPager.getAdapter().getCount());
		// The parent of R.id.rl is taken as the menu container, and each of its children becomes
		// one "Menu:" line.
		ViewGroup meni = (ViewGroup) glavna.findViewById(R.id.rl).getParent();
		for (int i = 0; i < meni.getChildCount(); i++) {
			System.out.println("Menu: " + tekstovi(meni.getChildAt(i)).trim());
		}

		View ekran = glavna.getWindow().getDecorView();
		// The decor view must be laid out first, because Bitmap.createBitmap throws on a zero
		// width or height.
		Bitmap slika = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
		ekran.draw(new android.graphics.Canvas(slika));
		// This path is relative to the working directory of the run.
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			slika.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Collects every TextView's text depth-first, each followed by a space; a view with none gives
	 * "".
	 */
	private static String tekstovi(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		String s = "";
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += tekstovi(((ViewGroup) v).getChildAt(i));
			}
		}
		return s;
	}
}
