/*
 * Steps a cursor over the level's unguessed logos from the Info provider. onCreate takes level and
 * score from the intent's "info" bundle, opens the cursor on its first row and draws it. Each
 * doClick checks the typed answer against that row; if it is right, it writes both changes, then
 * advances and redraws. Both methods read the current row, and onDestroy closes the cursor.
 */
package com.pelnozo.ultimate.x.quiz;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnozo.ultimate.x.quiz.provider.Info;
import com.pelnozo.ultimate.x.quiz.provider.InfoMetaData;

/**
 * Plays one level: its logos not yet guessed, one at a time. A right answer adds the logo's
 * difficulty to the level's score; both are stored, so LevelActivity shows them on return.
 */
public class QuizActivity extends Activity {

	Info provider;
	/**
	 * Columns come in projection order: 0 _id, 1 difficulty, 2 name, 3 image. The getters below
	 * read them by these indexes, so reordering the projection breaks them.
	 */
	Cursor logos;
	int level;
	int score;

	ImageView logoView;
	EditText answer;
	TextView scoreText;
	TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		Bundle info = getIntent().getBundleExtra("info");
		level = info.getInt("level");
		score = info.getInt("score");

		logoView = findViewById(R.id.quiz_logo);
		answer = findViewById(R.id.quiz_answer);
		scoreText = findViewById(R.id.quiz_score);
		message = findViewById(R.id.quiz_message);

		provider = new Info();
		logos = provider.query(InfoMetaData.CountryTableMetaData.CONTENT_URI,
				new String[] { "_id", "difficulty", "name", "image" },
				"level=? AND guessed=0", new String[] { level + "" }, null);
		// On an empty result isAfterLast is already true, so showLogo goes straight to "Level
		// done!".
		logos.moveToFirst();
		showLogo();
	}

	@Override
	protected void onDestroy() {
		logos.close();
		super.onDestroy();
	}

	private void showLogo() {
		scoreText.setText("Score: " + score);
		answer.setText("");
		if (logos.isAfterLast()) {
			logoView.setVisibility(View.GONE);
			message.setText("Level done!");
			return;
		}
		logoView.setImageResource(getResources().getIdentifier(logos.getString(3), "drawable",
				getPackageName()));
	}

	public void doClick(View view) {
		// After the last row the cursor has no current row to read, so further clicks do nothing.
		if (logos.isAfterLast()) {
			return;
		}
		// The match is trimmed and ignores case, so " zORBIK " matches Zorbik. A wrong answer
		// keeps the cursor on the same logo.
		if (!answer.getText().toString().trim().equalsIgnoreCase(logos.getString(2))) {
			message.setText("Wrong, no points.");
			return;
		}
		score += logos.getInt(1);

		ContentValues guessed = new ContentValues();
		guessed.put("guessed", 1);
		provider.update(InfoMetaData.CountryTableMetaData.CONTENT_URI, guessed, "_id=?",
				new String[] { logos.getInt(0) + "" });

		ContentValues levelScore = new ContentValues();
		levelScore.put("score", score);
		// Stores the running total, not an increment: score began as the level's stored score, so
		// 1 plus Plumco's 2 writes 3.
		provider.update(InfoMetaData.LevelTableMetaData.CONTENT_URI, levelScore, "_id=?",
				new String[] { level + "" });

		message.setText("Right! +" + logos.getInt(1));
		logos.moveToNext();
		showLogo();
	}
}
