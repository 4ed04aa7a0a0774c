/*
 * Sets up the play-history SQLite database on top of DatabaseHelper, with PlayHistoryModel as its
 * single table and one lazily built helper shared by the whole process through init. When an older
 * database opens with a version below 8, onUpgrade rebuilds the table inside one transaction. It
 * renames the old table to a temporary one, creates the current schema, copies back the columns
 * the old table had, and drops the temporary table. onCreate then runs after every upgrade.
 */
package com.cyvenor.auto.vod.histroy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import common.base.app.util.RectUtils;

import app.db.helper.DatabaseHelper;
import app.db.helper.DbOperation;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.misc.JavaxPersistenceImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.tv.lib.database.bean.UpgradeMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlayHistoryDBHelper extends DatabaseHelper {

    /**
     * Shared helper, assigned only by init; it stays null until init gets a non-null context.
     */
    public static PlayHistoryDBHelper instance;
    public static final String DBNAME = "playhistory.db";
    /**
     * Raising this number makes the base helper call onUpgrade with the version stored on the
     * device as oldVersion.
     */
    public static final int DBVERSION = 8;

    public PlayHistoryDBHelper(Context context) {
        super(context, DBNAME, DBVERSION);
    }

    @Override
    public List<Class> getTableClass() {
        List<Class> tables = new ArrayList<Class>();
        tables.add(PlayHistoryModel.class);
        return tables;
    }

    @Override
    public List<UpgradeMessage> getUpgradeMessage() {
        // No upgrade messages are supplied; schema changes are handled in onUpgrade instead.
        return null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // Only databases older than version 8 are rebuilt; for example oldVersion 7 takes this
        // path, while oldVersion 8 goes straight to onCreate.
        if (oldVersion < 8) {//8 New Version
            // With ADD the column list is read from the renamed old table, so the copy only works
            // while the new schema still has every old column (columns are only added). The DELETE
            // branch would read from the new table instead.
            DbOperation operation = DbOperation.ADD;
            // 表名：优先取注解，其次取实体名，最后取小写类名
            DatabaseTable annotation = PlayHistoryModel.class.getAnnotation(DatabaseTable.class);
            String tableName;
            if (annotation != null && annotation.tableName() != null && annotation.tableName().length() > 0) {
                tableName = annotation.tableName();
            } else {
                // Falls back to the name in a javax.persistence entity annotation, if the class
                // has one.
                tableName = new JavaxPersistenceImpl().getEntityName(PlayHistoryModel.class);
                if (tableName == null) {
                    tableName = PlayHistoryModel.class.getSimpleName().toLowerCase(Locale.getDefault());
                }
            }
            // The rename, create, copy and drop commit together or not at all; an exception is
            // printed and swallowed, so the old table stays as it was and onCreate still runs.
            database.beginTransaction();
            try {
                // 旧表改名为临时表，建新表后把旧数据拷回
                String tempTableName = tableName + "_temp";
                database.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
                try {
                    // Tries the first generated CREATE statement; if that fails, TableUtils
                    // creates the table directly.
                    database.execSQL(TableUtils.getCreateTableStatements(connectionSource, PlayHistoryModel.class).get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    TableUtils.createTable(connectionSource, PlayHistoryModel.class);
                }
                String columns;
                if (operation == DbOperation.ADD) {
                    // Arrays.toString gives "[a, b, c]"; stripping the brackets leaves "a, b, c",
                    // which serves as the SQL column list.
                    columns = Arrays.toString(RectUtils.getColumnNames(database, tempTableName)).replace("[", "").replace("]", "");
                } else {
                    if (operation != DbOperation.DELETE) {
                        throw new IllegalArgumentException("OPERATION_TYPE error");
                    }
                    columns = Arrays.toString(RectUtils.getColumnNames(database, tableName)).replace("[", "").replace("]", "");
                }
                // Copies the rows by column name, so columns new to the schema take their
                // defaults.
                database.execSQL("INSERT INTO " + tableName + " (" + columns + ")  SELECT " + columns + " FROM " + tempTableName);
                database.execSQL("DROP TABLE IF EXISTS " + tempTableName);
                // Reached only when every step above succeeded; otherwise endTransaction rolls the
                // work back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }

        // Runs after every upgrade, including ones where no rebuild happened.
        onCreate(database , connectionSource);
    }

    /**
     * Returns null for a null context and otherwise keeps the application context, not the
     * caller's. After the first instance exists, later calls return it and ignore their context.
     */
    public static PlayHistoryDBHelper init(Context context) {

        if (context == null) {
            return null;
        }

        Context applicationContext = context.getApplicationContext();

        if (instance == null) {
            synchronized (PlayHistoryDBHelper.class) {
                if (instance == null) {
                    instance = new PlayHistoryDBHelper(applicationContext);
                }
            }
        }

        return instance;
    }

    @Override
    public AndroidConnectionSource getConnectionSource() {
        return connectionSource;
    }

}
