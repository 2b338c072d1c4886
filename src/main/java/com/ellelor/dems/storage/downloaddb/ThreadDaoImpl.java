/*
 * Keeps download progress in two SQLite tables: per-thread byte ranges with how much of each is
 * finished, and per-period total length with finished amount. Every row is keyed by url and phone,
 * plus a thread or period id. All instances share one static Helper, which is replaced only when a
 * different application context arrives. Each method reaches the database through that helper on
 * the calling thread. insertPeriod resets a period to zero, which updatePeriod then advances, and
 * deleteThread drops all threads of a url and phone at once.
 */
package com.ellelor.dems.storage.downloaddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.ThreadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ThreadDao on a SQLite database of its own ("db_download").
 */
public class ThreadDaoImpl implements ThreadDao {

    /**
     * Used by the queries and by Helper.onCreate; a database that already exists keeps the table
     * names it was created with.
     */
    private static final String THREAD = "thread_info";
    private static final String PERIOD = "period_info";

    /** One helper for the app, so that the download threads and the screens share a connection. */
    private static Helper mHelper;
    /**
     * Application context of the current helper; it is compared by identity, so the helper is
     * rebuilt only when that context differs.
     */
    private static Context mAppContext;

    public ThreadDaoImpl(Context context) {
        // The lock is on the class because mHelper and mAppContext are static and constructors may
        // run on several threads.
        synchronized (ThreadDaoImpl.class) {
            // Comparing application contexts rather than the given context lets activities and
            // services of one app reuse a single helper.
            if (mHelper == null || mAppContext != context.getApplicationContext()) {
                if (mHelper != null) {
                    // Closing the old helper closes its open database before the new one takes
                    // over.
                    mHelper.close();
                }
                mAppContext = context.getApplicationContext();
                mHelper = new Helper(mAppContext);
            }
        }
    }

    @Override
    public void insertThread(ThreadBean threadBean) {
        ContentValues values = new ContentValues();
        // Column names must match Helper.onCreate; the value of getEnd goes into "end_pos".
        values.put("thread_id", threadBean.getId());
        values.put("url", threadBean.getUrl());
        values.put("start", threadBean.getStart());
        values.put("end_pos", threadBean.getEnd());
        values.put("finished", threadBean.getFinished());
        values.put("phone", threadBean.getPhone());
        // Each call adds a new row; no key stops a second row with the same url, thread_id and
        // phone.
        mHelper.getWritableDatabase().insert(THREAD, null, values);
    }

    @Override
    public void updateThread(String url, int threadId, int finished, String phone) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // Only finished changes, and all three keys must match; threadId travels as text in the
        // selection arguments.
        mHelper.getWritableDatabase().update(THREAD, values, "url = ? and thread_id = ? and phone = ?",
                new String[]{url, String.valueOf(threadId), phone});
    }

    @Override
    public void deleteThread(String url, String phone) {
        mHelper.getWritableDatabase().delete(THREAD, "url = ? and phone = ?", new String[]{url, phone});
    }

    @Override
    public List<ThreadBean> getThreads(String url, String phone) {
        List<ThreadBean> list = new ArrayList<>();
        // Sorting by thread_id makes the list order follow thread numbers; the projection order
        // fixes the cursor indices 0 to 5 used below.
        Cursor cursor = mHelper.getReadableDatabase().query(THREAD,
                new String[]{"thread_id", "url", "start", "end_pos", "finished", "phone"},
                "url = ? and phone = ?", new String[]{url, phone}, null, null, "thread_id");
        while (cursor.moveToNext()) {
            list.add(new ThreadBean(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }

    /** A fresh download of the period: its earlier row is replaced by one with nothing finished. */
    @Override
    public void insertPeriod(OfflinePeriodInfo periodInfo) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deleting first keeps at most one row per url, period_id and phone for rows written
        // through this method.
        db.delete(PERIOD, "url = ? and period_id = ? and phone = ?",
                new String[]{periodInfo.getUrl(), periodInfo.getId(), periodInfo.getPhone()});
        ContentValues values = new ContentValues();
        values.put("period_id", periodInfo.getId());
        values.put("url", periodInfo.getUrl());
        values.put("phone", periodInfo.getPhone());
        values.put("length", periodInfo.getLength());
        // Progress starts at 0 whatever finished value periodInfo carries.
        values.put("finished", 0);
        db.insert(PERIOD, null, values);
    }

    @Override
    public void updatePeriod(String url, String periodId, int finished, String phone) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        mHelper.getWritableDatabase().update(PERIOD, values, "url = ? and period_id = ? and phone = ?",
                new String[]{url, periodId, phone});
    }

    /** The saved progress (id, finished, length) of the periods. */
    public List<OfflinePeriodInfo> getPeriods(String url, String phone) {
        List<OfflinePeriodInfo> list = new ArrayList<>();
        // Sorting by the autoincrement _id returns periods in the order of their last
        // insertPeriod; url and phone are not read back, so those fields stay unset.
        Cursor cursor = mHelper.getReadableDatabase().query(PERIOD,
                new String[]{"period_id", "finished", "length"},
                "url = ? and phone = ?", new String[]{url, phone}, null, null, "_id");
        while (cursor.moveToNext()) {
            OfflinePeriodInfo info = new OfflinePeriodInfo();
            info.setId(cursor.getString(0));
            info.setFinished(cursor.getInt(1));
            info.setLength(cursor.getInt(2));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "db_download", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // thread_id, start, end_pos and finished are integer columns, read back with getInt.
            db.execSQL("create table " + THREAD + " (_id integer primary key autoincrement, thread_id integer,"
                    + " url text, start integer, end_pos integer, finished integer, phone text)");
            db.execSQL("create table " + PERIOD + " (_id integer primary key autoincrement, period_id text,"
                    + " url text, phone text, length integer, finished integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
