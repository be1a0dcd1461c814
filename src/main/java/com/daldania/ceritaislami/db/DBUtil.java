/*
 * Stores downloaded files on disk and records their paths in the database held in C.db, which must
 * be opened before any method here runs. saveToFile picks a directory through mkbindir, copies the
 * stream there and then records the path with setCachePath, and getCachePath reads it back. The
 * Prev_ methods keep a similar URL-to-path record in the stream table, and each write tries an
 * insert first and falls back to an update when the URL is already stored.
 */
package com.daldania.ceritaislami.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.daldania.ceritaislami.utils.C;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtil {

	// ---- CACHE ----
	public static String getCachePath(String url) {
		// Returns the empty string, not null, when the URL has no row or the query throws, so
		// callers test the length.
		String path = "";
		Cursor c = null;
		try {
			c = C.db.query(DB.t_cache, new String[]{"url_path"},
					"url=?", new String[]{url}, null, null, null);
			if(c.moveToFirst())
				path = c.getString(0);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if(c!=null)
				c.close();
		}
		return path;
	}
	
	public static synchronized void setCachePath(String url, String path){
		SQLiteStatement st = C.db.compileStatement("insert into "+DB.t_cache+"(url, url_path) values (?,?)");
		st.bindString(1, url);
		st.bindString(2, path);
		// The url column is the primary key, so inserting a URL that is already stored throws, and
		// the catch below rewrites its path instead.
		try{
			st.executeInsert();
			st.clearBindings();
			st.close();
		} catch(SQLException e) {
			SQLiteStatement st2 = C.db.compileStatement("update "+DB.t_cache+" set url_path=? where url=?");
			st2.bindString(1, path);
			st2.bindString(2, url);
			try {
				st2.execute();
			} catch(SQLException es){
				es.printStackTrace();
			}
			st2.close();
		}
		st.close();
	}
	
	public static String mkbindir(Context ctx, String path_filename) {
		File storageDir = Environment.getExternalStorageDirectory();
		String ret_path = null;
		// When external storage is not writable, the path comes from a private app directory;
		// otherwise it is <external>/Android/data/<pkgName>/bs_<name>, returned even when mkdirs
		// reports false because the directory already exists.
		if(!storageDir.canWrite()) {
			storageDir = Environment.getDataDirectory();
			storageDir = ctx.getDir("msc_"+path_filename, Context.MODE_PRIVATE);
			ret_path = storageDir.getAbsolutePath();
		} else {
			storageDir = new File(storageDir.getAbsolutePath()
										+"/Android/data/"
										+C.pkgName
										+"/bs_"
										+path_filename);
			ret_path = storageDir.getAbsolutePath();

			if(storageDir.mkdirs()){
				C.o("Create "+ret_path+" dir sukses!");
			}
		}
		return ret_path;
	}

	public static void saveToFile(
			Context ctx,
			String url,
			String fname,
			InputStream is,
			int mode
	){
		try {
			String dir_mode = "cache";
			// Any mode other than 0 to 3 keeps the default "cache"; for example, mode 2 writes
			// into the directory mkbindir builds for "lrk".
			switch(mode) {
				case 0: dir_mode = "cache"; break;
				case 1: dir_mode = "sashin"; break;
				case 2: dir_mode = "lrk";break;
				case 3: dir_mode = "prv";break;
			}

			fname = mkbindir(ctx, dir_mode) +"/"+fname;
			try (FileOutputStream fos = new FileOutputStream(fname)) {
				byte[] buff = new byte[1024];
				int len = -1;
				while((len=is.read(buff)) != -1){
					fos.write(buff, 0, len);
				}
			}

			// The path is recorded only after the whole stream has been copied and the file
			// closed; an IO failure skips it.
			setCachePath(url, fname);
		} catch(FileNotFoundException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		}
	}

	//  Stream Cacheing
	public static String Prev_getPrevPath(String url) {
		// Unlike getCachePath, this returns null when no row matches.
		String path=null;
		try{
			Cursor c = C.db.query(DB.T_STREAM, new String[]{"path"}, "url_prev=?", new String[]{url}, null, null, null);
			if(c.moveToFirst()){
				path = c.getString(0);
			}
			c.close();
		} catch(SQLException e){
			
		}
		return path;
	}
	
	public static void Prev_insertPrevPath(String url, String path) {
		SQLiteStatement st = C.db.compileStatement("insert into "+DB.T_STREAM+
				" (url_prev, path, loaded, insert_date) values " +
				"(?,?,?, ?)");
		st.bindString(1, url);
		st.bindString(2, path);
		// A fresh insert marks the row loaded=1 and stamps it in whole seconds, so 5,500 ms
		// becomes 5; the update below leaves loaded unchanged.
		st.bindLong(3, 1);
		st.bindLong(4, System.currentTimeMillis()/1000);
		
		try{
			if(st.executeInsert() > 0){
				C.o("Prev_insertPrevPath sukses ");
			}
		} catch(SQLException e){
			SQLiteStatement st2 = C.db.compileStatement("update "+DB.T_STREAM+" set path=?,insert_date=? where url_prev=?");
			st2.bindString(1, path);
			st2.bindLong(2, System.currentTimeMillis()/1000);
			st2.bindString(3, url);
			try{
				st2.execute();
			}catch(Exception es){
				es.printStackTrace();
			}
			st2.close();
		}
		st.close();
	}

}
