/*
 * Opens the app's SQLite file wallpaper.db at schema version 1 and creates its only table,
 * wp_video, on first open. onUpgrade does nothing, so raising the version leaves existing data and
 * columns as they are.
 */
package com.zensatra.kwallpaper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // videoId has no unique constraint; keeping one row per video depends on VideoDao.save
        // checking before it inserts.
        db.execSQL("create table wp_video (_id integer primary key autoincrement,                         " +
                "userid varchar(32),                          videoId long(20),                          albumId long(20),                          " +
                "videoTitle varchar(64),                          videoDesc text,                          videoUrl varchar(255),                          " +
                "thumbUrl varchar(255),                          uploadTime varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
