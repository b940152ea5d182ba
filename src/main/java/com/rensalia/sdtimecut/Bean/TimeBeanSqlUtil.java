package com.rensalia.sdtimecut.Bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored timer times.
 */
public class TimeBeanSqlUtil {
    private static final TimeBeanSqlUtil sInstance = new TimeBeanSqlUtil();

    public static TimeBeanSqlUtil getInstance() {
        return sInstance;
    }

    /**
     * A new bean (id null) is inserted and gets its id; a stored one is written again under its id.
     */
    public void add(TimeBean bean) {
        ContentValues values = new ContentValues();
        values.put("time", bean.getTime());
        values.put("time_num", bean.getTimeNum());
        values.put("remark", bean.getRemark());
        values.put("enable", bean.getEnable() ? 1 : 0);
        try (SQLiteDatabase db = DbHelper.open()) {
            if (bean.getId() == null) {
                bean.setId(db.insert("time_bean", null, values));
            } else {
                db.update("time_bean", values, "id = ?", new String[]{String.valueOf(bean.getId())});
            }
        }
    }

    public List<TimeBean> searchAll() {
        List<TimeBean> list = new ArrayList<>();
        try (SQLiteDatabase db = DbHelper.open();
             Cursor cursor = db.query("time_bean", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new TimeBean(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getInt(4) == 1));
            }
        }
        return list;
    }

    public void delByID(String time) {
        try (SQLiteDatabase db = DbHelper.open()) {
            db.delete("time_bean", "time = ?", new String[]{time});
        }
    }
}
