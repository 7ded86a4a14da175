/*
 * Creates and versions a local SQLite database with three tables. The first holds desktop records:
 * image and server strings with version and count numbers. The second holds type definitions that
 * pair an id with ui and type_value strings. The third holds collected rootid and poiid pairs.
 * SQLiteOpenHelper calls onCreate when it first opens the database, and calls onUpgrade when the
 * stored version is below DB_VERSION.
 */
package com.cx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DefineTypeDbHelper extends SQLiteOpenHelper {
	
	private static String DB_NAME = "define_type.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on an existing database; while it
	 * stays at 1, only onCreate ever runs.
	 */
	private static int DB_VERSION = 1;

	public DefineTypeDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
		// _id autoincrements as the row key, and id has no unique constraint, so several rows may
		// share one id value.
		database.execSQL("create table desktopinfo (_id integer PRIMARY KEY AUTOINCREMENT," +
				"id integer," +
				"desktopImage varchar(100)," +
				"desktopimageversion integer ," +
				"typedefineversion integer , " +
				"hasfree integer , " +
				"newfeaturecount integer," +
				"downloadContentImageServer varchar(100)," +
				"downloadContentDataServer varchar(100) , " +
				"downloadNormalMapImageServer varchar(100) , "+
				"downloadRetinaMapImageServer varchar(100),"+
				"onlineNormalMapImageServer varchar(100),"+
				"onlineRetinaMapImageServer varchar(100))");
		
		database.execSQL("create table definetype(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"id integer, " +
				"ui varchar(30) , " +
				"type_value varchar(30))");
		
		database.execSQL("create table collect (" +
				"_id integer PRIMARY KEY AUTOINCREMENT , "+
				"rootid integer , "+
				"poiid integer)");
	}

	// Only the type definitions are dropped and made anew on upgrade; the other tables are kept.
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("drop table if exists definetype");
		// Same schema as the definetype statement in onCreate; the two must stay in step, or
		// upgraded and fresh databases will differ.
		database.execSQL("create table definetype(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"id integer, " +
				"ui varchar(30) , " +
				"type_value varchar(30))");
	}
}
