/*
 * Robolectric tests of the app's local storage and of AppHelper's parcelable creator. Each test
 * builds its store on the Robolectric application context, writes through the store's insert
 * methods and checks what its read methods give back. PoiType rows go through AppHelper and the
 * single DesktopInfo row goes through DesktopInfoStore. The upgrade test writes through AppHelper,
 * then runs DefineTypeDbHelper.onUpgrade and reads through AppHelper again, so it expects both to
 * reach the same type table.
 */
package com.cx.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.a.AppHelper;

import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	/**
	 * Every store and helper the tests build is handed this one context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void typeTableStoresReadsBackAndClears() {
		AppHelper store = new AppHelper(context);
		List<PoiType> types = new ArrayList<PoiType>();
		// Each row is id, ui label and value. The checks on read.get(1) hold whether the store
		// returns rows in insertion order or by id, since both put id 1 second.
		for (String[] row : new String[][] { { "0", "全部", "all" }, { "1", "景点", "Attraction" } }) {
			PoiType type = new PoiType();
			type.id = Integer.parseInt(row[0]);
			type.ui = row[1];
			type.value = row[2];
			types.add(type);
		}
		store.insertPoiTypes(types);

		List<PoiType> read = store.getPoiTypes();
		// All three fields of the second row are checked, so a mix-up between the ui and value
		// columns fails here.
		assertEquals(2, read.size());
		assertEquals(1, read.get(1).id);
		assertEquals("景点", read.get(1).ui);
		assertEquals("Attraction", read.get(1).value);

		store.deleteAllPoiTypes();
		// The read after deleteAllPoiTypes must give an empty list, not null, or isEmpty would
		// throw a NullPointerException.
		assertTrue(store.getPoiTypes().isEmpty());
	}

	@Test
	public void desktopInfoRowIsReplacedAndAnAbsentAnswerStoresNothing() {
		org.c.a.DesktopInfoStore store = new org.c.a.DesktopInfoStore(context);
		// A fresh store is expected to have no row, so query answers null rather than an empty
		// DesktopInfo.
		assertNull(store.query());

		DesktopInfo info = new DesktopInfo();
		info.typeDefineVersion = 4;
		info.downloadContentImageServer = "http://127.0.0.1:1/img/";
		// Only typeDefineVersion and the image server are set, and both are read back to show that
		// the insert stored them.
		store.insert(info);
		DesktopInfo read = store.query();
		assertEquals(4, read.typeDefineVersion);
		assertEquals("http://127.0.0.1:1/img/", read.downloadContentImageServer);

		// The table is emptied first, so the null insert is checked against an empty table: if
		// insert(null) stored a row, query would no longer give null.
		store.deleteAll();
		store.insert(null);
		assertNull(store.query());
	}

	@Test
	public void anUpgradeLeavesAnEmptyTypeTable() {
		AppHelper store = new AppHelper(context);
		// One default PoiType, with no fields set, is enough to make the table non-empty before
		// the upgrade.
		store.insertPoiTypes(java.util.Collections.singletonList(new PoiType()));
		DefineTypeDbHelper helper = new DefineTypeDbHelper(context);
		android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
		// onUpgrade is called directly from version 1 to 2. The test expects it to leave the type
		// table empty, whether it drops and recreates the table or deletes its rows.
		helper.onUpgrade(db, 1, 2);
		db.close();
		assertTrue(store.getPoiTypes().isEmpty());
	}

	@Test
	public void creatorsHandTheClassLoaderOn() {
		// Collects the loader that each createFromParcel call receives, so the test can check
		// which loader got through.
		final List<ClassLoader> loaders = new ArrayList<ClassLoader>();
		android.os.Parcelable.Creator<String> creator = AppHelper.newCreator(new android.support.v4.a.ParcelableCompatCreatorCallbacks<String>() {
			public String createFromParcel(android.os.Parcel in, ClassLoader loader) {
				loaders.add(loader);
				return "";
			}

			public String[] newArray(int size) {
				return new String[size];
			}
		});
		// The parcel stays empty because the callback never reads it. It is recycled afterwards to
		// return it to the pool.
		android.os.Parcel parcel = android.os.Parcel.obtain();
		((android.os.Parcelable.ClassLoaderCreator<String>) creator).createFromParcel(parcel, getClass().getClassLoader());
		parcel.recycle();
		assertEquals(getClass().getClassLoader(), loaders.get(0));
	}
}
