/*
 * Writes a small xCrash native tombstone to a file, passes it to CrashReporter.reportCrashLog and
 * reads the stored event back from the report database. The stored params hold the log under the
 * key "ed" as Base64 of UTF-8 text. The test decodes it and checks that a header field and the
 * backtrace survive while the logcat tail is dropped.
 */
package app.stats.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import app.db.DbHelper;
import app.event.model.EventRecord;
import app.event.type.EventType;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * A native crash log (xCrash tombstone) is parsed, trimmed of its bulky sections and stored as a crash report.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * The fixture has a header, one backtrace frame and a logcat section. The assertions below
     * look for the header's crash type, the frame's symbol and the logcat line.
     */
    static final String TOMBSTONE = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
            + "Tombstone maker: 'xCrash 3.0.0'\n"
            + "Crash type: 'native'\n"
            + "App version: '1.0.0'\n"
            + "pid: 4242, tid: 4243, name: RenderThread  >>> com.cyvenor.auto <<<\n"
            + "signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0\n"
            + "\n"
            + "backtrace:\n"
            + "    #00 pc 0000000000012345  /data/app/lib/arm64/libplayer.so (decode_frame+12)\n"
            + "\n"
            + "logcat:\n"
            + "--------- tail end of log main\n"
            + "12-14 08:00:04.000  4242  4243 E player: last words\n"
            + "\n";

    @Test
    public void nativeTombstoneIsParsedTrimmedAndStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the report store is a process-wide singleton: open it on this test's application
        DbHelper.mInstance = null;
        // outside the files folder, which the started application's crash library keeps (and clears) as its log folder
        File log = new File(context.getCacheDir(), "tombstone_00001.native.xcrash");
        Files.write(log.toPath(), TOMBSTONE.getBytes(StandardCharsets.UTF_8));
        // The enable flag is static and shared by every test, so its value is saved, forced on for
        // the call and restored in finally, even if the call throws.
        boolean nativeEnabled = CrashReporter.nativeCrashEnabled;
        CrashReporter.nativeCrashEnabled = true;
        try {
            assertTrue(CrashReporter.reportCrashLog(context, log.getAbsolutePath(), null, EventType.EVNET_NATIVECRASH));
        } finally {
            CrashReporter.nativeCrashEnabled = nativeEnabled;
        }

        List<EventRecord> rows = DbHelper.getInstance(context).queryRecent(DbHelper.TABLE_NAME);
        assertEquals(1, rows.size());
        assertEquals(EventType.EVNET_NATIVECRASH.value, rows.get(0).eventId);
        String stored = new String(Base64.decode(JSON.parseObject(rows.get(0).params).getString("ed"), Base64.DEFAULT),
                StandardCharsets.UTF_8);
        // The header line Crash type: 'native' must come back reformatted as Crash type=native.
        assertTrue(stored, stored.contains("Crash type=native"));
        assertTrue(stored, stored.contains("decode_frame+12"));
        // The logcat line belongs to the bulky sections that must not reach the stored report.
        assertFalse(stored, stored.contains("last words"));
    }
}
