package com.jeremyfeinstein.slidingmenu.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import catalog.CatalogServer;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.pomocne.StaticMembers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Start and first load: launcher, catalog, database. Screen 720 px wide. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestBase {

	/**
	 * Read by katalog() for the expected entries; the path is relative to the working directory
	 * the tests run from.
	 */
	private static final Path PODACI = Paths.get("stubs/server/wallpapers.txt");

	/** Every catalog entry stored with its links and paths, "baza" = "1", ceil(14/6) pages. */
	@Test
	public void prviStartPuniBazuIOtvaraGlavniEkran() throws Exception {
		FragmentChangeActivity glavna = pokreniAplikaciju();

		List<String[]> katalog = katalog();
		List<WallpaperObjekatClass> baza = glavna.bazaWallpapera.vratiSveWallpaper_e();
		assertEquals(14, katalog.size());
		assertEquals(katalog.size(), baza.size());
		String spolja = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Wallpapers/";
		// Compared index by index, so the database must keep the catalog file's row order, not
		// just the same set of rows.
		for (int i = 0; i < katalog.size(); i++) {
			String[] k = katalog.get(i);
			WallpaperObjekatClass w = baza.get(i);
			assertEquals(k[0], w.jedinstvenIdWallpapera);
			assertEquals(Arrays.asList(k[1], k[2], k[3], k[4]),
					Arrays.asList(w.imeSlike, w.autorSlike, w.sajtAutora, w.licenca));
			// Both links use the entry's id with a width query, 1080 for the full picture and 180
			// for the preview.
			assertEquals("http://127.0.0.1:" + CatalogServer.DEFAULT_PORT + "/slike/" + k[0] + "?w=1080", w.link_na_sliku);
			assertEquals("http://127.0.0.1:" + CatalogServer.DEFAULT_PORT + "/slike/" + k[0] + "?w=180", w.link_na_sliku_priview);
			// For an entry with id w01 this is the external storage path followed by
			// "/Wallpapers/_previeww01", and "_fullw01" for the full size.
			assertEquals(spolja + "_preview" + k[0], w.putanjaExternaMemorija_priview);
			assertEquals(spolja + "_full" + k[0], w.putanjaExternaMemorija_full_size);
			assertFalse(w.favorit || w.skinuta);
		}
		assertEquals("1", procitaj("baza"));
		assertEquals("3", procitaj("vreme_slide_show"));
		assertEquals(1, sacuvanaVerzija());
		// 14 entries at six per page give two full pages and one page of two.
		assertEquals(3, glavna.mPager.getAdapter().getCount());
	}

	/** No connected network on a first start: check_internet dialog, OK closes, nothing stored. */
	@Test
	public void prviStartBezMrezePrikazujeDijalogIZatvara() {
		postaviMrezu(false);
		Activity init = sledeca(Robolectric.buildActivity(Splash.class).setup().get());

		AlertDialog dijalog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dijalog);
		assertTrue(dijalog.isShowing());
		assertEquals(init.getString(R.string.check_internet), shadowOf(dijalog).getMessage().toString());
		assertFalse(init.isFinishing());
		dijalog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click so that the finish it triggers has happened before
		// isFinishing is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertTrue(init.isFinishing());
		assertNull(shadowOf(init).getNextStartedActivity());
		assertEquals(0, new DatabaseWallPaperObjekata(init).vratiSveWallpaper_e().size());
		// Checked with assertFalse because procitaj gives "" both when the file is missing and
		// when it is empty.
		assertFalse("1".equals(procitaj("baza")));
	}

	/** Online but the catalog server is down: problem_getting_data toast, nothing stored. */
	@Test
	public void katalogNedostupanPrikazujeToastINistaNeCuva() {
		server.stop();
		Activity init = sledeca(Robolectric.buildActivity(Splash.class).setup().get());

		String poruka = init.getString(R.string.problem_getting_data);
		// The toast comes after the failed download, off the test's own path, so it is polled for
		// rather than read once.
		cekaj(() -> poruka.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(init.isFinishing());
		assertNull(shadowOf(init).getNextStartedActivity());
		assertEquals(0, new DatabaseWallPaperObjekata(init).vratiSveWallpaper_e().size());
		assertEquals("", procitaj("baza"));
		// 0 is sacuvanaVerzija's default when the key was never written, so no version was saved.
		assertEquals(0, sacuvanaVerzija());
	}

	/**
	 * A higher verzija (served in reverse order) refills the database; the favourite and
	 * saved flags follow jedinstvenIdWallpapera, not the row or position.
	 */
	@Test
	public void visaVerzijaPonovoPuniBazuIZadrzavaZastavice() throws Exception {
		FragmentChangeActivity prva = pokreniIIsprazni();
		List<WallpaperObjekatClass> stari = prva.bazaWallpapera.vratiSveWallpaper_e();
		// Flags are set by database id before the refill; after the reversal w03 and w05 sit at
		// other positions, so the later queries prove the flags follow the id.
		prva.bazaWallpapera.setFavorite(stari.get(2).idUbazi, true); // w03
		prva.bazaWallpapera.setDownloadovan(stari.get(4).idUbazi, true); // w05

		// Verzija 2 is above the stored 1, which is what makes the next start refill.
		posluziObrnutKatalog(2);
		FragmentChangeActivity glavna = pokreniAplikaciju();

		DatabaseWallPaperObjekata baza = glavna.bazaWallpapera;
		// The expected order is the catalog reversed, the same order posluziObrnutKatalog serves.
		List<String> obrnuto = idjevi(katalog().stream().map(k -> k[0]));
		Collections.reverse(obrnuto);
		assertEquals(obrnuto, idjevi(baza.vratiSveWallpaper_e().stream().map(w -> w.jedinstvenIdWallpapera)));
		assertEquals(Arrays.asList("w03"), idjevi(baza.vratiSveFavorite().stream().map(w -> w.jedinstvenIdWallpapera)));
		assertEquals(Arrays.asList("w05"),
				idjevi(baza.vratiSveDownloadovane().stream().map(w -> w.jedinstvenIdWallpapera)));
		assertEquals(2, sacuvanaVerzija());
		assertEquals("1", procitaj("baza"));
	}

	/**
	 * Same verzija: InicijalizujLink opens the main screen at once and the database keeps
	 * its rows even though the catalog's order changed; the same when the catalog can't be had.
	 */
	@Test
	public void istaVerzijaIliNedostupanKatalogOtvaraGlavniEkranBezPunjenja() throws Exception {
		List<String> prvobitno = idjevi(pokreniIIsprazni().bazaWallpapera.vratiSveWallpaper_e().stream()
				.map(w -> w.jedinstvenIdWallpapera));

		// Verzija 1 equals the stored one, so the reversed order must not reach the database.
		posluziObrnutKatalog(1);
		otvaraGlavniOdmah(prvobitno);
		// A stopped server must give the same immediate open and untouched rows.
		server.stop();
		otvaraGlavniOdmah(prvobitno);
	}

	/** Left while the database is being filled: the fill still ends whole and is kept. */
	@Test
	public void napustenoPunjenjeSeIpakZavrsava() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		CountDownLatch stigla = new CountDownLatch(1), dalje = new CountDownLatch(1);
		// Waits until Splash has filled its static list from the catalog, before the list is
		// wrapped below.
		cekaj(() -> Splash.listaWallpapera != null);
		// Holds the fill thread at its first row, inside the transaction, until the screen is gone.
		Splash.listaWallpapera = new ArrayList<WallpaperObjekatClass>(Splash.listaWallpapera) {
			@Override
			public WallpaperObjekatClass get(int i) {
				// Only the first get on a non-main thread waits, so main-thread reads of the list
				// are never held and later rows pass straight through.
				if (Looper.myLooper() != Looper.getMainLooper() && stigla.getCount() > 0) {
					stigla.countDown();
					try {
						dalje.await();
					} catch (InterruptedException e) {
						// get cannot throw a checked exception, so the interrupt is rethrown
						// unchecked.
						throw new RuntimeException(e);
					}
				}
				return super.get(i);
			}
		};
		ActivityController<? extends Activity> init = sledecaKontroler(splash);
		// The 10 s bound fails the test instead of hanging it if the fill never reaches its first
		// row.
		assertTrue(stigla.await(10, TimeUnit.SECONDS));
		// The activity is torn down while the fill thread is parked, and only then is the thread
		// let go.
		init.pause().stop().destroy();
		dalje.countDown();

		// Waits for either outcome, success or a toast, so a failed fill ends the wait at once
		// instead of running out the timeout.
		cekaj(() -> "1".equals(procitaj("baza")) || ShadowToast.shownToastCount() > 0);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(14, new DatabaseWallPaperObjekata(init.get()).vratiSveWallpaper_e().size());
	}

	/** Splash writes the default interval only on a first run: a chosen value stays. */
	@Test
	public void splashNePrepisujeIzabraniInterval() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Written before Splash starts, so Splash finds an interval already chosen.
		try (FileOutputStream out = ctx.openFileOutput("vreme_slide_show", Context.MODE_PRIVATE)) {
			out.write("11".getBytes(StandardCharsets.UTF_8));
		}
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		cekaj(() -> splash.isFinishing());
		assertEquals("11", procitaj("vreme_slide_show"));
	}

	/** The database's flag setters and queries beyond what the screens use: clearing, by id, authors. */
	@Test
	public void bazaPostavljaIBriseZastaviceIVracaRazliciteAutore() throws Exception {
		DatabaseWallPaperObjekata baza = pokreniAplikaciju().bazaWallpapera;
		List<WallpaperObjekatClass> svi = baza.vratiSveWallpaper_e();
		// Positions 0, 7 and 9 in catalog order are w01, w08 and w10.
		int w01 = svi.get(0).idUbazi, w08 = svi.get(7).idUbazi, w10 = svi.get(9).idUbazi;

		baza.setFavorite(w10, true);
		baza.setFavorite(w01, true);
		baza.setDownloadovan(w01, true);
		// After each flag is set and then partly cleared, only w01 stays a favourite and none
		// stays downloaded.
		baza.setFavorite(w10, false);
		baza.setDownloadovan(w01, false);
		assertEquals(Arrays.asList("w01"), idjevi(baza.vratiSveFavorite().stream().map(w -> w.jedinstvenIdWallpapera)));
		assertEquals(0, baza.vratiSveDownloadovane().size());

		// w08's picture answers 404, so only this call sets its preview flag.
		assertFalse(baza.vratiWallpaperSaId_jem(w08).skinutPriview);
		baza.setDownloadovanPriview(w08, true);
		WallpaperObjekatClass w = baza.vratiWallpaperSaId_jem(w08);
		assertEquals("w08", w.jedinstvenIdWallpapera);
		assertTrue(w.skinutPriview);
		assertFalse(w.favorit || w.skinuta);
		// An id that no row has gives null, not an exception.
		assertNull(baza.vratiWallpaperSaId_jem(9999));

		List<String> autori = baza.vratiRazliciteAutore();
		assertEquals(new HashSet<>(katalog().stream().map(k -> k[2]).collect(Collectors.toList())),
				new HashSet<>(autori));
		// The set comparison alone would pass with repeated names, so the count of 5 checks that
		// each author appears once.
		assertEquals(5, autori.size());
	}

	/** First start; drops the intents it queued (the grid tutorial), so the next start's are read. */
	private static FragmentChangeActivity pokreniIIsprazni() {
		FragmentChangeActivity glavna = pokreniAplikaciju();
		// Each call removes one queued intent, so the empty loop runs until none is left.
		while (shadowOf(glavna).getNextStartedActivity() != null) {
		}
		return glavna;
	}

	private void otvaraGlavniOdmah(List<String> prvobitno) {
		Activity init = sledeca(Robolectric.buildActivity(Splash.class).setup().get());
		Intent sledeci = shadowOf(init).getNextStartedActivity();
		assertNotNull("main screen not opened at once", sledeci);
		// The next started activity must be the main screen itself.
		assertEquals(FragmentChangeActivity.class.getName(), sledeci.getComponent().getClassName());
		assertTrue(init.isFinishing());
		assertEquals(prvobitno, idjevi(new DatabaseWallPaperObjekata(init).vratiSveWallpaper_e().stream()
				.map(w -> w.jedinstvenIdWallpapera)));
		assertEquals(1, sacuvanaVerzija());
		assertEquals("1", procitaj("baza"));
	}

	/** Restarts the catalog stand-in with the entries in reverse order and the given verzija. */
	private void posluziObrnutKatalog(int verzija) throws Exception {
		// Each entry is joined back with "|", the order is reversed, and a "verzija=N" header goes
		// first, so posluziObrnutKatalog(2) writes "verzija=2" as line one.
		List<String> redovi = katalog().stream().map(k -> String.join("|", k)).collect(Collectors.toList());
		Collections.reverse(redovi);
		redovi.add(0, "verzija=" + verzija);
		Path fajl = Files.createTempFile("katalog", ".txt");
		Files.write(fajl, redovi, StandardCharsets.UTF_8);
		// The old server is stopped before a new one binds the same port.
		server.stop();
		server = new CatalogServer(CatalogServer.DEFAULT_PORT, fajl);
		server.start();
	}

	private static List<String[]> katalog() throws Exception {
		List<String[]> redovi = new ArrayList<>();
		for (String red : Files.readAllLines(PODACI, StandardCharsets.UTF_8)) {
			// Only lines with a "|" that don't start with "#" are entries. The -1 limit keeps
			// trailing empty fields, so "a|b|c|d|" still gives five fields with the last one "".
			if (red.contains("|") && !red.startsWith("#")) {
				redovi.add(red.split("\\|", -1));
			}
		}
		return redovi;
	}

	private static List<String> idjevi(java.util.stream.Stream<String> s) {
		return s.collect(Collectors.toList());
	}

	/**
	 * Gives 0 when the key was never written.
	 */
	private static int sacuvanaVerzija() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt(StaticMembers.KLJUC_JSON_VERZIJA_APLIKACIJE, 0);
	}

	private static String procitaj(String ime) {
		// Any IOException, a missing file included, gives "".
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(ime)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}
}
