/*
 * Copies a native library out of the app's own APK into a private "backup_lib" directory and loads
 * the copy with System.load. loadLibrary passes the device's primary ABI to loadLibraryFromApk.
 * That method looks up lib/<abi>/<mapped name> in the APK zip, falls back to findEntryBySuffix,
 * writes the entry to disk, then loads the written file. Every failure surfaces as
 * UnsatisfiedLinkError.
 */
package com.rallerel.media.player.loader;

import android.content.Context;
import android.os.Build;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.report.helper.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BackupLibLoader {
    public static final String cpuAbi = Build.CPU_ABI;

    public BackupLibLoader() {
    }

    public static File getBackupDir(Context c) {
        return c.getDir("backup_lib", Context.MODE_PRIVATE);
    }

    public static void loadLibrary(Context context, String name, String logTag) {
        loadLibraryFromApk(context, name, cpuAbi, logTag);
    }

    public static ZipEntry findEntryBySuffix(String suffix, ZipFile zip) {
        if (suffix == null || zip == null) {
            return null;
        }
        // Both sides are lowercased with Locale.US, so matching ignores case and the default
        // locale. The first match in entry order wins, so "libfoo.so" could match an entry under
        // another ABI folder.
        suffix = suffix.toLowerCase(Locale.US);
        Enumeration<? extends ZipEntry> es = zip.entries();
        while (es.hasMoreElements()) {
            ZipEntry ze = es.nextElement();
            if (ze != null && ze.getName() != null && ze.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                return ze;
            }
        }
        return null;
    }

    public static void loadLibraryFromApk(Context context, String name, String arch, String logTag) {
        if (logTag == null) {
            logTag = "";
        }
        InputStream is = null;
        FileOutputStream os = null;
        ZipFile zip = null;
        byte[] buf = new byte[8192];
        // On Android, "foo" maps to "libfoo.so".
        String realName = System.mapLibraryName(name);
        File libFile = new File(getBackupDir(context).getAbsolutePath() + File.separatorChar + realName);
        String errFmk = logTag + " BackupLibLoader load ";
        try {
            zip = new ZipFile(new File(context.getApplicationInfo().sourceDir), ZipFile.OPEN_READ);
            // File.separatorChar is '/' on Android, which matches the separator used in zip entry
            // names.
            ZipEntry zEntry = zip.getEntry("lib" + File.separatorChar + arch + File.separatorChar + realName);
            if (zEntry == null) {
                // fall back to any entry whose name ends with the library file name
                zEntry = findEntryBySuffix(realName, zip);
            }
            is = zip.getInputStream(zEntry);
            // Any copy left by an earlier call is overwritten.
            os = new FileOutputStream(libFile);

            int i;
            while ((i = is.read(buf)) > 0) {
                os.write(buf, 0, i);
                os.flush();
            }
            os.close();

            // The path is appended only after the copy succeeds, so errors raised earlier carry no
            // path.
            errFmk += "[" + libFile.getAbsolutePath() + "]";

            if (!libFile.exists()) {
                throw new UnsatisfiedLinkError(errFmk + "failed not exist");
            }

            System.load(libFile.getAbsolutePath());
            Logger.info("BackupLibLoader", "BackupLibLoader load success :" + name);

        } catch (Exception e) {
            throw new UnsatisfiedLinkError(errFmk + " detail[" + e.getMessage() + "]");
        } catch (Throwable e) {
            // Errors that are not Exceptions are wrapped again here, including the
            // UnsatisfiedLinkError thrown above and errors from System.load.
            throw new UnsatisfiedLinkError(errFmk + " detail[" + e.getMessage() + "]");
        } finally {
            // Runs on success and failure alike.
            Logger.verbose("BackupLibLoader", "" + errFmk);
            try {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(os);
                if (zip != null)
                    zip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
