/*
 * Reads, clears and writes the desktop info row of define_type.db through DefineTypeDbHelper. Each
 * method opens its own database handle and closes it in a finally, so no connection is held
 * between calls and they can run in any order. insert adds a row without removing any, and query
 * reads only the first row the select returns, so keeping a single row means calling deleteAll
 * before insert.
 */
package org.c.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeto.online.shared.DesktopInfo;
import com.cx.db.DefineTypeDbHelper;

/**
 * The stored desktop info: one row of the desktopinfo table in define_type.db.
 */
public class DesktopInfoStore {
	private DefineTypeDbHelper helper;

	public DesktopInfoStore(Context context) {
		helper = new DefineTypeDbHelper(context);
	}

	// the stored row, or null when there is none
	public DesktopInfo query() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// With no ORDER BY, which row comes first when the table holds several is up to
			// SQLite.
			Cursor cursor = db.rawQuery("select * from desktopinfo", null);
			try {
				// An empty table returns null before any column is read, and both finally blocks
				// still close the cursor and then the database.
				if (!cursor.moveToFirst())
					return null;
				DesktopInfo info = new DesktopInfo();
				// Each name must match a column as insert writes it, so renaming a key in one
				// method means renaming it in the other.
				info.id = cursor.getInt(cursor.getColumnIndex("id"));
				info.desktopImage = cursor.getString(cursor.getColumnIndex("desktopImage"));
				info.desktopImageVersion = cursor.getInt(cursor.getColumnIndex("desktopimageversion"));
				info.typeDefineVersion = cursor.getInt(cursor.getColumnIndex("typedefineversion"));
				info.hasFree = cursor.getInt(cursor.getColumnIndex("hasfree"));
				info.newFeatureCount = cursor.getInt(cursor.getColumnIndex("newfeaturecount"));
				info.downloadContentImageServer = cursor.getString(cursor.getColumnIndex("downloadContentImageServer"));
				info.downloadContentDataServer = cursor.getString(cursor.getColumnIndex("downloadContentDataServer"));
				info.downloadNormalMapImageServer = cursor.getString(cursor.getColumnIndex("downloadNormalMapImageServer"));
				info.downloadRetinaMapImageServer = cursor.getString(cursor.getColumnIndex("downloadRetinaMapImageServer"));
				info.onlineNormalMapImageServer = cursor.getString(cursor.getColumnIndex("onlineNormalMapImageServer"));
				info.onlineRetinaMapImageServer = cursor.getString(cursor.getColumnIndex("onlineRetinaMapImageServer"));
				return info;
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// A null where clause deletes every row of the table.
			db.delete("desktopinfo", null, null);
		} finally {
			db.close();
		}
	}

	// stores the server's answer; with none there is nothing to store
	public void insert(DesktopInfo info) {
		// A null info returns before any database handle is opened.
		if (info == null)
			return;
		// The values are filled before the handle opens, so it stays open only for the insert
		// itself.
		ContentValues values = new ContentValues();
		// The id is written from info as given, so the database does not choose it.
		values.put("id", info.id);
		values.put("desktopImage", info.desktopImage);
		values.put("desktopimageversion", info.desktopImageVersion);
		values.put("typedefineversion", info.typeDefineVersion);
		values.put("hasfree", info.hasFree);
		values.put("newfeaturecount", info.newFeatureCount);
		values.put("downloadContentImageServer", info.downloadContentImageServer);
		values.put("downloadContentDataServer", info.downloadContentDataServer);
		values.put("downloadNormalMapImageServer", info.downloadNormalMapImageServer);
		values.put("downloadRetinaMapImageServer", info.downloadRetinaMapImageServer);
		values.put("onlineNormalMapImageServer", info.onlineNormalMapImageServer);
		values.put("onlineRetinaMapImageServer", info.onlineRetinaMapImageServer);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.insert("desktopinfo", null, values);
		} finally {
			db.close();
		}
	}
}
