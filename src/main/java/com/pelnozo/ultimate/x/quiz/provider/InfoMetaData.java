package com.pelnozo.ultimate.x.quiz.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class InfoMetaData {

	public static final String AUTHORITY = "com.pelnozo.ultimate.x.quiz.provider.Info";
	public static final String DATABASE_NAME = "info.db";
	public static final int DATABASE_VERSION = 1;

	/** Levels: _id, name, score earned, req_score, countries (its number of logos). */
	public static final class LevelTableMetaData implements BaseColumns {
		public static final String TABLE_NAME = "level";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
	}

	/** Logos: _id, level, difficulty (its points), name (the answer), image (drawable), guessed. */
	public static final class CountryTableMetaData implements BaseColumns {
		public static final String TABLE_NAME = "country";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
	}
}
