/*
 * Stores event records in a local SQLite database with two tables that share one schema, named by
 * TABLE_NAME and FAILURE_TABLE_NAME. All callers use the single helper returned by getInstance,
 * and its query and insert methods synchronize on that instance. Reads return only rows from the
 * last three days, either filtered by bid or eventId or reduced to one row per eventId.
 * insertRecords writes a batch in one transaction. Creating the database, or upgrading it from
 * version 1, leaves both tables freshly created and empty.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.event.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * The database file is this name plus ".db", opened at schema version 2 by getInstance.
     */
    private static final String DATA_CAHCE_NAME = "mgtv_data_aphone_sdk";
    public static final String TABLE_NAME = "mgtv_data_reporter";
    public static final String FAILURE_TABLE_NAME = "mgtv_upload_failure_data_reporter";
    /**
     * Set by the first getInstance call and reused afterwards, so only the first caller's context
     * builds the helper.
     */
    public static DbHelper mInstance = null;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The synchronized static method and the inner block both take the DbHelper.class monitor, so
     * concurrent callers wait for the first one and receive the same instance.
     */
    public static synchronized DbHelper getInstance(Context context) {
        DbHelper dbHelper;
        synchronized (DbHelper.class) {
            if (mInstance == null) {
                mInstance = new DbHelper(context, DATA_CAHCE_NAME + ".db", null, 2);
            }
            dbHelper = mInstance;
        }
        return dbHelper;
    }

    /**
     * Both tables get this schema, so an EventRecord maps onto either one; the table name is
     * placed into the SQL inside square brackets.
     */
    public final void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE [" + tableName + "](id integer primary key autoincrement," + "eventId" + " TEXT," + "bid" + " TEXT," + "url" + " TEXT," + "params" + " TEXT," + "method" + " TEXT," + "status" + " INT," + "create_time" + " TEXT)");
    }

    // Records of the last three days matching the bid, or the eventId when no bid is given
    public synchronized List<EventRecord> queryFiltered(String tableName, String bid, String eventId) {
        List<EventRecord> recordList;
        recordList = new ArrayList<EventRecord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // A null or empty bid switches the filter to eventId. date('now','start of
                // day','-3 day') gives midnight three days before today on SQLite's UTC clock as
                // YYYY-MM-DD text, and create_time is compared with it as text. Rows come back
                // with the smallest create_time first.
                cursor = !TextUtils.isEmpty(bid) ?
                        db.query(tableName, null, " bid = ? and " + "create_time" + " > date(?,?,?) ",
                                new String[]{bid, "now", "start of day", "-3 day"}, null, null, " " + "create_time" + " ", null) :
                        db.query(tableName, null, " " + "eventId" + " = ? and " + "create_time" + " > date(?,?,?)  ",
                                new String[]{eventId, "now", "start of day", "-3 day"}, null, null, " " + "create_time" + " ", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            EventRecord record = new EventRecord();
                            record.url = cursor.getString(cursor.getColumnIndex("url"));
                            record.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                            record.bid = cursor.getString(cursor.getColumnIndex("bid"));
                            record.params = cursor.getString(cursor.getColumnIndex("params"));
                            record.method = cursor.getString(cursor.getColumnIndex("method"));
                            record.status = cursor.getInt(cursor.getColumnIndex("status"));
                            record.createTime = cursor.getString(cursor.getColumnIndex("create_time"));
                            recordList.add(record);
                        } while (cursor.moveToNext());
                    }
                    // Closed here on the normal path; the finally block checks isClosed, so the
                    // cursor is never closed twice.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any query error is swallowed, and the caller gets whatever rows were added before
            // it, possibly none.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    // Records of the last three days, grouped by eventId
    public synchronized List<EventRecord> queryRecent(String tableName) {
        List<EventRecord> recordList;
        recordList = new ArrayList<EventRecord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // Grouping by eventId with no aggregate makes SQLite return one row per eventId,
                // taken from an unspecified row of that group. The groups are then ordered by bid
                // descending, with the same three-day cutoff as queryFiltered.
                cursor = db.query(tableName, null, " create_time > date(?,?,?)", new String[]{"now", "start of day", "-3 day"}, "eventId", null, "bid  DESC ", null);
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            EventRecord record = new EventRecord();
                            record.url = cursor.getString(cursor.getColumnIndex("url"));
                            record.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                            record.bid = cursor.getString(cursor.getColumnIndex("bid"));
                            record.params = cursor.getString(cursor.getColumnIndex("params"));
                            record.method = cursor.getString(cursor.getColumnIndex("method"));
                            record.status = cursor.getInt(cursor.getColumnIndex("status"));
                            record.createTime = cursor.getString(cursor.getColumnIndex("create_time"));
                            recordList.add(record);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    public synchronized boolean insertRecords(List<EventRecord> records, String table) {
        boolean success;
        success = true;
        // getWritableDatabase is outside the try, so a failure to open the database reaches the
        // caller instead of returning false.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // All rows share one transaction: if any step throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back the whole batch. An empty list commits
                // nothing and returns true.
                db.beginTransaction();
                for (EventRecord record : records) {
                    ContentValues values = new ContentValues();
                    values.put("url", record.url);
                    values.put("eventId", record.eventId);
                    values.put("bid", record.bid);
                    values.put("params", record.params);
                    values.put("method", record.method);
                    values.put("status", record.status);
                    values.put("create_time", record.createTime);
                    db.insert(table, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Throwable th) {
                Throwable th2 = th;
                success = false;
                // The nested catch only handles Log.e itself failing; it ends the transaction and
                // rethrows.
                try {
                    Log.e("DataBaseHelper", "insert data error:" + th2.toString());
                } catch (Throwable th3) {
                    db.endTransaction();
                    throw th3;
                }
            }
            db.endTransaction();
        }
        return success;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, TABLE_NAME);
        createTable(db, FAILURE_TABLE_NAME);
        // onUpgrade from 1 to 2 drops and recreates the two tables just made, so a new database
        // ends with both tables empty.
        onUpgrade(db, 1, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Advances one version per pass, and only the pass at version 1 acts, dropping both tables
        // with their rows and recreating them. For example, onUpgrade(db, 1, 2) runs once with
        // oldVersion 1 and stops at 2.
        while (oldVersion < newVersion) {
            if (oldVersion == 1) {
                db.execSQL(String.format(" DROP TABLE %1$s", new Object[]{TABLE_NAME}));
                db.execSQL(String.format(" DROP TABLE %1$s", new Object[]{FAILURE_TABLE_NAME}));
                createTable(db, TABLE_NAME);
                createTable(db, FAILURE_TABLE_NAME);
            }
            oldVersion++;
        }
    }
}
