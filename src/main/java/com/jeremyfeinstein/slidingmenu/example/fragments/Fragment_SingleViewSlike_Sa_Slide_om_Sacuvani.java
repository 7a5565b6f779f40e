/*
 * Shows the saved wallpapers of the shared list FragmentChangeActivity.nizTrenutnoAktivnogNiza in
 * a swipeable ViewPager, with buttons to remove a saved item, toggle its favourite flag, set it as
 * wallpaper and run a slideshow. The current page index lives in the static
 * FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu, which the page listener, the buttons and the
 * slideshow timer all read and write. Whenever the page changes or an item is removed,
 * proveriJeLiKesirana looks the item up in the shared cache list InicijalizujLink.kesirani. If it
 * is missing, pokreniNit downloads it on a background thread into a temp file, and the thread
 * reports back through handler, which refreshes the adapter or disables the controls. The adapter
 * decodes each page from the saved full-size file or from that temp file. onCreateView must run
 * first, since the static helpers use the views it stores in static fields.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.customimageviews.DoubleTapImageview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Fragment_SingleViewSlike_Sa_Slide_om_Sacuvani extends Fragment implements DoubleTapImageview.DoubleTapImageCallback {

	/**
	 * Read by the timer's onFinish to decide whether to advance; set by PokreniSlideShow and
	 * cleared by ZaustaviSlideShow and onDestroy.
	 */
	public boolean slideShowAktivan=false;
	ViewPager ViewZaSlide;
	SamplePagerAdapter adapter;
	ImageView trenutnaSlika;
	ImageView slide_show_button,setWallpaperBtn;
	ImageView set_remove_favoritesButton;
	 ImageView SaveButton;
	/**
	 * Latest created instance, assigned in onCreateView; the static adapter passes it to each page
	 * as the tap listener.
	 */
	public static Fragment_SingleViewSlike_Sa_Slide_om_Sacuvani fss=null;
	
	TextView autorTxt;
	TextView licencaTxt;
	TextView imeSlikeTxt;
	/**
	 * These views are static so that the static proveriJeLiKesirana and the static adapter can
	 * reach them; they point at the views of the most recent onCreateView.
	 */
	static LinearLayout kontrolniLayout;
	static RelativeLayout obavestenjePrazanNiz;
	static RelativeLayout dodatniPodaci;
	static RelativeLayout dodatniPodaciWrapper;
	static TextView  prazanNizText;
	/**
	 * Both strings are filled from resources in onCreateView; imeAplikacije builds the temp file
	 * path in the adapter, no_wallpapers_added is the empty-list notice.
	 */
	public static String imeAplikacije;
	public static String no_wallpapers_added;
	
	/**
	 * Non-null only while a countdown is pending; onFinish and ugasiTimer set it back to null so
	 * pokreniTimer can create the next one.
	 */
	public CountDownTimer timer;
	
	/**
	 * Two banners compete for one layout: the Google banner loads at once and again when the
	 * Facebook one fails, and whichever loads first is added.
	 */
	private com.google.android.gms.ads.AdView adView=null;
	private AdView FBadView=null;

	/**
	 * Message codes the download thread sends to handler: success refreshes the pages, failure
	 * disables the controls.
	 */
	public static final int NITT1ZAVRSENA = 12;
	public static final int NITT1PREKINUTA=22;
	
	static TextView trenutnoAktivan;
	/**
	 * Written by each download thread in turn, so it holds the path of the most recently started
	 * download.
	 */
	String putanjaZaTmpFullSize;
	
	
	/**
	 * Keeps the shared index, counter, metadata and buttons in step with the page the user swiped
	 * to.
	 */
	ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener()
	{
	@Override
	public void onPageSelected(int posicija_slike_u_sliderovoj_listi)
	{
		FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu=posicija_slike_u_sliderovoj_listi;
		// The counter is 1-based: position 2 of 10 items shows "3/10".
		trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
		setujStanjaDugmica();
		EnableKontrolniLayoute(true);
		// proveriJeLiKesirana returns true for an empty list, so no download starts then.
		if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
		{
			//pokreni nit
			pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
		}
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
				
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
				
	}
		
	};
	// ///////////////////////////////////////////////////////////////////////////
	// /////////NITA ZA IZRACUNAVANJE I IZVLACENJE SLIKE
		private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// The progress dialog opened in pokreniNit is closed on both outcomes before acting on
			// the result.
			FragmentChangeActivity.instancaKlase.UgasiDijalog();
			switch (msg.what) {
			case NITT1ZAVRSENA:
				// Because getItemPosition returns POSITION_NONE, this rebuilds every page, and the
				// freshly cached page now decodes from its temp file.
				adapter.notifyDataSetChanged();
				break;
			case NITT1PREKINUTA:
				// The controls stay disabled until the next page selection calls
				// EnableKontrolniLayoute(true).
				EnableKontrolniLayoute(false);
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	public void onDestroy() {
		// Each banner is destroyed in its own try block because either may still be null if
		// onCreateView failed before creating it.
		try{FBadView.destroy();}catch(Exception e){}
		try{adView.destroy();}catch(Exception e){}
		// A slideshow ends with the screen, so no timer pages or downloads for a destroyed view.
		slideShowAktivan=false;
		// The flag is cleared before cancelling so a countdown that still fires does not advance
		// the pager.
		ugasiTimer();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void SingleTapCallback() {
	// The flag lives on the activity, so the chosen visibility carries over to other pages and
	// later instances.
	FragmentChangeActivity.vidljivostDodatnihPodataka= !FragmentChangeActivity.vidljivostDodatnihPodataka;
	PodesiVidljivostDodatnihPodataka();
	}
	@Override
	public void DoubleTapCallback(DoubleTapImageview dtimg) {
		// Double tap toggles between CENTER_CROP and FIT_CENTER; any other scale type, such as the
		// initial one, switches to CENTER_CROP.
		if(dtimg.getScaleType()==ImageView.ScaleType.CENTER_CROP)dtimg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else {
		dtimg.setAdjustViewBounds(true);
		dtimg.setScaleType(ImageView.ScaleType.CENTER_CROP);	}
		
	}
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				// Records this screen in the private files "trenutno" and "indeks"; the
				// set-wallpaper button later overwrites "indeks" with the current position.
				write("sacuvani", "trenutno");
				write("nije_kliknuo", "indeks");
				// Assigned before the adapter is created so every page gets this fragment as its
				// tap listener.
				fss=this;
				no_wallpapers_added=getResources().getString(R.string.no_wallpapers_added);
				View convertView;
				// Any exception while building the screen lands in the catch below, which hides
				// the view, starts InicijalizujLink with "vraca"="prazan" and finishes the
				// activity.
				try
				{
				imeAplikacije=getResources().getString(R.string.app_name);
				
				// Title is the saved label followed by the item count in parentheses, e.g. ending
				// in "(4)" for four items.
				FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.saved)+" "+"("+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size())+")");
				 convertView=inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
				
				 //pokreni tutorijal ako je prvi put otvorena ekran za pojedinacno odabranu sliku
				  // An empty result means the marker file does not exist yet; writing
				  // "vec_pokrenut" afterwards keeps the tutorial from opening again.
				  if(read("prvi_put_single_tutorijal").equals(""))
					{
							//tutorijal se prikazuje prvi put
					  FragmentChangeActivity.tutorijalPrikazan=true;
							 Intent inTut = new Intent(FragmentChangeActivity.instancaKlase,Tutorijal.class);
							 startActivity(inTut);
							 write("vec_pokrenut","prvi_put_single_tutorijal");
						}
				  
				  dodatniPodaci=(RelativeLayout) convertView.findViewById(R.id.dodatni_podaci);
				  dodatniPodaciWrapper=(RelativeLayout) convertView.findViewById(R.id.dodatni_podaci_wrapper);
				  obavestenjePrazanNiz=(RelativeLayout) convertView.findViewById(R.id.prazan_niz_obavestenje);
					 prazanNizText=(TextView) convertView.findViewById(R.id.prazanNizText);
				 autorTxt=(TextView) convertView.findViewById(R.id.ime_autora_i_sajt);
				 licencaTxt=(TextView) convertView.findViewById(R.id.licenca);
				 imeSlikeTxt=(TextView) convertView.findViewById(R.id.ime_slike);
				 
				 ViewZaSlide=(ViewPager) convertView.findViewById(R.id.vzs);
				 
				 slide_show_button=(ImageView) convertView.findViewById(R.id.start_slide_show);
				
				slide_show_button.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						
						PokreniSlideShow();
					}
				});
				setWallpaperBtn=(ImageView) convertView.findViewById(R.id.set_wallpaer);
				 setWallpaperBtn.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							// Guarded so an empty list never indexes into the shared list.
							if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
							 FragmentSaListom.fs.postaviWallpaper();
							 write(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu),"indeks");
							}
						}
					});
				 
				 kontrolniLayout=(LinearLayout) convertView.findViewById(R.id.kontrolni_layout);
				 SaveButton=(ImageView) convertView.findViewById(R.id.save_wallpaper);
				 // In this screen the save button removes the item from the saved set, hence the
				 // minus icon.
				 SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
				 SaveButton.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
							//ukloniti zapis iz memorije, iz baze i iz niza
						int rowid=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
						FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta=false;
						FragmentChangeActivity.instancaKlase.promeniUbaziSaved(rowid, false);
						
						Toast.makeText(FragmentChangeActivity.instancaKlase,getResources().getString(R.string.saved_wallpaper_removed), Toast.LENGTH_SHORT).show();
						File file = new File(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).putanjaExternaMemorija_full_size);
						file.delete();
						// After removal the same index names the item that followed the removed
						// one.
						FragmentChangeActivity.nizTrenutnoAktivnogNiza.remove(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
						adapter.notifyDataSetChanged();
						// Checks whether the item now shown at the index needs downloading; on an
						// empty list the check shows the empty notice instead.
						if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
						{
							//pokreni nit
							pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
						}
							
							trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
							// On an empty list this hides the control layout.
							setujStanjaDugmica();
						
					}
					}
				});
				 set_remove_favoritesButton=(ImageView) convertView.findViewById(R.id.set_remove_favorite);	
				 set_remove_favoritesButton.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// Toggles the favourite flag in memory and in the database, then swaps the
						// icon: minus means it is a favourite, plus means it is not.
						if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0)
						{
						int rowid=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
						if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit){
							FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit=false;
							FragmentChangeActivity.instancaKlase.promeniUbaziFavorit(rowid,false);
							set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
							Toast.makeText(FragmentChangeActivity.instancaKlase,getResources().getString(R.string.favorite_wallpaper_removed), Toast.LENGTH_SHORT).show();
						}
						else
						{
							FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit=true;
							
							FragmentChangeActivity.instancaKlase.promeniUbaziFavorit(rowid,true);
							set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
							Toast.makeText(FragmentChangeActivity.instancaKlase,getResources().getString(R.string.favorite_wallpaper_added), Toast.LENGTH_SHORT).show();
						}
						
						}
					}
				});
				 
				 trenutnoAktivan=(TextView) convertView.findViewById(R.id.trenutno_aktivan);
				 
				 // The adapter is set before setCurrentItem, so the pager can jump straight to the
				 // tapped item.
				 adapter= new SamplePagerAdapter();
				 ViewZaSlide.setAdapter(adapter);
				 // Keeps up to three pages on each side alive, so neighbours are decoded before
				 // they are swiped in.
				 ViewZaSlide.setOffscreenPageLimit(3);
				 ViewZaSlide.setOnPageChangeListener(pageChangeListener);
				 ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
				 
				 // Repeats for the first page the same steps that onPageSelected does on later
				 // changes.
				 trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
				
				 setujStanjaDugmica();
				 EnableKontrolniLayoute(true);
					if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
					{
						//pokreni nit
						pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
					}
					
					//GOOGLE REKLAME
					adView = new com.google.android.gms.ads.AdView(FragmentChangeActivity.instancaKlase);
		            // The banner is loaded now but added to the layout only in onAdLoaded.
		            adView.setAdSize(AdSize.SMART_BANNER);
		            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		            final LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.lin_AdMob);
		            final AdRequest adRequest = new AdRequest.Builder().build();
		            adView.loadAd(adRequest);
		          
		            adView.setAdListener(new AdListener() {

		                /**
		                 * Called when an ad is loaded.
		                 */
		                public void onAdLoaded() {
		                	// The child-count check lets only the first banner that loads occupy
		                	// the layout.
		                	if(layout.getChildCount()==0){layout.addView(adView);}
		                	
		                }

		                /**
		                 * Called when an ad fails to load.
		                 */
		                public void onAdFailedToLoad(int errorCode) {
		                	
		                }

		                /**
		                 * Called when an ad is clicked and going to start a new Activity that will
		                 * leave the application.
		                 */
		                public void onAdLeftApplication() {

		                }

		                /**
		                 * Called when an Activity is created in front of the app (e.g. an interstitial is
		                 * shown, or an ad is clicked and launches a new Activity).
		                 */
		                public void onAdOpened() {

		                }

		                /**
		                 * Called when user is about to return to the application after clicking on an ad.
		                 */
		                public void onAdClosed() {

		                }
		            });
				
		          //FACEBOOK REKLAME	
		            FBadView = new AdView(FragmentChangeActivity.instancaKlase,"YOUR_PLACEMENT_ID",com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		          
		            FBadView.setAdListener(new com.facebook.ads.AdListener() {

		                @Override
		                public void onError(Ad ad, AdError error) {
		                	 adView.loadAd(adRequest);
		                	 Log.i("Reklame", "NIJE Ucitan FACEBOOK baner");
		                }

		                @Override
		                public void onAdLoaded(Ad ad) {
		                		Log.i("Reklame", "Ucitan FACEBOOK baner");
		                		// Added only if the Google banner has not already filled the
		                		// layout.
		                		if(layout.getChildCount()==0){layout.addView(FBadView);}
		                }

		                @Override
		                public void onAdClicked(Ad ad) {
		                	Log.i("Reklame", "KLIKNUT FACEBOOK baner");
		                }
		            });
		            FBadView.loadAd();
					// Applies the stored visibility of the extra info panel to the new view.
					PodesiVidljivostDodatnihPodataka();
			}
				catch(Exception e)
				{
					 // A fresh layout is inflated because convertView may not have been assigned
					 // before the failure.
					 convertView=inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
					 convertView.setVisibility(View.INVISIBLE);
					 Intent in=new Intent(FragmentChangeActivity.instancaKlase,InicijalizujLink.class);
					 in.putExtra("vraca","prazan");
					 FragmentChangeActivity.instancaKlase.startActivity(in);
					 FragmentChangeActivity.instancaKlase.finish();
					 
				}
				return convertView;
			}
		/**
		 * Returns whether the item at pozicija has a temp file, by scanning the shared cache list
		 * for its idUbazi; e.g. cached ids 7 and 12 with the item's id 12 give true. It also
		 * toggles the empty-list notice and returns true when the list is empty, so callers start
		 * no download.
		 */
		public static boolean proveriJeLiKesirana(int pozicija)
		{
			if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
				dodatniPodaci.setVisibility(View.VISIBLE);
				obavestenjePrazanNiz.setVisibility(View.GONE);
			boolean kes=false;
			
			for(int i=0;i<InicijalizujLink.kesirani.size();i++)
			{
				// The loop does not stop at a match; kes stays true once set.
				if(InicijalizujLink.kesirani.get(i).idUbazi==FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(pozicija).idUbazi)kes=true;
			}
			return kes;
			}
			else
			{
				prazanNizText.setText(no_wallpapers_added);
				dodatniPodaci.setVisibility(View.GONE);
				obavestenjePrazanNiz.setVisibility(View.VISIBLE);
				return true;
				
			}
				
			
		}
		/**
		 * Removes from the shared cache list an entry whose idUbazi equals rowId, so the item
		 * would count as uncached again.
		 */
		public void izbrisiIzKesiranih(int rowId)
		{
			for(int i=0;i<InicijalizujLink.kesirani.size();i++)
			{
				if(rowId==InicijalizujLink.kesirani.get(i).idUbazi)InicijalizujLink.kesirani.remove(i);
			}
				
		}
		/**
		 * Refreshes the title, then loads the current item's record from the database by id to
		 * fill author ("author-site"), licence and name, and sets the favourite icon; on an empty
		 * list it only hides the controls.
		 */
		public void setujStanjaDugmica()
		{
			FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.saved)+" ("+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size())+")");
			if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
			WallpaperObjekatClass pomWallpaperOBJ=FragmentChangeActivity.instancaKlase.vratiWallpaperIzBaze(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi);
			autorTxt.setText(pomWallpaperOBJ.autorSlike+"-"+pomWallpaperOBJ.sajtAutora);
			licencaTxt.setText(pomWallpaperOBJ.licenca);
			imeSlikeTxt.setText(pomWallpaperOBJ.imeSlike);
			
			if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit)
			{
				set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
			}
			else
			{
				set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
			}
			}
			else
			{
				kontrolniLayout.setVisibility(View.GONE);
				
			}
		}
		/**
		 * Enables or disables all four action buttons together.
		 */
		public void EnableKontrolniLayoute(boolean b){
	if(b){
		set_remove_favoritesButton.setEnabled(true);
		SaveButton.setEnabled(true);
		setWallpaperBtn.setEnabled(true);
		slide_show_button.setEnabled(true);
	}
	else
	{
		set_remove_favoritesButton.setEnabled(false);
		SaveButton.setEnabled(false);
		setWallpaperBtn.setEnabled(false);
		slide_show_button.setEnabled(false);
	}
		}
		/**
		 * Replaces the content of the private file named by the second argument with the first;
		 * MODE_PRIVATE overwrites any earlier content. Errors are printed, not thrown.
		 */
		public void write(String cont, String filename) {
			FileOutputStream fos = null;
			try {
			    fos = FragmentChangeActivity.instancaKlase.openFileOutput(filename, Context.MODE_PRIVATE);
			    
				fos.write(cont.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}

		}
		/**
		 * Returns the whole content of a private file, or an empty string when the file does not
		 * exist or reading fails.
		 */
		public String read(String filename) {
			FileInputStream fis = null;
			String content = "";
			try {
			    fis = FragmentChangeActivity.instancaKlase.openFileInput(filename);
				// The buffer is sized from available(), which is enough for small local files; the
				// loop reads until end of stream (or a zero-length read, for an empty file).
				byte[] input = new byte[fis.available()];
				while (fis.read(input) > 0) {} // dok postoji nesto u 
				// fajlu, citaj 
				fis.close();
					content += new String(input);
				
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			return content;
		}
	/**
	 * Opens the MaskaZaSlideshow activity, then starts the countdown; any non-zero argument uses
	 * the stored interval.
	 */
	public void  PokreniSlideShow()
	{ 
		Intent inMaskaSlideshow=new Intent(FragmentChangeActivity.instancaKlase,MaskaZaSlideshow.class);
		startActivity(inMaskaSlideshow);
		slideShowAktivan=true;
		pokreniTimer(5);
		slide_show_button.setImageResource(R.drawable.w_f_slideshow_pressed);
		Toast.makeText(FragmentChangeActivity.instancaKlase,getResources().getString(R.string.slideshow_started), Toast.LENGTH_SHORT).show();
		
		
	}
	/**
	 * Clears the flag before cancelling so a pending onFinish does not advance the pager.
	 */
	public void ZaustaviSlideShow()
	{
		slideShowAktivan=false;
		ugasiTimer();
		slide_show_button.setImageResource(R.drawable.w_f_slideshow_normal);
		Toast.makeText(FragmentChangeActivity.instancaKlase,getResources().getString(R.string.slideshow_stoped), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Interval comes from the private file "vreme_slide_show" in seconds: "4" gives 4000 ms, and
	 * vreme 0 forces 250 ms. The file must hold a whole number, else Long.valueOf throws. Nothing
	 * happens while a countdown is already pending.
	 */
	public void pokreniTimer(int	 vreme)
	{
		String vremeZaSlideShow=read("vreme_slide_show");
		long vremeZaAlarm=Long.valueOf(vremeZaSlideShow)*1000;
		if(vreme==0)vremeZaAlarm=250;
		
		if(timer==null)
		{
			// The 250 ms tick does nothing; only onFinish matters.
			timer = new CountDownTimer(vremeZaAlarm, 250)
			{

				@Override
				public void onTick(long millisUntilFinished)
				{
					
				}

				@Override
				public void onFinish() {
					// Cleared first so the pokreniTimer call below can create the next countdown.
					timer=null;
					if(slideShowAktivan){
						// Wraps to the start: with 5 items, index 4 goes back to 0.
						if(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu<FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()-1)
						{
							FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu++;
						}
						else
						{
							FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu=0;
						}
						
						// When the page changes, onPageSelected updates the counter and downloads
						// an uncached item.
						ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
						pokreniTimer(5);
					}
				}
			};
			timer.start();
		}
				
		
	}
	public void ugasiTimer()
	{
		if(timer!=null)
		timer.cancel();
		timer=null;
		
	}
	/**
	 * Static nested class, so it reads the shared list and static fields directly. POSITION_NONE
	 * makes the pager recreate every page on notifyDataSetChanged, which removal and finished
	 * downloads rely on.
	 */
	static class SamplePagerAdapter extends PagerAdapter {
		 @Override
		    public int getItemPosition(Object object) 
		    {
		        return POSITION_NONE;
		    }
		@Override
		public int getCount() {
			// The count follows the shared list live, so removals show after the next
			// notifyDataSetChanged.
			return FragmentChangeActivity.nizTrenutnoAktivnogNiza.size();
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			LayoutInflater i =(LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View con_view = i.inflate(R.layout.slika_u_slider_u, null);
			
			DoubleTapImageview photoView = (DoubleTapImageview) con_view.findViewById(R.id.temp_slika);
			photoView.SetDoubleTapImageListeners(fss);
			// Picks the image source: the saved full-size file when the item is marked downloaded,
			// else the temp file when cached, else the page stays blank until a download refreshes
			// the pages.
			if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).skinuta)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds =false;
				// RGB_565 uses 2 bytes per pixel instead of 4, so a 1080x1920 image takes about
				// 4.1 MB instead of 8.3 MB.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inDither = true;
			// The shared Aplikacija.bmp holds the bitmap of the page decoded last.
			Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).putanjaExternaMemorija_full_size,opt);	
		   photoView.setImageBitmap(Aplikacija.bmp);
			}
			else if(proveriJeLiKesirana(position))
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds =false;
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inDither = true;
			// Path must match the one pokreniNit writes: storage root, the app name with "_tmp",
			// then "temp_Full_Size" and the id, e.g. id 42 ends in "temp_Full_Size42".
			Aplikacija.bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+imeAplikacije+"_tmp/temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi),opt);	
			   photoView.setImageBitmap(Aplikacija.bmp);
			}
			container.addView(con_view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			return con_view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return (view == object);
		}
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the panel's space in the layout when hidden.
	 */
	public void PodesiVidljivostDodatnihPodataka()
	{
		if(FragmentChangeActivity.vidljivostDodatnihPodataka){
			dodatniPodaciWrapper.setVisibility(View.VISIBLE);
		}
		else
		{
			dodatniPodaciWrapper.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Downloads the item at pozicija on a new thread, decodes it as RGB_565, stores it as a JPEG
	 * temp file, records it in the cache list and reports success or failure to handler with the
	 * position in arg1.
	 */
	public void pokreniNit(int pozicija)
 	 {
		// Captured once so file name, URL and cache entry all use the same item even if the shared
		// index moves.
		final int odKogaJePokrenutaNit=pozicija;
 		 	Thread  t1 = new Thread(){
 						
 						@Override

 						public void  run(){

 							HttpURLConnection connection=null; FileOutputStream out=null;
 							try{
 								// skida sliku u privremeni folder i belezi je kao kesiranu
 								File sdCard = Environment.getExternalStorageDirectory();
 							     File dir = new File (sdCard.getAbsolutePath() + "/" +getResources().getString(R.string.app_name)+"_tmp");
 							    // Creates the temp folder when missing; an existing folder is left
 							    // as is.
 							    dir.mkdirs();
 							  putanjaZaTmpFullSize=Environment.getExternalStorageDirectory().getAbsolutePath()+
			   						   "/"+getResources().getString(R.string.app_name)+"_tmp/temp_Full_Size"+
			   						Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi);
			      // INICIJALIZUJ/OTVORI FAJL
			      File file = new File (putanjaZaTmpFullSize);
			 
					
			      URL url=null;
			      // The URL, like the file name and the cache entry, is taken at
			      // odKogaJePokrenutaNit, so paging on meanwhile can't mix two items.
			      url = new URL (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).link_na_sliku);
			

				connection = (HttpURLConnection)url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input= connection.getInputStream();
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds =false;
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inDither = true;
				// This thread's own bitmap: the main thread decodes other pages into
				// Aplikacija.bmp meanwhile.
				Bitmap slika = BitmapFactory.decodeStream(input,null,opt);
				input.close();
				// OTVARA IZLAZNI TOK NA FAJLU
		
				out=new FileOutputStream(file);
				// Re-encoded as JPEG at quality 100 whatever the source format was.
				slika.compress(Bitmap.CompressFormat.JPEG,100, out);
				out.close();
				KesTempKlasa obj=new KesTempKlasa();
			
    			obj.idUbazi=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi;
    			obj.kesiran=true;
    			// Added only after the file is closed, so proveriJeLiKesirana reports this id as
    			// cached once its file is complete.
    			InicijalizujLink.kesirani.add(obj);
				    		Message poruka1=new Message();
 							poruka1.arg1=odKogaJePokrenutaNit;
 						    poruka1.what=NITT1ZAVRSENA;
 						   handler.sendMessage(poruka1);
 					}
 						
 						catch(Exception e)
 							{	
 							// The connection (and its stream) and the file are released on a failure too.
 							try{connection.disconnect(); out.close();}catch(Exception e2){}
 							Message poruka1=new Message();
 							poruka1.arg1=odKogaJePokrenutaNit;
							poruka1.what=NITT1PREKINUTA;
						   handler.sendMessage(poruka1);}
 				
 					}

 				};
 				// Checks the item at the shared current index; in every call shown, pozicija is
 				// that same index.
 				if(!FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta){ //ako nije skinuta kesiraj je
 					
 				// The dialog receives the thread before it starts; handler closes the dialog when
 				// the thread reports.
 				FragmentChangeActivity.instancaKlase.PokreniDijalog(t1);

 				t1.start();
 				}
 		
 	 }
}
