/*
 * Shows the currently active wallpaper list full screen in a ViewPager, with buttons to set the
 * shown picture as wallpaper, keep or drop a saved copy, toggle a favorite and run a slideshow.
 * The selected page is kept in the shared static FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu,
 * and every selection refreshes the counter, button icons and author text. When that picture's
 * full-size image is not yet listed in InicijalizujLink.kesirani, pokreniNit downloads it on a
 * background thread into a temp folder, records it, and messages the handler, which rebuilds the
 * pages and continues any slideshow. The static adapter and proveriJeLiKesirana rely on static
 * views and arrays assigned in onCreateView, so that method must run first. The slideshow is a
 * chain of one-shot CountDownTimers whose interval is read from a private file.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.wallpapers.pomocne.KesirajFullSizeSlikeAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fragment koji se pala kada se klikne na slike iz fragmenta_sa_listom. U njemu se slike vide po celom ekranu u dosta velikim razlucivim vrednostima.
 * Tu user moze da listat slike, radi slide show, setuje sliku u wallpaper, sacuva, uradi fullscreen,... I on je kondroler
 * Ova klasa je Listener za Gestures na ekranu
 * 
 * */
public class Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i extends Fragment implements DoubleTapImageview.DoubleTapImageCallback {
	
	
	/**
	 * The one pending slideshow step, or null when none is scheduled; pokreniTimer only creates a
	 * timer while this is null, so at most one advance is ever queued.
	 */
	public CountDownTimer timer;
	TextView autorTxt,licencaTxt,imeSlikeTxt;	
	/**
	 * Read by the timer's onFinish and by the download handler to decide whether the slideshow
	 * keeps advancing.
	 */
	public boolean slideShowAktivan=false;
	
	//	variable za thread 
	public static final int NITT1ZAVRSENA=12;
	/**
	 * Message codes sent from the download thread to the handler (success and failure); arg1 of
	 * each message carries the page position the download was for.
	 */
	public static final int NITT1PREKINUTA=22;
	
	ImageView trenutnaSlika,SaveButton,StartSlideShowButton;
	/**
	 * Static so the static proveriJeLiKesirana can switch between the info panel and the
	 * empty-list notice; they point at the most recently created view.
	 */
	static RelativeLayout dodatniPodaci,dodatniPodaciWrapper;
	/**
	 * Sized in onCreateView to the list size and filled by the adapter at each page's position;
	 * the failure path of the handler clears the image stored at the failed position.
	 */
	public static DoubleTapImageview[] NizDoubleTapSlika;// slike po pozicijama, popunjava ih adapter
	/**
	 * obavestava korisnika da nema nista u nizu
	 */
	static RelativeLayout obavestenjePrazanNiz;
	/**
	 * tekst poruke u obavestenje prazan niz
	 */
	static TextView prazanNizText;
	/**
	 * Pokazuje koja je slika trenutno prikazana
	 */
	static TextView trenutnoAktivan;
	/**
	 * layout koji sadrzi kontrolne dugmice
	 */
	static LinearLayout kontrolniLayout;
	ImageView setWallpaperBtn,set_remove_favoritesButton,slide_show_button;
	/**
	 * Loaded in onCreateView and shown by proveriJeLiKesirana when the active list is empty.
	 */
	public static String no_wallpapers_added;
	ViewPager ViewZaSlide;
	public SamplePagerAdapter adapter;
	
	
	/**
	 * Most recently created instance; the static adapter registers it as the tap listener of every
	 * page image it builds.
	 */
	public static Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i fssw=null;
	/**
	 * App name used to build the temp cache path <external storage>/<app
	 * name>_tmp/temp_Full_Size<id>, which the save button and the adapter read and pokreniNit
	 * writes.
	 */
	public static String imeAplikacije;
	
	private AdView FBadView;
	private com.google.android.gms.ads.AdView adView;
	
	/**
	 * Set by the download thread to the temp file it writes.
	 */
	String putanjaZaTmpFullSize;
	
	/**
	 * The visibility flag lives in FragmentChangeActivity, so the shown or hidden state of the
	 * info panel carries over to later instances of this fragment.
	 */
	public void SingleTapCallback() {
		FragmentChangeActivity.vidljivostDodatnihPodataka=!FragmentChangeActivity.vidljivostDodatnihPodataka;
		PodesiVidljivostDodatnihPodataka();
	}

	/**
	 * Alternates between CENTER_CROP and FIT_CENTER; any other starting scale type goes to
	 * CENTER_CROP first. Example: FIT_CENTER, double tap gives CENTER_CROP, a second double tap
	 * gives FIT_CENTER again.
	 */
	public void DoubleTapCallback(DoubleTapImageview dtimg) {
		if(dtimg.getScaleType()==ScaleType.CENTER_CROP)
		{
			dtimg.setScaleType(ScaleType.FIT_CENTER);
		}
		else{
			dtimg.setAdjustViewBounds(true);
            dtimg.setScaleType(ScaleType.CENTER_CROP);
		}	
	}
	
	//----------------------------------------------------   FACEBOOK I GOGUGLE ADS

	@Override
	public void onDestroy() {
    	// Each destroy is wrapped on its own because the ad views are only created late in
    	// onCreateView and stay null when setup failed earlier.
    	try {FBadView.destroy();}catch (Exception e) {}
    	try {adView.destroy();}catch (Exception e) {}
		// A slideshow ends with the screen, so no timer pages or downloads for a destroyed view.
		slideShowAktivan=false;
		ugasiTimer();
		System.gc();
		super.onDestroy();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The adapter stores each page's image here by position, so the active list must not grow
		// beyond this size while this view lives.
		NizDoubleTapSlika=new DoubleTapImageview[FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()];
		  fssw=Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.this;
		View rootView;
		// Records in private files that the whole list is being viewed and that no wallpaper has
		// been set yet; the set-wallpaper button later overwrites "indeks" with a position.
		write("svi","trenutno");
		write("nije_kliknuo","indeks");
		no_wallpapers_added=getResources().getString(R.string.no_wallpapers_added);
		
		try {
			// Title shows the list size in brackets, e.g. a list of 12 gives the wallpapers string
			// followed by " (12)".
			FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.wallpapers)+" ("+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size())+")");
			
			imeAplikacije=getResources().getString(R.string.app_name);
			rootView = inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
			// read returns an empty string when the marker file does not exist, so the tutorial
			// activity starts only until the marker is written.
			if (read("prvi_put_single_tutorijal").equals("")) {FragmentChangeActivity.tutorijalPrikazan=true;Intent inTut=new Intent(FragmentChangeActivity.instancaKlase,Tutorijal.class);startActivity(inTut);write("vec_pokrenut","prvi_put_single_tutorijal");}
			
			autorTxt=(TextView)rootView.findViewById(R.id.ime_autora_i_sajt);
			licencaTxt=(TextView)rootView.findViewById(R.id.licenca);
			imeSlikeTxt=(TextView)rootView.findViewById(R.id.ime_slike);
			
			dodatniPodaci=(RelativeLayout)rootView.findViewById(R.id.dodatni_podaci);
			dodatniPodaciWrapper=(RelativeLayout)rootView.findViewById(R.id.dodatni_podaci_wrapper);
			
			
			obavestenjePrazanNiz=(RelativeLayout)rootView.findViewById(R.id.prazan_niz_obavestenje);
			prazanNizText=(TextView)rootView.findViewById(R.id.prazanNizText);
			ViewZaSlide=(ViewPager)rootView.findViewById(R.id.vzs);
			setWallpaperBtn=(ImageView)rootView.findViewById(R.id.set_wallpaer);			
			setWallpaperBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					// pamti indeks slike koja je postavljena za wallpaper
				   FragmentSaListom.fs.postaviWallpaper();
				   write(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu),"indeks");
				}
			});
			kontrolniLayout=(LinearLayout)rootView.findViewById(R.id.kontrolni_layout);
			SaveButton=(ImageView)rootView.findViewById(R.id.save_wallpaper);
			SaveButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int rowid;
					// Toggles a kept copy of the selected picture. If it is already kept, the flag
					// and database row are cleared and the file is deleted; otherwise the temp
					// cached full-size file is copied to the keep path in 1 KB chunks and the
					// flags are set.
					rowid=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
					if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta)
					{
						FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta=false;
						FragmentChangeActivity.instancaKlase.promeniUbaziSaved(rowid, false);
						SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
						// brisanje slike
						Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.saved_wallpaper_removed), Toast.LENGTH_SHORT).show();
						File file = new File(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).putanjaExternaMemorija_full_size);
						file.delete();
						
						// After deletion the page can only be shown from the temp cache, so the
						// full-size image is downloaded again when it is not listed there.
						if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
				        {
				            pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
				        }
					}
					else  
					{

						InputStream in = null; OutputStream out = null;
						try {
							in = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+imeAplikacije+"_tmp"+"/"+"temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi));
							out = new FileOutputStream(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).putanjaExternaMemorija_full_size);
							

							byte[] buffer = new byte[1024];
							int read;
							while( (read = in.read(buffer) ) != -1){
							  out.write(buffer, 0, read);
							}
							in.close();

							out.flush();
							out.close();
							FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta=true;
							FragmentChangeActivity.instancaKlase.promeniUbaziSaved(rowid, true);
							SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
							Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.wallpaper_saved), Toast.LENGTH_SHORT).show();
						}
						catch(Exception e)
						{
							// A stream opened before the failure is closed too.
							try { in.close(); out.close(); } catch (Exception e2) {}
							Toast.makeText(FragmentChangeActivity.instancaKlase, 
								getResources().getString(R.string.problem_saving), Toast.LENGTH_SHORT).show();
						}

						
					}
					
					// With getItemPosition returning POSITION_NONE this rebuilds every live page,
					// so the current one reloads from its new source.
					adapter.notifyDataSetChanged();
				}
			});
			
			slide_show_button=(ImageView)rootView.findViewById(R.id.start_slide_show);
			slide_show_button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PokreniSlideShow();
				}
			});
			
			set_remove_favoritesButton=(ImageView)rootView.findViewById(R.id.set_remove_favorite);
			set_remove_favoritesButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int rowid;
					// Flips the favorite flag in memory and in the database; the icon shows minus
					// when the picture is a favorite and plus when it is not.
					rowid=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
					if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit)
					{
						FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit=false;
						FragmentChangeActivity.instancaKlase.promeniUbaziFavorit(rowid, false);
						set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
						Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.favorite_wallpaper_removed), Toast.LENGTH_SHORT).show();
					}
					else  
					{
						FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit=true;
						FragmentChangeActivity.instancaKlase.promeniUbaziFavorit(rowid, true);
						set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
						Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.favorite_wallpaper_added), Toast.LENGTH_SHORT).show();
					}
					
				}
			});
					
		trenutnoAktivan=(TextView)rootView.findViewById(R.id.trenutno_aktivan);
		adapter = new SamplePagerAdapter();
		
		ViewZaSlide.setAdapter(adapter);
		// Keeps three pages on each side alive, so instantiateItem decodes images and starts cache
		// tasks for neighbours before they are selected.
		ViewZaSlide.setOffscreenPageLimit(3);
		
		ViewZaSlide.setOnPageChangeListener(pageChangeListener);
		
		ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
		// Counter is one-based, e.g. position 0 of a 12-item list shows "1/12".
		trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));

		/* Na starcu kad se otvor srtanice stavimo njeno stanje okao sto se ne bi resetivale dugmici
		 * i na starcu niti
		 * */
		setujStanjaDugmica();
		// Buttons are re-enabled here because a failed download disables them.
		EnableKontrolniLayoute(true);
		
		// Starts the full-size download for the opening picture when it is not cached yet;
		// pokreniNit itself skips pictures that are kept.
		if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
        {
            pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
        }
		

		
		//----------------------------------------------------   FACEBOOK I GOGUGLE ADS		
		adView = new com.google.android.gms.ads.AdView(FragmentChangeActivity.instancaKlase);
        // A banner is added only when it has loaded and the layout is still empty, so whichever of
        // the two banners loads first takes the slot.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.lin_AdMob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
                 if (layout.getChildCount() == 0) {
                     layout.addView(adView);
                 }
            }
         });
	      

         FBadView = new com.facebook.ads.AdView(FragmentChangeActivity.instancaKlase, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
         FBadView.setAdListener(new com.facebook.ads.AdListener() {

			@Override
				public void onError(Ad arg0, AdError arg1) {
					// When the Facebook banner fails, the Google banner request is loaded again.
					adView.loadAd(adRequest);
					Log.i("Reklame", "NIJE Ucitan FACEBOOK baner");
				}

				@Override
				public void onAdLoaded(Ad arg0) {
					Log.i("Reklame", "Ucitan FACEBOOK baner");
                    if (layout.getChildCount() == 0) {
                        layout.addView(FBadView);
                    }
				}

				@Override
				public void onAdClicked(Ad arg0) {
					Log.i("Reklame", "KLIKNUT FACEBOOK baner");
				}
         });
         FBadView.loadAd();

	     // Applies the info panel visibility remembered in FragmentChangeActivity.
	     PodesiVidljivostDodatnihPodataka();

		} catch (Exception e)
		{
			// Any failure during setup returns a hidden view, starts InicijalizujLink with the
			// extra "vraca"="prazan" and finishes the host activity.
			rootView = inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
			rootView.setVisibility(View.INVISIBLE); 
			Intent in=new Intent(FragmentChangeActivity.instancaKlase,InicijalizujLink.class);
			in.putExtra("vraca","prazan");
			FragmentChangeActivity.instancaKlase.startActivity(in);	
			FragmentChangeActivity.instancaKlase.finish();			
		}

		
		return rootView;
	}


	/**
	 * Static adapter that reads only static state: the active list, the static image array, fssw
	 * and imeAplikacije.
	 */
	public static class SamplePagerAdapter extends PagerAdapter  {
	       View con_view = null;
	       @Override
	        public int getItemPosition(Object object) {
	            // POSITION_NONE tells the ViewPager every page is stale, so notifyDataSetChanged
	            // destroys and recreates all of them.
	            return POSITION_NONE;
	        }
	       
	        @Override
	        public int getCount() {
	            // The page count follows the live list size on each call.
	            return FragmentChangeActivity.nizTrenutnoAktivnogNiza.size();
	        }

	        @Override
	        public View instantiateItem(ViewGroup container, int position) {  
	        	
	           	LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				con_view = inflater.inflate(R.layout.slika_u_slider_u, null);

				DoubleTapImageview photoView = (DoubleTapImageview)con_view.findViewById(R.id.temp_slika);
				photoView.SetDoubleTapImageListeners(fssw);
				
				NizDoubleTapSlika[position]=photoView;
				
				// Chooses the image source: a kept copy decoded in full; otherwise a picture not
				// in the cache shows its preview and gets a cache task; otherwise the temp cached
				// full-size file is decoded.
				if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).skinuta)
				{
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds=false;
					// RGB_565 uses 2 bytes per pixel instead of 4, e.g. 1920x1080 needs 4,147,200
					// bytes instead of 8,294,400.
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inDither = true;
					// Aplikacija.bmp is overwritten by every decode; the image view holds the
					// bitmap it was given.
					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).putanjaExternaMemorija_full_size,opt);
					
					photoView.setImageBitmap(Aplikacija.bmp);
					
				}
				else if(!proveriJeLiKesirana(position)) // nije kesirana: prikazi preview i pokreni task za kesiranje
				{
					
					Log.i("provera_za_skidanje","nije kesiraN WALLPAPER SA ID_JEM U BAZI "+FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi);
					
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds=false;
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					// Sample size 4 decodes a quarter of the width and height, e.g. a 2000x1200
					// preview becomes 500x300.
					opt.inSampleSize = 4;
					opt.inDither = true;
	            	try{	
	            		if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).skinutPriview){
	            		Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).putanjaExternaMemorija_priview,opt);
	            		photoView.setImageBitmap(Aplikacija.bmp);}
	            		}catch(Exception e){};

	            	// The selected page is left out because its full-size image is downloaded by
	            	// pokreniNit, which also shows the progress dialog.
	            	if(position!=FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu){
	            		boolean vecpostojiTask=false;
	            		int indeksPronadjenogTaska=0;
	        			// Scans the whole list and keeps the index of the last task with the same
	        			// database id.
	        			for(int i=0;i<FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.size();i++)
	    				{
	        				if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi==FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(i).idUBazi){
	        					indeksPronadjenogTaska=i;
	        					vecpostojiTask=true;
	        				}
	    				}
	        			
		            // The task is constructed in both cases but only started when no task for this
		            // id is running.
		            KesirajFullSizeSlikeAsyncTask noviTaskZaKes=new KesirajFullSizeSlikeAsyncTask(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position),FragmentChangeActivity.instancaKlase,photoView);
		            if(!vecpostojiTask)
		            {
		            	Log.i("provera_za_skidanje","poziva task za kes wallpapera sa ID_JEM U BAZI "+FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi);
		            	noviTaskZaKes.SkiniFullSizeKes(); // run in separate thread
		            }
		            else{
		            	Log.i("provera_za_skidanje","restaruje mu view");
		            	// The old page view was destroyed, so the running task is pointed at the
		            	// new image view to deliver its result there.
		            	FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(indeksPronadjenogTaska).instancaSlike=photoView;// task vec postoji, samo mu se daje novi view
		            }
					}
				}
				else
				{
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds=false;
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inDither = true;
            		Aplikacija.bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+imeAplikacije+"_tmp"+"/"+"temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi),opt);
            		photoView.setImageBitmap(Aplikacija.bmp);
					
				}

	            container.addView(con_view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	            return con_view;
	            
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            container.removeView((View) object);
	        }

	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            return view == object;
	        }
	    }
	
	
	/**
	 * Downloads the full-size image for the given position on a new thread, re-encodes it as JPEG
	 * quality 100 into the temp folder, records it in InicijalizujLink.kesirani and reports
	 * success or failure to the handler.
	 */
	public void pokreniNit(int pozicija)
    {

		final int odKogaJePokrenutaNit=pozicija;
		Thread t1 = new Thread() {
	         public void run() {
		            Message myMsg;
		            HttpURLConnection connection=null; FileOutputStream out=null;
					try {
						// full size slika se cuva u tmp folderu
						File sdCard = Environment.getExternalStorageDirectory();
			            File dir;
			            dir = new File(sdCard.getAbsolutePath() + "/" + getResources().getString(R.string.app_name)+"_tmp");
			            // Creates the temp folder when missing; the result is ignored because an
			            // existing folder is fine.
			            dir.mkdirs();

			            putanjaZaTmpFullSize=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"_tmp"+"/"+"temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi); 
						
			            File file = new File(putanjaZaTmpFullSize);

						
						// The link, the file name and the cache entry all use the position passed
						// in, so a page change meanwhile can't store one picture under another id.
						URL url=new URL(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).link_na_sliku);
						connection=(HttpURLConnection)url.openConnection();
						connection.setDoInput(true);
						connection.connect();
						InputStream input=connection.getInputStream();			
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inJustDecodeBounds=false;
						opt.inPreferredConfig = Bitmap.Config.RGB_565;
						opt.inDither = true;
						// A bitmap of this thread's own: the main thread decodes other pages into
						// Aplikacija.bmp meanwhile.
						Bitmap slika=BitmapFactory.decodeStream(input,null,opt);
						input.close();
						out=new FileOutputStream(file);
						// The file holds a re-encoding of the decoded RGB_565 bitmap, not the
						// downloaded bytes.
						slika.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						
						KesTempKlasa obj=new KesTempKlasa();
						obj.idUbazi=FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi;
						obj.kesiran=true;
						// This entry is what proveriJeLiKesirana looks for, so the picture is not
						// downloaded again.
						InicijalizujLink.kesirani.add(obj);
						
						 myMsg=new Message();
						 myMsg.arg1=odKogaJePokrenutaNit;
						 myMsg.what=NITT1ZAVRSENA;
						// The handler runs on the thread that created this fragment, where the
						// views may be changed.
						handler.sendMessage(myMsg);

					} catch (Exception e) {
						// The connection (and its stream) and the file are released on a failure too.
						try { connection.disconnect(); out.close(); } catch (Exception e2) {}
						 myMsg=new Message();
						 myMsg.arg1=odKogaJePokrenutaNit;
						 myMsg.what=NITT1PREKINUTA;
						handler.sendMessage(myMsg);
					}
	         }
	    }; 
					
	    // The check uses the shared selected position rather than the argument; every call in this
	    // class passes that same position. The dialog receives the thread before it starts.
	    if(!FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta){	
	    FragmentChangeActivity.instancaKlase.PokreniDijalog(t1);
	    t1.start();}
	    
    }
	
	/**
	 * Receives the download thread's messages and updates the views on the fragment's own thread.
	 */
	private Handler handler = new Handler() 
	{
	    @Override public void handleMessage(Message msg) 
	    {
	    	switch (msg.what) {
			// Success: closes the dialog, rebuilds the pages so the current one decodes the new
			// cache file, and shows the info of the currently selected picture, which may differ
			// from arg1 if the user swiped meanwhile.
			case NITT1ZAVRSENA:
		    	try {

		    			FragmentChangeActivity.instancaKlase.UgasiDijalog();
		    			adapter.notifyDataSetChanged();		    	    	
				    	WallpaperObjekatClass pomWallpaperOBJ=FragmentChangeActivity.instancaKlase.vratiWallpaperIzBaze(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi);
			    		
			    		autorTxt.setText("by "+pomWallpaperOBJ.autorSlike+" - "+pomWallpaperOBJ.sajtAutora);
						licencaTxt.setText(pomWallpaperOBJ.licenca);
						imeSlikeTxt.setText(pomWallpaperOBJ.imeSlike);
						 
						// Continues the slideshow with the stored interval; any non-zero argument
						// means that interval.
						if(slideShowAktivan){pokreniTimer(5);}
			    	} catch (Exception e) {}		
				break;
			// Failure: clears the image at the failed position after 500 ms, shows the download
			// problem dialog once per flag after 700 ms, explains the cause, disables the buttons
			// and, during a slideshow, moves on after 250 ms.
			case NITT1PREKINUTA:
		    	try {

        			FragmentChangeActivity.instancaKlase.UgasiDijalog();
        			final int pozicijaGreske=msg.arg1;
			    	 Handler hn=new Handler();
			    	 hn.postDelayed(new Runnable() {
		                 public void run() {
		                	 NizDoubleTapSlika[pozicijaGreske].setImageBitmap(null);
		                 } 
		         }, 500);
		    		if(!FragmentChangeActivity.prikazanProblemSaDownloadomFullSize){
		    			FragmentChangeActivity.problemFullSizeSaSvimWallpaperima=true;
		    			FragmentChangeActivity.prikazanProblemSaDownloadomFullSize=true;
		    			
		    	        Handler hn2=new Handler();
		    	        hn2.postDelayed(new Runnable() {
			                 public void run() {
			                	 	FragmentChangeActivity.instancaKlase.PrikaziDijalogProblemSaDownloadomFullSize();
			                 } 
			            }, 700);	
		    		}
		    		// The shown reason depends on connectivity: no connection or a download
		    		// problem.
		    		if(FragmentChangeActivity.instancaKlase.isOnline()){
		    			autorTxt.setText(getResources().getString(R.string.problem_downloading_image));
		    		}
		    		else{autorTxt.setText(getResources().getString(R.string.no_internet_connection));}
					licencaTxt.setText("");
					EnableKontrolniLayoute(false);
					if(slideShowAktivan){pokreniTimer(0);}
		    		
		    		} catch (Exception e) {}	
				break;
			}
	    }
	};
    
    /**
     * Returns whether the picture at the position is in the cache list and, as a side effect,
     * switches between the info panel and the empty notice. An empty list returns true, so callers
     * start no download.
     */
    public static boolean proveriJeLiKesirana(int pozicija)
    {
    	if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
        boolean zaBool=false;
        
        dodatniPodaci.setVisibility(View.VISIBLE);
        obavestenjePrazanNiz.setVisibility(View.GONE);
        
        // Linear scan over every cache entry without an early exit.
        for(int i=0;i<InicijalizujLink.kesirani.size();i++)
        {
        	if(InicijalizujLink.kesirani.get(i).idUbazi==FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(pozicija).idUbazi){
        		zaBool=true;
        	}
        }
        

        return zaBool;
    	}
    	else{
        	prazanNizText.setText(no_wallpapers_added);
        	dodatniPodaci.setVisibility(View.GONE);
        	obavestenjePrazanNiz.setVisibility(View.VISIBLE);
    		return true;
    	}
    		
    }

    /**
     * Removes cache entries whose id matches rowId, so proveriJeLiKesirana then reports that
     * picture as not cached.
     */
    public void izbrisiIzKesiranih(int rowId)
    {
    	for(int i=0;i<InicijalizujLink.kesirani.size();i++)
        {
        	if(rowId==InicijalizujLink.kesirani.get(i).idUbazi){
        		InicijalizujLink.kesirani.remove(i);
        	}
        }
    }
	
	public void setujStanjaDugmica(){

		
// Author, licence and name come from the database only when the full-size image is available,
// either cached or kept; otherwise the texts are cleared.
if(proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu) || FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta){
			
			WallpaperObjekatClass pomWallpaperOBJ=FragmentChangeActivity.instancaKlase.vratiWallpaperIzBaze(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi);
    		autorTxt.setText(pomWallpaperOBJ.autorSlike+"-"+pomWallpaperOBJ.sajtAutora);
			licencaTxt.setText(pomWallpaperOBJ.licenca);
			imeSlikeTxt.setText(pomWallpaperOBJ.imeSlike);

}
else{
	autorTxt.setText("");
	licencaTxt.setText("");
	imeSlikeTxt.setText("");
}
		
		// Minus icons mean the picture is currently kept or a favorite, plus icons mean it is not.
		if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta)
		{
			SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
		}
		else{SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);}
		if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit)
		{
			set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
		}
		else{set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);}
		
		
	}

	/**
	 * Disabled after a failed download; onCreateView and each page change enable the buttons
	 * again.
	 */
	public void EnableKontrolniLayoute(boolean b)
	{
		if(b)
		{
			set_remove_favoritesButton.setEnabled(true);
			SaveButton.setEnabled(true);
			setWallpaperBtn.setEnabled(true);
			slide_show_button.setEnabled(true);
		}else
		{
			set_remove_favoritesButton.setEnabled(false);
			SaveButton.setEnabled(false);
			setWallpaperBtn.setEnabled(false);
			slide_show_button.setEnabled(false);
		}
		
	}
	
	OnPageChangeListener pageChangeListener=new OnPageChangeListener() {
		
		// Cancels and removes the cache task for the newly selected picture, because pokreniNit
		// now downloads it, then updates the shared position, counter and buttons.
		public void onPageSelected(int position) {

			boolean postojiUListi=false;
			int indeksUListiGdeSeNalazi=0;	
			
			for(int i=0;i<FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.size();i++)
			{
				// ako za id izabrane slike vec postoji task, on se otkazuje i izbacuje iz liste
				if(FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(i).idUBazi==FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi){
					postojiUListi=true;
					indeksUListiGdeSeNalazi=i;
				}	
				
			}
			if(postojiUListi){
			    	FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(indeksUListiGdeSeNalazi).cancel(true);
			    	FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.remove(indeksUListiGdeSeNalazi);
			}

			
			// Other screens and the slideshow read this shared position as the current picture.
			FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu=position;
			trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
			setujStanjaDugmica();
			
			

			EnableKontrolniLayoute(true);
			
			if(!proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
	        {
	            pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
	        }
		}

		// ne treba menaj nista u ove object
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		public void onPageScrollStateChanged(int arg0) {}
	};

	/**
	 * Overwrites the private file with the string's bytes in the platform charset; errors are only
	 * printed.
	 */
	public void write(String cont,String fileName)
	{
		try {
			FileOutputStream fos = FragmentChangeActivity.instancaKlase.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads the whole private file with a buffer sized by available(); a missing file yields an
	 * empty string, which callers treat as never written.
	 */
	public String read(String fileName)
	{
		String content="";
		try {
			FileInputStream fis = FragmentChangeActivity.instancaKlase.openFileInput(fileName);
			byte[] input = new byte[fis.available()];
			while (fis.read(input) > 0) {}
			fis.close();
			content+= new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	//SLIDESHOW*************************************************************************************************************
	//SLIDESHOW*************************************************************************************************************
	//SLIDESHOW*************************************************************************************************************
	    
	public void PokreniSlideShow(){
		
		// Opens the slideshow overlay activity, then schedules the first advance after the stored
		// interval.
		Intent inMaskaSlideshow=new Intent(FragmentChangeActivity.instancaKlase,MaskaZaSlideshow.class);
		startActivity(inMaskaSlideshow);

		slideShowAktivan=true;
		pokreniTimer(5);
		slide_show_button.setImageResource(R.drawable.w_f_slideshow_pressed);

		Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.slideshow_started), Toast.LENGTH_SHORT).show();	
	}
	/**
	 * Clearing the flag stops the chain even if a download finishes later, since the handler and
	 * onFinish both check it.
	 */
	public void ZaustaviSlideShow(){
		slideShowAktivan=false;
		ugasiTimer();
		slide_show_button.setImageResource(R.drawable.w_f_slideshow_normal);
		Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.slideshow_stoped), Toast.LENGTH_SHORT).show();
		
	}
	
    /**
     * The argument only separates 0, a 250 ms step that skips a failed picture, from any other
     * value, which uses the stored seconds. Example: the file holds "5", giving 5000 ms; the file
     * must hold a whole number or Long.valueOf throws.
     */
    public void pokreniTimer(int vreme) {
    	String vremeZaSlideShow=read("vreme_slide_show");
    	long vremeZaAlarm=Long.valueOf(vremeZaSlideShow)*1000;    	
    	if(vreme==0)
    	{
    		vremeZaAlarm=250;
    	}
    	
    	if(timer==null){
    		
    		 timer=new CountDownTimer(vremeZaAlarm,250) {
                 public void onTick(long millisUntilFinished) {}
                 public void onFinish() {
                	 // Cleared first so the pokreniTimer calls below can create the next timer.
                	 timer=null;
                	 
                	 if(slideShowAktivan){
                		 // Advances with wraparound, e.g. in a 12-item list index 11 goes to 0.
                		 if(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu<FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()-1)
                				 FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu++;
                		 else
                			 FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu=0;
                		 
                		 ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
                		 
                		 // Kept or cached pictures are shown at once, so the next step is
                		 // scheduled here; otherwise the download handler schedules it after
                		 // success or failure.
                		 if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta){
                			 pokreniTimer(5);
                		 }
                		 else{
                			 if(proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu))
                				 pokreniTimer(5);}
                		 }
                	 	
                 }
             };
             timer.start();
    	}
     }
    
    public void ugasiTimer(){
    	if(timer!=null)
    		timer.cancel();
    	// Cleared even without a timer so the next pokreniTimer always creates a fresh one.
    	timer=null;
     }
    
    /**
     * INVISIBLE hides the info panel but keeps its space in the layout.
     */
    public void PodesiVidljivostDodatnihPodataka(){
    	if(FragmentChangeActivity.vidljivostDodatnihPodataka){
    		dodatniPodaciWrapper.setVisibility(View.VISIBLE);
    	}
    	else{dodatniPodaciWrapper.setVisibility(View.INVISIBLE);}
    }
    
	}// end of fragement
