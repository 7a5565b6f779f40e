/*
 * Grid tutorial overlay that closes when its wrapping layout is tapped. On destruction it clears
 * FragmentChangeActivity's tutorial flag and, when the entry ad has not been requested and the
 * main activity instance exists, sets the flag before calling ZoviOglas, so while it stays true
 * later closes do not call it again.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.peaksel.lordbuddhawallpapers.R;

public class TutorijalGrid extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorijal_grid);
		
		RelativeLayout tutWrap = (RelativeLayout) findViewById(R.id.singleWrapLayoutGrid); 
		
		tutWrap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		
		FragmentChangeActivity.tutorijalPrikazan = false;
		
		if(!FragmentChangeActivity.oglasNaUlazuPozvan && FragmentChangeActivity.instancaKlase != null){
			
			FragmentChangeActivity.oglasNaUlazuPozvan = true;
			
			FragmentChangeActivity.instancaKlase.ZoviOglas();
			
		}
		super.onDestroy();
	}
}
