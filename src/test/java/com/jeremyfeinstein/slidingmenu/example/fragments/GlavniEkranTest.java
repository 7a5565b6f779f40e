/*
 * Drives the whole app from the launcher with Robolectric, against the catalog server that
 * AppTestBase starts, and checks the main screen. It covers grid pages of six previews, the
 * preview download error dialogs, the side menu categories and counts, the slideshow interval
 * dialog, the about list, the intents the menu sends, the loader dialog, back navigation by the
 * "trenutno" file, and the timing of the entry ad. The tests read state from the activity's static
 * fields, the database, the app's private files and the shadows of dialogs, toasts and started
 * activities. idle() and cekaj run the posted main-looper work between steps.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.customimageviews.Priview_Wallpaper_ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Main screen (grid pages) and side menu. */
public class GlavniEkranTest extends AppTestBase {

	/**
	 * The six preview views of one grid page in slot order: entry i is in slot i % 6 of page i /
	 * 6.
	 */
	private static final int[] PREVIEWI = { R.id.imageView1, R.id.imageView2, R.id.imageView33, R.id.imageView4,
			R.id.imageView5, R.id.imageView6 };
	/** Active-category markers in the menu: all, favorites, saved, about. */
	private static final int[] MARKERI = { R.id.imageView1, R.id.ImageView16, R.id.ImageView17, R.id.ImageView18 };

	@Test
	public void mrezaStranePoSestPreviewaIGreskaSaRetry() {
		// The served catalog gives 14 entries, and only the eighth (index 7) fails to download its
		// preview.
		FragmentChangeActivity glavna = pokreniAplikaciju();
		List<WallpaperObjekatClass> svi = glavna.bazaWallpapera.vratiSveWallpaper_e();
		int w08 = svi.get(7).idUbazi;
		// Waits for both results of the download threads, the failed id in the error list and 13
		// preview flags in the database. Checking earlier would race those threads.
		cekaj(() -> FragmentChangeActivity.ListaIDIzBazeSaGreskamaKodDownloada.contains(w08)
				&& glavna.bazaWallpapera.vratiSveWallpaper_e().stream().filter(w -> w.skinutPriview).count() == 13);
		// 14 entries at six per page make 3 pages: 6 + 6 + 2.
		assertEquals(3, glavna.mPager.getAdapter().getCount());
		for (int i = 0; i < 14; i++) {
			ImageView v = (ImageView) strana(glavna, i / 6).findViewById(PREVIEWI[i % 6]);
			assertEquals(View.VISIBLE, v.getVisibility());
			assertEquals("preview " + i, i != 7, v.getDrawable() != null);
			assertEquals("file " + i, i != 7, new File(svi.get(i).putanjaExternaMemorija_priview).length() > 0);
		}
		// The last page holds entries 12 and 13 in slots 0 and 1, so slots 2 to 5 stay invisible.
		for (int k = 2; k < 6; k++) {
			assertEquals(View.INVISIBLE, strana(glavna, 2).findViewById(PREVIEWI[k]).getVisibility());
		}
		// No dialog yet: the failure is reported only once the pager changes page.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PagerAdapter stari = glavna.mPager.getAdapter();
		// Requests counted so far, so the wait at the end proves that the retry made a new request
		// for the eighth preview.
		int zahtevaW08 = server.requests("/slike/w08");
		glavna.mPager.setCurrentItem(1);
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Problem downloading image", shadowOf(d).getMessage().toString());
		// The positive button retries: the pager gets a new adapter, stays on page 1, and the
		// failed preview is fetched again.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNotSame(stari, glavna.mPager.getAdapter());
		assertEquals(1, glavna.mPager.getCurrentItem());
		cekaj(() -> server.requests("/slike/w08") > zahtevaW08);
	}

	/** Recreated by the host (a rotation): each restored grid page still shows its own entries. */
	@Test
	public void stranaMrezePosleObnoveIstiUnosi() {
		// Built step by step instead of through pokreniAplikaciju, so the main activity's
		// controller is kept for recreate.
		Activity init = sledeca(Robolectric.buildActivity(Splash.class).setup().get());
		ActivityController<? extends Activity> c = sledecaKontroler(init);
		idle();
		// recreate destroys the activity and restores its fragments from saved state. The restored
		// pages keep their "aktivanBroj" arguments, while the static TestFragmentAdapter.pozicija
		// holds only the last page built.
		c.recreate();
		idle();
		FragmentChangeActivity glavna = (FragmentChangeActivity) c.get();
		// Pages 0 and 1 are full, so their sixth slot shows. Page 2 has two entries, so its third
		// slot (imageView33) stays hidden.
		assertEquals(View.VISIBLE, strana(glavna, 0).findViewById(R.id.imageView6).getVisibility());
		assertEquals(View.VISIBLE, strana(glavna, 1).findViewById(R.id.imageView6).getVisibility());
		assertEquals(View.INVISIBLE, strana(glavna, 2).findViewById(R.id.imageView33).getVisibility());
	}

	/** An interval or tutorial flag file left empty (a failed write) reads as "", not forever. */
	@Test
	public void prazanFajlSeCitaKaoPrazan() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		upisi("vreme_slide_show", "");
		upisi("prvi_put_grupni_tutorijal", "");
		// FragmentPagerAdapter gives page 0 of R.id.pager this tag, so the lookup finds the live
		// first grid page.
		FragmentgrupnogView_a strana = (FragmentgrupnogView_a) glavna.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// The menu fragment reads the interval file and the grid page reads its tutorial flag;
		// each must return the empty text as it is.
		assertEquals("", uRoku(() -> FragmentSaListom.fs.read("vreme_slide_show")));
		assertEquals("", uRoku(() -> strana.read("prvi_put_grupni_tutorijal")));
	}

	@Test
	public void meniKategorijeBrojeviINazad() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// Sets 7 favourites and 1 saved wallpaper directly in the database. The menu counts pick
		// them up when the menu is toggled.
		oznaci(glavna, 7, 1);
		// Leaves All on page 2, so the back step can be checked to return there.
		glavna.mPager.setCurrentItem(2);
		idle();
		meni(glavna);
		assertTrue(glavna.getSlidingMenu().isMenuShowing());
		// After 7 favourites and 1 saved, the counts read 7 and 1.
		assertEquals("7", tekst(glavna, R.id.TextView07));
		assertEquals("1", tekst(glavna, R.id.TextView10));

		klik(glavna, R.id.favorites_btn);
		assertFalse(glavna.getSlidingMenu().isMenuShowing());
		// 7 favourites make 2 pages (6 + 1), and the second page shows only its first slot.
		prikazuje(glavna, "Favorites", 2, 1);
		assertEquals(View.VISIBLE, strana(glavna, 1).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.INVISIBLE, strana(glavna, 1).findViewById(R.id.imageView2).getVisibility());

		// Back from Favorites restores All on the page it was left at (2).
		glavna.onBackPressed();
		idle();
		prikazuje(glavna, "Wallpapers", 3, 0);
		assertEquals(2, glavna.mPager.getCurrentItem());

		meni(glavna);
		klik(glavna, R.id.saved_btn);
		// One saved wallpaper fits on one page; marker index 2 is Saved.
		prikazuje(glavna, "Saved", 1, 2);

		meni(glavna);
		// Choosing All from the menu starts at page 0, unlike the back step above.
		klik(glavna, R.id.rl);
		prikazuje(glavna, "Wallpapers", 3, 0);
		assertEquals(0, glavna.mPager.getCurrentItem());

		// leaving deletes the cached full-size file of every wallpaper (named by database id)
		File kes = new File(Environment.getExternalStorageDirectory(), "Wallpapers_tmp");
		// One empty file per wallpaper, named temp_Full_Size plus its database id, in the cache
		// folder the app uses.
		kes.mkdirs();
		for (WallpaperObjekatClass w : glavna.bazaWallpapera.vratiSveWallpaper_e()) {
			assertTrue(new File(kes, "temp_Full_Size" + w.idUbazi).createNewFile());
		}
		// Back on All with the menu closed finishes the activity, and that exit empties the cache
		// folder.
		glavna.onBackPressed();
		idle();
		assertTrue(glavna.isFinishing());
		assertEquals(0, kes.list().length);
	}

	@Test
	public void brisanjeFavoritaISacuvanih() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// Two favourites, the first of them also saved. A real file at its saved path lets the
		// test see the clear remove it.
		WallpaperObjekatClass sacuvan = oznaci(glavna, 2, 1).get(0);
		File fajl = new File(sacuvan.putanjaExternaMemorija_full_size);
		fajl.getParentFile().mkdirs();
		Files.write(fajl.toPath(), new byte[] { 1, 2, 3 });
		meni(glavna);
		// Starting from Favorites shows that clearing them sends the screen back to All.
		klik(glavna, R.id.favorites_btn);

		meni(glavna);
		klik(glavna, R.id.clear_favorites_rl);
		potvrdi("Delete all favorites?");
		assertEquals(0, glavna.bazaWallpapera.vratiSveFavorite().size());
		prikazuje(glavna, "Wallpapers", 3, 0);

		meni(glavna);
		klik(glavna, R.id.clear_saved_rl);
		potvrdi("Delete all saved wallpapers?");
		assertEquals(0, glavna.bazaWallpapera.vratiSveDownloadovane().size());
		assertFalse(fajl.exists());
		// Clearing resets flags and deletes files only; all 14 rows remain.
		assertEquals(14, glavna.bazaWallpapera.vratiSveWallpaper_e().size());

		meni(glavna);
		// The last dialog so far. With nothing left to clear, each entry only shows a toast and no
		// new dialog opens.
		AlertDialog poslednji = ShadowAlertDialog.getLatestAlertDialog();
		klik(glavna, R.id.clear_favorites_rl);
		assertEquals("There are no favorites to remove.", ShadowToast.getTextOfLatestToast());
		klik(glavna, R.id.clear_saved_rl);
		assertEquals("There are no saved wallpapers to remove.", ShadowToast.getTextOfLatestToast());
		assertSame(poslednji, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void intervalSlajdSoua() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		meni(glavna);
		// The menu label shows the interval file, which Splash creates as "3".
		assertEquals("3", tekst(glavna, R.id.textView1));

		klik(glavna, R.id.slide_show_time_rl);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The boxes follow the options, so 3 seconds checks the first box and picking 7 moves the
		// check to the third.
		assertEquals(Arrays.asList(true, false, false), cekirani(d, R.id.imageView1, R.id.imageView2, R.id.imageView3));
		d.findViewById(R.id.opcija_7_s).performClick();
		assertEquals(Arrays.asList(false, false, true), cekirani(d, R.id.imageView1, R.id.imageView2, R.id.imageView3));
		// Confirming writes the choice to vreme_slide_show and refreshes the menu label.
		d.findViewById(R.id.dialog_time_button).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals("7", citaj("vreme_slide_show"));
		assertEquals("7", tekst(glavna, R.id.textView1));

		klik(glavna, R.id.slide_show_time_rl);
		Dialog d2 = ShadowDialog.getLatestDialog();
		// Each opening builds a new dialog, with the stored 7 checked.
		assertNotSame(d, d2);
		assertEquals(Arrays.asList(true), cekirani(d2, R.id.imageView3));
		d2.findViewById(R.id.opcija_11_s).performClick();
		// Cancel discards the 11 just picked, so the file and the label keep 7.
		d2.findViewById(R.id.dialog_cancel_button).performClick();
		idle();
		assertFalse(d2.isShowing());
		assertEquals("7", citaj("vreme_slide_show"));
		assertEquals("7", tekst(glavna, R.id.textView1));
	}

	@Test
	public void oAplikacijiSvakiAutorJednom() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		meni(glavna);
		klik(glavna, R.id.about_app);
		assertEquals("About", glavna.getTitle().toString());
		// Marker index 3 is About, and the grid's content frame is hidden while About shows.
		assertEquals(3, vidljivMarker(glavna));
		assertEquals(View.GONE, glavna.findViewById(R.id.rl_contentFrame).getVisibility());
		ListView lista = (ListView) glavna.findViewById(R.id.lista_autora);
		ListAdapter a = lista.getAdapter();
		List<String> autori = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			autori.add(((TextView) a.getView(i, null, lista).findViewById(R.id.autor_txt)).getText().toString());
		}
		// Five names from 14 entries, each author listed once, as vratiRazliciteAutore returns
		// them.
		assertEquals(5, autori.size());
		assertEquals(new HashSet<>(Arrays.asList("Ana Petrovic", "Marko Ilic", "Lena Novak", "Ivan Horvat", "Sara Kovac")),
				new HashSet<>(autori));
	}

	@Test
	public void ocenaDeljenjeViseAplikacijaIPovratnaPoruka() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		String paket = glavna.getPackageName();
		meni(glavna);

		klik(glavna, R.id.rate_rl);
		Intent i = shadowOf(glavna).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// Rating opens this package's store page through the market scheme.
		assertEquals("market://details?id=" + paket, i.getDataString());

		klik(glavna, R.id.share_rl);
		// Share and feedback go through a chooser; izbor checks the chooser's title and returns
		// the wrapped intent.
		Intent unutra = izbor(shadowOf(glavna).getNextStartedActivity(), "Share");
		assertEquals(Intent.ACTION_SEND, unutra.getAction());
		assertEquals("text/plain", unutra.getType());
		assertEquals("https://play.google.com/store/apps/details?id=" + paket, unutra.getStringExtra(Intent.EXTRA_TEXT));

		klik(glavna, R.id.more_apps);
		i = shadowOf(glavna).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", i.getDataString());

		klik(glavna, R.id.feed_back);
		unutra = izbor(shadowOf(glavna).getNextStartedActivity(), "Send feedback");
		assertEquals(Intent.ACTION_SEND, unutra.getAction());
		assertEquals("message/rfc822", unutra.getType());
		assertEquals(Arrays.asList("feedback@app.example"), Arrays.asList(unutra.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void tutorijalMrezeSamoPrviPut() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// On a first start the grid tutorial is started exactly once, right after the main screen.
		Intent t = shadowOf(glavna).getNextStartedActivity();
		assertEquals(TutorijalGrid.class.getName(), t.getComponent().getClassName());
		assertNull(shadowOf(glavna).getNextStartedActivity());
		Activity tut = Robolectric.buildActivity(TutorijalGrid.class, t).setup().get();
		// Tapping the tutorial's layout closes it.
		tut.findViewById(R.id.singleWrapLayoutGrid).performClick();
		assertTrue(tut.isFinishing());

		meni(glavna);
		klik(glavna, R.id.rl);
		// Coming back to All does not start the tutorial a second time.
		assertEquals(3, glavna.mPager.getAdapter().getCount());
		assertNull(shadowOf(glavna).getNextStartedActivity());
	}

	@Test
	public void oglasNaUlazuISvakomTrecemResume() throws Exception {
		// A returning user: the grid tutorial, which would take the entry ad's turn, was seen before.
		upisi("prvi_put_grupni_tutorijal", "vec_pokrenut");
		FragmentChangeActivity glavna = pokreniAplikaciju();
		Object mopub = glavna.moPubInterstitial;
		// Up to 4.9 s after start the entry ad has not been called; it runs at 5 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(FragmentChangeActivity.oglasNaUlazuPozvan);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(FragmentChangeActivity.oglasNaUlazuPozvan);
		// The chain fell through to MoPub, its last link, which requested a new ad.
		assertNotSame(mopub, glavna.moPubInterstitial);
		for (int n = 1; n <= 3; n++) {
			mopub = glavna.moPubInterstitial;
			// Only every third resume requests a new ad, so the instance changes only at n == 3.
			pauzaPaNastavak(glavna, false);
			assertEquals("resume " + n, n == 3, mopub != glavna.moPubInterstitial);
		}
		// The ad path starts no activity and shows no dialog or toast.
		assertNull(shadowOf(glavna).getNextStartedActivity());
		assertFalse(glavna.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void otkazanLoaderCrtaListuIzTrenutno() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// Two favourites and none saved, so the Favorites screen that the cancelled loader draws
		// has one page.
		oznaci(glavna, 2, 0);
		Thread rad = spavac();
		// The worker sleeps for 60 s, so the loader dialog stays up until it is cancelled.
		glavna.PokreniDijalog(rad);
		assertSame(glavna.dijalog, ShadowDialog.getLatestDialog());
		assertTrue(glavna.dijalog.isShowing());
		upisi("trenutno", "favoriti");
		// Back on the dialog closes it, interrupts the worker and redraws the list that "trenutno"
		// names, here the favourites.
		glavna.dijalog.onBackPressed();
		idle();
		assertFalse(glavna.dijalog.isShowing());
		rad.join(10000);
		assertFalse(rad.isAlive());
		prikazuje(glavna, "Favorites", 1, 1);
	}

	// ---- rules and error paths ----

	/** Back by the screen named in "trenutno": Saved grid, Saved single view, emptied Favorites, About. */
	@Test
	public void nazadPremaTrenutnomEkranu() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// One saved wallpaper, so the Saved grid has a page.
		oznaci(glavna, 0, 1);
		meni(glavna);
		klik(glavna, R.id.saved_btn);
		// Back from the Saved grid returns to All.
		glavna.onBackPressed();
		idle();
		prikazuje(glavna, "Wallpapers", 3, 0);

		// As the Saved single view leaves it with nothing clicked: back redraws the Saved grid.
		meni(glavna);
		klik(glavna, R.id.saved_btn);
		upisi("trenutno", "sacuvani");
		upisi("indeks", "nije_kliknuo");
		glavna.onBackPressed();
		idle();
		prikazuje(glavna, "Saved", 1, 2);

		// Favorites single view whose list is empty: back falls back to All.
		meni(glavna);
		klik(glavna, R.id.favorites_btn);
		// No favourites yet, so the Favorites grid has zero pages.
		prikazuje(glavna, "Favorites", 0, 1);
		upisi("trenutno", "favoriti");
		upisi("indeks", "nije_kliknuo");
		glavna.onBackPressed();
		idle();
		prikazuje(glavna, "Wallpapers", 3, 0);

		meni(glavna);
		klik(glavna, R.id.about_app);
		glavna.onBackPressed();
		idle();
		prikazuje(glavna, "Wallpapers", 3, 0);
		// About had hidden the content frame. Back shows it again and keeps the activity running.
		assertEquals(View.VISIBLE, glavna.findViewById(R.id.rl_contentFrame).getVisibility());
		assertFalse(glavna.isFinishing());
	}

	/** Preview error offline: settings dialog once, Wi-Fi settings, the grid retried on return. */
	@Test
	public void greskaPreviewaBezMrezeJednomIPovratakSaPodesavanja() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		int w08 = glavna.bazaWallpapera.vratiSveWallpaper_e().get(7).idUbazi;
		// The failure has to be recorded before the network goes down, so the later page change
		// finds it.
		cekaj(() -> FragmentChangeActivity.ListaIDIzBazeSaGreskamaKodDownloada.contains(w08));
		postaviMrezu(false);
		glavna.mPager.setCurrentItem(1);
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Offline, the error dialog shows the connectivity message instead of the retry one.
		assertEquals("No internet connection.", shadowOf(d).getMessage().toString());
		glavna.mPager.setCurrentItem(0);
		glavna.mPager.setCurrentItem(1);
		idle();
		// Leaving page 1 and coming back shows the same dialog, not a second one.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());

		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the Wi-Fi picker.
		assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(glavna).getNextStartedActivity().getAction());
		PagerAdapter stari = glavna.mPager.getAdapter();
		postaviMrezu(true);
		// A resume after passing through another screen rebuilds the adapter. A plain pause and
		// resume afterwards keeps it, so the retry happens once.
		pauzaPaNastavak(glavna, true);
		assertNotSame(stari, glavna.mPager.getAdapter());
		stari = glavna.mPager.getAdapter();
		pauzaPaNastavak(glavna, false);
		assertSame(stari, glavna.mPager.getAdapter());
	}

	/** The loader interrupts its worker after five seconds; a cancel on the grid keeps the grid. */
	@Test
	public void loaderPrekidaRadPosle5sAOtkazNaMreziJeOstavlja() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		Thread rad = spavac();
		glavna.PokreniDijalog(rad);
		// At 4.9 s the worker is still alive; at 5 s the loader interrupts it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(rad.isAlive());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		rad.join(10000);
		assertFalse(rad.isAlive());

		PagerAdapter a = glavna.mPager.getAdapter();
		// "trenutno" is "grupni" on the grid, so cancelling keeps the same adapter.
		assertEquals("grupni", citaj("trenutno"));
		glavna.dijalog.onBackPressed();
		idle();
		assertFalse(glavna.dijalog.isShowing());
		assertSame(a, glavna.mPager.getAdapter());
		prikazuje(glavna, "Wallpapers", 3, 0);
	}

	/** While the grid tutorial shows, the entry ad waits; closing the tutorial runs it once. */
	@Test
	public void ulazniOglasCekaZatvaranjeTutorijala() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		Intent t = shadowOf(glavna).getNextStartedActivity();
		Object mopub = glavna.moPubInterstitial;
		// Six seconds is past the five second mark, yet the open tutorial holds the entry ad back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(FragmentChangeActivity.oglasNaUlazuPozvan);
		assertSame(mopub, glavna.moPubInterstitial);
		ActivityController<TutorijalGrid> tut = Robolectric.buildActivity(TutorijalGrid.class, t).setup();
		tut.get().findViewById(R.id.singleWrapLayoutGrid).performClick();
		// Closing and destroying the tutorial releases the waiting ad, which then requests a new
		// instance.
		tut.pause().stop().destroy();
		idle();
		assertTrue(FragmentChangeActivity.oglasNaUlazuPozvan);
		assertNotSame(mopub, glavna.moPubInterstitial);
		assertFalse(glavna.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	// ---- helpers ----

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The host pausing and resuming the activity (through another screen when preko). The activity came from
	 * pokreniAplikaciju, so there is no ActivityController for it (ActivityController.of attaches it again).
	 */
	private static void pauzaPaNastavak(Activity a, boolean preko) {
		// Instrumentation calls the lifecycle methods directly on the existing activity.
		Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		in.callActivityOnPause(a);
		if (preko) {
			in.callActivityOnStop(a);
			in.callActivityOnRestart(a);
			in.callActivityOnStart(a);
		}
		in.callActivityOnResume(a);
		idle();
	}

	/** The action bar's home button: refreshes the counts and toggles the side menu. */
	private static void meni(FragmentChangeActivity glavna) {
		// Calls the handler as the home button would, so BaseActivity's count refresh and menu
		// toggle both run.
		glavna.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
	}

	private static View uMeniju(FragmentChangeActivity glavna, int id) {
		// Searches only inside the menu frame, because the menu and the grid pages reuse ids such
		// as imageView1.
		return glavna.findViewById(R.id.menu_frame).findViewById(id);
	}

	private static void klik(FragmentChangeActivity glavna, int id) {
		// performClick returns true only when a click listener ran, so an entry without one fails
		// here.
		assertTrue(uMeniju(glavna, id).performClick());
		idle();
	}

	private static String tekst(FragmentChangeActivity glavna, int id) {
		return ((TextView) uMeniju(glavna, id)).getText().toString();
	}

	private static int vidljivMarker(FragmentChangeActivity glavna) {
		int vidljiv = -1;
		for (int i = 0; i < MARKERI.length; i++) {
			if (uMeniju(glavna, MARKERI[i]).getVisibility() == View.VISIBLE) {
				// Fails when two markers are visible; the result is -1 when none is.
				assertEquals("one marker", -1, vidljiv);
				vidljiv = i;
			}
		}
		return vidljiv;
	}

	/** Title, grid page count and active marker of the screen shown. */
	private static void prikazuje(FragmentChangeActivity glavna, String naslov, int strana, int marker) {
		assertEquals(naslov, glavna.getTitle().toString());
		assertEquals(strana, glavna.mPager.getAdapter().getCount());
		assertEquals(marker, vidljivMarker(glavna));
		// About hides this frame, so every grid screen checks that it is visible.
		assertEquals(View.VISIBLE, glavna.findViewById(R.id.rl_contentFrame).getVisibility());
	}

	private static View strana(FragmentChangeActivity glavna, int i) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + index. The
		// page must already exist, or getView is called on null.
		return glavna.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}

	/** Marks the first f wallpapers favourite and the first s saved; returns the saved ones. */
	private static List<WallpaperObjekatClass> oznaci(FragmentChangeActivity glavna, int f, int s) {
		List<WallpaperObjekatClass> svi = glavna.bazaWallpapera.vratiSveWallpaper_e();
		for (int i = 0; i < f; i++) {
			glavna.bazaWallpapera.setFavorite(svi.get(i).idUbazi, true);
		}
		for (int i = 0; i < s; i++) {
			glavna.bazaWallpapera.setDownloadovan(svi.get(i).idUbazi, true);
		}
		// subList is a view of svi, read before the updates, so its objects still hold their old
		// flag fields.
		return svi.subList(0, s);
	}

	private static void potvrdi(String pitanje) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(pitanje, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static List<Boolean> cekirani(Dialog d, int... idovi) {
		List<Boolean> l = new ArrayList<>();
		for (int id : idovi) {
			// Robolectric records the drawable's resource id, which tells a checked box from an
			// unchecked one.
			int res = shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
			assertTrue(res == R.drawable.check_box_checked || res == R.drawable.check_box_unchecked);
			l.add(res == R.drawable.check_box_checked);
		}
		return l;
	}

	private static Intent izbor(Intent chooser, String naslov) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(naslov, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser carries the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static Thread spavac() {
		Thread t = new Thread(() -> {
			try {
				// Long enough that only an interrupt ends it within the tests' waits.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// interrupted: ends
			}
		});
		t.start();
		return t;
	}

	/** The read on a thread of its own, so a read that never ends fails the test instead of hanging it. */
	private static String uRoku(Callable<String> citanje) throws Exception {
		ExecutorService nit = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r);
			// A daemon thread, so a read that never returns does not keep the JVM alive.
			t.setDaemon(true);
			return t;
		});
		try {
			return nit.submit(citanje).get(5, TimeUnit.SECONDS);
		} finally {
			// shutdownNow interrupts a read still running after the five second limit.
			nit.shutdownNow();
		}
	}

	private static void upisi(String ime, String sadrzaj) throws Exception {
		// Mode 0 is MODE_PRIVATE, which replaces the content of the same private file the app
		// reads.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(ime, 0)) {
			out.write(sadrzaj.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String citaj(String ime) throws Exception {
		// Reads the whole file as UTF-8 text, without trimming.
		return new String(Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath(ime).toPath()),
				StandardCharsets.UTF_8);
	}
}
