/*
 * Stores two kinds of records in one SQLite database: people entries in the MANUALLY table and
 * start/destination route pairs in the LOCATION table. DBHelperAdapter owns the schema and creates
 * both tables on first open. DBAdapter wraps it, and each public method gets a database through
 * the helper, runs one operation and returns a row count, a row id or mapped model objects.
 * Failures mostly come back as -1, null, zero or an empty or partial list rather than as
 * exceptions. insertHistory calls countItemLocation and deleteDataFirstRow after each successful
 * insert to keep the route history short.
 */
package info.jalvevex.dev.gpsmapnavigation.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.jalvevex.dev.gpsmapnavigation.model.MyLocation;
import info.jalvevex.dev.gpsmapnavigation.model.People;

import java.util.ArrayList;

public class DBAdapter {

	/**
	 * SQLiteOpenHelper calls onCreate, or onUpgrade when VERSION_CODE is above the stored version,
	 * the first time a database is requested.
	 */
	static class DBHelperAdapter extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "MY_FRIND_FRIENDS";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an
		 * existing database.
		 */
		private static final int VERSION_CODE = 2;

		private static final String COL_ID = "_id";
		private static final String COL_NAME = "name";
		private static final String COL_PHONE = "phone";
		private static final String COL_GENDER = "gender";
		private static final String COL_AVATAR = "avatar";
		private static final String COL_LOCATION = "location";
		private static final String COL_ADDRESS = "address";
		
		private static final String COL_START_NAME = "startname";
		private static final String COL_DEST_NAME = "destname";
		private static final String COL_START_LAT = "startlat";
		private static final String COL_START_LONG = "startlong";
		private static final String COL_DEST_LAT = "destlat";
		private static final String COL_DEST_LONG = "destlong";

		private static final String TABLE_NAME = "MANUALLY";
		private static final String TABLE_LOCATION = "LOCATION";
		/**
		 * Route rows keep coordinates as varchar text, so readers must parse them back to numbers.
		 * Both place names may be null, but all four coordinates are required.
		 */
		private static final String CREATE_TABLE_LOCATION = "CREATE TABLE " + TABLE_LOCATION
				+ " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ COL_START_NAME + " text," + COL_DEST_NAME + " text\n"
				+ "," + COL_START_LAT + " varchar(255) not null, "
				+ COL_START_LONG + " varchar(255) not null,"
				+ COL_DEST_LAT + " varchar(255) not null\n"
				+ "," + COL_DEST_LONG + " varchar(255) not null)";
		
		/**
		 * People rows require name, phone, avatar and location, while gender and address may be
		 * null.
		 */
		private static final String CREATE_TABLE_MANUALLY = "CREATE TABLE "
				+ TABLE_NAME + "(" + COL_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_NAME + " "
				+ "VARCHAR(30) NOT NULL," + COL_PHONE + " " + "VARCHAR(20) NOT NULL,"
				+ COL_GENDER + " INTEGER, " + COL_AVATAR + " TEXT not null, "
				+ COL_LOCATION + " TEXT NOT NULL,"+COL_ADDRESS+" TEXT)";
		
		/**
		 * Kept so failures can be shown as toasts, both here and in insertManually.
		 */
		private Context context;

		public DBHelperAdapter(Context context) {
			super(context, DATABASE_NAME, null, VERSION_CODE);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Both statements share one try, so if the first throws, the second never runs and
				// only a toast reports it.
				db.execSQL(CREATE_TABLE_LOCATION);
				db.execSQL(CREATE_TABLE_MANUALLY);
			} catch (Exception e) {
				Toast.makeText(context, "Create table failed",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// When the version rises, the create statements run again against the existing
			// database.
			if (newVersion > oldVersion) {
				onCreate(db);
			}
		}

	}

	DBHelperAdapter helperAdapter;

	public DBAdapter(Context context) {
		// Constructing the helper does not open the database; that happens on the first
		// getReadableDatabase or getWritableDatabase call.
		helperAdapter = new DBHelperAdapter(context);
	}

	public long deleteManually(int id) {
		SQLiteDatabase db = helperAdapter.getReadableDatabase();
		try {
			// Returns the number of rows removed, 0 when no row has that id, or -1 if the delete
			// throws.
			long result = db.delete(DBHelperAdapter.TABLE_NAME,
					DBHelperAdapter.COL_ID + "=?",
					new String[] { String.valueOf(id) });
			return result;
		} catch (Exception e) {
			return -1;
		}finally {
			db.close();
		}

	}

	public long updateManually(int id, String name, String phone, String url,
			int gender,String address, String location ) {

		SQLiteDatabase db = helperAdapter.getWritableDatabase();
		try {
			// Every column is overwritten, so callers must pass the current values for any fields
			// they do not mean to change.
			ContentValues values = new ContentValues();
			values.put(DBHelperAdapter.COL_NAME, name);
			values.put(DBHelperAdapter.COL_PHONE, phone);
			values.put(DBHelperAdapter.COL_AVATAR, url);
			values.put(DBHelperAdapter.COL_LOCATION, location);
			values.put(DBHelperAdapter.COL_GENDER, gender);
			values.put(DBHelperAdapter.COL_ADDRESS, address);
			
			// Returns the number of rows changed, which is 1 for an existing id and 0 for an
			// unknown one, or -1 on exception.
			long result = db.update(DBHelperAdapter.TABLE_NAME, values,
					DBHelperAdapter.COL_ID + "=?",
					new String[] { String.valueOf(id) });
			return result;
		} catch (Exception e) {
			return -1;
		} finally {
			db.close();
		}
	}

	public ArrayList<People> getManullies() {
		ArrayList<People> listData = new ArrayList<People>();
		try {
			SQLiteDatabase db = helperAdapter.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ DBHelperAdapter.TABLE_NAME, null);
			// Each row fills id, gender, location, name, phone and avatar on a new People. If
			// anything throws, the people mapped so far are returned.
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_NAME));
				String phone = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_PHONE));
				int id = cursor.getInt(cursor
						.getColumnIndex(DBHelperAdapter.COL_ID));
				String avatar = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_AVATAR));
				int gender = cursor.getInt(cursor
						.getColumnIndex(DBHelperAdapter.COL_GENDER));

				String location = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_LOCATION));

				People people = new People();
				people.setId(id);
				people.setGender(gender);
				people.setLocation(location);
				people.setName(name);
				people.setPhone(phone);
				people.setAvatar(avatar);

				listData.add(people);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			return listData;
		}
		return listData;
	}

	public People getObjManually(int id) {
		People people = null;

		SQLiteDatabase db = helperAdapter.getReadableDatabase();
		try {
			// The id is an int, so concatenating it into the query cannot change the statement's
			// shape.
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ DBHelperAdapter.TABLE_NAME + " WHERE "
					+ DBHelperAdapter.COL_ID + " = " + id, null);
			// Returns null when no row matches or when the query throws, so callers must check for
			// null.
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				people = new People();
				int mId = cursor.getInt(cursor
						.getColumnIndex(DBHelperAdapter.COL_ID));
				String name = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_NAME));
				String phone = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_PHONE));
				String avatar = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_AVATAR));
				int gender = cursor.getInt(cursor
						.getColumnIndex(DBHelperAdapter.COL_GENDER));

				String address = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_ADDRESS));
				String location = cursor.getString(cursor
						.getColumnIndex(DBHelperAdapter.COL_LOCATION));

				people.setGender(gender);
				people.setPhone(phone);
				people.setLocation(location);
				people.setAvatar(avatar);
				people.setId(mId);
				people.setName(name);
				people.setAddress(address);
			}
			cursor.close();
		} catch (Exception ex) {
			// ignore me
		}
		db.close();
		return people;
	}
	
	public long insertHistory(String sName,String eName,String sLat,String sLong
			,String eLat,String eLong){
		SQLiteDatabase db = helperAdapter.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, in which case the
		// trimming below is skipped.
		long result = -1;
		ContentValues values = new ContentValues();
		values.put(DBHelperAdapter.COL_START_NAME, sName);
		values.put(DBHelperAdapter.COL_DEST_NAME, eName);
		values.put(DBHelperAdapter.COL_START_LAT, sLat);
		values.put(DBHelperAdapter.COL_START_LONG, sLong);
		values.put(DBHelperAdapter.COL_DEST_LAT, eLat);
		values.put(DBHelperAdapter.COL_DEST_LONG, eLong);
		
		result = db.insert(DBHelperAdapter.TABLE_LOCATION, null, values);
		// Trimming example: with 5 routes stored, a sixth insert makes the count 6, which is above
		// 5, so one row is removed, leaving 5. Only one row goes per call.
		if (result > -1) {
			// insert success and check size list
			if (countItemLocation() > 5) {
				// size too long delete
				deleteDataFirstRow();
			}
		}
		return result;
	}
	
	public long insertManually(String name, String phone, int gender,
			String avatar, String location,String address) {
		// A duplicate phone, found by the = comparison in isExitstManually, shows a toast and
		// returns -1 without touching the table.
		if (isExitstManually(phone)) {
			Toast.makeText(helperAdapter.context, "phone already exists",
					Toast.LENGTH_LONG).show();
			return -1;
		}
		long result = -1;
		try {
			SQLiteDatabase db = helperAdapter.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(DBHelperAdapter.COL_NAME, name);
			values.put(DBHelperAdapter.COL_AVATAR, avatar);
			values.put(DBHelperAdapter.COL_GENDER, gender);
			values.put(DBHelperAdapter.COL_LOCATION, location);
			values.put(DBHelperAdapter.COL_PHONE, phone);
			values.put(DBHelperAdapter.COL_ADDRESS, address);
			// Holds the new row id, or stays -1 if the insert fails or throws.
			result = db.insert(DBHelperAdapter.TABLE_NAME, null, values);
			db.close();
		} catch (Exception e) {
		}
		return result;
	}

	public boolean isExitstManually(String phone) {
		
		SQLiteDatabase db = helperAdapter.getReadableDatabase();
		int numberItem;
		// The phone is bound as a parameter. Only the match count matters, so just the phone
		// column is selected.
		Cursor cursor = db.rawQuery("SELECT "+DBHelperAdapter.COL_PHONE+" FROM "
				+ DBHelperAdapter.TABLE_NAME + " WHERE "
				+ DBHelperAdapter.COL_PHONE + " = ?", new String[] { phone });
		
		 numberItem = cursor.getCount();
		 cursor.close();
		
		 if(numberItem > 0){
			 return true;
		 }
		 
		return false;
	}
	
	public ArrayList<MyLocation> getHistory(){
		ArrayList<MyLocation> listLocation = new ArrayList<MyLocation>();
		// Ordering by _id descending puts the most recently inserted routes first.
		String strQuery = "SELECT* FROM "+DBHelperAdapter.TABLE_LOCATION+" ORDER BY "+DBHelperAdapter.COL_ID+" DESC";
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helperAdapter.getReadableDatabase();
			cursor = db.rawQuery(strQuery, null);
			while (cursor.moveToNext()) {
				MyLocation location = new MyLocation();
				location.setEndname(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_DEST_NAME)));
				// Coordinates are stored as text and parsed here. A value that is not a number
				// throws NumberFormatException, which ends the loop and returns the routes read so
				// far.
				location.setStartLatitude(Double.valueOf(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_START_LAT))));
				location.setStartLongtitude(Double.valueOf(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_START_LONG))));
				location.setEndLatitude(Double.valueOf(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_DEST_LAT))));
				// The id is read as a string, the same type deleteID accepts.
				location.setIdLocation(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_ID)));
				location.setStartName(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_START_NAME)));
				location.setEndLongtitude(Double.valueOf(cursor.getString(cursor.getColumnIndex(DBHelperAdapter.COL_DEST_LONG))));
				
				listLocation.add(location);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listLocation;
	}
	
	// delete all rows of the location history
	public void deleteHistory(){
		// Errors are swallowed, so the caller gets no signal if the delete fails.
		String strQuery = "DELETE FROM "+DBHelperAdapter.TABLE_LOCATION;
		try {
			SQLiteDatabase db = helperAdapter.getWritableDatabase();
			db.execSQL(strQuery);
		} catch (Exception e) {
		}
		
	}

	// delete 1 row frist table
	public int deleteDataFirstRow() {
		SQLiteDatabase db = helperAdapter.getWritableDatabase();
		// The query has no ORDER BY, so the row removed is whichever one SQLite yields first.
		// Returns the number of rows deleted, or -1 when the table is empty.
		Cursor cursor = db.query(DBHelperAdapter.TABLE_LOCATION, null, null,
				null, null, null, null);
		// move cursor to first row
		if (cursor.moveToFirst()) {
			// if something if still in cursor
			// get 1st index value
			String itemId = cursor.getString(cursor
					.getColumnIndex(DBHelperAdapter.COL_ID));
			cursor.close();
			String whereClause = DBHelperAdapter.COL_ID + "=?";
			return db.delete(DBHelperAdapter.TABLE_LOCATION, whereClause,
					new String[] { itemId });

		} else {
			// nothing to remove already empty cursor
			cursor.close();
			return -1;
		}
	}

	// delete on item
	public int deleteID(String id) {
		SQLiteDatabase db = helperAdapter.getWritableDatabase();
		// Returns the number of rows removed, or 0 if no row has that id.
		return db.delete(DBHelperAdapter.TABLE_LOCATION, DBHelperAdapter.COL_ID
				+ "=?", new String[] { id });
	}

	// count items in location
	public int countItemLocation() {
		// Counts by loading every row into a cursor and reading getCount. Any exception yields 0,
		// so insertHistory then skips trimming.
		String itemStr = "SELECT * FROM " + DBHelperAdapter.TABLE_LOCATION
				+ ";";
		try {
			SQLiteDatabase db = helperAdapter.getReadableDatabase();
			Cursor cursor = db.rawQuery(itemStr, null);
			if (cursor != null) {
				int count = cursor.getCount();
				cursor.close();
				return count;
			} else {
				return 0;
			}
		} catch (Exception e) {

		}

		return 0;
	}
}
