/*
 * Drives the app's single-picture screens end to end on Robolectric. Each test launches the app
 * with pokreniAplikaciju, taps a grid thumbnail, and waits for the picture and its caption. It
 * then checks paging, background caching of neighbours, favourites, saving, the slideshow,
 * wallpaper setting, touch gestures and recovery. The helpers act on the activity held in glavna,
 * advance the paused main looper with idle, and poll conditions with the inherited cekaj. Counts
 * from server.requests show whether a picture came from its tmp file or from a new download.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.customimageviews.DoubleTapImageview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleViewTest extends AppTestBase {

	/**
	 * The six thumbnail ids of one grid page, in slot order. slicica uses indeks % 6 as the slot,
	 * so indeks 7 lands on imageView2 of page 1.
	 */
	private static final int[] SLOTOVI = { R.id.imageView1, R.id.imageView2, R.id.imageView33,
			R.id.imageView4, R.id.imageView5, R.id.imageView6 };

	/**
	 * The activity under test. oporavakBeleziKesiraneIOtvaraGlavni replaces it with the activity
	 * started after recovery, so helpers always read the current one.
	 */
	private FragmentChangeActivity glavna;

	@Test
	public void prikazSlikeOpisINeighbourKes() {
		glavna = pokreniAplikaciju();
		// Drains the queue of started activities so the Tutorijal check below sees only what the
		// tap starts.
		pokrenute();
		// Grid indeks 1 is database id 2, and the counter shows position plus one over the total,
		// hence "2/14".
		tapni(1);
		assertTrue(glavna.dijalog.isShowing());
		assertEquals(1, pager().getCurrentItem());
		assertEquals("2/14", tekst(R.id.trenutno_aktivan));
		cekajPrikaz("Abstract Waves");
		assertTrue(tmp(2).exists());
		assertTrue(tekst(R.id.ime_autora_i_sajt).contains("Marko Ilic") && tekst(R.id.ime_autora_i_sajt).contains("example.org/marko"));
		assertEquals("CC BY-SA 4.0", tekst(R.id.licenca));
		// The loader dialog needs this extra half second to close after the caption appears.
		idle(500);
		assertFalse(glavna.dijalog.isShowing());

		// neighbours 0, 2, 3 and 4 are cached in the background and recorded
		cekajKes(1, 3, 4, 5);
		// Database ids are positions plus one, so neighbour positions 0, 2, 3 and 4 become ids 1,
		// 3, 4 and 5.
		for (int id : new int[] { 1, 3, 4, 5 }) {
			assertTrue("kesiran " + id, InicijalizujLink.kesirani.stream().anyMatch(k -> k.idUbazi == id));
		}

		// next page: counter and caption follow, no new download (cached in the background)
		int zahtevi = server.requests("/slike/w03");
		pager().setCurrentItem(2);
		idle(0);
		assertEquals("3/14", tekst(R.id.trenutno_aktivan));
		assertEquals("Desert Dunes", tekst(R.id.ime_slike));
		assertTrue(tekst(R.id.ime_autora_i_sajt).contains("Ana Petrovic"));
		assertFalse(glavna.dijalog.isShowing());
		assertEquals(zahtevi, server.requests("/slike/w03"));

		// the tutorial was started with the first single view only
		assertTrue(pokrenute().contains(Tutorijal.class.getName()));
		glavna.onBackPressed();
		idle(0);
		tapni(4);
		assertFalse(pokrenute().contains(Tutorijal.class.getName()));
	}

	@Test
	public void slikaKojaSeNeSkidaPrikazujeGreskuIRetry() {
		glavna = pokreniAplikaciju();
		// Indeks 7 is id 8, whose download fails on the server.
		tapni(7);
		cekaj(() -> tekst(R.id.ime_autora_i_sajt).equals(str(R.string.problem_downloading_image)));
		assertEquals("", tekst(R.id.licenca));
		for (int dugme : new int[] { R.id.set_remove_favorite, R.id.save_wallpaper, R.id.set_wallpaer, R.id.start_slide_show }) {
			assertFalse(glavna.findViewById(dugme).isEnabled());
		}
		// The delayed clearing of the page and the error dialog both need this time to run.
		idle(700);
		assertFalse(glavna.dijalog.isShowing());
		assertFalse(tmp(8).exists());
		// the page is cleared (setImageBitmap(null) leaves an empty BitmapDrawable)
		assertNull(((BitmapDrawable) Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.NizDoubleTapSlika[7].getDrawable()).getBitmap());
		AlertDialog dijalog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dijalog.isShowing());
		assertEquals(str(R.string.problem_downloading_image), shadowOf(dijalog).getMessage().toString());
		assertEquals(str(R.string.retry), dijalog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// Retry downloads again with the loader; a second failure shows no second dialog
		int zahtevi = server.requests("/slike/w08");
		// Retry is the dialog's positive button; its label was checked just above.
		dijalog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(glavna.dijalog.isShowing());
		cekaj(() -> server.requests("/slike/w08") > zahtevi);
		// Each poll advances the looper 50 ms, because idle always returns true and works here
		// only through its side effect.
		cekaj(() -> idle(50) && !glavna.dijalog.isShowing());
		idle(1000);
		// The same instance means no newer AlertDialog was created by the second failure.
		assertSame(dijalog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(str(R.string.problem_downloading_image), tekst(R.id.ime_autora_i_sajt));
	}

	@Test
	public void favoritIUklanjanjeIzFavorita() {
		glavna = pokreniAplikaciju();
		tapni(1);
		cekajPrikaz("Abstract Waves");
		klikni(R.id.set_remove_favorite);
		assertTrue(glavna.bazaWallpapera.vratiWallpaperSaId_jem(2).favorit);
		// ikona reports the drawable's source resource, so the plus and minus icons can be told
		// apart.
		assertEquals(R.drawable.w_f_add_to_favorites_minus, ikona(R.id.set_remove_favorite));
		assertEquals(str(R.string.favorite_wallpaper_added), ShadowToast.getTextOfLatestToast());
		klikni(R.id.set_remove_favorite);
		assertFalse(glavna.bazaWallpapera.vratiWallpaperSaId_jem(2).favorit);
		assertEquals(R.drawable.w_f_add_to_favorites_plus, ikona(R.id.set_remove_favorite));
		// A third click adds id 2 again, and the click at the next page adds id 3, leaving two
		// favourites.
		klikni(R.id.set_remove_favorite);
		pager().setCurrentItem(2);
		idle(0);
		cekajPrikaz("Desert Dunes");
		klikni(R.id.set_remove_favorite);

		// Favorites: tap the last one and remove it, then the only one left
		klikni(R.id.favorites_btn);
		assertEquals(2, FragmentChangeActivity.nizTrenutnoAktivnogNiza.size());
		// Indeks 1 in the favourites grid is the second favourite, id 3, shown as "2/2".
		tapni(1);
		assertTrue(glavna.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_SingleViewSlike_Sa_Slide_om_Favoriti);
		cekajPrikaz("Desert Dunes");
		assertEquals("2/2", tekst(R.id.trenutno_aktivan));
		// Removing the shown favourite shrinks the list to "1/1" and moves the pager to the one
		// left.
		klikni(R.id.set_remove_favorite);
		assertFalse(glavna.bazaWallpapera.vratiWallpaperSaId_jem(3).favorit);
		assertEquals("1/1", tekst(R.id.trenutno_aktivan));
		assertEquals("Abstract Waves", tekst(R.id.ime_slike));
		assertEquals(str(R.string.favorites) + " (1)", glavna.getTitle().toString());
		klikni(R.id.set_remove_favorite);
		assertEquals(0, glavna.bazaWallpapera.vratiSveFavorite().size());
		assertEquals(View.VISIBLE, glavna.findViewById(R.id.prazan_niz_obavestenje).getVisibility());
		assertEquals(str(R.string.no_wallpapers_added), tekst(R.id.prazanNizText));
	}

	@Test
	public void cuvanjeIBrisanjeSacuvane() {
		glavna = pokreniAplikaciju();
		tapni(1);
		cekajPrikaz("Abstract Waves");
		// The target path is read before saving. Its length must equal the tmp file's, so the save
		// copies the cached full-size file.
		File sacuvana = new File(glavna.bazaWallpapera.vratiWallpaperSaId_jem(2).putanjaExternaMemorija_full_size);
		klikni(R.id.save_wallpaper);
		assertTrue(sacuvana.exists() && sacuvana.length() == tmp(2).length());
		assertTrue(glavna.bazaWallpapera.vratiWallpaperSaId_jem(2).skinuta);
		// The save button reuses the favourites plus and minus drawables for its two states.
		assertEquals(R.drawable.w_f_add_to_favorites_minus, ikona(R.id.save_wallpaper));
		assertEquals(str(R.string.wallpaper_saved), ShadowToast.getTextOfLatestToast());
		klikni(R.id.save_wallpaper);
		assertFalse(sacuvana.exists());
		assertFalse(glavna.bazaWallpapera.vratiWallpaperSaId_jem(2).skinuta);
		assertEquals(R.drawable.w_f_add_to_favorites_plus, ikona(R.id.save_wallpaper));
		assertEquals(str(R.string.saved_wallpaper_removed), ShadowToast.getTextOfLatestToast());
		// Saved again, so the Saved list below holds exactly one picture.
		klikni(R.id.save_wallpaper);

		klikni(R.id.saved_btn);
		assertEquals(str(R.string.saved), glavna.getTitle().toString());
		// One picture fills one grid page. Slot 0 is visible and slot 1 is hidden, so unused slots
		// are made invisible.
		assertEquals(1, glavna.mPager.getAdapter().getCount());
		assertEquals(View.VISIBLE, slicica(0).getVisibility());
		assertEquals(View.INVISIBLE, slicica(1).getVisibility());
		tapni(0);
		assertTrue(glavna.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_SingleViewSlike_Sa_Slide_om_Sacuvani);
		assertEquals("1/1", tekst(R.id.trenutno_aktivan));
	}

	@Test
	public void slideshowIdeDaljeKrugomIStaje() {
		glavna = pokreniAplikaciju();
		// Indeks 12 is id 13; ids 10, 11, 12 and 14 are its cached neighbours.
		tapni(12);
		cekajPrikaz("Neon Lines");
		cekajKes(10, 11, 12, 14);
		// Clears older starts so maska() reads the intent of the slideshow mask.
		pokrenute();
		klikni(R.id.start_slide_show);
		ActivityController<MaskaZaSlideshow> maska = maska();
		assertEquals(str(R.string.slideshow_started), ShadowToast.getTextOfLatestToast());
		// The counter still reads 13 after 2900 ms but 14 by 3100 ms, so one slide step falls
		// within that window.
		idle(2900);
		assertEquals("13/14", tekst(R.id.trenutno_aktivan));
		idle(200);
		assertEquals("14/14", tekst(R.id.trenutno_aktivan));
		assertEquals(13, pager().getCurrentItem());
		// Moving past the last picture wraps to the first, "1/14".
		idle(3000);
		assertEquals("1/14", tekst(R.id.trenutno_aktivan));
		cekajPrikaz("Mountain Lake");

		maska.get().findViewById(R.id.maska).performClick();
		assertTrue(maska.get().isFinishing());
		// Robolectric does not drive a finished activity's lifecycle by itself. The mask is
		// stepped down by hand, and the stop toast only follows destroy.
		maska.pause().stop().destroy();
		assertEquals(str(R.string.slideshow_stoped), ShadowToast.getTextOfLatestToast());
		// Ten idle seconds with no paging prove the slideshow stopped.
		idle(10000);
		assertEquals("1/14", tekst(R.id.trenutno_aktivan));
	}

	/** Leaving the single view during a slideshow ends it: no paging, loader or download after. */
	@Test
	public void slideshowStajeKadSeEkranNapusti() {
		glavna = pokreniAplikaciju();
		tapni(1);
		cekajPrikaz("Abstract Waves");
		klikni(R.id.start_slide_show);
		glavna.onBackPressed();
		idle(0);
		// Back returns to the grid: 14 pictures at 6 per page round up to 3 pages.
		assertEquals(3, glavna.mPager.getAdapter().getCount());
		idle(10000);
		// After ten seconds the clicked position is still 1, so nothing moved on behind the grid.
		assertEquals(1, FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
		assertFalse(glavna.dijalog.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Robolectric 4.18.1's own ShadowWallpaperManager names an SDK 36 class in its methods and cannot
	 * be loaded on SDK 35 (NoClassDefFoundError), so this keeps only what the app hands over.
	 */
	@Implements(WallpaperManager.class)
	public static class PozadinaShadow {
		/**
		 * Static, so postaviPozadinu resets it before each use and an earlier test's bitmap cannot
		 * satisfy the checks.
		 */
		static Bitmap postavljena;

		@Implementation
		protected int setBitmap(Bitmap slika, Rect okvir, boolean rezerva, int koja) {
			// Keeps the bitmap the app passes and returns 1 without touching any system wallpaper.
			postavljena = slika;
			return 1;
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = PozadinaShadow.class)
	public void postavljanjeZaPozadinu() {
		postaviPozadinu();
		assertEquals(str(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
		// After setting, the app returns to the all-wallpapers single view at the same position
		// and caption.
		assertTrue(glavna.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i);
		assertEquals(1, pager().getCurrentItem());
		assertEquals("2/14", tekst(R.id.trenutno_aktivan));
		assertEquals("Abstract Waves", tekst(R.id.ime_slike));
	}

	@Test
	public void tapSakrivaOpisDvostrukiMenjaRazmeru() {
		glavna = pokreniAplikaciju();
		tapni(1);
		cekajPrikaz("Abstract Waves");
		View opis = glavna.findViewById(R.id.dodatni_podaci_wrapper);
		DoubleTapImageview slika = Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.NizDoubleTapSlika[1];
		assertEquals(View.VISIBLE, opis.getVisibility());
		jedanTap(slika);
		// Waiting past the double-tap timeout lets the gesture code settle the touch as a single
		// tap.
		idle(ViewConfiguration.getDoubleTapTimeout() + 50);
		assertEquals(View.INVISIBLE, opis.getVisibility());
		jedanTap(slika);
		idle(ViewConfiguration.getDoubleTapTimeout() + 50);
		assertEquals(View.VISIBLE, opis.getVisibility());

		assertEquals(ScaleType.FIT_CENTER, slika.getScaleType());
		// A double tap switches FIT_CENTER to CENTER_CROP and back; the final check shows it
		// leaves the caption visible.
		dvostrukiTap(slika);
		assertEquals(ScaleType.CENTER_CROP, slika.getScaleType());
		dvostrukiTap(slika);
		assertEquals(ScaleType.FIT_CENTER, slika.getScaleType());
		assertEquals(View.VISIBLE, opis.getVisibility());
	}

	@Test
	public void oporavakBeleziKesiraneIOtvaraGlavni() {
		glavna = pokreniAplikaciju();
		tapni(12);
		cekajPrikaz("Neon Lines");
		cekajKes(10, 11, 12, 14);
		pokrenute();
		// The extra "vraca" with value "prazan" is what this test gives the recovery activity; the
		// test checks only what follows.
		Intent in = new Intent(glavna, InicijalizujLink.class).putExtra("vraca", "prazan");
		InicijalizujLink init = Robolectric.buildActivity(InicijalizujLink.class, in).setup().get();
		List<Integer> ids = new ArrayList<>();
		InicijalizujLink.kesirani.forEach(k -> ids.add(k.idUbazi));
		// The recorded ids come in order and include 13, the picture on screen, not only its
		// neighbours.
		assertEquals(List.of(10, 11, 12, 13, 14), ids);
		// glavna now points at the activity that recovery starts, so the helpers below act on it.
		glavna = (FragmentChangeActivity) sledeca(init);
		idle(0);
		// the last wallpaper was recorded too: it opens from its file, with no loader or download
		int zahtevi = server.requests("/slike/w14");
		// Indeks 13 is id 14. An unchanged request count and no loader show it opened from the
		// recorded file.
		tapni(13);
		assertFalse(glavna.dijalog.isShowing());
		assertEquals("Calm Sea", tekst(R.id.ime_slike));
		assertEquals(zahtevi, server.requests("/slike/w14"));
	}

	// ---- rules and error paths ----

	@Test
	public void slideshowBrzoPreskaceSlikuKojaSeNeSkida() {
		glavna = pokreniAplikaciju();
		tapni(6);
		cekajPrikaz("Autumn Field");
		// the failing neighbour's background task ends without a file or a record
		cekajKes(4, 5, 6, 9, 10);
		assertFalse(tmp(8).exists());
		assertFalse(InicijalizujLink.kesirani.stream().anyMatch(k -> k.idUbazi == 8));

		klikni(R.id.start_slide_show);
		// After one normal step the slideshow reaches the failing picture, "8/14", with the loader
		// showing.
		idle(3000);
		assertEquals("8/14", tekst(R.id.trenutno_aktivan));
		assertTrue(glavna.dijalog.isShowing());
		cekaj(() -> tekst(R.id.ime_autora_i_sajt).equals(str(R.string.problem_downloading_image)));
		// It moves on within 300 ms of the error, much sooner than the regular step of about three
		// seconds.
		idle(300);
		assertEquals("9/14", tekst(R.id.trenutno_aktivan));
		assertEquals("Quiet Coast", tekst(R.id.ime_slike));
		// the broken picture's delayed clearing must not blank the picture shown after it
		idle(500);
		// Indeks 8 is id 9, the picture shown after the broken one. Its bitmap must survive the
		// broken page's delayed clearing.
		assertNotNull(((BitmapDrawable) Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.NizDoubleTapSlika[8].getDrawable()).getBitmap());
	}

	/** A screen narrower than the 9:16 pictures: the crop cuts the sides instead of top and bottom. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = PozadinaShadow.class, qualifiers = "w320dp-h640dp")
	public void postavljanjeNaUzemEkranuSeceStrane() {
		Bitmap pozadina = postaviPozadinu();
		// The height stays 853 while the width falls below 480, so only the sides were cut.
		assertTrue(pozadina.getHeight() == 853 && pozadina.getWidth() < 480);
	}

	// ---- helpers ----

	/** Opens picture 2, crops it, sets it; checks what the crop screen and WallpaperManager got. */
	private Bitmap postaviPozadinu() {
		// Cleared first so only a bitmap handed over in this run can pass the checks.
		PozadinaShadow.postavljena = null;
		glavna = pokreniAplikaciju();
		tapni(1);
		cekajPrikaz("Abstract Waves");
		klikni(R.id.set_wallpaer);
		assertEquals(str(R.string.crop_wallpaper), glavna.getTitle().toString());
		DisplayMetrics dm = glavna.getResources().getDisplayMetrics();
		// The crop preview must already have the screen's aspect and a centred circle, and the
		// bitmap handed over is checked the same way.
		assertIsecak(((BitmapDrawable) ((ImageView) glavna.findViewById(R.id.slika_za_wallpaper)).getDrawable()).getBitmap(), dm);
		klikni(R.id.postavi_wallpaper_dugme);
		assertIsecak(PozadinaShadow.postavljena, dm);
		return PozadinaShadow.postavljena;
	}

	/** The base starts the catalog stand-in per test but leaves it running. */
	private View slicica(int indeks) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". For
		// example, indeks 7 gives page 7 / 6 = 1.
		Fragment strana = glavna.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + indeks / 6);
		return strana.getView().findViewById(SLOTOVI[indeks % 6]);
	}

	private void tapni(int indeks) {
		slicica(indeks).performClick();
		// Runs the work the click posted to the main looper before the caller asserts.
		idle(0);
	}

	private void klikni(int id) {
		glavna.findViewById(id).performClick();
		idle(0);
	}

	private ViewPager pager() {
		// R.id.vzs is the single-view pager, separate from the grid's mPager.
		return (ViewPager) glavna.findViewById(R.id.vzs);
	}

	private String tekst(int id) {
		return ((TextView) glavna.findViewById(id)).getText().toString();
	}

	private String str(int id) {
		return glavna.getString(id);
	}

	private int ikona(int id) {
		// getCreatedFromResId returns the resource id the shadowed drawable was loaded from.
		return shadowOf(((ImageView) glavna.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void cekajPrikaz(String ime) {
		cekaj(() -> tekst(R.id.ime_slike).equals(ime));
		// The caption can appear before the loader closes; the extra 500 ms lets that finish.
		idle(500);
	}

	/** Waits until the background caching is over and these tmp files are there. */
	private static void cekajKes(int... ids) {
		// Requires both an empty caching task list and every listed tmp file, so neither condition
		// alone ends the wait.
		cekaj(() -> FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.isEmpty()
				&& Arrays.stream(ids).allMatch(id -> tmp(id).exists()));
	}

	private static boolean idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// Returns true only so it can sit inside a boolean condition given to cekaj.
		return true;
	}

	private static File tmp(int id) {
		// The file name ends in the database id, not the grid position.
		return new File(Environment.getExternalStorageDirectory(), "Wallpapers_tmp/temp_Full_Size" + id);
	}

	/** Class names of the activities started so far (and forgets them). */
	private List<String> pokrenute() {
		List<String> imena = new ArrayList<>();
		Intent i;
		// getNextStartedActivity removes each intent it returns, so a later call sees only newer
		// starts.
		while ((i = shadowOf(glavna).getNextStartedActivity()) != null) {
			imena.add(i.getComponent().getClassName());
		}
		return imena;
	}

	private ActivityController<MaskaZaSlideshow> maska() {
		// Takes the next started intent, which must be the mask. setup then runs the mask through
		// create, start and resume.
		Intent i = shadowOf(glavna).getNextStartedActivity();
		assertEquals(MaskaZaSlideshow.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(MaskaZaSlideshow.class, i).setup();
	}

	/** The screen's aspect, and the picture's centred circle in the middle of the crop. */
	private static void assertIsecak(Bitmap b, DisplayMetrics dm) {
		int w = b.getWidth(), h = b.getHeight();
		// Cross-multiplies in long to compare aspects without int overflow, allowing the screen's
		// larger side as slack. Example: for a 427x853 bitmap on a 320x640 screen, 427*640 -
		// 853*320 = 320, which is within 640.
		assertTrue(w + "x" + h, Math.abs((long) w * dm.heightPixels - (long) h * dm.widthPixels) <= Math.max(dm.widthPixels, dm.heightPixels));
		// The centre pixel gives the circle's colour. Each loop scans from one edge toward the
		// middle until a pixel is close to it; if none is, the index leaves the bitmap and
		// getPixel throws.
		int krug = b.getPixel(w / 2, h / 2);
		int gore = 0, levo = 0;
		while (!blizu(b.getPixel(w / 2, gore), krug)) gore++;
		while (!blizu(b.getPixel(levo, h / 2), krug)) levo++;
		int dole = h - 1, desno = w - 1;
		while (!blizu(b.getPixel(w / 2, dole), krug)) dole--;
		while (!blizu(b.getPixel(desno, h / 2), krug)) desno--;
		// The margins from the top and from the bottom to the circle may differ by at most 3 px,
		// so the crop is centred.
		assertTrue("vertikalno " + gore + "/" + (h - 1 - dole), Math.abs(gore - (h - 1 - dole)) <= 3);
		assertTrue("horizontalno " + levo + "/" + (w - 1 - desno), Math.abs(levo - (w - 1 - desno)) <= 3);
	}

	private static boolean blizu(int a, int b) {
		// Sums the absolute red, green and blue differences and ignores alpha. Example:
		// (200,10,10) against (180,20,15) gives 20+10+5 = 35, which counts as close.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
	}

	private static void dodir(View v, int akcija, long pocetak) {
		// Both events share the downTime pocetak, so DOWN and UP form one gesture at (10,10) with
		// no meta state.
		MotionEvent e = MotionEvent.obtain(pocetak, SystemClock.uptimeMillis(), akcija, 10, 10, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void jedanTap(View v) {
		long t = SystemClock.uptimeMillis();
		dodir(v, MotionEvent.ACTION_DOWN, t);
		// 50 ms between DOWN and UP keeps the touch a short tap.
		idle(50);
		dodir(v, MotionEvent.ACTION_UP, t);
	}

	private static void dvostrukiTap(View v) {
		jedanTap(v);
		// The 100 ms gap keeps the second tap within the double-tap timeout. The trailing wait
		// lets any pending tap handling run before the caller asserts.
		idle(100);
		jedanTap(v);
		idle(ViewConfiguration.getDoubleTapTimeout() + 50);
	}
}
