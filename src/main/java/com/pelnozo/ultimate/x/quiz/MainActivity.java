/*
 * Runs the main menu screen: buttons routed through doClick open the level list, show a score
 * dialog, open the store page for rating, or finish. Dialogs go through ManagedDialogsActivity
 * with a DialogRegistry. onCreate registers sgpd, and showDialog(1) then reaches onCreateDialog
 * and onPrepareDialog; the latter fills in the score view via setupScore from the Info provider.
 * onCreate also initialises LogoAdUtils, whose listener shows either the ad image button or the
 * rate button. It also preloads an interstitial, which is shown at most once, half a second after
 * the first back press, alongside an exit confirmation.
 */
package com.pelnozo.ultimate.x.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidgames.framework.Audio;
import androidgames.framework.impl.AndroidAudio;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kick.imagebuttonadd.LogoAdUtils;
import com.pelnozo.ultimate.x.quiz.dialog.DialogRegistry;
import com.pelnozo.ultimate.x.quiz.dialog.IDialogFinishedCallBack;
import com.pelnozo.ultimate.x.quiz.dialog.IDialogProtocol;
import com.pelnozo.ultimate.x.quiz.dialog.ManagedActivityDialog;
import com.pelnozo.ultimate.x.quiz.dialog.ManagedDialogsActivity;
import com.pelnozo.ultimate.x.quiz.dialog.SettingsGenericPromptDialog;
import com.pelnozo.ultimate.x.quiz.provider.Info;
import com.pelnozo.ultimate.x.quiz.provider.InfoMetaData;

public class MainActivity extends ManagedDialogsActivity implements IDialogFinishedCallBack {

	  protected Audio audio;
	  private InterstitialAd interstitial;
		private Info provider;
		
		
		/**
		 * Registered as dialog id 1 with the R.layout.score prompt; that id must match
		 * showDialog(1) in doClick and case 1 in onPrepareDialog.
		 */
		private SettingsGenericPromptDialog sgpd = new SettingsGenericPromptDialog(
				this, 1, null, R.layout.score);

		private DialogRegistry dr = new DialogRegistry();

		SoundPool spx;

		int clickx = 0;
		
		int counter = 0;
		/**
		 * Counts back presses over the activity's life; only the value 1 triggers the delayed
		 * interstitial.
		 */
		int backPressCounter =0;
		
	    ImageButton addButton = null;
	    Button rateButton = null;
	    
	    
		public void showAddButton(){
			LogoAdUtils.getInstance().checkLink(this, "http://www.logo-ads.example/apps/a11/ImageButtonAdd/MenuButton/" + Utils.getDpiString(this),mLogoLoadingListener,0);
		}
		
		LogoAdUtils.LogoLoadingListener mLogoLoadingListener= new LogoAdUtils.LogoLoadingListener()
		{

			@Override
			public void onLoadingComplete( final String clickLink, Bitmap bitmap,int showAdd) {
				// Both buttons must exist. showAdd 1 shows the ad button and hides the rate
				// button; any other value does the reverse.
				if(addButton!=null && rateButton!=null)
				{
					if(showAdd==1)
					{
					addButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						      Intent browserIntentAds = new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink));
						      startActivity(browserIntentAds);
							
						}
					});
					
					addButton.setImageBitmap(bitmap);
					addButton.setVisibility(View.VISIBLE);
					rateButton.setVisibility(View.GONE);
					}else
					{
						addButton.setVisibility(View.GONE);
						rateButton.setVisibility(View.VISIBLE);
					}
					
				}
			}
		};
		
	  
	  @Override
	public void onCreate(Bundle savedInstanceState) {
		  
		    super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        
	        audio = new AndroidAudio(this);
	        
	        
	        provider = new Info();

			// Registers sgpd so the registry can create dialog 1 later; provider is set just
			// before because setupScore queries it.
			registerDialogs();
			
			spx = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

			clickx = spx.load(this, R.raw.button_click, 1);
			
            rateButton = findViewById(R.id.rate);
            addButton = findViewById(R.id.add);

            // Runs before showAddButton, so the loader is initialised before checkLink is called.
            LogoAdUtils.getInstance().initiateLoader(this);
        	
            showAddButton();
  		
  		interstitial = new InterstitialAd(this);
  		interstitial.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
  		AdRequest adRequestx = new AdRequest.Builder()
        .build();
		// Loaded only once; displayInterstitial checks isLoaded, so a slow or failed load means no
		// ad is shown.
		interstitial.loadAd(adRequestx);
	        
	 }
    
	  
		@Override
		protected void onStart() {
			
			super.onStart();
		}
		
	  
	  
		@Override
		protected void onStop() {
			
			super.onStop();
		}



		@Override
		protected void onDestroy() {
			
			spx.release();
			super.onDestroy();
		}



		@Override
		protected void onPause() {
		
			super.onPause();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}
		
		
		public void playButtonClick() {
			if (clickx != 0) {
				spx.play(clickx, 1, 1, 0, 0, 1);
			}
		}
		
		public void displayInterstitial() {
			if(interstitial.isLoaded()) {
				interstitial.show();
			}
		}
		
		@Override
		public void onBackPressed() {
			
			backPressCounter++;
			
			// show the interstitial only on the first back press
			if(backPressCounter==1)
			{
					// The 500 ms delay lets the exit dialog appear before the interstitial is
					// shown.
					Handler handlerExit = new Handler();
					handlerExit.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							displayInterstitial();
						}
					}, 500);
					
			}
			
			// Shown on every back press and not cancelable, so the user must pick Exit or Cancel.
			new AlertDialog.Builder(this)
		    .setTitle("Exit")
		    .setMessage("Are you sure you want to exit?")
		    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	// Calls the inherited back behaviour; calling onBackPressed() here would
		        	// re-enter this method and open another dialog.
		        	MainActivity.super.onBackPressed();
		            
		        }
		    }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		        }
		    }).setCancelable(false).show();
		    


		}
	  
	  
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {

			return true;
		}
	  
	  
	    /**
	     * Dispatches on the clicked view's id; the click sound plays even for ids not listed.
	     */
	    public void doClick(View view)
	    {

			int id = view.getId();	
			playButtonClick();
			switch(id)
			{
			case R.id.start:
				Intent intent = new Intent(this,LevelActivity.class);
				startActivity(intent);
				break;
			
			case R.id.top:
				
				// The first call creates the dialog via onCreateDialog, and onPrepareDialog runs
				// before every display, so the score is recomputed each time.
				showDialog(1);
				
				break;
				
			case R.id.rate:
				
				
			    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelnozo.ultimate.x.quiz"));
			    startActivity(rateIntent);
			
				
				break;
				
			case R.id.exit:
				finish();
				break;
			
			}
			
			
		}

		
		
	  @Override
		public void registerDialog(IDialogProtocol idp) {
			dr.registerDialog(idp);
		}

		@Override
		protected Dialog onCreateDialog(int id, Bundle args) {
			// Delegates to the registry, which holds sgpd under id 1.
			return dr.create(id);
		}

		@Override
		protected void onPrepareDialog(int id, Dialog dialog) {
			// The registry prepares the dialog first, then case 1 writes the score numbers into
			// its prompt view.
			dr.prepare(dialog, id);
			
			switch(id)
			{
			case 1:
				setupScore();
				break;
			}
		}

		
		/**
		 * Button results from the dialogs are ignored.
		 */
		@Override
		public void dialogFinished(
				ManagedActivityDialog managedActivityDialog, int buttonId) {

		}

		
	  

		@Override
		public void registerDialogs() {

			registerDialog(sgpd);
			

		}
		
		
		public void doDialogClick(View v) {
			v.getId();
		}
		
		
		/**
		 * myScore adds up each level's earned score, and totalScore adds up every country's
		 * difficulty. Example: level scores 10 and 25 with difficulties 1, 2, 3 display "35" and
		 * "out of possible 6 points."
		 */
		private void setupScore() {
			
			
			// The view is filled in place, so this must run after the dialog exists;
			// onPrepareDialog guarantees that.
			View view = sgpd.getPromptView();
			
			
			
			Cursor c_level = provider
					.query(InfoMetaData.LevelTableMetaData.CONTENT_URI,
							new String[] {
									"_id",
									"name",
									"score",
									"req_score",
									"countries",

							}, null, null, null);
			
			int myScore =0; 
			int totalScore = 0;
			
			Cursor c_questions = provider
					.query(InfoMetaData.CountryTableMetaData.CONTENT_URI,
							new String[] {
									"_id",
									"difficulty",

							}, null, null, null);
			
			// Sums difficulty over all countries with no level filter, unlike the per-level sum in
			// LevelActivity.
			if (c_questions.moveToFirst()) {
				do {
					
					
					totalScore+=c_questions.getInt(1);
						
				} while (c_questions.moveToNext());
			}
			c_questions.close();

			if (c_level.moveToFirst()) {
				do {
					
						
					myScore +=c_level.getInt(2);
	
				} while (c_level.moveToNext());
			}
			c_level.close();
			
			
			TextView total = view.findViewById(R.id.text_total);
			TextView current = view.findViewById(R.id.my_score);
			
           
			current.setText(myScore+""); 
			total.setText("out of possible "+totalScore+" points.");
		}

}
