/*
 * Stores and reads cached server replies in a SQLite table keyed by request url and tab id,
 * through one shared instance whose methods are synchronized so saves and reads don't interleave.
 * Each call opens the database, creates the table if it is absent, and closes it when done.
 */
package cn.tormerio.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.vo.PhotoInfoTabVO;

import org.json.JSONException;

/**
 * Keeps the raw reply of a list's first page, by request url and tab id, for when the server
 * can't be reached.
 */
public class CacheDbHelper {

	private static CacheDbHelper instance;

	public static synchronized CacheDbHelper getInstance() {
		if (instance == null) {
			instance = new CacheDbHelper();
		}
		return instance;
	}

	private SQLiteDatabase open(Context ctx) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("cache.db", Context.MODE_PRIVATE, null);
		// The composite primary key lets a new reply for the same url and tab replace the old row
		// instead of adding a second one.
		db.execSQL("CREATE TABLE IF NOT EXISTS response_cache (url TEXT, tab_id TEXT, response TEXT, PRIMARY KEY (url, tab_id))");
		return db;
	}

	public synchronized void saveResponse(Context ctx, String url, String tabId, String response) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("tab_id", tabId);
		values.put("response", response);
		SQLiteDatabase db = open(ctx);
		db.insertWithOnConflict("response_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	/**
	 * The kept page, or null when none is kept.
	 */
	public synchronized PhotoInfoTabVO readPhotoInfoTab(Context ctx, String url, String tabId) {
		SQLiteDatabase db = open(ctx);
		Cursor cursor = db.rawQuery("SELECT response FROM response_cache WHERE url = ? AND tab_id = ?", new String[] { url, tabId });
		try {
			// Only the first matching row is read, and a JSONException while building the page
			// also yields null.
			return cursor.moveToFirst() ? PhotoInfoTabVO.createFromJSON(JsonUtils.toJSONObject(cursor.getString(0))) : null;
		} catch (JSONException e) {
			return null;
		} finally {
			cursor.close();
			db.close();
		}
	}
}
