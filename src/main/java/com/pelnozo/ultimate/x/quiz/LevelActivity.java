/*
 * Lists the quiz levels from the Info provider as a column of entries, and unlocks a level when
 * the score stored on the row before it reaches the level's required score. onCreate sets the
 * layout, loads a banner ad, prepares a SoundPool click sound, asks LogoAdUtils for an
 * image-button ad and creates an interstitial. onStart rebuilds the whole list each time the
 * activity becomes visible, so the entries match the provider's current data on every return.
 * onResume counts resumes to decide when to request the interstitial, and its listener shows the
 * ad as soon as it loads. Tapping an unlocked level that has countries plays the click and opens
 * QuizActivity.
 */
package com.pelnozo.ultimate.x.quiz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidgames.framework.Audio;
import androidgames.framework.impl.AndroidAudio;
import androidgames.framework.impl.AndroidMusic;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kick.imagebuttonadd.LogoAdUtils;
import com.pelnozo.ultimate.x.quiz.provider.Info;
import com.pelnozo.ultimate.x.quiz.provider.InfoMetaData;
import com.pelnozo.ultimate.x.quiz.widget.TextProgressBar;

public class LevelActivity extends Activity {
	
	LinearLayout imageFrame;
	/**
	 * Plays the button click; it is created in onCreate and released in onDestroy.
	 */
	SoundPool spx;
	protected Audio audio;
	AndroidMusic button_click = null;
	LinearLayout levelsContainer;
	Info provider; 
	ImageButton addView = null;
	RelativeLayout custom_ad;
	/**
	 * Built once in onCreate and reused for every interstitial load made in onResume.
	 */
	AdRequest adRequestInterstitial;
	
	
	/**
	 * Sound id returned by SoundPool.load; 0 means nothing was loaded, and playButtonClick then
	 * stays silent.
	 */
	int clickx = 0;
	/**
	 * Counts onResume calls over this activity instance's life and is never reset.
	 */
	int counter = 0;
	private InterstitialAd interstitial;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// an interstitial is requested on the 2nd, 5th, 8th and 11th resume
		counter++;
		// Both branches issue the same request, because 2 also passes (2-2)%3==0. Counter 6 gives
		// 4%3=1, so no load; at 14 the counter<12 test fails. This relies on onCreate having
		// already created interstitial and adRequestInterstitial.
		if(counter==2)
		{
			interstitial.loadAd(adRequestInterstitial);
			interstitial.setAdListener(interstitialListener);
		}else {
			if(counter<12)
			{
			if((counter-2)%3==0){
			interstitial.loadAd(adRequestInterstitial);
			interstitial.setAdListener(interstitialListener);
			}
		}
			}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Frees the pool loaded in onCreate; the click sound is gone after this.
		spx.release();
		super.onDestroy();
	}
	
	
	
	public void onBackPressed() {
	    
	    super.onBackPressed();
	    
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // Column order matters below: getInt/getString use index 0 as _id, 1 as name, 2 as score
	    // and 3 as req_score.
	    provider = new Info();
		Cursor c_level = provider.query(
				InfoMetaData.LevelTableMetaData.CONTENT_URI,
				new String[] {
						"_id",
						"name",
						"score",
						"req_score",
						"countries",

				}, null, null, null);

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = 20;
		
		
		levelsContainer = findViewById(R.id.level_container);

		// onStart runs on every return to this screen, so without clearing, each visit would
		// append a second copy of every entry.
		levelsContainer.removeAllViews();
		
		
		
		// prev_score is the preceding row's own score, not a running total. For rows with (score
		// 30, req 0), (score 0, req 20) and (req 10), level 1 unlocks (0>=0), level 2 unlocks
		// (30>=20) and level 3 stays locked (0<10). The first row unlocks only if its req_score is
		// at most 0.
		int prev_score = 0;
		String prev_name = "";
		
		int totalScore = 0;

		// loop level
		if (c_level.moveToFirst()) {
			do {
				// Declared final so the click listener can pass it to QuizActivity after the
				// cursor has moved on.
				final int level = c_level.getInt(0);
				final int score = c_level.getInt(2);

				totalScore += score;
				
				int reqScore = c_level.getInt(3);
				
				View levelEntry = null;

				if (prev_score >= reqScore) {

					// Inflated without a parent, so the shared params, including the 20px top
					// margin, are set by hand.
					levelEntry = inflater.inflate(R.layout.entry_level,null);
					
					levelEntry.setLayoutParams(params);
					
               
					// countries
					Cursor c = provider
							.query(InfoMetaData.CountryTableMetaData.CONTENT_URI,
									new String[] {
											"_id",
											"difficulty",

									}, "level=?" , new String[]{ c_level.getInt(0) + ""}, null);
					
					// The level's maximum score is the sum of the difficulty values of the
					// countries whose level matches this row's _id.
					int totalLevelScore = 0;

					if (c.moveToFirst()) {
						do {
							
							totalLevelScore+=c.getInt(1);
							
							
						} while (c.moveToNext());
					}
					
					

					((TextView) levelEntry.findViewById(R.id.title)).setText(c_level.getString(1));
					

					((TextView) levelEntry.findViewById(R.id.score))
							.setText("Score: "+ c_level.getInt(2)
									+"/"+totalLevelScore);
					
					// Integer percentage with a guard against dividing by zero. Score 7 of 20
					// gives 700/20 = 35. A level with no countries divides by 1, which gives
					// score*100.
					int percent = (score * 100) / ((totalLevelScore)==0?1:(totalLevelScore));
					((TextView) levelEntry.findViewById(R.id.country))
					.setText("Logos: " + c.getCount());
					
					((TextProgressBar) levelEntry.findViewById(R.id.score_bar))
					.setProgress(percent);
					
					((TextProgressBar) levelEntry.findViewById(R.id.score_bar))
					.setText(percent+"%");
					((TextProgressBar) levelEntry.findViewById(R.id.score_bar)).setTextColor(Color.WHITE);
					((TextProgressBar) levelEntry.findViewById(R.id.score_bar)).setTextSize(Utils.getSizeDp(22, this));
					
					// Only levels with at least one country get a tap handler; an empty level is
					// shown but does nothing when tapped.
					if(c.getCount()>0)
					{
					levelEntry.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							doClick(v);
							
							// QuizActivity receives a Bundle under the "info" key holding this
							// row's level id and stored score.
							Intent intent = new Intent(LevelActivity.this,QuizActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("level",level);
							bundle.putInt("score",score);
							intent.putExtra("info",bundle);
							startActivity(intent);
							
						}
					});
					}
					// Safe to close here because the listener captured level and score, not the
					// cursor.
					c.close();

				} else {
					// A locked entry shows the required score and the name of the row before it.
					levelEntry = inflater.inflate(R.layout.entry_level_lock,
							null);
					
					levelEntry.setLayoutParams(params);


					((TextView) levelEntry.findViewById(R.id.title)).setText(c_level.getString(1));
					((TextView) levelEntry.findViewById(R.id.score))
							.setText("Unlock with " + c_level.getInt(3) + " score "
									);
					
					((TextView) levelEntry.findViewById(R.id.country))
					.setText("from " + prev_name  +" ");
					
				}
				
				// Odd ids 1–13 get level_12 and even ids 2–14 get level_11; any other id keeps the
				// layout's own background.
				switch(level)
				{
				case 1:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 2:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 3:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 4:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 5:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 6:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 7:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 8:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 9:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 10:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 11:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 12:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;		
				case 13:
					levelEntry.setBackgroundResource(R.drawable.level_12);
					break;
					
				case 14:
					levelEntry.setBackgroundResource(R.drawable.level_11);
					break;									
				}
				

				levelsContainer.addView(levelEntry);
				
				

				// Updated only after this row is drawn, so the next row is judged against this
				// one.
				prev_score = c_level.getInt(2);

				prev_name = c_level.getString(1);

			} while (c_level.moveToNext());

		}
		c_level.close();
	}
	
	

	/**
	 * Full volume on both channels, priority 0, no loop and normal playback rate.
	 */
	public void playButtonClick() {
		if (clickx != 0) {
			spx.play(clickx, 1, 1, 0, 0, 1);
		}
	}
	
	/**
	 * Shows the ad as soon as it loads, so every load started in onResume ends in a displayed ad.
	 */
	AdListener interstitialListener = new AdListener(){

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d("OK","Received ad");
            interstitial.show();
        }
    	  
      };
      
      
      /**
       * Asks LogoAdUtils to check an ad link for this screen density; the result is handled by
       * mLogoLoadingListenerX.
       */
      public void showAddButton(){
      	LogoAdUtils.getInstance().checkLink(this, "http://www.logo-ads.example/apps/a11/ImageButtonAdd/LevelBox/" + Utils.getDpiString(this),mLogoLoadingListenerX, 1);
      }
      
      LogoAdUtils.LogoLoadingListener mLogoLoadingListenerX= new LogoAdUtils.LogoLoadingListener()
  	{

  		// When showAdd is 1, the button shows the bitmap and opens clickLink with ACTION_VIEW. Any
  		// other value hides the button. The null check skips the update if the button was not
  		// found.
  		@Override
  		public void onLoadingComplete( final String clickLink, Bitmap bitmap,int showAdd) {
  			if(addView!=null)
  			{
  				if(showAdd==1)
  				{
  				addView.setOnClickListener(new View.OnClickListener() {
  					
  					@Override
  					public void onClick(View v) {
  					      Intent browserIntentAds = new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink));
  					      startActivity(browserIntentAds);
  						
  					}
  				});
  				
  				addView.setImageBitmap(bitmap);
  				addView.setVisibility(View.VISIBLE);
  				}else
  				{
  					addView.setVisibility(View.GONE);
  				}
  				
  			}
  		}
  	};
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audio = new AndroidAudio(this);

		setContentView(R.layout.activity_level);

		 // The banner in the layout loads with a default request of its own.
		 AdView custom_ad = findViewById(R.id.adView);

	        AdRequest adRequest = new AdRequest.Builder()
        .build();

    custom_ad.loadAd(adRequest);

		// Up to 5 simultaneous streams on the music stream; the final 0 is the sample-rate
		// quality.
		spx = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		clickx = spx.load(this, R.raw.button_click, 1);
		
		// Must be looked up before showAddButton so the listener has a view to update.
		addView = findViewById(R.id.level_add);

		
		  showAddButton();

		// Created here but not loaded; loading is left to onResume, which always follows onCreate.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_LEVEL_INTERSTITIAL_AD_UNIT_ID");
		adRequestInterstitial = new AdRequest.Builder()
        .build();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating anything, so the menu has no items.
		return true;
	}

	/**
	 * Also called by each unlocked entry's tap handler, so every level tap plays the click.
	 */
	public void doClick(View view) {
		playButtonClick();

	}

}
