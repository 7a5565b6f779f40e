/*
 * Full-screen mask shown over a slideshow: a tap on the mask, or the activity stopping, finishes
 * it. On destruction it asks each of the three slideshow fragments, through their static
 * instances, to stop the slideshow. Each call has its own try, so a failure in one, such as a null
 * instance, does not skip the others.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.peaksel.lordbuddhawallpapers.R;

public class MaskaZaSlideshow extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maska_slide_show);
		
		RelativeLayout maska = (RelativeLayout) findViewById(R.id.maska);
		
		maska.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ugasi();
				
			}
		});
		
	}

	public void ugasi(){
		finish();
	}
	
	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		
		try{
			Fragment_SingleViewSlike_Sa_Slide_om_Svi_walpaper_i.fssw.ZaustaviSlideShow();
			
		}catch(Exception e){
			
		}
		try{
			Fragment_SingleViewSlike_Sa_Slide_om_Favoriti.fsf.ZaustaviSlideShow();
		}catch(Exception e){
			
		}
		try{
			Fragment_SingleViewSlike_Sa_Slide_om_Sacuvani.fss.ZaustaviSlideShow();
		}catch(Exception e){
			
		}
		
		super.onDestroy();
	}
}
