package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.peaksel.lordbuddhawallpapers.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * About screen. It lists distinct authors and shows one banner, trying Facebook first and falling
 * back to AdMob only when Facebook reports an error.
 */
public class Fragment_About_App extends Fragment {
	
	public static ArrayList<String> razAutori;
	/**
	 * Assigned only in onCreateView; it stays null if the view was never created. The banners
	 * are destroyed in onDestroy, and before a new view replaces them.
	 */
	private AdView FBadView;	
	private com.google.android.gms.ads.AdView adView;


	@Override
	public void onDestroy() {
		// Any exception is swallowed, including a null FBadView when onCreateView never ran.
		try {
			FBadView.destroy();
		} catch (Exception e) {
		}
		try {
			adView.destroy();
		} catch (Exception e) {
		}
		System.gc();
		super.onDestroy();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		
		// write takes (content, fileName), so this stores the text "about_app" in a file named
		// "trenutno".
		write("about_app", "trenutno");
		
		// Static so the static adapter can read it. getCount throws if it is still null.
		razAutori = FragmentChangeActivity.instancaKlase.vratiRazliciteAutore();
				
		// zakaci mi platno tj. ono sto sam napravio u xml-u
		View convertView = inflater.inflate(R.layout.fragment_about_app, null);
		
		//*******************************sekcija napravljena za Prikaz listview-a****************************//
		// konektuje se sa odredjenim listview na mom platnu
		ListView lista_autora = (ListView) convertView
				.findViewById(R.id.lista_autora);

		autorAdapter aa = new autorAdapter();

		// poziva onaj override-ovani getView adaptera
		lista_autora.setAdapter(aa);
		
		//---------------------------------------------------------------------------------------//
		//                         postavljanje i aktivacija AdMOB banera                            //
		//---------------------------------------------------------------------------------------//
		
		
		// A view built again replaces both banners, so the earlier ones are destroyed first.
		try {
			FBadView.destroy();
			adView.destroy();
		} catch (Exception e) {
		}

        // od GOOGLE-a
		adView = new com.google.android.gms.ads.AdView(
				FragmentChangeActivity.instancaKlase);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// zakacimo platno za banner

		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.lin_AdMob);

		// Built up front but used only in the Facebook error callback.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLoaded() {

				// The child-count check keeps the container to a single banner, whichever network
				// loads first.
				if (layout.getChildCount() == 0) {
					layout.addView(adView);
				}

			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLeftApplication() {
			}
		});

		// od FACEBOOK-a
		FBadView = new AdView(
				FragmentChangeActivity.instancaKlase,
				"YOUR_PLACEMENT_ID",
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// AdMob baner se ucitava samo ako FACEBOOK baner ne uspe
		FBadView.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// AdMob is requested only after a Facebook error, so at most one network loads per
				// screen unless Facebook later also succeeds.
				adView.loadAd(adRequest);
				Log.i("Reklame", "NIJE Ucitan FACEBOOK baner");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.i("Reklame", "Ucitan FACEBOOK baner");
				if (layout.getChildCount() == 0) {
					layout.addView(FBadView);
				}

			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.i("Reklame", "KLIKNUT FACEBOOK baner");

			}

		});

		// Initiate a request to load an ad.

		FBadView.loadAd();
		
		return convertView;
		
	}
	
	public static class autorAdapter extends BaseAdapter {

		public int getCount() {
			return razAutori.size();
		}

		/**
		 * Items and ids are not used by the list, so fixed values are returned.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row is inflated on every call and convertView is not reused.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			// Get specified LayoutInflater service from Android System
			LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflate the row layout
			View view = layoutInflater.inflate(R.layout.lista_autora_element,
					null);

			// Get reference for each components specified in the current layout
			// file
			TextView autor = (TextView) view.findViewById(R.id.autor_txt);

			autor.setText(razAutori.get(position));

			// return the incoming view so Android knows where to display it.
			return view;
		}

	}
	
	/**
	 * MODE_PRIVATE replaces any earlier content of the file. If the write throws, the stream is
	 * left open.
	 */
	public void write(String cont, String fileName) {
		try {
			FileOutputStream fos = FragmentChangeActivity.instancaKlase
					.openFileOutput(fileName, FragmentChangeActivity.instancaKlase.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
