/*
 * Static file helpers for the hotfix store: building patch paths under the app-private patchs
 * directory, recursive delete and copy, whole-file and stream reads into byte arrays, reading
 * single entries from jar or zip files, and querying external storage state and free space. Patch
 * paths are laid out as <patchs dir>/<patch id>/ with an app/ or other/ subdirectory, and
 * patch.apk sits inside app/. Many methods catch their own exceptions and signal failure through
 * null, false or 0 instead of throwing.
 */
package com.cyvenor.nunai.hotfix.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileUtil {
    public static final String TAG = "FileUtil";

    public static final String APP_FOLDER_NAME = "apkf";
    public static final String PATCHS_DIR = "patchs";
    public static final String PATCH_FILE_NAME = "patch.apk";
    /**
     * Type codes pick the subdirectory in getExtraDir: TYPE_APK gives "app/", TYPE_OTHER gives
     * "other/", any other value gives none.
     */
    public static final int TYPE_APK = 0;
    public static final int TYPE_OTHER = 2;

    /**
     * Abstract class for comparing two files. This is used by the copyFiles
     * routines and can be overriden to replace the default timestamp and
     * filesize checking with something more specific.
     */
    public interface FileComparator {

        /**
         * @return true iff FileUtil.copyFiles should not copy src over dst
         */
        public boolean equals(File src, File dst);
    }

    /**
     * A FileComparator where two files are defined as equal if they have the same
     * length and timestamp.
     */
    public static final FileComparator SIMPLE_COMPARATOR = new FileComparator() {

        @Override
        public boolean equals(File src, File dst) {
            // Same length and same modification time count as unchanged, and performCopyFile then
            // skips the copy.
            return src.length() == dst.length() && src.lastModified() == dst.lastModified();
        }
    };
    /**
     * Chunk size for reading assets in getBytesFromAssets.
     */
    public static final int DEFAULT_BUFFER_SIZE = 4096;

    // 关闭流
    public static void closeStream(final Closeable stream) {
        // Accepts null and prints any close failure, so it can be called from finally blocks
        // without extra checks.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static File getPatchFile(Context context, String mCurPatchId) {
        // For id "p1" this is "<patchs dir>/p1/app/patch.apk"; the File is turned into its path
        // string by concatenation.
        return new File(getPatchsDir(context) + "/" + mCurPatchId + "/" + FileUtil.getExtraDir(FileUtil.TYPE_APK) + PATCH_FILE_NAME);
    }

    public static String getFileStorePath(Context context, int type, String mCurPatchId) {
        String parentPath;
        // An empty or null id drops the id segment: (TYPE_OTHER, "") gives "<patchs dir>/other/",
        // while (TYPE_APK, "p1") gives "<patchs dir>/p1/app/". The result always ends in "/".
        if (TextUtils.isEmpty(mCurPatchId)) {
            parentPath = getPatchsDir(context).getAbsolutePath() + "/";
        } else {
            parentPath = getPatchsDir(context).getAbsolutePath() + "/" + mCurPatchId + "/";
        }
        // Unknown types return the parent path alone, the same result getExtraDir's "" would give.
        if (type != TYPE_APK && type != TYPE_OTHER) {
            return parentPath;
        }
        return parentPath + getExtraDir(type);
    }

    private static String getExtraDir(int type) {
        if (type == TYPE_APK) {
            return "app/";
        } else if (type == TYPE_OTHER) {
            return "other/";
        } else {
            return "";
        }
    }

    public static File getPatchsDir(Context context) {
        // Context.getDir creates the private directory if it does not exist, and Android stores it
        // as app_patchs.
        return context.getDir(PATCHS_DIR, Context.MODE_PRIVATE);
    }

    /**
     * 删除文件或文件夹
     * @param target The file or directory to delete.
     */
    public static void delete(File target) {
        delete(target, false);
    }

    /**
     * 删除文件或文件夹
     * @param target The file or directory to delete.
     * @param keep true 时保留目录本身，只删除其内容
     */
    public static void delete(File target, boolean keep) {
        // Files are deleted directly; directories are emptied depth-first and then removed. The
        // keep flag is passed down to every child, so with keep true every subdirectory survives
        // too and only files are removed.
        if (target != null && target.exists()) {
            if (target.isFile()) {
                target.delete();
            } else {
                File[] files = target.listFiles();
                // If the listing fails, the directory and its contents are left as they are.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    delete(file, keep);
                }
                if (!keep) {
                    target.delete();
                }
            }
        }
    }

    /**
     * 读取Bytes 读取文件内容 返回为byte[]
     *
     * @param path 文件路径
     * @return 字节流
     */
    public static byte[] readBytes(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            // The array is sized from available() and filled by a single read; any exception, such
            // as a missing file, gives null.
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data);
            fileInputStream.close();
            return data;

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 用默认码表将byte[]输出到文件
     *
     * @param path 文件路径
     * @return 写入是否成功
     */
    public static boolean writeBytes(String path, byte[] data) {
        try {
            // Creates the file or truncates an existing one; the parent directory must already
            // exist or false is returned.
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(data);
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
            return false;
        }
    }

    public static String getExternalStorageDirectory(Context context) {
        // Returns "" when storage is removable and not mounted; a non-removable volume returns its
        // path whatever its state. Below API 9 the volume is treated as removable.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        int currentapi = Build.VERSION.SDK_INT;
        boolean isRemovable = true;
        if (currentapi >= 9) {
            isRemovable = Environment.isExternalStorageRemovable();
        }
        if (isRemovable) {
            TinkerLog.i(TAG, "Environment.isExternalStorageRemovable()= true");
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                path = "";
                TinkerLog.i(TAG, "sd 卡未挂载， path=" + path);
            } else {
                TinkerLog.i(TAG, "sd 卡已挂载， path=" + path);
            }
        } else {
            TinkerLog.i(TAG, "Environment.isExternalStorageRemovable()= false");
        }

        return path;
    }

    public static long getLocalFreeSize() {
        StatFs statFs = null;
        try {
            // External storage is measured unless it is removable and unmounted, in which case
            // "<data dir>/data/" is used instead; any exception returns 0.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            boolean listener = true;
            int currentapi = Build.VERSION.SDK_INT;
            if (currentapi >= 9) {
                listener = !Environment.isExternalStorageRemovable() || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            }
            if (!listener) {
                path = Environment.getDataDirectory() + "/data/";
            }
            statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // Both values are long, so the product does not overflow int: 4096-byte blocks ×
            // 1,000,000 free blocks gives 4,096,000,000 bytes.
            return blockSize * availableBlocks;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdFreeSize() {
        // 取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        // Unlike getLocalFreeSize there is no fallback and no catch, so StatFs errors reach the
        // caller.
        StatFs statFs = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = statFs.getBlockSize();
        // 空闲的数据块的数量
        long blocks = statFs.getAvailableBlocks();
        // 返回SD卡空闲大小
        return blocks * blockSize; // 单位Byte
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static byte[] readBytes(InputStream inputStream) {
        try {
            // Reads in 512-byte chunks until end of stream and leaves the stream open for the
            // caller to close; any exception gives null.
            byte[] buffer = new byte[512];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int count = -1; (count = inputStream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Jar
     *
     * @param jarFile   Jar 文件
     * @param entryName zip
     * @return byte[]
     */
    public static byte[] readJarEntry(File jarFile, String entryName) {
        try {
            // Null for a null or missing file or an empty entry name.
            if (jarFile == null || !jarFile.exists() || TextUtils.isEmpty(entryName)) {
                return null;
            }
            JarFile jar = new JarFile(jarFile);
            try {
                // The bytes are fully copied into memory before the finally block closes the jar,
                // so closing it here does not affect the result.
                return readJarEntry(jar, entryName);
            } finally {
                jar.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Jar
     *
     * @param jartFile  Jar文件
     * @param entryName zip
     * @return byte[]
     */
    public static byte[] readJarEntry(JarFile jartFile, String entryName) {
        try {
            if (jartFile == null || TextUtils.isEmpty(entryName)) {
                return null;
            }
            // getJarEntry returns null for an absent entry, and the next overload then returns
            // null.
            JarEntry jarEntry = jartFile.getJarEntry(entryName);
            return readJarEntry(jartFile, jarEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Jar
     *
     * @param jartFile Jar文件
     * @param zipEntry zip
     * @return byte[]
     */
    public static byte[] readJarEntry(JarFile jartFile, JarEntry zipEntry) {
        byte[] bytes = null;
        // Null when either argument is null or reading the entry fails.
        if (jartFile != null && zipEntry != null) {
            try {
                InputStream inputStream = jartFile.getInputStream(zipEntry);
                bytes = readBytes(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * 写入文件
     *
     * @param path 路径
     * @param str  字符串
     * @param coding 码表
     */
    public static void writeString(String path, String str, String coding) {
        try {
            // An unknown charset name or a null string is caught and logged, and nothing is
            // written.
            writeBytes(path, str.getBytes(coding));
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * 用指定码表读取文件内容 返回为字符串
     *
     * @param path 文件路径
     * @return 字符串
     */
    public static String readString(String path, String coding) {
        // Null when the file can't be read or the charset name is unknown.
        byte[] data = readBytes(path);
        if (data == null) {
            return null;
        }
        String str = null;
        try {
            str = new String(data, coding);
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
        return str;
    }

    public static String createIfNotExist(String path) {
        File file = new File(path);
        // Missing parent directories are created first; the path is returned unchanged whether or
        // not creation succeeded.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
        return path;
    }

    public static String getApkPath(Context context) {
        // Uses the app-specific external "apkf" directory; a SecurityException from mkdirs is
        // printed and the path is still returned.
        String apkPath = context.getExternalFilesDir(FileUtil.APP_FOLDER_NAME).getAbsolutePath();
        File file = new File(apkPath);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return apkPath;
    }

    /**
     * 读取assets中的文件内容
     *
     * @param context 上下文
     * @param fileName assets中的文件名
     * @return byte[]，读取失败返回null
     */
    public static byte[] getBytesFromAssets(Context context, String fileName) {
        // The whole asset is read in 4096-byte chunks; an IOException gives null, and both streams
        // are closed in finally either way.
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = context.getApplicationContext().getAssets().open(fileName, AssetManager.ACCESS_UNKNOWN);
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
            closeStream(out);
        }
        return null;
    }

    public static String getExternalFilesDir(Context context) {
        // The default is "<data dir>/data/<package>/"; it is replaced by the app's external files
        // directory when storage is non-removable or mounted. Both forms end in "/".
        String path = Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/";
        int currentapi = Build.VERSION.SDK_INT;
        boolean isRemovable = true;
        if (currentapi >= 9) {
            isRemovable = Environment.isExternalStorageRemovable();
        }
        if (isRemovable) {
            TinkerLog.i(TAG, "Environment.isExternalStorageRemovable()= true");
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                TinkerLog.i(TAG, "sd 卡未挂载， path=" + path);
            } else {
                path = context.getExternalFilesDir("").getAbsolutePath() + "/";
                TinkerLog.i(TAG, "sd 卡已挂载， path=" + path);
            }
        } else {
            path = context.getExternalFilesDir("").getAbsolutePath() + "/";
            TinkerLog.i(TAG, "Environment.isExternalStorageRemovable()= false");
        }

        return path;
    }

    public static boolean copyFiles(File source, File dest) {
        // No filter, and SIMPLE_COMPARATOR decides which files to skip.
        return copyFiles(source, dest, null);
    }

    /**
     * 拷贝文件
     *
     * @param source 源目录
     * @param dest   目标目录
     * @param filter 过滤器
     * @return true 拷贝完毕
     */
    public static boolean copyFiles(File source, File dest, FileFilter filter) {
        return copyFiles(source, dest, filter, SIMPLE_COMPARATOR);
    }

    /**
     * 拷贝文件
     *
     * @param source 源目录
     * @param dest   目标目录
     * @param filter 过滤器
     * @param cmp    是否覆盖
     * @return true 拷贝完毕
     */
    public static boolean copyFiles(File source, File dest, FileFilter filter, FileComparator cmp) {
        // A file goes to performCopyFile; a directory copies each child to dest/<child name> and
        // returns true only if every child succeeded. An empty directory returns true without
        // creating dest, and a file the filter rejects counts as a failure.
        if (source == null || dest == null) {
            return false;
        }
        if (!source.exists()) {
            return false;
        }
        if (source.isFile()) {
            return performCopyFile(source, dest, filter, cmp);
        }
        boolean copiedAll = true;
        File[] files = source.listFiles();
        if (files == null) {
            return false;
        }
        for (File children : files) {
            File childrenTo = new File(dest, children.getName());
            if (!copyFiles(children, childrenTo, filter, cmp)) {
                copiedAll = false;
            }
        }
        return copiedAll;
    }

    /**
     * 拷贝实现
     *
     * @param source 起点
     * @param dest   终点
     * @param filter 过滤器
     * @param cmp  是否覆盖
     * @return true 拷贝完成
     *
     */
    public static boolean performCopyFile(File source, File dest, FileFilter filter, FileComparator cmp) {
        if (source == null || dest == null) {
            return false;
        }
        // Rejection by the filter returns false, which makes the enclosing copyFiles report
        // failure.
        if (filter != null && !filter.accept(source)) {
            return false;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (source.exists() && source.isFile()) {
                // When the comparator reports a match the copy is skipped and counts as success;
                // otherwise the existing destination is deleted first, and if it is a directory
                // its whole tree goes.
                if (dest.exists()) {
                    // skip copy
                    if (cmp != null && cmp.equals(source, dest)) {
                        return true;
                    } else {
                        // 如果overwriting 删除
                        delete(dest);
                    }
                }
                File parent = dest.getParentFile();
                // A file sitting where the parent directory should be is deleted so mkdirs can
                // create the directory.
                if (parent.isFile()) {
                    delete(parent);
                }
                // 如果目标文件夹不存在 则创建
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        return false;
                    }
                }
                // 获取inchannel 关联file
                inChannel = new FileInputStream(source).getChannel();
                // Get outchannel 关联target
                outChannel = new FileOutputStream(dest).getChannel();
                // Copies the whole source, from position 0 through its current size, in one call.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the partly written destination is removed so no truncated file is
            // left behind.
            delete(dest);
            return false;
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Throwable ignored) {
            }

        }
    }
}
