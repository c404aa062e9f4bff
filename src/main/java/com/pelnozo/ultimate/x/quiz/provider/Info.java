/*
 * Serves query and update on the table named by the URI's last path segment, through one
 * SQLiteOpenHelper that builds the database from SCHEMA on first open. insert, delete and getType
 * do nothing and return null or 0.
 */
package com.pelnozo.ultimate.x.quiz.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Levels and logos in one SQLite database; the URI's path names the table. The activities query
 * a new Info() that Android never attaches, so the helper is static, made by the instance that
 * Android creates at start.
 */
public class Info extends ContentProvider {

	/**
	 * Runs in array order, so both tables exist before the rows go in. Each level's logos have
	 * difficulties 1, 2 and 3, so a level is worth 6 points and all three levels 18.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE level (_id INTEGER PRIMARY KEY, name TEXT, score INTEGER DEFAULT 0,"
					+ " req_score INTEGER, countries INTEGER)",
			"CREATE TABLE country (_id INTEGER PRIMARY KEY, level INTEGER, difficulty INTEGER,"
					+ " name TEXT, image TEXT, guessed INTEGER DEFAULT 0)",
			"INSERT INTO level (name, req_score, countries) VALUES"
					+ " ('Level 1', 0, 3), ('Level 2', 3, 3), ('Level 3', 3, 3)",
			"INSERT INTO country (level, difficulty, name, image) VALUES"
					+ " (1, 1, 'Zorbik', 'logo_1'), (1, 2, 'Plumco', 'logo_2'), (1, 3, 'Nexaro', 'logo_3'),"
					+ " (2, 1, 'Quilby', 'logo_4'), (2, 2, 'Vartex', 'logo_5'), (2, 3, 'Brimlo', 'logo_6'),"
					+ " (3, 1, 'Tozuna', 'logo_7'), (3, 2, 'Kelpio', 'logo_8'), (3, 3, 'Frandu', 'logo_9')" };

	private static SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), InfoMetaData.DATABASE_NAME, null,
				InfoMetaData.DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file does not yet exist. onUpgrade is empty, so a
				// higher DATABASE_VERSION leaves the old tables as they are.
				for (String sql : SCHEMA) {
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection,
				selectionArgs);
	}

	@Override
	public String getType(Uri uri) { return null; }

	@Override
	public Uri insert(Uri uri, ContentValues values) { return null; }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
}
