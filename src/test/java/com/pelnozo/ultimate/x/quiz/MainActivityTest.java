/*
 * Checks MainActivity's menu, score dialog, rate link, exit confirmation and logo-ad handling,
 * plus LevelActivity's logo ad, under Robolectric with a real Info provider. A shadow swaps
 * Robolectric's showDialog for the platform's, so dialogs go through the activity's create and
 * prepare steps as on a device. Most tests click a view and read the started intent or the latest
 * dialog.
 */
package com.pelnozo.ultimate.x.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnozo.ultimate.x.quiz.provider.Info;
import com.pelnozo.ultimate.x.quiz.provider.InfoMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Applies the PlatformDialogs shadow to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PlatformDialogs.class)
public class MainActivityTest {

	/** Robolectric's showDialog calls only onCreateDialog(int) and prepares once; a phone runs Activity's own. */
	@Implements(Activity.class)
	public static class PlatformDialogs extends ShadowActivity {
		@RealObject Activity real;

		@ForType(Activity.class)
		interface Platform {
			@Direct boolean showDialog(int id, Bundle args);
		}

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			// The @Direct interface calls Activity's real showDialog. A second show of the same id
			// then reuses the dialog and prepares it again, which the score test's second click
			// needs.
			return Reflector.reflector(Platform.class, real).showDialog(id, args);
		}
	}

	MainActivity activity;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(Info.class, InfoMetaData.AUTHORITY);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Null if the click started no activity.
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsMenuWithRateAndNoAd() {
		for (int id : new int[] { R.id.start, R.id.top, R.id.rate, R.id.exit }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		// The logo-ad stub answers with showAdd 0, and the add button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.add).getVisibility());
	}

	@Test
	public void startOpensLevelList() {
		assertEquals(LevelActivity.class.getName(), click(R.id.start).getComponent().getClassName());
	}

	@Test
	public void scoreDialogSumsScoresFreshEachTime() {
		click(R.id.top);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("0", ((TextView) dialog.findViewById(R.id.my_score)).getText().toString());
		// 18 is three levels of 6 points each.
		assertEquals("out of possible 18 points.",
				((TextView) dialog.findViewById(R.id.text_total)).getText().toString());
		dialog.dismiss();

		ContentValues values = new ContentValues();
		values.put("score", 4);
		// A null selection updates every level, so three scores of 4 sum to 12.
		activity.getContentResolver().update(InfoMetaData.LevelTableMetaData.CONTENT_URI, values, null, null);
		click(R.id.top);
		assertEquals("12", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_score)).getText().toString());
	}

	@Test
	public void rateOpensStorePage() {
		assertEquals("market://details?id=com.pelnozo.ultimate.x.quiz", click(R.id.rate).getDataString());
	}

	@Test
	public void exitAndBackAskBeforeLeaving() {
		click(R.id.exit);
		// The exit button finishes at once; only back asks first.
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper lets the dialog's posted button handling run before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// The neutral button dismisses the dialog and keeps the activity running; the positive one
		// finishes it.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoAdShowsAndOpensItsLink() {
		// Calling the listener directly delivers an ad: showAdd 1 shows the add button and hides
		// rate, and the button's click opens the given link.
		activity.mLogoLoadingListener.onLoadingComplete("http://ads.invalid/click",
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 1);
		assertEquals(View.VISIBLE, activity.addButton.getVisibility());
		assertEquals(View.GONE, activity.rateButton.getVisibility());
		assertEquals("http://ads.invalid/click", click(R.id.add).getDataString());

		LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
		// LevelActivity's listener takes a null bitmap and still shows addView, which opens its
		// link on click.
		level.mLogoLoadingListenerX.onLoadingComplete("http://ads.invalid/level", null, 1);
		level.addView.performClick();
		assertEquals(View.VISIBLE, level.addView.getVisibility());
		assertEquals("http://ads.invalid/level",
				Shadows.shadowOf(level).getNextStartedActivity().getDataString());
	}
}
