package com.rensalia.sdtimecut.Bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshot history. Every change posts ChangeDataBean.
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil sInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return sInstance;
    }

    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("img_path", bean.getImgPath());
        values.put("state", bean.getState());
        try (SQLiteDatabase db = DbHelper.open()) {
            db.insert("history", null, values);
        }
        EventBus.getDefault().post(new ChangeDataBean());
    }

    public List<HistoryBean> searchAll(int state) {
        List<HistoryBean> list = new ArrayList<>();
        try (SQLiteDatabase db = DbHelper.open();
             Cursor cursor = db.query("history", null, "state = ?", new String[]{String.valueOf(state)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(cursor.getColumnIndexOrThrow("img_path")), state));
            }
        }
        return list;
    }

    public void delByID(String imgPath) {
        delete("img_path = ?", new String[]{imgPath});
    }

    public void delAll() {
        delete(null, null);
    }

    private void delete(String where, String[] args) {
        try (SQLiteDatabase db = DbHelper.open()) {
            db.delete("history", where, args);
        }
        EventBus.getDefault().post(new ChangeDataBean());
    }
}
