/*
 * Builds and runs the app's side menu, which switches the main content between all wallpapers,
 * favorites, saved images and the about screen, and also offers rate, share, more-apps, feedback,
 * slide-show time and clear-list actions. onCreateView inflates the menu, stores the view
 * references in fields and gives each row a click listener. Most rows work through the shared
 * activity instance FragmentChangeActivity.instancaKlase: they set the title, load a list, set an
 * adapter, and then hand a new content fragment to switchFragment. The static field fs exposes the
 * latest instance, so other code can call the public postavi... methods. The marker icons follow
 * the static FragmentChangeActivity.kategorija string.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peaksel.lordbuddhawallpapers.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FragmentSaListom extends Fragment {

	/**
	 * Filled from the app_name resource in onCreateView and used as the prefix of the share and
	 * feedback subjects, so it is null until a view has been created.
	 */
	public String imeAplikacije;
	public int trenutnoAktivnaKategorija = 0;
	/**
	 * Set to this on every onCreateView, so it points at the most recently created menu and stays
	 * null until the first one.
	 */
	public static FragmentSaListom fs = null;
	/**
	 * Static slot written by postaviSingleViewSlike before the single-image fragment is created,
	 * holding the index of the tapped image in the current list.
	 */
	public static int pozicijaKliknuteSlikeUTrAktNizu = 0;
	/**
	 * One marker per menu entry; setujSlicicuAktivnaKategorija shows at most one of them.
	 */
	public ImageView sviAktivniImg, favAktivniImg, savedAktivniImg, aboutAppAktivanImg;
	TextView vreme_slide_show_a_tv;
	/**
	 * Counter labels that podesiBrojFavoritaISacuvanih refreshes from the activity's current
	 * counts.
	 */
	public TextView brojFavorita, brojSacuvanih;

	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Every view field is assigned here, so the methods that touch those fields only work after
	 * this has run.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	 
		imeAplikacije = getResources().getString(R.string.app_name);
		
		// No parent is passed, so the root element's layout_ attributes in the XML are not
		// applied.
		View conView = inflater.inflate(R.layout.lista_sa_leve_strane, null);
		
		fs = this;

		// inicijalizacija
		brojFavorita = (TextView) conView.findViewById(R.id.TextView07);
		brojSacuvanih = (TextView) conView.findViewById(R.id.TextView10);
		
		sviAktivniImg = (ImageView) conView.findViewById(R.id.imageView1);
		favAktivniImg = (ImageView) conView.findViewById(R.id.ImageView16);
		savedAktivniImg = (ImageView) conView.findViewById(R.id.ImageView17);
		aboutAppAktivanImg = (ImageView) conView.findViewById(R.id.ImageView18);

/* Delete Favorites */
        RelativeLayout brisiFavorite = (RelativeLayout) conView.findViewById(R.id.clear_favorites_rl);
        
        brisiFavorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Argument 1 selects the favorites branch of pokreniDijalogZaBrisanje.
				pokreniDijalogZaBrisanje(1);
			}
		});
        
        /* Time for SlideShow */
		vreme_slide_show_a_tv = (TextView)conView.findViewById(R.id.textView1);
		// read returns "" when the file is missing or unreadable, so the label is then left empty.
		String vremeZaSlideShow = read("vreme_slide_show");
		vreme_slide_show_a_tv.setText(vremeZaSlideShow);
        RelativeLayout SlideShowTime_rl = (RelativeLayout) conView.findViewById(R.id.slide_show_time_rl);
        
        SlideShowTime_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentChangeActivity.instancaKlase.pokreniWheelView();
			}
		});
        
/* Delete Saved */
        RelativeLayout brisiSacuvane = (RelativeLayout) conView.findViewById(R.id.clear_saved_rl);
        
        brisiSacuvane.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pokreniDijalogZaBrisanje(2);
				
			}
		});
        		
/* Rate */		
	    RelativeLayout rate = (RelativeLayout) conView.findViewById(R.id.rate_rl);
	    
	    rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				try{
					// If no app handles the market scheme, startActivity throws
					// ActivityNotFoundException, and the catch opens the same details page as a
					// web address instead.
					Uri uri  = Uri.parse("market://details?id="+FragmentChangeActivity.instancaKlase.getPackageName());
		               Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
		               startActivity(browserIntent);
		          }catch(Exception e){
		               Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+FragmentChangeActivity.instancaKlase.getPackageName()));
		               startActivity(browserIntent);
		          }
			}
		});
        
/* Share */
        RelativeLayout share = (RelativeLayout) conView.findViewById(R.id.share_rl);
        
        share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first argument becomes the share subject and the second the shared text,
				// which is the store page of this package.
				share(imeAplikacije+" android app", "https://play.google.com/store/apps/details?id="+FragmentChangeActivity.instancaKlase.getPackageName());
				
			}
		});
        
/* More Apps */
        RelativeLayout more_apps = (RelativeLayout) conView.findViewById(R.id.more_apps);
        
        more_apps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
	            try {
	                // The same market-first, web-fallback pattern as the rate row, here for a
	                // publisher search.
	                Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
	                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
	                startActivity(browserIntent);
					} catch (Exception e) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub%3AExamplePublisher"));
	                startActivity(browserIntent);
					}
				}
			});
        
/* All wallpapers */ 
        RelativeLayout rl = (RelativeLayout) conView.findViewById(R.id.rl);
        
        rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order matters: the list is loaded before the marker is refreshed, because
				// setujSlicicuAktivnaKategorija reads kategorija as it stands at that moment. The
				// stored group position is then reset to 0 before the adapter is set.
				FragmentChangeActivity.vidljivostDodatnihPodataka = true;
				FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.wallpapers));
				FragmentChangeActivity.instancaKlase.setujNizSvihSlika();
				setujSlicicuAktivnaKategorija();
				FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
				FragmentChangeActivity.trenutnaPozicijaGrupnogViewaSviWallpaperi = 0;
				FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
				
				// A fresh content fragment is created on every tap and not reused.
				Fragment newContent = new Fragment_Wallpapers(5);
				switchFragment(newContent);
				
			}
		});
/* FeedBack */
        RelativeLayout feedback = (RelativeLayout) conView.findViewById(R.id.feed_back); 
        
        feedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				posaljiEmail();				
			}
		});
        
/* Textview All */
        TextView view = (TextView) conView.findViewById(R.id.tvWallpapers);
                
/* Favorite */        
        RelativeLayout favorites_btn = (RelativeLayout) conView.findViewById(R.id.favorites_btn);
        
        // Same flow as the all-wallpapers row, except that the title is set after the adapter.
        favorites_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentChangeActivity.vidljivostDodatnihPodataka = true;
				FragmentChangeActivity.instancaKlase.setujNizFavorita();
				setujSlicicuAktivnaKategorija();
				FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
				FragmentChangeActivity.trenutnaPozicijaGrupnogViewaFavoritesWallpaperi = 0;
				FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
				FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.favorites));
								
				Fragment newContent = new Fragment_Wallpapers(5);
				switchFragment(newContent);
								
			}
		});
        
/* Saved */        
        RelativeLayout saved_btn = (RelativeLayout) conView.findViewById(R.id.saved_btn);
        
        saved_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentChangeActivity.vidljivostDodatnihPodataka = true;
				FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.saved));
				FragmentChangeActivity.instancaKlase.setujNizSacuvanih();
				setujSlicicuAktivnaKategorija();
				FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
				FragmentChangeActivity.trenutnaPozicijaGrupnogViewaSavedWallpaperi = 0;
				FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
								
				Fragment newContent = new Fragment_Wallpapers(5);
				switchFragment(newContent);
								
			}
		});     
        
        /* About App */        
        RelativeLayout about_app_btn = (RelativeLayout) conView.findViewById(R.id.about_app);
        
        // About shows no image list, so kategorija is set to "about" by hand just before the
        // marker refresh, which then makes the About marker the only visible one.
        about_app_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				
				FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.about_app));	
				FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(true);
				FragmentChangeActivity.kategorija = "about";
				setujSlicicuAktivnaKategorija();
								
				Fragment newContent = new Fragment_About_App();
				switchFragment(newContent);
								
			}
		});
		
		return conView;
	}
	
	/**
	 * Does nothing when the fragment is detached, since getActivity is then null, or when the host
	 * is neither of the two known activity types.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null){
			return;}
		if (getActivity() instanceof FragmentChangeActivity) {
			FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();
			fca.switchContent(fragment);
		} else if (getActivity() instanceof ResponsiveUIActivity) {
			ResponsiveUIActivity ra = (ResponsiveUIActivity) getActivity();
			ra.switchContent(fragment);
		}
	}
	
	
	/**
	 * The position is stored in the static field before the fragment is created, so the new
	 * fragment can read it. For example, if kategorija is "favoriti", the favorites single-view
	 * fragment opens; any other value, such as "about", only empties the background and sets the
	 * adapter.
	 */
	public void postaviSingleViewSlike(int pozicijaUtrenutnoAktivnomNizu){
		FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(true);
		FragmentChangeActivity.instancaKlase.setujAdapterZaSingleView();
		pozicijaKliknuteSlikeUTrAktNizu = pozicijaUtrenutnoAktivnomNizu;
				
		if(FragmentChangeActivity.kategorija.equals("svi")){
			Fragment newContent = new Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i();
			switchFragment(newContent);
		}else if(FragmentChangeActivity.kategorija.equals("sacuvani")){
			Fragment newContent = new Fragment_SingleViewSlike_Sa_Slide_om_Sacuvani();
			switchFragment(newContent);
		}else if(FragmentChangeActivity.kategorija.equals("favoriti")){
			Fragment newContent = new Fragment_SingleViewSlike_Sa_Slide_om_Favoriti();
			switchFragment(newContent);
		}
	}
	
	/**
	 * Empties the background and sets the crop title before showing the wallpaper-setting
	 * fragment.
	 */
	public void postaviWallpaper(){
		FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(true);
		FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.crop_wallpaper));
		Fragment newContent = new Fragment_postavi_wallpaper();
		switchFragment(newContent);
		
	}
	
	/**
	 * Same steps as the all-wallpapers row click, but it neither sets vidljivostDodatnihPodataka
	 * nor resets the group position, and it refreshes the marker after the switch. The delete
	 * dialogs call it after clearing a list.
	 */
	public void postaviSvewallpapere() {
			
			FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.wallpapers));
			FragmentChangeActivity.instancaKlase.setujNizSvihSlika();
			FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
			FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
			
			Fragment newContent = new Fragment_Wallpapers(5);
			switchFragment(newContent);
			setujSlicicuAktivnaKategorija();
						
		}
	
	/**
	 * The favorites counterpart of postaviSvewallpapere.
	 */
	public void postaviFavorite() {
		FragmentChangeActivity.instancaKlase.setujNizFavorita();
		FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
		FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
		FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.favorites));
		
		Fragment newContent = new Fragment_Wallpapers(5);
		switchFragment(newContent);
		setujSlicicuAktivnaKategorija();
	}
	
	/**
	 * The saved-images counterpart of postaviSvewallpapere.
	 */
	public void postaviSacuvane() {
		FragmentChangeActivity.instancaKlase.setujNaslov(getResources().getString(R.string.saved));
		FragmentChangeActivity.instancaKlase.setujNizSacuvanih();
		FragmentChangeActivity.instancaKlase.postaviPozadinskiViewPrazan(false);
		FragmentChangeActivity.instancaKlase.postaviAdapterSvihSlika();
		
		Fragment newContent = new Fragment_Wallpapers(5);
		switchFragment(newContent);
		setujSlicicuAktivnaKategorija();
	}
	
	// salje feedback mail
	public void posaljiEmail() {

		// The message/rfc822 type limits the chooser to apps that accept email-style messages.
		Intent i = new Intent(Intent.ACTION_SEND);

		i.setType("message/rfc822");

		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@app.example" });

		// tekst koji je vec napisan bice automatski ubacen u EditText kada se
		// pojavi forma
		i.putExtra(Intent.EXTRA_SUBJECT, imeAplikacije + " feedback");
		i.putExtra(Intent.EXTRA_TEXT, "");

		try {
			// When no app can take the intent, the ActivityNotFoundException is caught and a short
			// toast is shown instead.
			startActivity(Intent.createChooser(i, getResources().getString(R.string.send_feedback)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(FragmentChangeActivity.instancaKlase,
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * The activity returns the counts as strings, so they go straight into the labels; both labels
	 * must exist, which means onCreateView has already run.
	 */
	public void podesiBrojFavoritaISacuvanih() {
		
		String brojfavorita = FragmentChangeActivity.instancaKlase.VratiBrojFavorita();
		String brojsacuvanih = FragmentChangeActivity.instancaKlase.VratiBrojSacuvanih();
		
		brojFavorita.setText(brojfavorita);
		brojSacuvanih.setText(brojsacuvanih);

	}
	
	/**
	 * Argument 1 clears favorites and 2 clears saved images; any other value does nothing. The
	 * count string is parsed first: for example, "0" gives the toast and "3" opens the
	 * confirmation dialog.
	 */
	public void pokreniDijalogZaBrisanje(int i) {
	    
		if(i == 1){
		if(Integer.valueOf(FragmentChangeActivity.instancaKlase.VratiBrojFavorita()) > 0){
		
		// The dialog is built on the shared activity instance rather than on getActivity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(FragmentChangeActivity.instancaKlase);
    	
		alertDialog.setMessage(getResources().getString(R.string.delete_all_favorites));
   
    	//set pozitive button Yes message
    	alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int which) {
    			// After the favorites are deleted, the content switches back to the full wallpaper
    			// list.
    			FragmentChangeActivity.instancaKlase.izbrisiSveFavorite();
    			postaviSvewallpapere();
    		}
    	});
   
    	//set Negative button No message
    	alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// "No" only dismisses the dialog and leaves the list untouched.
    			dialog.cancel();
    		}
    		});
   
    	//show alert message
    	alertDialog.show();
    	
		}else{
			Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.no_favorites_to_remove), Toast.LENGTH_SHORT).show();
		}
		}else if(i==2){//druga opcija brisanje sacuvanih slika
			if(Integer.valueOf(FragmentChangeActivity.instancaKlase.VratiBrojSacuvanih()) > 0){
				
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(FragmentChangeActivity.instancaKlase);
	    	
			alertDialog.setMessage(getResources().getString(R.string.delete_all_saved));
	   
	    	//set pozitive button Yes message
	    	alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog,int which) {
	    			// The saved-images deletion ends the same way, returning to the full list.
	    			FragmentChangeActivity.instancaKlase.izbrisiSveSacuvane();
	    			postaviSvewallpapere();
	    		}
	    	});
	   
	    	//set Negative button No message
	    	alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which) {
	    			dialog.cancel();
	    		}
	    		});
	   
	    	//show alert message
	    	alertDialog.show();
	    	
			}else{
				Toast.makeText(FragmentChangeActivity.instancaKlase, getResources().getString(R.string.no_saved_to_remove), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * createChooser is static but is called through the intent instance, and this annotation
	 * silences that warning.
	 */
	@SuppressWarnings("static-access")
	public void share(String subject, String text)
	{
	    // Plain-text send intent, so any app that accepts text/plain can receive the subject and
	    // text.
	    final Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    startActivity(intent.createChooser(intent, getResources().getString(R.string.share)));
	}
	
	/**
	 * Reads a file from the app's private files directory, sizing the buffer with available(). On
	 * FileNotFoundException or IOException it prints the stack trace and returns "".
	 */
	public String read(String fileName) {
		String content = "";
		try {
			FileInputStream fis = FragmentChangeActivity.instancaKlase
					.openFileInput(fileName);

			byte[] input = new byte[fis.available()];
			// Each pass reads into the same buffer until end of stream, so the result relies on
			// the first read filling it. An empty file gives an empty buffer, whose read returns 0.
			while (fis.read(input) > 0) {
			}
			fis.close();
			// new String(byte[]) decodes the bytes with the platform default charset.
			content += new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Replaces the slide-show time label; it needs the view from onCreateView.
	 */
	public void postaviTxtSlideShow(String vreme){
		vreme_slide_show_a_tv.setText(vreme);
	}
	
	/**
	 * All four markers are hidden first, so at most one is visible afterwards. For example,
	 * "sacuvani" shows the saved marker, "svi" shows the all marker, and an unknown string leaves
	 * all four hidden.
	 */
	public void setujSlicicuAktivnaKategorija(){
		
		sviAktivniImg.setVisibility(ImageView.INVISIBLE);
		favAktivniImg.setVisibility(ImageView.INVISIBLE);
		savedAktivniImg.setVisibility(ImageView.INVISIBLE);
		aboutAppAktivanImg.setVisibility(ImageView.INVISIBLE);
		
		if(FragmentChangeActivity.kategorija.equals("svi")){
			
			sviAktivniImg.setVisibility(ImageView.VISIBLE);
		
		}else if(FragmentChangeActivity.kategorija.equals("sacuvani")){
			
			savedAktivniImg.setVisibility(ImageView.VISIBLE);
		
		}else if(FragmentChangeActivity.kategorija.equals("favoriti")){
			
			favAktivniImg.setVisibility(ImageView.VISIBLE);
		
		}else if(FragmentChangeActivity.kategorija.equals("about")){
			
			aboutAppAktivanImg.setVisibility(ImageView.VISIBLE);
		
		}
	}
	
}
