/*
 * SQLite helper for ranslate.db at version 1. Its two tables, Collection and Record, have the same
 * shape: an autoincrement ID, the source text and the translation. The other methods insert rows,
 * run raw SQL, or return a cursor for a query.
 */
package sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LFsql extends SQLiteOpenHelper
{
	public LFsql(Context context)
	{
		super(context, "ranslate.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//收藏表与记录表
		for (String t:new String[] { "Collection", "Record" })
			db.execSQL("create table ["+t+"] ([ID] integer primary key autoincrement, [原文] text, [译文] text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void insertData(String table, ContentValues cv)
	{
		getWritableDatabase().insert(table, null, cv);
	}

	public void extSql(String sql)
	{
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor showItems(String sql)
	{
		return getReadableDatabase().rawQuery(sql, null);
	}
}
