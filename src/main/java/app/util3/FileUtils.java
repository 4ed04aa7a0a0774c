package app.util3;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Small file helpers: whole-file text read and write (UTF-8), recursive listing and deletion,
 * and free space on internal and external storage.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** The file's text, or "" when it is missing or can't be read. */
    public static String readFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open. If the file grows meanwhile, the extra
            // bytes are not read.
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            // This loops because read may return fewer bytes than asked for. It stops early at -1
            // if the file has shrunk.
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            // Only the off bytes actually read are decoded.
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error(TAG, "readFile " + path + " fail: " + e);
            return "";
        }
    }

    public static String readFileText(String path) {
        return readFile(path);
    }

    public static String readString(String path) {
        return readFile(path);
    }

    /** Writes the text over the file, making its folder; false on failure. */
    public static boolean writeString(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; if it fails, opening the stream throws and false is
            // returned.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so old content never survives.
        try (OutputStream out = new FileOutputStream(file)) {
            // Null content writes an empty file.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeString " + path + " fail: " + e);
            return false;
        }
    }

    /** Adds every file under dir (all depths) to out. */
    public static void collectFiles(String dir, List<File> out) {
        File[] children = dir == null ? null : new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child.getAbsolutePath(), out);
            } else {
                out.add(child);
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so a file goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child failures are ignored here. The folder's own delete then fails while
                // anything is left in it, and that returns false.
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String dir) {
        return dir != null && delete(new File(dir));
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    private static long freeSpace(File dir) {
        if (dir == null || !dir.exists()) {
            // A missing folder counts as 0 free bytes.
            return 0L;
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes();
    }

    /** Free bytes on the data partition. */
    public static long getInternalFreeSpace() {
        return freeSpace(Environment.getDataDirectory());
    }

    /** Free bytes on external storage, 0 when it is not mounted. */
    public static long getExternalFreeSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0L;
        }
        return freeSpace(Environment.getExternalStorageDirectory());
    }
}
