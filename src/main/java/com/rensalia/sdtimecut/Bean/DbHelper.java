package com.rensalia.sdtimecut.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensalia.sdtimecut.AD.MyApp;

/**
 * The one database that holds both the screenshot history and the timer times.
 */
public class DbHelper extends SQLiteOpenHelper {

    private DbHelper(Context context) {
        super(context, "sdtimecut.db", null, 1);
    }

    /**
     * Opened for each call and closed by the caller, so it always belongs to the running app.
     */
    static SQLiteDatabase open() {
        return new DbHelper(MyApp.getContext()).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, img_path TEXT, state INTEGER)");
        db.execSQL("CREATE TABLE time_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, time_num INTEGER, remark TEXT, enable INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far: there is nothing to upgrade.
    }
}
