/*
 * Central static helper that the rest of the app calls for settings, text-to-number conversion,
 * asset reads, background jobs, file search and saving report rows. Every method that takes no
 * Context reads the static context field, so that field must be set before the first such call.
 * Settings reads first try the typed getter. When the stored value has another type, they fall
 * back to its text and parse it with the lenient parsers below, which never throw on bad text.
 * Report rows are built in submit and written through saveFailureRecord to the DbHelper singleton.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.db.DbHelper;
import app.event.model.EventRecord;
import app.util.TimeFormatUtil;
import app.util3.Logger;
import app.util3.ThreadPoolUtils;

/**
 * The app's small store and its helpers:
 * <ul>
 * <li>key/value settings in SharedPreferences files, named by the first argument ("" or null is the
 * app's default file);</li>
 * <li>lenient number parsing of server text (a fallback when the text is not a number);</li>
 * <li>asset reads, quiet closing, background jobs, file search under the app's files folder;</li>
 * <li>report rows saved to the data reporter's database for later upload.</li>
 * </ul>
 * The start sets {@link #context} (the application context).
 */
public final class PreferenceStore {

    private static final String TAG = "PreferenceStore";

    /**
     * Unset until assigned from outside; prefs(String), readAsset and findFiles all dereference
     * it.
     */
    public static Context context;

    private PreferenceStore() {
    }

    public static Context getContext() {
        return context;
    }

    // ---------------------------------------------------------------- settings

    private static SharedPreferences prefs(Context ctx, String file) {
        // A null or empty name maps to the package name plus "_preferences", the name
        // PreferenceManager uses for the default settings file, so both reach the same data; any
        // other name is used as the file name.
        String name = file == null || file.isEmpty() ? ctx.getPackageName() + "_preferences" : file;
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(String file) {
        return prefs(context, file);
    }

    /** Stores a Boolean, Integer, Long, Float or String as that type; anything else as its text. */
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        // A Double or a Set reaches the last branch and is stored as a String, so a later getInt
        // on that key goes through the text fallback.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static void putValue(String file, String key, String value) {
        put(file, key, value);
    }

    public static String getString(String file, String key, String defValue) {
        try {
            return prefs(file).getString(key, defValue);
        } catch (ClassCastException e) {
            Object stored = prefs(file).getAll().get(key);
            return stored == null ? defValue : String.valueOf(stored);
        }
    }

    public static String getValue(String file, String key, String defValue) {
        return getString(file, key, defValue);
    }

    public static int getInt(String file, String key, int defValue) {
        try {
            return prefs(file).getInt(key, defValue);
        } catch (ClassCastException e) {
            return parseInt(getString(file, key, null), defValue);
        }
    }

    public static long getLong(String file, String key, long defValue) {
        try {
            return prefs(file).getLong(key, defValue);
        } catch (ClassCastException e) {
            return parseLong(getString(file, key, null), defValue);
        }
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        try {
            return prefs(file).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            String text = getString(file, key, null);
            return text == null ? defValue : Boolean.parseBoolean(text);
        }
    }

    public static boolean get(String file, String key, boolean defValue) {
        return getBoolean(file, key, defValue);
    }

    public static long get(String file, String key, long defValue) {
        return getLong(file, key, defValue);
    }

    /** Empties a whole settings file. */
    public static void clear(String file) {
        prefs(file).edit().clear().apply();
    }

    public static void remove(String file) {
        clear(file);
    }

    public static Set<String> getStringSet(Context ctx, String key) {
        // Always reads the default settings file, whatever file the other methods use.
        Set<String> stored = prefs(ctx, null).getStringSet(key, null);
        // a copy: the set SharedPreferences hands out must not be changed in place
        return stored == null ? new HashSet<String>() : new HashSet<>(stored);
    }

    public static void putStringSet(Context ctx, String key, Set<String> values) {
        prefs(ctx, null).edit().putStringSet(key, values).apply();
    }

    // ---------------------------------------------------------------- numbers

    /** The trimmed text as an int, or defValue when it is empty or not a whole number. */
    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            // Trimming lets " 12 " give 12; an empty string, a decimal like "1.5" or a value
            // beyond int range such as "3000000000" throws NumberFormatException and gives
            // defValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String text, long defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * This and the alias methods below all end in parseInt, with 0 as the default when none is
     * passed.
     */
    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    public static int toInt(String text, int defValue) {
        return parseInt(text, defValue);
    }

    public static int parse(String text) {
        return parseInt(text, 0);
    }

    public static int parse(String text, int defValue) {
        return parseInt(text, defValue);
    }

    public static int toId(String text) {
        return parseInt(text, 0);
    }

    public static int parseNumber(String text) {
        return parseInt(text, 0);
    }

    /** A definition (quality) code sent as text. */
    public static int getStream(String definition) {
        return parseInt(definition, 0);
    }

    public static int toQualityCode(String definition) {
        return parseInt(definition, 0);
    }

    public static int getErrorCode(String errno, int defValue) {
        return parseInt(errno, defValue);
    }

    // ---------------------------------------------------------------- io and jobs

    public static void closeQuietly(Closeable closeable) {
        // Null is allowed so that readAsset can close a stream that never opened when open throws.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.warn(TAG, "close fail: " + e);
        }
    }

    /** The bytes of an asset file, or null when it is missing. */
    public static byte[] readAsset(String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8192-byte chunks until read returns -1 at the end of the stream, so the
            // whole asset is held in memory.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.warn(TAG, "readAsset " + name + " fail: " + e);
            return null;
        } finally {
            // Runs on both the normal and the failing path, so the asset stream is closed even
            // when reading fails partway.
            closeQuietly(in);
        }
    }

    public static byte[] readAssetBytes(String name) {
        return readAsset(name);
    }

    public static byte[] readBytes(String name) {
        return readAsset(name);
    }

    public static void execute(Runnable job) {
        // Jobs run on the shared pool from ThreadPoolUtils; nothing is returned, so a caller can
        // neither wait for a job nor see its exceptions.
        ThreadPoolUtils.getThreadPool().execute(job);
    }

    public static void runAsync(Runnable job) {
        execute(job);
    }

    /** Files anywhere under the app's files folder whose names end with one of the suffixes. */
    public static File[] findFiles(String[] suffixes) {
        List<File> found = new ArrayList<>();
        collect(context.getFilesDir(), suffixes, found);
        return found.toArray(new File[0]);
    }

    private static void collect(File dir, String[] suffixes, List<File> found) {
        // A null folder, or one whose listing listFiles can't read, yields no children and ends
        // that branch quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The walk is depth-first: a folder's matches are added when that folder is met,
                // so the result order follows the listing order at each level.
                collect(child, suffixes, found);
                continue;
            }
            for (String suffix : suffixes) {
                if (child.getName().endsWith(suffix)) {
                    found.add(child);
                    // break stops at the first matching suffix, so a file that matches two
                    // suffixes is added only once.
                    break;
                }
            }
        }
    }

    // ---------------------------------------------------------------- report rows

    /** Saves one report row in the reporter's database table; false when it can't be saved. */
    public static boolean submit(String eventId, String bid, Map<String, String> params, String url,
                                 String method, String table, Context ctx) {
        if (ctx == null) {
            return false;
        }
        EventRecord record = new EventRecord();
        record.eventId = eventId;
        record.bid = bid;
        // A null map is stored as an empty string, not "{}"; otherwise the map becomes JSON object
        // text such as {"a":"1"}.
        record.params = params == null ? "" : new JSONObject(params).toString();
        record.url = url;
        record.method = method;
        record.status = 0;
        record.createTime = TimeFormatUtil.formatTime(System.currentTimeMillis());
        return saveFailureRecord(ctx, record, table);
    }

    public static void saveReport(String eventId, String bid, Map<String, String> params, String url,
                                  String method, String table, Context ctx) {
        // Failures are only logged, so the caller gets no signal that the row was dropped.
        if (!submit(eventId, bid, params, url, method, table, ctx)) {
            Logger.error(TAG, "saveReport " + eventId + " not saved");
        }
    }

    /** Saves one row (e.g. an upload that failed) in the named table. */
    public static boolean saveFailureRecord(Context ctx, EventRecord record, String table) {
        // The single row is wrapped in a one-element list for insertRecords, and that call's
        // boolean result is returned unchanged.
        return DbHelper.getInstance(ctx).insertRecords(Collections.singletonList(record), table);
    }
}
