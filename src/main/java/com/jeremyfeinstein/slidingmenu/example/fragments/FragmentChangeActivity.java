/*
 * Runs the main wallpaper screen: a paged grid of wallpapers read from a local database, a sliding
 * side menu, and a chain of interstitial ads. onCreate creates the database helper and two loader
 * dialogs, and starts loading ads. It schedules an entry ad after five seconds, fills the static
 * current list and page count, then attaches the pager, the indicator and the content and menu
 * fragments. The current screen is kept as text in the private file "trenutno"; onBackPressed, the
 * dialog cancel handler and the page listener branch on it and on the static kategorija. ZoviOglas
 * tries Facebook, then AdMob, then MobileCore, then MoPub through NastaviLanacMoPub. When
 * pozvanOglasNaIzlazu is set, the Facebook, AdMob and MoPub dismiss callbacks finish the activity;
 * otherwise the Facebook and MoPub ones request a fresh ad.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.peaksel.lordbuddhawallpapers.BaseActivity;
import com.peaksel.lordbuddhawallpapers.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.wallpapers.pomocne.KesirajFullSizeSlikeAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that fragments reach through the static instancaKlase and the static lists below; it
 * also listens to MoPub interstitial events itself, so each MoPubInterstitial it creates is given
 * this as its listener.
 */
public class FragmentChangeActivity extends BaseActivity implements com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
{
	
	/**
	 * Fragment shown in R.id.content_frame; restored from the saved bundle in onCreate when
	 * present, otherwise a new Fragment_Wallpapers(5), and replaced by switchContent.
	 */
	private Fragment mContent;
	/**
	 * Database helper created in onCreate and closed in finish(); any use after finish() runs on a
	 * closed helper.
	 */
	public DatabaseWallPaperObjekata bazaWallpapera;
	/**
	 * Static handle to the live activity, set in onCreate, onStart and onRestart and cleared in
	 * onDestroy; ad callbacks check it for null before calling finish().
	 */
	public static FragmentChangeActivity instancaKlase;
	/**
	 * Every wallpaper in the database, reloaded by each call to inicijalizuj.
	 */
	public static ArrayList<WallpaperObjekatClass> nizSvihWallpaper_a;
	/**
	 * Reset to false in onCreate; while true, the delayed entry ad in onCreate does not fire.
	 */
	public static boolean tutorijalPrikazan=false;
	public static boolean vidljivostDodatnihPodataka=true;

	
    /**
     * Pager adapter, rebuilt from scratch by postaviAdapterSvihSlika so that every page is
     * recreated.
     */
    TestFragmentAdapter mAdapter;
    public ViewPager mPager;
    public PageIndicator mIndicator;
    /**
     * Held in a field so postaviAdapterSvihSlika can attach the same listener again after it
     * rebinds the indicator.
     */
    ViewPager.OnPageChangeListener listenerZaPromenuStrane;
    

    
     /**
      * Static guard so the delayed entry ad is requested at most once after each onCreate, which
      * resets it.
      */
     public static boolean oglasNaUlazuPozvan=false;
    /**
     * dijalog can be cancelled and interrupts the worker thread; dijalog2 cannot be cancelled and
     * only the explicit show/dismiss methods control it.
     */
    Dialog dijalog,dijalog2;//dijalog je dijalog za sporu konekciju
    
    /**
     * Database ids whose download failed; the page listener compares the ids on the visible page
     * against this list. onCreate swaps in a fresh list because static state outlives the
     * activity.
     */
    public static ArrayList<Integer> ListaIDIzBazeSaGreskamaKodDownloada=new ArrayList<Integer>();
    /**
     * Replaced with an empty list in each onCreate so tasks from an earlier instance are not
     * carried over.
     */
    public static ArrayList<KesirajFullSizeSlikeAsyncTask> ListaTaskovaZaKesiranjeFullSize=new ArrayList<KesirajFullSizeSlikeAsyncTask>();
    /**
     * One-shot flags: once a download-error dialog has been shown, it is not shown again until
     * onCreate resets the flag.
     */
    public static boolean prikazanProblemSaDownloadomPriviewa=false;
    public static boolean prikazanProblemSaDownloadomFullSize=false;
    /**
     * Chooses which single-view fragment postaviAdapterSvihSlikaFullSize refreshes: true means the
     * all-wallpapers one, false the favorites one.
     */
    public static boolean problemFullSizeSaSvimWallpaperima=true;
    
    
    
    
   
    /**
     * Last pager page chosen in grouped view, one value per category; postaviAdapterSvihSlika
     * restores them, clamping the favorites and saved ones to the current list length.
     */
    public static int trenutnaPozicijaGrupnogViewaSviWallpaperi=0;
    public static int trenutnaPozicijaGrupnogViewaFavoritesWallpaperi=0;
    public static int trenutnaPozicijaGrupnogViewaSavedWallpaperi=0;
    
    
    private static final String TAG="ReklameTag";
    
    
    
    
    /**
     * Handler and runnable for the entry ad; the runnable nulls both when it runs, so onStop only
     * cancels an entry ad that is still pending.
     */
    Handler hnCekanjeNaUlazu=null;
    Runnable runnableCekanjeNaUlazu=null;
    /**
     * Read by every ad close callback: when true, closing an ad finishes the activity instead of
     * reloading.
     */
    private boolean pozvanOglasNaIzlazu=false;
    private int brojPokusajaLoadovanja=0;
    boolean otisaoUPozadinuZbogGoogleaIliMopuba=false;
    /**
     * Worker thread passed to PokreniDijalog; cancelling dijalog interrupts it.
     */
    private Thread instancaTrenutnoAktivnogThreada=null;
    /**
     * Lets onResume skip ad counting on the resume that follows onCreate.
     */
    private boolean prviOnResume=true;
    private boolean isActivityFinished=false;
    private InterstitialAd FBInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd ad_mob_interstitialAd;
    /**
     * Counts resumes between ads; any ad path that actually shows an ad sets it back to 0.
     */
    public int brojacReklamaZaOnResume=0;
    public MoPubInterstitial moPubInterstitial;
    /**
     * Wallpapers of the active category (all, favorites or saved), laid out six per pager page;
     * the page listener and onBackPressed index into it.
     */
    public static ArrayList<WallpaperObjekatClass> nizTrenutnoAktivnogNiza;
    /**
     * Page count, the ceiling of list size over six: 13 wallpapers give 13/6 = 2 with remainder 1,
     * so 3 pages.
     */
    public static int brojGrid_ova;
    /**
     * Frame holding the page indicator; postaviPozadinskiViewPrazan toggles its visibility.
     */
    RelativeLayout rlframeZaindikator;
    
    /**
     * The string resource id is passed to BaseActivity's constructor.
     */
    public FragmentChangeActivity() 
    {
        super(R.string.changing_fragments);
        
    }
 
    /**
     * Releases the MoPub ad and clears the static handle so late ad callbacks skip finish();
     * System.gc() is only a request to the runtime.
     */
    protected void onDestroy()
	 {			
			if(moPubInterstitial != null)
			{
				moPubInterstitial.destroy();
			}
			instancaKlase=null;
			System.gc();
			super.onDestroy();	
	 }
    
    /**
     * Restores the static handle on restart, since onDestroy of another instance may have cleared
     * it.
     */
    protected void onRestart()
    {
    	instancaKlase=this;
    	super.onRestart();
    }
    
	/**
	 * Marks the activity as finishing and closes the database before the platform finish runs;
	 * nothing may query bazaWallpapera afterwards.
	 */
	public void finish()
	{
		isActivityFinished=true;
		bazaWallpapera.close();
		super.finish();
	}
	
	public void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		(new Handler()).postDelayed(new Runnable() 
		{
	        @Override
	        public void run() 
	        {
	        	
	        }
	    }, 100L);
	}
	
	/**
	 * Set when an error dialog sends the user to Wi-Fi settings; onResume consumes each flag once
	 * and rebuilds the matching view.
	 */
	public boolean otisaoNaSettings=false;
	public boolean otisaoNaSettingsFullSize=false;
	/**
	 * Set by the MoPub, AdMob and Facebook callbacks each time one of their interstitials is
	 * shown.
	 */
	private boolean otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a=false;
	/**
	 * After the first resume, every third resume calls ZoviOglas. The counter goes 0→1 on the 2nd
	 * resume and 1→2 on the 3rd, and the 4th finds 2, requests an ad and resets to 0. The next ad
	 * comes on the 7th resume.
	 */
	protected void onResume()
	{
		super.onResume();
		
		
		if(prviOnResume)
		{
			prviOnResume=false;
		}
		else
		{
			if(brojacReklamaZaOnResume==2)
			{
				ZoviOglas();
				// Reset even if no network had an ad ready, so a failed attempt still waits three
				// more resumes.
				brojacReklamaZaOnResume=0;
			}
			else
				brojacReklamaZaOnResume++;
		}
		
		
        // Returning from Wi-Fi settings rebuilds the grid, so previews that failed offline are
        // requested again.
        if(otisaoNaSettings)
	   {
		   otisaoNaSettings=false;
		   postaviAdapterSvihSlika();
	   }
        
        if(otisaoNaSettingsFullSize)
 	   {
        	otisaoNaSettingsFullSize=false;
 		   postaviAdapterSvihSlikaFullSize();
 	   }
	}

	/**
	 * setTheme must run before super.onCreate and setContentView for the theme to apply. Static
	 * fields are reset here because they survive the previous instance. The database is created
	 * before inicijalizuj and setujNizSvihSlika, which both query it, and the list and page count
	 * are set before the pager adapter is built.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		setTheme(R.style.Theme_AndroidDevelopers);
		super.onCreate(savedInstanceState);
		
		oglasNaUlazuPozvan=false;
		tutorijalPrikazan=false;
		instancaKlase=this;
		ListaIDIzBazeSaGreskamaKodDownloada=new ArrayList<Integer>();
		ListaTaskovaZaKesiranjeFullSize=new ArrayList<KesirajFullSizeSlikeAsyncTask>();
		prikazanProblemSaDownloadomPriviewa=false;
		prikazanProblemSaDownloadomFullSize=false;

		
		
		bazaWallpapera=new DatabaseWallPaperObjekata(this);
		
	    // Full-screen translucent loader that PokreniDijalog shows while a thread runs; backing
	    // out cancels it.
	    dijalog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	    dijalog.setContentView(R.layout.loader_dijalog);
	    dijalog.setTitle("");
		dijalog.setCancelable(true);
		dijalog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dijalog.setOnCancelListener(new OnCancelListener()
        {
			public void onCancel(DialogInterface dialog) 
			{
				// If PokreniDijalog was never called, the thread field is null and the resulting
				// exception is swallowed here.
				try
				{
					instancaTrenutnoAktivnogThreada.interrupt();	
				}
				catch(Exception e)
				{
					
				}
				
				// After cancelling, the list view named in "trenutno" is shown again; an empty or
				// unknown value leaves the screen as it is.
				if(read("trenutno").equals("svi"))
					FragmentSaListom.fs.postaviSvewallpapere();
				else
					if(read("trenutno").equals("sacuvani"))
						FragmentSaListom.fs.postaviSacuvane();	
					else
						if(read("trenutno").equals("favoriti"))
							FragmentSaListom.fs.postaviFavorite();	
			}
        });
		
	    dijalog2=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	    dijalog2.setContentView(R.layout.loader_dijalog);
	    dijalog2.setTitle("");
	    dijalog2.setCancelable(false);
	    dijalog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
        setContentView(R.layout.content_frame);
        
        // Ad networks start loading here so an ad may be ready by the time the five-second entry
        // timer fires.
        ucitajReklameNapocetku();
        
        hnCekanjeNaUlazu=new Handler();
        // Fires once after 5000 ms and requests the entry ad only if no tutorial is showing and it
        // has not fired yet.
        runnableCekanjeNaUlazu=new Runnable()
        {
			public void run() 
			{
				if((tutorijalPrikazan==false)&&(oglasNaUlazuPozvan==false))
		        {
					oglasNaUlazuPozvan=true;
		        	ZoviOglas();
		        }	
				 hnCekanjeNaUlazu=null;
				 runnableCekanjeNaUlazu=null;
			}
        };
        hnCekanjeNaUlazu.postDelayed(runnableCekanjeNaUlazu, 5000);
        
        inicijalizuj();
        setujNizSvihSlika();
        
        // Restores the content fragment from the bundle when one was saved under "mContent";
        // otherwise it falls back to Fragment_Wallpapers(5).
        if (savedInstanceState != null)
                mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        if (mContent == null)
                mContent = new Fragment_Wallpapers(5);
        
        rlframeZaindikator=(RelativeLayout)findViewById(R.id.rl_contentFrame);
        mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // Keeps three pages on each side of the current one alive, so nearby grids are not rebuilt
        // while swiping.
        mPager.setOffscreenPageLimit(3);
        
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Called on each page change. In grouped view it remembers the page for the active
        // category, then checks whether the new page holds a wallpaper whose download failed.
        listenerZaPromenuStrane=new OnPageChangeListener()
        {
			public void onPageSelected(int position) 
			{
				if(read("trenutno").equals("grupni"))
				{
					if(kategorija.equals("svi"))
					   trenutnaPozicijaGrupnogViewaSviWallpaperi=position;
				
				    if(kategorija.equals("favoriti"))
					   trenutnaPozicijaGrupnogViewaFavoritesWallpaperi=position;
				    if(kategorija.equals("sacuvani"))
						trenutnaPozicijaGrupnogViewaSavedWallpaperi=position;
				}
				
				
				
				 for(int i=0;i<ListaIDIzBazeSaGreskamaKodDownloada.size();i++)
				 {
					 Log.i("test_vrednosti_wallpapera", "Id u greskama "+String.valueOf(ListaIDIzBazeSaGreskamaKodDownloada.get(i)));
				}
				 if(ListaIDIzBazeSaGreskamaKodDownloada.size()>0)
			    {
				  // Each page covers six list entries. Page 2 covers indices 12 to 17; with a
				  // 15-item list the upper bound is clamped to 15, so indices 12 to 14 are
				  // checked.
				  int indeksPrvogWallpaperTrenutnogFragmenta=position*6;
				  int gornjaGranicaZaIndeks=indeksPrvogWallpaperTrenutnogFragmenta+6;
				      if(gornjaGranicaZaIndeks>nizTrenutnoAktivnogNiza.size())
				         gornjaGranicaZaIndeks=nizTrenutnoAktivnogNiza.size();
				 
				      for(int i=indeksPrvogWallpaperTrenutnogFragmenta;i<gornjaGranicaZaIndeks;i++)
					 {
						    Log.i("test_vrednosti_wallpapera", "id u nizu "+nizTrenutnoAktivnogNiza.get(i).idUbazi);
					}
				 boolean postojiProblematicni=false;
					 for(int i=indeksPrvogWallpaperTrenutnogFragmenta;i<gornjaGranicaZaIndeks;i++)
					 {
						 // The int id is boxed for contains, so it matches by value against the
						 // Integer entries.
						 if(ListaIDIzBazeSaGreskamaKodDownloada.contains(nizTrenutnoAktivnogNiza.get(i).idUbazi))
						 {
							 postojiProblematicni=true;
						 }
					 }
					 
					 if(postojiProblematicni==true)
					 {
						 // The dialog appears only for the first failing page after onCreate;
						 // later failing pages stay silent.
						 if(prikazanProblemSaDownloadomPriviewa==false)
							   {
							   prikazanProblemSaDownloadomPriviewa=true;
								   PrikaziDijalogOGresciPriDownloadu();
							   }
						 
					 }
			     }
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
				
			}
			
			public void onPageScrollStateChanged(int state) 
			{
				
			}
		};
        // CirclePageIndicator takes over the pager's page-change callback in setViewPager, so page
        // listeners must be registered on the indicator.
        mIndicator.setOnPageChangeListener(listenerZaPromenuStrane);

     
        setSlidingActionBarEnabled(false);
        // Puts the content fragment in the main frame; the next transaction puts FragmentSaListom
        // in the sliding menu frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();
        
        
        // set the Behind View
        setBehindContentView(R.layout.menu_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new FragmentSaListom()).commit();
        

        

    }
    
    /**
     * Error dialog for full-size downloads. Offline, it offers Wi-Fi settings and sets
     * otisaoNaSettingsFullSize so onResume retries on return. Online, Retry reloads the single
     * view at once.
     */
    public void PrikaziDijalogProblemSaDownloadomFullSize()
    {		
			if(isOnline()==false)
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(getResources().getString(R.string.no_internet_connection));
				alertDialog.setPositiveButton(getResources().getString(R.string.go_to_settings), new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog,int which) 
		            {
		            	FragmentChangeActivity.this.otisaoNaSettingsFullSize=true;
		                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
		            }
		        });

				alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog, int which) 
		            {
		                dialog.cancel();
		            }
		        });

				alertDialog.show();
			}
			else
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(getResources().getString(R.string.problem_downloading_image));
				alertDialog.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener()
				{
		            public void onClick(DialogInterface dialog,int which) 
		            {
		            	
		            	postaviAdapterSvihSlikaFullSize();
	                    
		            }
		        });

				alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog, int which) 
		            {

		                dialog.cancel();
		            }
		        });

				alertDialog.show();
			}
		
    }
    
    
    /**
     * Same flow as the full-size dialog but for grid previews: the settings path sets
     * otisaoNaSettings, and Retry rebuilds the grid adapter through postaviAdapterSvihSlika.
     */
    public void PrikaziDijalogOGresciPriDownloadu()
	{
		
		if(isOnline()==false)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(getResources().getString(R.string.no_internet_connection));
			alertDialog.setPositiveButton(getResources().getString(R.string.go_to_settings), new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog,int which) 
	            {
	            	otisaoNaSettings=true;
	                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
	            }
	        });

			alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {
	                dialog.cancel();
	            }
	        });

			alertDialog.show();
		}
		else
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(getResources().getString(R.string.problem_downloading_image));
			alertDialog.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener()
			{
	            public void onClick(DialogInterface dialog,int which) 
	            {
	            	postaviAdapterSvihSlika();
	            }
	        });

			alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {

	                dialog.cancel();
	            }
	        });

			alertDialog.show();
		}
	}
    
    
    
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Swaps the main fragment, remembers it in mContent and slides the menu closed so the new
	 * content is visible.
	 */
	public void switchContent(Fragment fragment) 
	{
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}
	
	/**
	 * Overwrites a private app file with the string's bytes in the platform default charset; I/O
	 * errors are printed and otherwise ignored.
	 */
	public void write(String cont,String fileName)
	 {
	     FileOutputStream fos;
	     try 
	     {
	         fos = openFileOutput(fileName, Context.MODE_PRIVATE);
	         fos.write(cont.getBytes());
	         fos.close();
	     } 
	     catch (FileNotFoundException e) 
	     {
	         e.printStackTrace();
	     } 
	     catch (IOException e) 
	     {
	         e.printStackTrace();
	     }
	}
	
	/**
	 * Reads a private app file back as a string. A missing or unreadable file yields "", so
	 * callers comparing against fixed words take none of their branches. The buffer is sized from
	 * available(), and the loop reads until read returns no more bytes.
	 */
	public String read(String fileName)
	{
	    String content="";
	    try 
	    {
	        FileInputStream fis = openFileInput(fileName);
	        byte[] input = new byte[fis.available()];
	        while (fis.read(input) > 0) 
	        {
	        }
	        fis.close();
	        content+=new String(input);
	               
	    } 
	    catch (FileNotFoundException e) 
	    {
	        e.printStackTrace();
	    }
	    catch (IOException e) 
	    {       
	        e.printStackTrace();
	    }

	    return content;
	}
	
	/**
	 * Refreshes the static handle and opens an analytics session, which onStop closes.
	 */
	protected void onStart()
	{
	    super.onStart();
	    instancaKlase=this;

	    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.onStartSession(this);
	}
	
	/**
	 * Cancels the entry ad while it is still pending, so it cannot pop up after the activity has
	 * left the screen.
	 */
	protected void onStop() 
	{
		if(hnCekanjeNaUlazu!=null)
		{
			if(runnableCekanjeNaUlazu!=null)
			{
				try
				{
					hnCekanjeNaUlazu.removeCallbacks(runnableCekanjeNaUlazu);	
				}
				catch(Exception e)
				{
					
				}
				
			}
				
		}
		
		FlurryAgent.onEndSession(this);
		
	    super.onStop();
	}
	
	
	/**
	 * Back navigation driven by "trenutno". In "svi", "sacuvani" and "favoriti", "indeks" equal to
	 * "nije_kliknuo" returns to that list, and any other value reopens the single view at the
	 * clicked position. An empty saved or favorites list falls back to all wallpapers. Grouped
	 * favorites or saved go to all wallpapers, while grouped all wallpapers deletes temp files and
	 * exits. "about_app" goes to all wallpapers, and any other value, including "", uses the
	 * default back.
	 */
	public void onBackPressed() 
	{
		
		if(read("trenutno").equals("svi"))
		{
			
			if(read("indeks").equals("nije_kliknuo"))
			{
				FragmentSaListom.fs.postaviSvewallpapere();
			}
			else
			{
				
				FragmentSaListom.fs.postaviSingleViewSlike(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
				
			}
			
		}
		else
			if(read("trenutno").equals("sacuvani"))
			{
				
				
				if(read("indeks").equals("nije_kliknuo"))
				{
					
					if(nizTrenutnoAktivnogNiza.size()==0)
					{
						FragmentSaListom.fs.postaviSvewallpapere();
					}
					else
					  FragmentSaListom.fs.postaviSacuvane();
				}
				else
				{
					
					FragmentSaListom.fs.postaviSingleViewSlike(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
					
				}
				
			}
			else
				if(read("trenutno").equals("favoriti"))
				{
					
					
					if(read("indeks").equals("nije_kliknuo"))
					{
						
						
						if(nizTrenutnoAktivnogNiza.size()==0)
						{
							FragmentSaListom.fs.postaviSvewallpapere();
						}
						else
						  FragmentSaListom.fs.postaviFavorite();
					}
					else
					{
						FragmentSaListom.fs.postaviSingleViewSlike(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
					}
					
				}
				else
					if(read("trenutno").equals("grupni"))
					{
						
							if((kategorija.equals("favoriti"))||(kategorija.equals("sacuvani")))
							{
								FragmentSaListom.fs.postaviSvewallpapere();
							}
							else
							{
								// When leaving grouped all-wallpapers mode, the temporary
								// full-size files are deleted. They are named temp_Full_Size plus
								// each database wallpaper's id (idUbazi), and are removed before
								// the activity closes.
								for(int i=0;i<bazaWallpapera.vratiSveWallpaper_e().size();i++)
								{
									// For id 42 the path is the external storage root, "/", the
									// app name, "_tmp/temp_Full_Size" and "42".
									String putanjaZaTmpFullSize=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"_tmp/temp_Full_Size"+Integer.toString(bazaWallpapera.vratiSveWallpaper_e().get(i).idUbazi);
									File myFile=new File(putanjaZaTmpFullSize);
									if(myFile.exists())
										myFile.delete();
								}

								// Default back handling runs only after the temporary files are
								// gone.
								super.onBackPressed();
							}
						
					}
					else
						if(read("trenutno").equals("about_app"))
						{
							FragmentSaListom.fs.postaviSvewallpapere();
						}
		else
			super.onBackPressed();
		
		
		
		
		
	}
	
	/**
	 * Returns true when any network whose type name is WIFI or MOBILE, compared
	 * case-insensitively, reports both connected and available; with no ConnectivityManager it
	 * returns false.
	 */
	public boolean isOnline() 
    {
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
		
		if (cm != null) 
		{
		       NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		       for (NetworkInfo ni : netInfo) 
		       {
		           if ((ni.getTypeName().equalsIgnoreCase("WIFI")||ni.getTypeName().equalsIgnoreCase("MOBILE")))
		               if (ni.isConnected())
		                   if(ni.isAvailable())
		                       connected = true;
		       }
		       
		       return connected;
		}
		else
		{
			return connected;
		}
    }

	 /**
	  * true hides the indicator frame and removes it from layout (GONE); false shows it again.
	  */
	 public void postaviPozadinskiViewPrazan(boolean b)
	 {
		 
		 if(b)
			rlframeZaindikator.setVisibility(View.GONE);
		else
			rlframeZaindikator.setVisibility(View.VISIBLE);
	 }
	 
	public void postaviAdapterFavorita()
    {
    }
	 
	 public void postaviAdapterSacuvanihSlika()
	 {
	 }
		 
	 /**
	  * Refreshes the open single-view fragment and restarts its loading at the clicked position.
	  * The fragment is taken from a static field chosen by problemFullSizeSaSvimWallpaperima, and
	  * any exception, such as when that fragment is not open, is swallowed.
	  */
	 public void postaviAdapterSvihSlikaFullSize()
	 {
		 
		
		 try
		 {
			 if(problemFullSizeSaSvimWallpaperima==true)
			 {
			 Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.fssw.adapter.notifyDataSetChanged(); 
			 Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.fssw.pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
			 }
			 else
			 {
				
				 Fragment_SingleViewSlike_Sa_Slide_om_Favoriti.fsf.adapter.notifyDataSetChanged();
				 Fragment_SingleViewSlike_Sa_Slide_om_Favoriti.fsf.pokreniNit(FragmentSaListom.pozicijaKliknuteSlikeUTrAktNizu);
			 }
		 }
		 catch(Exception e)
		 {
			
		 }
	 }
	 
	 /**
	  * Builds a new adapter so every grid page is recreated. The indicator is bound again with the
	  * stored listener, and in grouped view the saved page for the category is restored.
	  */
	 public void postaviAdapterSvihSlika()
	    {
	        mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
	        mPager.setAdapter(mAdapter);
	        mPager.setOffscreenPageLimit(3);
	        mIndicator.setViewPager(mPager);
	        mIndicator.setOnPageChangeListener(listenerZaPromenuStrane);
	        ((View)mIndicator).setVisibility(View.VISIBLE);
	        
	        if(read("trenutno").equals("grupni"))
			{
				 if(kategorija.equals("svi"))
				 mPager.setCurrentItem(trenutnaPozicijaGrupnogViewaSviWallpaperi);
				 if(kategorija.equals("favoriti"))
				 {
					 // Clamps the stored page to the list length over six: with 13 favorites and a
					 // stored page of 5, 13/6 = 2 is below 5, so page 2 is used.
					 if(nizTrenutnoAktivnogNiza.size()/6<trenutnaPozicijaGrupnogViewaFavoritesWallpaperi)
					 {
						 trenutnaPozicijaGrupnogViewaFavoritesWallpaperi=nizTrenutnoAktivnogNiza.size()/6;
					 }
					 
					 mPager.setCurrentItem(trenutnaPozicijaGrupnogViewaFavoritesWallpaperi);
				 }
				 
				 if(kategorija.equals("sacuvani"))
				 {
					 if(nizTrenutnoAktivnogNiza.size()/6<trenutnaPozicijaGrupnogViewaSavedWallpaperi)
					 {
						 trenutnaPozicijaGrupnogViewaSavedWallpaperi=nizTrenutnoAktivnogNiza.size()/6;
					 }
					 mPager.setCurrentItem(trenutnaPozicijaGrupnogViewaSavedWallpaperi);
				 }
			}
	        

			
	    }
	 
	   
	 /**
	  * Loads every wallpaper and sets brojGrid_ova to the number of six-item pages, rounding up:
	  * 12 items give 2, 13 give 3, 0 give 0.
	  */
	 public void inicijalizuj()
	 {
		///////ZA BAZU///////
			
			nizSvihWallpaper_a=new ArrayList<WallpaperObjekatClass>();
			
			nizSvihWallpaper_a=bazaWallpapera.vratiSveWallpaper_e();
			
			int brojSlika=nizSvihWallpaper_a.size();
			
			if(brojSlika%6==0)
				brojGrid_ova=brojSlika/6;
			else
				brojGrid_ova=brojSlika/6+1;
			
		//////KRAJ ZA BAZU!!!!!!!
	 }
	 
	 /**
	  * Active category: "svi", "favoriti" or "sacuvani"; the setuj methods set it, and the page
	  * listener, onBackPressed and RefreshujTrenutniNiz branch on it.
	  */
	 public static String kategorija="svi";
	 
	 /**
	  * Sets the category, then overrides the count from inicijalizuj with one based on the active
	  * list. The favorites and saved variants below follow the same steps, so 7 favorites give 2
	  * pages.
	  */
	 public void setujNizSvihSlika()
	 {
		 kategorija="svi";
		 inicijalizuj();
		 
		 nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveWallpaper_e();
		 
		 if(nizTrenutnoAktivnogNiza.size()%6==0)
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6;
			else
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6+1;
	 }
	 
	 public void setujNizFavorita()
	 {
		 kategorija="favoriti";
		 inicijalizuj();
		 nizTrenutnoAktivnogNiza=new ArrayList<WallpaperObjekatClass>();
		 nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveFavorite();
		 
		 if(nizTrenutnoAktivnogNiza.size()%6==0)
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6;
			else
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6+1;
	 }
	 
	 
	 
	/**
	 * Reloads the active list for the current category but leaves brojGrid_ova alone; if the page
	 * count must change too, call the matching setuj method instead.
	 */
	public void RefreshujTrenutniNiz()
	{
		if(kategorija.equals("svi"))
		{
			nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveWallpaper_e();
		}
		else
			if(kategorija.equals("favoriti"))
			{
				nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveFavorite();
			}
			else
				if(kategorija.equals("sacuvani"))
				{
					nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveDownloadovane();
					
				}
	}
	 
	 public void setujNizSacuvanih()
	 {
		 kategorija="sacuvani";
		 inicijalizuj();
		 nizTrenutnoAktivnogNiza=new ArrayList<WallpaperObjekatClass>();
		 nizTrenutnoAktivnogNiza=bazaWallpapera.vratiSveDownloadovane();
			
		 if(nizTrenutnoAktivnogNiza.size()%6==0)
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6;
			else
				brojGrid_ova=nizTrenutnoAktivnogNiza.size()/6+1;
	 }
	 
	 public void setujAdapterZaSingleView()
	    {
	    	
	    }
	 
	 	
		/**
		 * Shows the cancelable loader and records the thread so cancelling can interrupt it. Five
		 * seconds later the thread is interrupted anyway, which ends a slow task even if the user
		 * never cancels.
		 */
		public void PokreniDijalog(Thread t)
		  {
			instancaTrenutnoAktivnogThreada=t;
			
			dijalog.show();
			
			
			Handler hn=new Handler();
			Runnable rn=new Runnable()
			{
				public void run() 
				{
					try
					{
						t.interrupt();
						
					}
					catch(Exception E)
					{
					}
				}
			};
			hn.postDelayed(rn, 5000);
			
			
		  }
		  
		  /**
		   * Dismisses the loader after a 500 ms delay rather than at once.
		   */
		  public void UgasiDijalog()
		  {
			  Handler hn=new Handler();
			  hn.postDelayed(new Runnable()
			  {
				public void run() 
				{
					dijalog.dismiss();	
				}
			  }, 500);
			  
		  }
		  
		/**
		 * Blocking loader: it cannot be cancelled, so every call must be paired with
		 * UgasiDijalog2.
		 */
		public void PokreniDijalog2()
		  {
			dijalog2.show();
		  }
		  
		  public void UgasiDijalog2()
		  {
			  dijalog2.dismiss();
		  }
		  
		  /**
		   * Sets or clears the favorite flag on the database row with this id.
		   */
		  public void promeniUbaziFavorit(int rowId,boolean Boolfav)
		  {
			  bazaWallpapera.setFavorite(rowId, Boolfav);
		  }
		  
		  /**
		   * Sets or clears the downloaded flag for the full-size image on that row.
		   */
		  public void promeniUbaziSaved(int rowId,boolean Boolsaved)
		  {
			  bazaWallpapera.setDownloadovan(rowId, Boolsaved);
		  }
		  
		  /**
		   * Sets or clears the downloaded flag for the preview image on that row.
		   */
		  public void promeniUbaziSavedPriview(int rowId,boolean Boolsaved)
		  {
			  bazaWallpapera.setDownloadovanPriview(rowId, Boolsaved);
		  }
		  
		  /**
		   * Sets the title on the BaseActivity held in the application's bca field, which need not
		   * be this activity.
		   */
		  public void setujNaslov(String naslov)
		  {
			  BaseActivity ba=((Aplikacija)getApplication()).bca;
			  ba.setTitle(naslov);
		  }
		  
		  /**
		   * Favorite count as text; each call runs a fresh query.
		   */
		  public String VratiBrojFavorita()
		  {
			  return Integer.toString(bazaWallpapera.vratiSveFavorite().size());
		  }
		  
		  public String VratiBrojSacuvanih()
		  {
			  return Integer.toString(bazaWallpapera.vratiSveDownloadovane().size());
		  }
		  
     /**
      * Clears the favorite flag on each favorite row, one database update per row.
      */
     public void izbrisiSveFavorite()
     {
    	 ArrayList<WallpaperObjekatClass>pom=bazaWallpapera.vratiSveFavorite();
    	
    	 for(int i=0;i<pom.size();i++)
		 {
    		 promeniUbaziFavorit(pom.get(i).idUbazi, false);			 
		 } 
     }
     
     /**
      * Clears the saved flag on each saved row and deletes its full-size file from external
      * storage when one exists.
      */
     public void izbrisiSveSacuvane()
     {
    	 ArrayList<WallpaperObjekatClass>pom=bazaWallpapera.vratiSveDownloadovane();
    	
    	 for(int i=0;i<pom.size();i++)
		 {
    		 promeniUbaziSaved(pom.get(i).idUbazi,false);
			 
    		 String putanja=pom.get(i).putanjaExternaMemorija_full_size;
				File myFile=new File(putanja);
				if(myFile.exists())
				 myFile.delete();
		 } 
     }
     
	 Dialog timerDialog;
	 /**
	  * Slide-show interval chosen in the timer dialog, one of 3, 5, 7, 9, 11, 13 or 15; reloaded
	  * from the "vreme_slide_show" file each time the dialog opens.
	  */
	 int trVrSlideShow=3;
	 /**
	  * Saves trVrSlideShow to "vreme_slide_show" and updates the menu label; a value not in the
	  * listed cases writes nothing.
	  */
	 public void postaviVreme()
	 {
		 switch(trVrSlideShow)
		 {
		 case 3:
			 write("3", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("3");
			 break;
		 case 5:
			 write("5", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("5");
			 break;
		 case 7:
			 write("7", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("7");
			 break;
		 case 9:
			 write("9", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("9");
			 break;
		 case 11:
			 write("11", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("11");
			 break;
		 case 13:
			 write("13", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("13");
			 break;
		 case 15:
			 write("15", "vreme_slide_show");
			 FragmentSaListom.fs.postaviTxtSlideShow("15");
			 break;
		}
		  
	 }
	 
	 /**
	  * "vreme_slide_show" must already hold a number: read returns "" for a missing file, and
	  * Integer.valueOf("") throws NumberFormatException.
	  */
	 public void pokreniWheelView()
	 {
		 trVrSlideShow=Integer.valueOf(read("vreme_slide_show"));
		 
		 timerDialog = new Dialog(this, R.style.Theme_CustomDialog);
			
			timerDialog.setTitle("");
			
			timerDialog.setContentView(R.layout.timer_dialog);
			
			timerDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			// Color 0 is fully transparent, so only the layout's own drawing shows.
			timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			timerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			
			timerDialog.setCanceledOnTouchOutside(true);
				
			// OK saves the choice; Cancel only closes, leaving the file as it was, and
			// trVrSlideShow is reloaded from the file when the dialog opens again.
			Button TimerButton=(Button)timerDialog.findViewById(R.id.dialog_time_button);
			TimerButton.setOnClickListener(new OnClickListener() 
			{
				
				public void onClick(View v) 
				{
					postaviVreme();
					
					timerDialog.dismiss();
				}
			});
			
			Button TimerCancelButton=(Button)timerDialog.findViewById(R.id.dialog_cancel_button);
			TimerCancelButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
                {
					
					timerDialog.dismiss();
				}
			});
			
			PodesiInterfejsDijalogaZaTimer();

			
			final ImageView slika3s,slika5s,slika7s,slika9s,slika11s,slika13s,slika15s;
			 slika3s=(ImageView)timerDialog.findViewById(R.id.imageView1);
			 slika5s=(ImageView)timerDialog.findViewById(R.id.imageView2);
			 slika7s=(ImageView)timerDialog.findViewById(R.id.imageView3);
			 slika9s=(ImageView)timerDialog.findViewById(R.id.imageView4);
			 slika11s=(ImageView)timerDialog.findViewById(R.id.imageView5);
			 slika13s=(ImageView)timerDialog.findViewById(R.id.imageView6);
			 slika15s=(ImageView)timerDialog.findViewById(R.id.imageView7);
			 
			 // Every box is unchecked first, then the one matching the stored interval is checked,
			 // so exactly one shows as selected for a valid value.
			 slika3s.setImageResource(R.drawable.check_box_unchecked);
				slika5s.setImageResource(R.drawable.check_box_unchecked);
				slika7s.setImageResource(R.drawable.check_box_unchecked);
				slika9s.setImageResource(R.drawable.check_box_unchecked);
				slika11s.setImageResource(R.drawable.check_box_unchecked);
				slika13s.setImageResource(R.drawable.check_box_unchecked);
				slika15s.setImageResource(R.drawable.check_box_unchecked);
				
				int vSlideShow=Integer.valueOf(read("vreme_slide_show"));
				switch(vSlideShow)
				 {
				 case 3:
					 slika3s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 5:
					 slika5s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 7:
					 slika7s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 9:
					 slika9s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 11:
					 slika11s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 13:
					 slika13s.setImageResource(R.drawable.check_box_checked);
					 break;
				 case 15:
					 slika15s.setImageResource(R.drawable.check_box_checked);
					 break;
				}
			
			RelativeLayout opcija3s,opcija5s,opcija7s,opcija9s,opcija11s,opcija13s,opcija15s;
			 opcija3s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_3_s);
			 opcija5s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_5_s);
			 opcija7s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_7_s);
			 opcija9s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_9_s);
			 opcija11s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_11_s);
			 opcija13s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_13_s);
			 opcija15s=(RelativeLayout)timerDialog.findViewById(R.id.opcija_15_s);
			
			 // Each option row stores its interval in trVrSlideShow and redraws the boxes the same
			 // way; nothing is saved until OK is pressed.
			 opcija3s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=3;
					 slika3s.setImageResource(R.drawable.check_box_unchecked);
					 slika5s.setImageResource(R.drawable.check_box_unchecked);
					     slika7s.setImageResource(R.drawable.check_box_unchecked);
					     slika9s.setImageResource(R.drawable.check_box_unchecked);
					     slika11s.setImageResource(R.drawable.check_box_unchecked);
					     slika13s.setImageResource(R.drawable.check_box_unchecked);
						 slika15s.setImageResource(R.drawable.check_box_unchecked);
						 switch(trVrSlideShow)
						 {
						 case 3:
							 slika3s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 5:
							 slika5s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 7:
							 slika7s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 9:
							 slika9s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 11:
							 slika11s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 13:
							 slika13s.setImageResource(R.drawable.check_box_checked);
							 break;
						 case 15:
							 slika15s.setImageResource(R.drawable.check_box_checked);
							 break;
						}	
				 
					     				    
				  }
			 });
			 
			 opcija5s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=5;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
				
				 
				     				    
				  }
			 });
			 
			 opcija7s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=7;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
						     				    
				  }
			 });
			 
			 opcija9s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=9;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
						     				    
				  }
			 });
			 
			 opcija11s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=11;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
						     				    
				  }
			 });
			 
			 opcija13s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=13;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
						     				    
				  }
			 });
			 
			 opcija15s.setOnClickListener(new OnClickListener()
			 {
				 public void onClick(View v) 
				  {
					 trVrSlideShow=15;
				     slika3s.setImageResource(R.drawable.check_box_unchecked);
				     slika5s.setImageResource(R.drawable.check_box_unchecked);
				     slika7s.setImageResource(R.drawable.check_box_unchecked);
				     slika9s.setImageResource(R.drawable.check_box_unchecked);
				     slika11s.setImageResource(R.drawable.check_box_unchecked);
				     slika13s.setImageResource(R.drawable.check_box_unchecked);
					 slika15s.setImageResource(R.drawable.check_box_unchecked);
					 switch(trVrSlideShow)
					 {
					 case 3:
						 slika3s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 5:
						 slika5s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 7:
						 slika7s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 9:
						 slika9s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 11:
						 slika11s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 13:
						 slika13s.setImageResource(R.drawable.check_box_checked);
						 break;
					 case 15:
						 slika15s.setImageResource(R.drawable.check_box_checked);
						 break;
					}
				
				 
				     				    
				  }
			 });
			
			 
				
				timerDialog.show();
	 }
	 
	 public void PodesiInterfejsDijalogaZaTimer()
	 {
			int vSlideShow=Integer.valueOf(read("vreme_slide_show"));
	 }
	 
	 
	 
	 /**
	  * Looks up one wallpaper by its database row id.
	  */
	 public WallpaperObjekatClass vratiWallpaperIzBaze(int rowId)
	 {
		return bazaWallpapera.vratiWallpaperSaId_jem(rowId);
	 }
	 
	 public void SaljiEvent(String greskaKodPostavljanja)
	 {
	 }
	 
	 
	 /**
	  * Returns the list of distinct authors from the database helper.
	  */
	 public ArrayList<String> vratiRazliciteAutore()
	 {
		 return bazaWallpapera.vratiRazliciteAutore();
	 }
	 
	 
	 /**
	  * Starts AdMob and Facebook loads, initialises MobileCore for interstitials, and creates the
	  * first MoPub ad with this activity as its listener before loading, so its events reach the
	  * callbacks below.
	  */
	 public void ucitajReklameNapocetku()
	    {
	    	ucitajGoogleadMob(this);
	    	loadFBInterstitialAd();
	    	
	    	MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", LOG_TYPE.PRODUCTION, AD_UNITS.INTERSTITIAL);
	    	
	    	moPubInterstitial = new MoPubInterstitial(this,"YOUR_MOPUB_START_AD_UNIT_ID");//stavi id od interstitiala
	    	moPubInterstitial.setInterstitialAdListener(this);
	    	moPubInterstitial.load();
	    }

		@Override
		public void onInterstitialLoaded(MoPubInterstitial interstitial)
		{
		}

		@Override
		public void onInterstitialFailed(MoPubInterstitial interstitial,
				MoPubErrorCode errorCode) 
		{
		}

		@Override
		public void onInterstitialShown(MoPubInterstitial interstitial) 
		{
			otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a=true;
		}

		@Override
		public void onInterstitialClicked(MoPubInterstitial interstitial)
		{
		}

		@Override
		public void onInterstitialDismissed(MoPubInterstitial interstitial) 
		{
			// On the exit path, closing the ad finishes the activity. Otherwise the used ad is
			// destroyed and a new one is loaded under a different ad unit id from the one used at
			// start.
			if(pozvanOglasNaIzlazu)
			{
				if(instancaKlase!=null)
				{
					instancaKlase.finish();
				}
					
			}
			else
			{
				if(moPubInterstitial != null)
				{
					moPubInterstitial.destroy();
				}
				
				moPubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
				moPubInterstitial.setInterstitialAdListener(this);
				moPubInterstitial.load();
				
			}
						
		}
		
		/**
		 * Creates a new AdMob interstitial on each call, replacing the previous one, requests an
		 * ad and attaches the listener.
		 */
		public void ucitajGoogleadMob(Activity act)
		 {
			ad_mob_interstitialAd = new com.google.android.gms.ads.InterstitialAd(act);
			ad_mob_interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			 
			 AdRequest adRequest = new AdRequest.Builder().build();
			 ad_mob_interstitialAd.loadAd(adRequest);
			 
			 postaviListenereZaGoogleAdMob();
		 }
		 
		 public void postaviListenereZaGoogleAdMob()
		 {
			 ad_mob_interstitialAd.setAdListener(new AdListener() 
			 {
				 public void onAdLoaded() 
				 {
				 }
			 
				 public void onAdOpened()
				 {
					otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a=true;
				 }

				 // Only the exit path acts here; reloading AdMob happens in ZoviOglas when it
				 // finds no ad ready.
				 public void onAdClosed()
				 { 
					if(pozvanOglasNaIzlazu)
					{
						if(instancaKlase!=null)
						{
							instancaKlase.finish();
						}
					}
				}

				public void onAdFailedToLoad(int errorCode) 
				{
				}
			 });
		 }
		 
		
		//////////////Lanac i metode vezane za FB////////////
		 
		
		
		 private boolean FBInterstitialUcitan=false;
		 /**
		  * Creates a new Facebook interstitial each call; the flag is cleared before loadAd so a
		  * stale ready state is never kept.
		  */
		 private void loadFBInterstitialAd() 
		 {
		        FBInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
		        // Set the adListener
		        FBInterstitialAd.setAdListener(new InterstitialAdListener() 
		        {
		            @Override
		            public void onError(Ad ad, AdError error) 
		            {
		            	FBInterstitialUcitan=false;
		            }

		            @Override
		            public void onAdLoaded(Ad ad) 
		            {
		                FBInterstitialUcitan=true;
		            }

		            @Override
		            public void onAdClicked(Ad ad) 
		            {
		                 
		            }

		            @Override
		            public void onInterstitialDisplayed(Ad ad) 
		            {
		            	otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a=true;
		                 
		            }

		            @Override
		            public void onInterstitialDismissed(Ad ad) 
		            {
		                if(pozvanOglasNaIzlazu)
		               	{
		               		if(instancaKlase!=null)
		               		{
		               			instancaKlase.finish();
		               		}
		               		
		               	}
		               	else
		               	{
		               		// After a normal dismissal the next Facebook ad is requested at once.
		               		loadFBInterstitialAd();
		               	}
		            }
		        });

		        FBInterstitialUcitan=false;
		        FBInterstitialAd.loadAd();
		    }
		 
			/**
			 * Tries ad sources in a fixed order and shows the first one ready: Facebook, AdMob,
			 * MobileCore, then MoPub. Each source that is not ready is asked to load again before
			 * the next one is tried. With none ready, a later call can find one of them loaded.
			 * Showing any ad resets the resume counter.
			 */
			public void ZoviOglas()
			{
				
				if(FBInterstitialUcitan)
			     {
			    	FBInterstitialAd.show();
			        brojacReklamaZaOnResume=0;
			     }
			    else
			     {
			    	loadFBInterstitialAd();
			         if(ad_mob_interstitialAd.isLoaded())
			         {
			        	 ad_mob_interstitialAd.show();
			        	 brojacReklamaZaOnResume=0;
			         }
			        else
			         {
			        	 ucitajGoogleadMob(this);
			        	 if(MobileCore.isInterstitialReady()) 
				         {
			                 brojacReklamaZaOnResume=0;
				        	 if(pozvanOglasNaIzlazu)
				        	 {
				        		 // On the exit path, MobileCore's confirmation callback finishes
				        		 // the activity; otherwise the ad is shown with no callback.
				        		 MobileCore.showInterstitial(this, new CallbackResponse()
				        		 {
										
									@Override
									public void onConfirmation(CallbackResponse.TYPE type)
									{
										if(instancaKlase!=null)
										{
											instancaKlase.finish();
										}
									}
				        		 });
				        	 }
				        	 else
				        	 {
				        		 MobileCore.showInterstitial(this, null);
				        	 }
				        	 	
				         }
			        	 else
			        	 {
			        		 NastaviLanacMoPub();
			        	 }
			         }
			    }
				
			}
			
			
	 
	 /**
	  * Last link of the chain. When pozvanOglasNaIzlazu is false, a MoPub ad that is not ready is
	  * replaced by a fresh request, so a later call can show it. On the exit path, a missing ad
	  * means the activity is finished at once instead of waiting.
	  */
	 public void NastaviLanacMoPub()
	 {
		 if  (  !pozvanOglasNaIzlazu )
		 {
			 // The counter is reset only when the MoPub ad is actually shown.
			 if (  moPubInterstitial.isReady()  )
			 {
				 brojacReklamaZaOnResume=0;
				 moPubInterstitial.show();
			 }
			 else
			 {
				        if(moPubInterstitial != null)
						{
							moPubInterstitial.destroy();
						}
						
						
			            // The new ad is built with the static handle as its context and this
			            // activity as listener, then loaded for a later call.
			            moPubInterstitial = new MoPubInterstitial(instancaKlase,"YOUR_MOPUB_AD_UNIT_ID");
				    
			    	 moPubInterstitial.setInterstitialAdListener(this);
				     moPubInterstitial.load();
			 }
		 }
		 else
		 {
			 // If moPubInterstitial is null here, nothing is shown and the activity stays open.
			 if(moPubInterstitial!=null)
			 {
				 if(moPubInterstitial.isReady() )
				 {
					 brojacReklamaZaOnResume=0;
					 moPubInterstitial.show();
				 }
				 else
				 { 
					  	if(instancaKlase!=null)
					    	instancaKlase.finish();
				 }
			 }

				 
		 }
	 }
	 
}
