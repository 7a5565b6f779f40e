package com.jeremyfeinstein.slidingmenu.example.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import catalog.CatalogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Starts the catalog stand-in on the port of the app's catalog URL setting, and follows the
 * activities the app starts, as the Android host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Started before each test and stopped after it.
	 */
	protected CatalogServer server;

	/** The app's AsyncTasks (full-size caching) handed to their executor and not yet ended. */
	private static final AtomicInteger zadaci = new AtomicInteger();

	@Before
	public void pokreniServer() throws Exception {
		// The app's own serial executor still runs the tasks; this only counts them.
		ShadowPausedAsyncTask.overrideExecutor(posao -> {
			// Counted before it is handed on, so a queued task is never missed between submit and
			// start.
			zadaci.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					posao.run();
				} finally {
					zadaci.decrementAndGet();
				}
			});
		});
		// Every test starts from the same catalog.
		server = new CatalogServer(CatalogServer.DEFAULT_PORT, Paths.get("stubs/server/wallpapers.txt"));
		server.start();
		// Connected for every test, since some tests switch the networks off.
		postaviMrezu(true);
	}

	/**
	 * Lets the test's background downloads (preview and full-size threads, caching tasks) end
	 * first, so none records or posts its result into the next test.
	 */
	@After
	public void zaustaviServer() {
		cekaj(() -> pozadinskiPoslovi().isEmpty(), () -> "still pending: " + pozadinskiPoslovi());
		server.stop();
	}

	/** The app's download threads still alive (by class) and its AsyncTasks not yet ended. */
	private static List<String> pozadinskiPoslovi() {
		// Matched by class name. The app's anonymous threads are named after their enclosing
		// class, e.g. Splash$1, while plain test threads are not counted.
		List<String> poslovi = Thread.getAllStackTraces().keySet().stream()
				.map(t -> t.getClass().getName())
				.filter(ime -> ime.startsWith("com.wallpapers.") || ime.startsWith(Splash.class.getPackage().getName() + "."))
				.collect(Collectors.toList());
		if (zadaci.get() > 0) {
			poslovi.add(zadaci.get() + " AsyncTask(s)");
		}
		return poslovi;
	}

	/** Host networks, all connected or all not (the host leaves their type names empty). */
	protected static void postaviMrezu(boolean povezane) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			// Filled in, so code that reads the type name sees WIFI or MOBILE.
			ReflectionHelpers.setField(ni, "mTypeName",
					ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			ShadowNetworkInfo sni = shadowOf(ni);
			sni.setConnectionStatus(povezane ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// Always available, so only the connected state differs.
			sni.setAvailableStatus(true);
		}
	}

	/** Idles the main looper until the condition holds (or fails after ten seconds). */
	protected static void cekaj(BooleanSupplier uslov) {
		cekaj(uslov, () -> "");
	}

	/** As cekaj, and the timeout says what was still pending. */
	protected static void cekaj(BooleanSupplier uslov, Supplier<String> sta) {
		// Wall-clock deadline, because the background threads run in real time.
		long kraj = System.currentTimeMillis() + 10000;
		while (!uslov.getAsBoolean()) {
			if (System.currentTimeMillis() > kraj) {
				throw new AssertionError("timed out " + sta.get());
			}
			// Idling runs posted results. Without it, a condition set from a post never holds.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A short sleep gives background threads time between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the activity to start another one, then creates and shows that one. */
	protected static Activity sledeca(Activity a) {
		return sledecaKontroler(a).get();
	}

	/** As sledeca, and gives the host's controller of the new activity (to destroy or recreate it). */
	protected static ActivityController<? extends Activity> sledecaKontroler(Activity a) {
		final Intent[] intent = new Intent[1];
		// The array slot lets the lambda keep the intent it found.
		cekaj(() -> (intent[0] = shadowOf(a).getNextStartedActivity()) != null);
		// setup runs create, start, resume and visible.
		return Robolectric.buildActivity(klasa(intent[0]), intent[0]).setup();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> klasa(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Launcher to main screen, as on a first start with the catalog server up. */
	protected static FragmentChangeActivity pokreniAplikaciju() {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Activity init = sledeca(splash);
		FragmentChangeActivity glavna = (FragmentChangeActivity) sledeca(init);
		// Lets posts queued during start-up run before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
		return glavna;
	}
}
