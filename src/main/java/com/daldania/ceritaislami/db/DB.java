/*
 * Creates the app's SQLite database with two tables: one mapping a URL to a local file path for
 * cached downloads, and one mapping a preview URL to a stored path with a loaded flag and a
 * timestamp.
 */
package com.daldania.ceritaislami.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB extends SQLiteOpenHelper {
	public static final String t_cache="bh_cache";
	public static final String c_cache="create table "+t_cache+"(" 
											+"url\t\t\ttext not null, "
											+"url_path\t\ttext not null,"
											+"insert_date\tinteger,"
											+"primary key(url))"
											;
	
	public static final String T_STREAM="msc_stream";
	public static final String C_STREAM = "create table "+T_STREAM+"("
											+"url_prev\t\ttext not null,"
											+"path \t\t\ttext,"
											+"loaded \t\tinteger not null default 0,"
											+"insert_date\tinteger,"
											+"primary key(url_prev))";
	
	
	public static final String db_name = "islami.db";
	public static final int db_ver=1;
	
	public DB(Context ctx) {
		super(ctx, db_name, null, db_ver);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in one transaction; if either statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back both.
		try {
			db.beginTransaction();
			db.execSQL(c_cache);
			db.execSQL(C_STREAM);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
