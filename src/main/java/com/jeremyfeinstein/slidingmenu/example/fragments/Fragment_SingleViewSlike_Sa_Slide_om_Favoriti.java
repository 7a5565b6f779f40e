/*
 * Shows the entries of FragmentChangeActivity.nizTrenutnoAktivnogNiza as swipeable full-screen
 * pages, with buttons to save a copy, drop an entry from favourites, set it as wallpaper and run a
 * timed slideshow. The pager adapter decodes each page from the saved file, the cached temp file
 * or a sampled preview, and starts background caching for neighbouring pages. pokreniNit downloads
 * the selected page on its own thread, records it in InicijalizujLink.kesirani and posts a result
 * code to the UI handler, which refreshes the pages, the credits and the slideshow timer. The
 * selected index is the static FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu, shared by the
 * adapter, the page listener, the buttons and the timer. onCreateView must run first, since it
 * fills the static views and fsf that the static adapter and proveriJeLiKesirana use.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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
 * Receives the single and double taps that each page's DoubleTapImageview reports, because the
 * adapter registers fsf (this instance) as their listener.
 */
public class Fragment_SingleViewSlike_Sa_Slide_om_Favoriti extends Fragment implements DoubleTapImageview.DoubleTapImageCallback  {



	ImageView set_remove_favoritesButton,SaveButton,setWallpaperBtn, slide_show_button, StartSlideShowButton;
	public CountDownTimer timer;
	/**
	 * Result codes the download thread in pokreniNit posts to handler: 12 when the image was
	 * cached, 22 when any step failed.
	 */
	public static final int NITT1ZAVRSENA = 12;
	public static final int NITT1PREKINUTA = 22;
	ViewPager ViewZaSlide;
	/**
	 * Static so the static proveriJeLiKesirana and adapter can reach these views; trenutnoAktivan
	 * shows the 1-based position over the count, e.g. index 2 of 10 reads "3/10".
	 */
	static TextView trenutnoAktivan;
	TextView autorTxt, licencaTxt, imeSlikeTxt;
	ImageView trenutnaSlika;
	static RelativeLayout dodatniPodaci,dodatniPodaciWrapper, obavestenjePrazanNiz;
	SamplePagerAdapter adapter;
	/**
	 * Set to the live fragment in onCreateView before the adapter is created, because the static
	 * adapter has no other reference to it.
	 */
	static public Fragment_SingleViewSlike_Sa_Slide_om_Favoriti fsf;
	static public String no_wallpapers_added, imeAplikacije;
	/**
	 * Gates the timer's page advance in onFinish and the timer restarts in handler, so clearing it
	 * stops the slideshow even if a download result arrives later.
	 */
	public boolean slideShowAktivan = false;
	static LinearLayout kontrolniLayout;
	/**
	 * Indexed by page position and sized to the list length each time the view is created;
	 * instantiateItem fills it and the failure path in handler clears an entry through it.
	 */
	public  static DoubleTapImageview[] NizDoubleTapSlika;
	String putanjaZaTmpFullSize; 
	static TextView prazanNizText;
	private com.google.android.gms.ads.AdView adView;
	private AdView FBadView;
	
	
	/**
	 * Created with the fragment on the UI thread, so handleMessage runs there and may touch views
	 * even though the messages come from pokreniNit's worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NITT1ZAVRSENA:		
				try{
					//gasiDijalog			
					FragmentChangeActivity.instancaKlase.UgasiDijalog();
											
						// Because getItemPosition returns POSITION_NONE, this rebuilds every live
						// page, and the one just cached now decodes from its temp file instead of
						// the preview.
						adapter.notifyDataSetChanged(); 
						// Credits are read from the database row of the currently selected entry,
						// not of the page in msg.arg1.
						WallpaperObjekatClass pomWallpaperOBJ = FragmentChangeActivity.instancaKlase.vratiWallpaperIzBaze(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi);
						autorTxt.setText(pomWallpaperOBJ.autorSlike + "-" + pomWallpaperOBJ.sajtAutora);
						licencaTxt.setText(pomWallpaperOBJ.licenca);
						imeSlikeTxt.setText(pomWallpaperOBJ.imeSlike);
						// onFinish does not restart the timer while the next page is uncached, so
						// the slideshow resumes here once that download completes, with the stored
						// interval.
						if (slideShowAktivan) pokreniTimer(5);
	
					} catch (Exception e){
					}
				break;
			case NITT1PREKINUTA:
				//ugasi dijalog
				try{
					FragmentChangeActivity.instancaKlase.UgasiDijalog();	
				
					
					// msg.arg1 carries the position the failed download was started for; the image
					// on that page is cleared after 500 ms.
					final int pozicijaGreske = msg.arg1;
					Handler hn = new Handler();
					hn.postDelayed(new Runnable(){
			            public void run() {
			            	NizDoubleTapSlika[pozicijaGreske].setImageBitmap(null);
			            	
			            }
			    }, 500);
					
					// The download-problem dialog is scheduled only while
					// prikazanProblemSaDownloadomFullSize is false and that flag is then set, so
					// it shows once until other code resets it.
					if(FragmentChangeActivity.prikazanProblemSaDownloadomFullSize==false) 
					{
					FragmentChangeActivity.problemFullSizeSaSvimWallpaperima = false;
					FragmentChangeActivity.prikazanProblemSaDownloadomFullSize = true;
					 Handler hn2 = new Handler();
					 hn2.postDelayed(new Runnable(){
				            public void run() {
				            	FragmentChangeActivity.instancaKlase.PrikaziDijalogProblemSaDownloadomFullSize();
				            	
				            }
				    }, 700);
	
					}
					
	
				// The notice in the author field tells apart a failed download from a missing
				// connection, as reported by isOnline.
				if (FragmentChangeActivity.instancaKlase.isOnline()){
					autorTxt.setText(getResources().getString(R.string.problem_downloading_image));	
				} else {
					autorTxt.setText(getResources().getString(R.string.no_internet_connection));
				}
				
				licencaTxt.setText("");
				// The buttons stay disabled until onPageSelected enables them again for the next
				// page.
				EnableKontrolniLayoute(false);
				// A zero argument makes pokreniTimer use 250 ms, so a running slideshow moves past
				// the failed page almost at once.
				if (slideShowAktivan) pokreniTimer(0);
				} catch (Exception e){}				
				break; 
			}
			return;
		}

	};
	
	

	public void DoubleTapCallback(DoubleTapImageview dtimg){
		// Toggles the page between filling the screen cropped and showing the whole image; any
		// scale type other than CENTER_CROP switches to crop.
		if (dtimg.getScaleType() == ScaleType.CENTER_CROP) {
			dtimg.setScaleType(ScaleType.FIT_CENTER);
		}	else {
			dtimg.setAdjustViewBounds(true);
			dtimg.setScaleType(ScaleType.CENTER_CROP);
		}
	}
	
	public  void SingleTapCallback(){
		// The visibility flag lives in FragmentChangeActivity, so the choice carries over to later
		// instances of this screen.
		FragmentChangeActivity.vidljivostDodatnihPodataka = !FragmentChangeActivity.vidljivostDodatnihPodataka;
		PodesiVidljivostDodatnihPodataka();
	}
	
	@Override
	public void onDestroy() {
		try{
		// Each ad view is destroyed in its own try, so a null or failing one (for example when
		// onCreateView failed before creating ads) does not skip the other or the timer shutdown.
		FBadView.destroy();
		} catch (Exception e){}
		try{
		adView.destroy();
		} catch (Exception e){}
		// A slideshow ends with the screen, so no timer pages or downloads for a destroyed view.
		slideShowAktivan = false;
		ugasiTimer();
		System.gc();
		
		super.onDestroy();
	}



	 /**
	  * Page count is the shared list's size; being static, the adapter reaches the fragment only
	  * through fsf, NizDoubleTapSlika and imeAplikacije.
	  */
	 static     class SamplePagerAdapter extends PagerAdapter  {
		 View con_view = null;

	        @Override
	        public int getCount() {
	              	return  FragmentChangeActivity.nizTrenutnoAktivnogNiza.size();
	        }
	        
	        @Override
	        public int getItemPosition(Object object) {
	        	  // Reporting every page as gone makes each notifyDataSetChanged destroy and
	        	  // re-create all live pages, re-running the image source choice in
	        	  // instantiateItem.
	        	  return POSITION_NONE;  
	        }

	        @SuppressWarnings("deprecation")
			@Override
	        public View instantiateItem(ViewGroup container, int position) {
	        	
           LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      	// con_view holds only the most recently inflated page.
	      	con_view = inflater.inflate(R.layout.slika_u_slider_u,null);
	      	DoubleTapImageview photoView = (DoubleTapImageview)(con_view.findViewById(R.id.temp_slika));
	        photoView.SetDoubleTapImageListeners(fsf);
	        // Stores the page's view at its position so the handler and caching tasks can later
	        // put an image on it.
	        NizDoubleTapSlika[position] = photoView; 
	        
	        
	        // Source choice: a saved entry (skinuta) decodes its full-size file at full
	        // resolution; an uncached one shows a preview and may start caching; otherwise the
	        // cached temp file is decoded.
	        if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).skinuta == true){
	        	Options  opt=new Options();
		        opt.inJustDecodeBounds=false;
		        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1080x1920 image takes about 4
		        // MB rather than 8 MB.
		        opt.inPreferredConfig=Bitmap.Config.RGB_565;   
		        opt.inDither=true;
	        // Aplikacija.bmp is a single shared slot; every decode here overwrites it, so the page
	        // keeps its bitmap only through setImageBitmap.
	        Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).putanjaExternaMemorija_full_size, opt);
	        photoView.setImageBitmap(Aplikacija.bmp);
	        } else 	if (proveriJeLiKesirana(position)==false){
	        		
	        		Log.i("provera_za_skidanje", "nije kesiraN WALLPAPER SA ID_JEM U BAZI "+FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi);
	        		Options  opt=new Options();
	        		opt.inJustDecodeBounds=false;
	        		opt.inPreferredConfig=Bitmap.Config.RGB_565;   
	        		// A sample size of 4 decodes a quarter of the width and height, so a 1080x1920
	        		// preview becomes 270x480, one sixteenth of the pixels.
	        		opt.inSampleSize = 4;
	        		opt.inDither=true;
	        		try{
									
	        			// Without a downloaded preview the page stays empty until a caching task
	        			// or pokreniNit fills it.
	        			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).skinutPriview == true ){
	        			
	        				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).putanjaExternaMemorija_priview, opt);
	        				photoView.setImageBitmap(Aplikacija.bmp);
	        			} 
	        		} catch (Exception e){}   		
	        		
	        	// The selected page is left to pokreniNit, started from onPageSelected and
	        	// onCreateView; only other pages get a KesirajFullSizeSlikeAsyncTask.
	        	if (position != FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu) {
					boolean vecpostojiTask = false;
					int indeksPronadjenogTaska=0;
					// proverava da li vec postoji task za kesiranje u nizu 
					//ListaTaskovaZaKesiranjeFullSize
					for (int i1 = 0; i1 < FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.size(); i1++){
						if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi == FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(i1).idUBazi){
							indeksPronadjenogTaska = i1;
							vecpostojiTask=true;
						}
					}
	        		
	        		// The new task is built in every case but started only when none exists;
	        		// otherwise the existing task is pointed at this freshly inflated view so its
	        		// result lands on the visible page.
	        		KesirajFullSizeSlikeAsyncTask noviTaskZaKes = new KesirajFullSizeSlikeAsyncTask(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position), FragmentChangeActivity.instancaKlase, photoView);	
					if(vecpostojiTask == false) {
						Log.i("provera_za_skidanje", "poziva task za kes wallpapera sa ID_JEM U BAZI "+FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi);
						noviTaskZaKes.SkiniFullSizeKes();
					}else{
						Log.i("provera_za_skidanje", "restaruje mu view");
						FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(indeksPronadjenogTaska).instancaSlike = photoView; 	
					}	
						
	        	 }		

	        } else {
        		Options  opt=new Options();
		        opt.inJustDecodeBounds=false;
		        opt.inPreferredConfig=Bitmap.Config.RGB_565;   
		        opt.inDither=true;
	        // Same path pokreniNit writes: external storage root, imeAplikacije,
	        // "_tmp/temp_Full_Size" and the id, e.g. id 42 gives
	        // ".../<name>_tmp/temp_Full_Size42".
	        Aplikacija.bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ imeAplikacije+ "_tmp/temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi), opt);
	        photoView.setImageBitmap(Aplikacija.bmp);
	        } 

	        container.addView(con_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	        
	        return con_view;
              
	}


     

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	        // Only the view is removed; its entry in NizDoubleTapSlika stays until the page is
	        // instantiated again.
	        container.removeView((View) object);
	}

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Each page's view is also its key object, which is why instantiateItem returns
	        // con_view.
	        return view == object;
	   }

	}


	 
	 
    OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		// Cancels any background caching task for the newly selected entry, because the selected
		// page's image is fetched by pokreniNit instead.
		@Override
		public void onPageSelected(int position) {
			// kad pregazi trenutno aktivan iz prethodna dva ako su se pokrenula skidanja 
			// (VAZNO :: fulizes su prioriteti skidanja zato se ova dva uklanajju)
			boolean postojiUListi=false;
			int indeksUListiGdeSeNalazi = 0;
			for (int i = 0 ; i < FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.size(); i++){
					if (FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(i).idUBazi  == FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(position).idUbazi){
						postojiUListi = true;
						indeksUListiGdeSeNalazi = i;
					}
			}
			if (postojiUListi){
				// Removing the task from the list as well means instantiateItem will start a fresh
				// one if this page is later rebuilt while unselected and uncached.
				FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.get(indeksUListiGdeSeNalazi).cancel(true);
				FragmentChangeActivity.ListaTaskovaZaKesiranjeFullSize.remove(indeksUListiGdeSeNalazi);
			}

			
			
			// The new index is written to the static field that the buttons, the timer and
			// FragmentSaListom all read.
			FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu = position;
			trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
			setujStanjaDugmica();
			EnableKontrolniLayoute(true);
			// The download starts only when the entry is not in kesirani; pokreniNit also skips
			// entries that are saved.
			if ( proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu) == false){
				pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
			}
		}
	};
	
	/**
	 * Returns true when the id at pozicija appears in InicijalizujLink.kesirani, and as a side
	 * effect switches between the details panel and the empty notice. On an empty list it shows
	 * no_wallpapers_added and returns true, so callers such as the remove button do not start a
	 * download; pozicija must be a valid index when the list is not empty.
	 */
	public static boolean proveriJeLiKesirana(int pozicija){
		boolean vraca=false;
		if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size() >0 ){
			dodatniPodaci.setVisibility(View.VISIBLE);
			obavestenjePrazanNiz.setVisibility(View.GONE);
			for (int i = 0; i < InicijalizujLink.kesirani.size(); i++){
			if (InicijalizujLink.kesirani.get(i).idUbazi == FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(pozicija).idUbazi) vraca = true;
			}
		} else {	
			prazanNizText.setText(no_wallpapers_added);
			dodatniPodaci.setVisibility(View.GONE);
			obavestenjePrazanNiz.setVisibility(View.VISIBLE);
			vraca = true;
		}
		return vraca;
	}
	
	public void izbrisiIzKesiranih(int rowId){
		// Drops the kesirani entries whose idUbazi equals rowId, so proveriJeLiKesirana no longer
		// reports that image as cached.
		for (int i = 0; i < InicijalizujLink.kesirani.size(); i++){
		if (rowId== InicijalizujLink.kesirani.get(i).idUbazi) InicijalizujLink.kesirani.remove(i);
		}
	}
	
	
	public  void setujStanjaDugmica(){
		// The title is the favourites string plus the count in parentheses, e.g. 7 entries gives
		// "... (7)".
		FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.favorites) + " " + "(" + Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()) + ")");
		if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
		// Credits are loaded only when the image is available, cached or saved; otherwise the
		// three fields are blanked.
		if (proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu) == true || FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta == true){
			WallpaperObjekatClass pomWallpaperOBJ = FragmentChangeActivity.instancaKlase.vratiWallpaperIzBaze(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi);
			autorTxt.setText(pomWallpaperOBJ.autorSlike + "-" + pomWallpaperOBJ.sajtAutora);
			licencaTxt.setText(pomWallpaperOBJ.licenca);
			imeSlikeTxt.setText(pomWallpaperOBJ.imeSlike);
		} else {
			autorTxt.setText("");
			licencaTxt.setText("");
			imeSlikeTxt.setText("");
		}
		// The save button shows minus for a saved entry and plus otherwise; an empty list hides
		// the whole control row instead.
		if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta == true){
					SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
		} else {
					SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
		}
		}else{
			kontrolniLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Enables or disables the four action buttons together.
	 */
	public void EnableKontrolniLayoute(boolean b){
		if (b==true){
			set_remove_favoritesButton.setEnabled(true);
			SaveButton.setEnabled(true);
			setWallpaperBtn.setEnabled(true);
			slide_show_button.setEnabled(true);
		} else {
			set_remove_favoritesButton.setEnabled(false);
			SaveButton.setEnabled(false);
			setWallpaperBtn.setEnabled(false);
			slide_show_button.setEnabled(false);
		}
		
	}
	
	/**
	 * Writes cont to an app-private file, replacing earlier content because MODE_PRIVATE does not
	 * append; errors are only printed.
	 */
	public void write(String cont,String fileName){	
		FileOutputStream fos;
		try {
		fos = FragmentChangeActivity.instancaKlase.openFileOutput(fileName, Context.MODE_PRIVATE);
		fos.write(cont.getBytes());
		fos.close();
		} catch (FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the file's content, or an empty string when it cannot be opened, which onCreateView
	 * treats as a first run.
	 */
	public String read(String fileName){
		String content = "";
		try {
			FileInputStream fis = FragmentChangeActivity.instancaKlase.openFileInput(fileName);
			
			byte [] input = new byte[fis.available()];
			while(fis.read(input) > 0){
			}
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
     * Opens MaskaZaSlideshow, then sets the flag so the timer's onFinish advances pages, and
     * starts the timer with the stored interval.
     */
    public void PokreniSlideShow() {
    	Intent  inMaskaSlideshow = new Intent(FragmentChangeActivity.instancaKlase, MaskaZaSlideshow.class);
    	startActivity(inMaskaSlideshow);
		slideShowAktivan = true;
    	pokreniTimer(5);
        slide_show_button.setImageResource(R.drawable.w_f_slideshow_pressed);
        Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.slideshow_started), Toast.LENGTH_SHORT).show();
    }
    

    /**
     * Clearing the flag as well as cancelling the timer keeps a later download result from
     * restarting it through handler.
     */
    public void ZaustaviSlideShow() {
    	slideShowAktivan = false;
    	ugasiTimer();
        slide_show_button.setImageResource(R.drawable.w_f_slideshow_normal);
        Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.slideshow_stoped), Toast.LENGTH_SHORT).show();
    }
	
	
	public void pokreniTimer( int vreme) {
		String vremeZaSlideShow = read("vreme_slide_show");
		// The stored interval is in seconds, so "7" in vreme_slide_show gives 7000 ms; only vreme
		// == 0 changes this, to 250 ms, and any other vreme value uses the stored interval.
		long vremeZaAlarm = (Long.valueOf(vremeZaSlideShow)*1000);
		if (vreme == 0) vremeZaAlarm=250; 
		// Only one timer runs at a time: while one exists the call does nothing, so repeated calls
		// never stack.
		if (timer == null){
		// po isteku prelazi na sledecu sliku u slideshow-u
		timer = new CountDownTimer(vremeZaAlarm, 250) {

		     public void onTick(long millisUntilFinished) {
		     }

		     public void onFinish() {
		    	     // Cleared first so the pokreniTimer calls below can create the next timer.
		    	     timer = null;
		    	     if (slideShowAktivan){ 
		    	    	 // Wraps around: with 5 entries, index 4 goes back to 0.
		    	    	 if (FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu < FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()-1) FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+=1;
		    	    	 else FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu = 0;
		    	    	 // Changing the page fires onPageSelected, which updates the counter and
		    	    	 // starts a download if needed.
		    	    	 ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
		             
		    	    	 // The timer restarts here only when the next image is already available;
		    	    	 // otherwise handler restarts it after the download succeeds or fails.
		    	    	 if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta==true){
		    	    		 pokreniTimer(5);	
		    	    	 } else {
			    	    	if ( proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu)) {
				    	    	 pokreniTimer(5);
			    	    	}
		    	    	 }		    	    	
		    	     }
		     }
		  };
		  timer.start(); 
		}
	}
	
	
	/**
	 * Safe to call with no timer; it always leaves timer null so pokreniTimer can start a new one.
	 */
	public void ugasiTimer(){
		if(timer != null) timer.cancel();
		timer = null;
	}	
    
    /**
     * Downloads link_na_sliku of the entry at pozicija on a new thread, decodes it as RGB_565,
     * re-encodes it as JPEG into the _tmp directory named by the entry's id, records it in
     * kesirani and posts NITT1ZAVRSENA or NITT1PREKINUTA with pozicija in arg1.
     */
    public void pokreniNit(int pozicija){
		final int odKogaJePokrenutaNit = pozicija;
		Thread t1 = new Thread() {
		       @Override
		       public void run() {
		       	HttpURLConnection connection = null; FileOutputStream out = null;
		       	try{
		    	   
	 	    		File sdCard = Environment.getExternalStorageDirectory();
		        	File dir = new File ( sdCard.getAbsolutePath() + "/"+ getResources().getString(R.string.app_name) + "_tmp" );				        		    
		        	// Creates the directory if it is missing; has no effect if it already exists.
		        	dir.mkdirs();
	
		        		    	// The file name, the URL below and the cache entry are all taken
		        		    	// at pozicija, so a swipe meanwhile can't mix two pictures.
		        		    	putanjaZaTmpFullSize = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ getResources().getString(R.string.app_name) +"_tmp/temp_Full_Size"+ Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi);
		            		    File file = new File(putanjaZaTmpFullSize); 
					  			 
					            URL url = new URL(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).link_na_sliku);  
					            connection = (HttpURLConnection) url.openConnection();
					            connection.setDoInput(true);
					            connection.connect();
					            InputStream input = connection.getInputStream();
					          
				        		Options  opt=new Options();
				        		opt.inJustDecodeBounds=false;
				        		opt.inPreferredConfig=Bitmap.Config.RGB_565;   
				        		opt.inDither=true;
					            
					            // This thread's own bitmap: swiping decodes other pages into
					            // Aplikacija.bmp meanwhile.
					            Bitmap slika = BitmapFactory.decodeStream(input, null, opt);
					            input.close();
					            
					            out = new FileOutputStream(file);
					            // JPEG quality 100.
					            slika.compress(Bitmap.CompressFormat.JPEG, 100, out);
					            out.close();
						        KesTempKlasa obj = new KesTempKlasa();
						        obj.idUbazi = FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(odKogaJePokrenutaNit).idUbazi;
						        obj.kesiran = true;
						   
						     	// Added only after the file is closed, so proveriJeLiKesirana
						     	// reports the image as cached only once the file is complete.
						     	InicijalizujLink.kesirani.add(obj);

							    Message poruka = new Message(); 
							    poruka.arg1 = odKogaJePokrenutaNit;						    
			        		    poruka.what = NITT1ZAVRSENA;
			        		    handler.sendMessage(poruka);
			        		
		       } catch (Exception e){ //ugasi dialog
		    	    // The connection (and its stream) and the file are released on a failure too.
		    	    try { connection.disconnect(); out.close(); } catch (Exception e2) {}
		    	    Message poruka = new Message(); 
				    poruka.arg1 = odKogaJePokrenutaNit;						    
    		    	poruka.what = NITT1PREKINUTA;
    		    	handler.sendMessage(poruka);
		       }
		       }
		     };
		     
		     // Every caller passes the selected index, so this checks the same entry;
		     // PokreniDijalog is given the thread before it starts, and a saved entry starts no
		     // download.
		     if(!FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta){
		     FragmentChangeActivity.instancaKlase.PokreniDijalog(t1);
		     t1.start();
		     }
    }
    
	public void PodesiVidljivostDodatnihPodataka(){
		// INVISIBLE hides the panel but keeps its layout space.
		if (FragmentChangeActivity.vidljivostDodatnihPodataka) dodatniPodaciWrapper.setVisibility(View.VISIBLE);
		else dodatniPodaciWrapper.setVisibility(View.INVISIBLE);
	}
	
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
      
        	// The array and fsf are set before the adapter is created below, since instantiateItem
        	// writes into the array and registers fsf as listener.
        	NizDoubleTapSlika = new DoubleTapImageview[FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()]; 
	        fsf = this;
	         
	        // Records in private files which list is shown and that no wallpaper index has been
	        // chosen yet.
	        write("favoriti", "trenutno");
	        write("nije_kliknuo", "indeks");
	        no_wallpapers_added = getResources().getString(R.string.no_wallpapers_added);
	        View v;
	        
	    	try{
	    		
    		 FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.favorites) + " " + "(" + Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()) + ")");
    		 // imeAplikacije must be set before the adapter exists, because instantiateItem builds
    		 // temp file paths from it.
    		 imeAplikacije = getResources().getString(R.string.app_name);
	         v = inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
	         //poziva tutorijal samo prvi put
	         String citanjeTutorijal = read("prvi_put_single_tutorijal");
	         // The tutorial opens only while the marker file is absent; writing it afterwards
	         // keeps it from opening again.
	         if (citanjeTutorijal.equals("")){
	        	
	        	
	        	 FragmentChangeActivity.tutorijalPrikazan = true;
	        	 Intent inTut=new Intent(FragmentChangeActivity.instancaKlase, Tutorijal.class);
	        	 startActivity(inTut);
	        	 write("vec_pokrenut","prvi_put_single_tutorijal");
	         }
	         
	         dodatniPodaci = (RelativeLayout)v.findViewById(R.id.dodatni_podaci);
	     	 dodatniPodaciWrapper = (RelativeLayout)v.findViewById(R.id.dodatni_podaci_wrapper);
	         obavestenjePrazanNiz = (RelativeLayout)v.findViewById(R.id.prazan_niz_obavestenje);
	         prazanNizText = (TextView)v.findViewById(R.id.prazanNizText);
	         autorTxt = (TextView)v.findViewById(R.id.ime_autora_i_sajt);
	         licencaTxt = (TextView)v.findViewById(R.id.licenca);
	         imeSlikeTxt = (TextView)v.findViewById(R.id.ime_slike);
	        
	         ViewZaSlide = (ViewPager)v.findViewById(R.id.vzs);
	         slide_show_button = (ImageView)v.findViewById(R.id.start_slide_show);
		         slide_show_button.setOnClickListener(new View.OnClickListener(){
		     		public void onClick(View arg0) {
		     			PokreniSlideShow();	    	
		     		}
		     	});
	         setWallpaperBtn = (ImageView)v.findViewById(R.id.set_wallpaer);	
		         setWallpaperBtn.setOnClickListener(new View.OnClickListener(){
				  		public void onClick(View arg0) {
				  			// Setting the wallpaper is delegated to FragmentSaListom.fs, and the
				  			// chosen index is then recorded in the "indeks" file.
				  			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){ 
				  					 FragmentSaListom.fs.postaviWallpaper();
						  			 write(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu), "indeks");
					  			}
		
				  			}
				  		});
	         kontrolniLayout = (LinearLayout)v.findViewById(R.id.kontrolni_layout);
	         SaveButton = (ImageView)v.findViewById(R.id.save_wallpaper);
	         SaveButton.setOnClickListener(new View.OnClickListener(){ 
	        	  public void onClick(View arg0) { 
	        		  	if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){ 
							  int rowid =FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
							  // Toggles the saved copy: a saved entry loses its flag, database
							  // mark and full-size file, and its download restarts if the temp
							  // copy is not cached, since the page will now decode from it.
							  if(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta==true) {
								  FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta = false;
								
								  FragmentChangeActivity.instancaKlase.promeniUbaziSaved(rowid, false);
								  SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_plus);
								  Toast.makeText(FragmentChangeActivity.instancaKlase,
										  	getResources().getString(R.string.saved_wallpaper_removed),
										  	Toast.LENGTH_SHORT).show();
		  						File file = new File(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).putanjaExternaMemorija_full_size);  
		  						file.delete();
		  						if (proveriJeLiKesirana( FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu)==false){
					        		 	pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
					        			}
		  						
		  					} else {
		  						InputStream in = null; OutputStream out = null;
		  						try{
		  							in = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+imeAplikacije+"_tmp/temp_Full_Size"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi));    
		  							// Copies the cached temp file to the entry's full-size path in
		  							// 1 KB blocks.
		  							out = new FileOutputStream(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).putanjaExternaMemorija_full_size);    
									// Transfer bytes from in to out
									byte[] buffer = new byte[1024];
									int read;
									while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
									 
									in.close();
									out.flush();
									out.close();
									// The flag and database mark change only after the copy
									// completes; any failure leaves them unchanged and shows
									// problem_saving.
									FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).skinuta = true;
									  
									  
									FragmentChangeActivity.instancaKlase.promeniUbaziSaved(rowid, true);
									SaveButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
										  Toast.makeText(FragmentChangeActivity.instancaKlase,
										    	getResources().getString(R.string.wallpaper_saved),
											    Toast.LENGTH_SHORT).show();
		  						
		  						
		  						} catch (Exception e){      			
		  							// A stream opened before the failure is closed too.
		  							try { in.close(); out.close(); } catch (Exception e2) {}
							        Toast.makeText(FragmentChangeActivity.instancaKlase,
							    	    	getResources().getString(R.string.problem_saving),
							    		    Toast.LENGTH_SHORT).show();
		  							}
		  					}
	        	  // Rebuilds the pages so each decodes from its new source.
	        	  adapter.notifyDataSetChanged();
	        	  }
	        	 }
	         });
	         
	         //set_remove_favoritesButton
	         set_remove_favoritesButton = (ImageView)v.findViewById(R.id.set_remove_favorite);
	         set_remove_favoritesButton.setImageResource(R.drawable.w_f_add_to_favorites_minus);
	         set_remove_favoritesButton.setOnClickListener(new View.OnClickListener(){
	        	  public void onClick(View arg0) {
	        		  if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()>0){
	        		  			
	        				    int rowid =FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).idUbazi;
			  					
	        				 	// Removes the entry from favourites in memory and in the database,
	        				 	// then from the list itself.
	        				 	FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu).favorit = false;
								FragmentChangeActivity.instancaKlase.promeniUbaziFavorit(rowid, false);

				    		
								Toast.makeText(FragmentChangeActivity.instancaKlase,
								    	getResources().getString(R.string.favorite_wallpaper_removed),
									    Toast.LENGTH_SHORT).show();
								// After removal the same index refers to the entry that followed
								// the removed one, which is why the download check and counter
								// below reuse it.
								FragmentChangeActivity.nizTrenutnoAktivnogNiza.remove(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
								adapter.notifyDataSetChanged();
								

								 if (proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu)==false){
				        		 	pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
				        			}
				        
								 trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu+1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
					        	 setujStanjaDugmica();		
				        }
				  		}
				  });
	         
	         trenutnoAktivan = (TextView)v.findViewById(R.id.trenutno_aktivan);
	         adapter = new SamplePagerAdapter();
	         ViewZaSlide.setAdapter(adapter);
	         // Keeps up to 3 pages on each side alive, so up to 7 pages are decoded and may start
	         // caching tasks.
	         ViewZaSlide.setOffscreenPageLimit(3);
	         ViewZaSlide.setOnPageChangeListener(pageChangeListener);
	         // The pager does not report a selection equal to its current item, such as index 0,
	         // so the counter, buttons and download below repeat onPageSelected's work.
	         ViewZaSlide.setCurrentItem(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu); 
	         trenutnoAktivan.setText(Integer.toString(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu +1)+"/"+Integer.toString(FragmentChangeActivity.nizTrenutnoAktivnogNiza.size()));
	         setujStanjaDugmica();	
	         EnableKontrolniLayoute(true);
			 if (proveriJeLiKesirana(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu)==false){
				 pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
			 }
			
		   // Two banners compete for the lin_AdMob slot: each is added only if the layout is still
		   // empty when it loads, so whichever loads first stays.
		   adView = new com.google.android.gms.ads.AdView(FragmentChangeActivity.instancaKlase);
		   adView.setAdSize(AdSize.SMART_BANNER);
		   adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
	
		   final LinearLayout layout = (LinearLayout)v.findViewById(R.id.lin_AdMob);

		   final AdRequest adRequest = new AdRequest.Builder().build();
		   adView.loadAd(adRequest);
		   
		   adView.setAdListener(new AdListener() {
			   
			   @Override
			   public void onAdClosed() {
			   }
			   
			   /** Called when an ad failed to load. */
			   @Override
			   public void onAdFailedToLoad(int errorCode) {
			   }        
			   
			   /** Called when an ad is clicked and going to start a new Activity that will leave the app */
			   @Override
			   public void onAdLeftApplication() {
			   }                
			   
			   /** Called when an Activity is created in front of the app */
			   @Override
			   public void onAdOpened() {
			   }
			   
			   /** Called when an ad is loaded. */
			   @Override
			   public void onAdLoaded() {
				   if(layout.getChildCount() == 0){
					    	layout.addView(adView);
				    }
			   }
		   });   
		   
			   
		  FBadView = new AdView(FragmentChangeActivity.instancaKlase, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);    
		   
		  FBadView.setAdListener(new com.facebook.ads.AdListener() {
								
								@Override
								public void onError(Ad ad, AdError error) {
									// A failed Facebook banner triggers another load of the Google
									// banner.
									adView.loadAd(adRequest);
									Log.i("Reklame", "NIJE Ucitan FACEBOOK baner");	
								}
								
								@Override
								public void onAdLoaded(Ad ad) {
						
									 Log.i("Reklame", "Ucitan FACEBOOK baner");
									 if(layout.getChildCount() == 0){
								    		layout.addView(FBadView);
								    	}
								    
								}
								
								@Override
								public void onAdClicked(Ad ad) {
									Log.i("Reklame", "KLIKNUT FACEBOOK baner");
								}
							});
		 
		  FBadView.loadAd();		 
			
			
	    	 	PodesiVidljivostDodatnihPodataka(); 
				
	         
	    	} catch (Exception e){
	    		  // On any exception while building the view, an invisible layout is returned and
	    		  // InicijalizujLink is started with "vraca" set to "prazan" while the hosting
	    		  // activity finishes.
	    		  v = inflater.inflate(R.layout.fragment_single_view_slike_sa_slideom, null);
	    		  v.setVisibility(View.INVISIBLE);
	    		  
	    		  Intent in=new Intent(FragmentChangeActivity.instancaKlase, InicijalizujLink.class);
	  			in.putExtra("vraca","prazan");
	  			
	  			FragmentChangeActivity.instancaKlase.startActivity(in);	 
	  			FragmentChangeActivity.instancaKlase.finish();
	  			
	    	}
    		return v;
        }

      
         
}
