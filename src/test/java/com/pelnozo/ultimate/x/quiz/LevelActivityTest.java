/*
 * Drives the level list and the quiz under Robolectric against a real Info database. Helpers
 * change rows through the content resolver and replay the list's stop-and-resume cycle so it
 * rebuilds. Another helper opens level 1's quiz from the intent its row starts. The tests then
 * read row texts, progress, started intents and the quiz's message and score views.
 */
package com.pelnozo.ultimate.x.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnozo.ultimate.x.quiz.provider.Info;
import com.pelnozo.ultimate.x.quiz.provider.InfoMetaData;
import com.pelnozo.ultimate.x.quiz.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

	ActivityController<LevelActivity> list;

	@Before
	public void setUp() {
		// Registering the provider runs its onCreate, which sets Info's static helper. Both the
		// list and the quiz's own new Info() depend on that helper.
		Robolectric.setupContentProvider(Info.class, InfoMetaData.AUTHORITY);
		list = Robolectric.buildActivity(LevelActivity.class).setup();
	}

	private View row(int index) {
		return list.get().levelsContainer.getChildAt(index);
	}

	private void assertRow(int index, String title, String score, String country) {
		assertEquals(title, ((TextView) row(index).findViewById(R.id.title)).getText().toString());
		assertEquals(score, ((TextView) row(index).findViewById(R.id.score)).getText().toString());
		assertEquals(country, ((TextView) row(index).findViewById(R.id.country)).getText().toString());
	}

	private int progress(int index) {
		return ((TextProgressBar) row(index).findViewById(R.id.score_bar)).getProgress();
	}

	private void update(Uri uri, String column, int value, String where) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		list.get().getContentResolver().update(uri, values, where, null);
		backToList();
	}

	private void backToList() {
		// Leaving and coming back is what makes the list re-read the database, as the checks after
		// each update show.
		list.pause().stop().restart().start().resume();
	}

	private QuizActivity openLevel1() {
		row(0).performClick();
		Intent intent = Shadows.shadowOf(list.get()).getNextStartedActivity();
		// Builds the quiz from the row's intent so it gets the same "info" bundle.
		return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
	}

	private void answer(QuizActivity quiz, String text, String message, String score) {
		quiz.answer.setText(text);
		quiz.findViewById(R.id.quiz_check).performClick();
		assertEquals(message, quiz.message.getText().toString());
		assertEquals(score, quiz.scoreText.getText().toString());
	}

	@Test
	public void listShowsOpenAndLockedLevels() {
		assertEquals(3, list.get().levelsContainer.getChildCount());
		// 6 is level 1's difficulties 1 + 2 + 3. Level 2 stays locked because its req_score of 3
		// exceeds level 1's score of 0.
		assertRow(0, "Level 1", "Score: 0/6", "Logos: 3");
		assertEquals(0, progress(0));
		assertEquals(R.drawable.level_12, Shadows.shadowOf(row(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.level_11, Shadows.shadowOf(row(1).getBackground()).getCreatedFromResId());
		assertRow(1, "Level 2", "Unlock with 3 score ", "from Level 1 ");
		assertRow(2, "Level 3", "Unlock with 3 score ", "from Level 2 ");

		// A score of 2 is still below 3. At 3, level 2 opens, and progress is 3 of 6, shown as 50.
		update(InfoMetaData.LevelTableMetaData.CONTENT_URI, "score", 2, "_id=1");
		assertRow(1, "Level 2", "Unlock with 3 score ", "from Level 1 ");
		update(InfoMetaData.LevelTableMetaData.CONTENT_URI, "score", 3, "_id=1");
		assertEquals(3, list.get().levelsContainer.getChildCount());
		assertRow(0, "Level 1", "Score: 3/6", "Logos: 3");
		assertEquals(50, progress(0));
		assertRow(1, "Level 2", "Score: 0/6", "Logos: 3");
	}

	@Test
	public void clickOnOpenLevelPlaysClickAndStartsQuiz() {
		// performClick returns false when no click listener is set, so the locked row has none.
		assertFalse(row(1).performClick());
		assertTrue(row(0).performClick());
		assertTrue(Shadows.shadowOf(list.get().spx).wasResourcePlayed(R.raw.button_click));
		Intent intent = Shadows.shadowOf(list.get()).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		Bundle info = intent.getBundleExtra("info");
		assertEquals(1, info.getInt("level"));
		assertEquals(0, info.getInt("score"));

		// Moving all of level 1's logos away leaves it with 0 logos and 0 points, and its row
		// stops being clickable.
		update(InfoMetaData.CountryTableMetaData.CONTENT_URI, "level", 9, "level=1");
		assertRow(0, "Level 1", "Score: 0/0", "Logos: 0");
		assertFalse(row(0).performClick());
	}

	@Test
	public void interstitialShowsOnSecondFifthEighthAndEleventhResume() {
		List<Integer> shown = new ArrayList<Integer>();
		for (int resume = 1; resume <= 13; resume++) {
			if (resume > 1) {
				list.pause().resume();
			}
			ShadowLooper.idleMainLooper();
			// A new log entry under tag "OK" marks a resume that showed an ad. Idling the looper
			// first lets the stub's posted onAdLoaded run.
			if (ShadowLog.getLogsForTag("OK").size() > shown.size()) {
				shown.add(resume);
			}
		}
		assertEquals(Arrays.asList(2, 5, 8, 11), shown);
	}

	@Test
	public void rightAnswersScoreAndUnlock() {
		QuizActivity quiz = openLevel1();
		answer(quiz, " zORBIK ", "Right! +1", "Score: 1");
		answer(quiz, "Plumco", "Right! +2", "Score: 3");
		backToList();
		assertRow(0, "Level 1", "Score: 3/6", "Logos: 3");
		assertEquals(50, progress(0));
		assertRow(1, "Level 2", "Score: 0/6", "Logos: 3");

		// Reopening queries only unguessed rows, so Nexaro is current and Zorbik no longer counts.
		// Nexaro adds 3 to reach 6 and, being last, showLogo replaces "Right! +3" with "Level
		// done!".
		quiz = openLevel1();
		answer(quiz, "Zorbik", "Wrong, no points.", "Score: 3");
		answer(quiz, "Nexaro", "Level done!", "Score: 6");
	}

	@Test
	public void wrongOrEmptyAnswerEarnsNothing() {
		QuizActivity quiz = openLevel1();
		// Plumco is not the current logo, and a blank answer trims to an empty string that matches
		// no name.
		answer(quiz, "Plumco", "Wrong, no points.", "Score: 0");
		answer(quiz, " ", "Wrong, no points.", "Score: 0");
		backToList();
		assertRow(0, "Level 1", "Score: 0/6", "Logos: 3");
	}
}
