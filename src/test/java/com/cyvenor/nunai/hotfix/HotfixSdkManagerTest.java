/*
 * Tests the hotfix manager against the stub server and Tinker's package-check reporting. Each test
 * installs a reporter that keeps only the calls it checks: the first keeps rq events and releases
 * a latch, the second keeps error messages joined to their trace text. The first test clears the
 * last request time, asks for patches with fixed device parameters, and checks the single
 * getPatchInfo request and the no-new-patch event. The second passes two Tinker check codes to
 * BasePatchReporter and checks the report codes the host receives.
 */
package com.cyvenor.nunai.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.reporter.BasePatchReporter;
import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class HotfixSdkManagerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void patchQueryWithNoPatchOnOfferReportsNoNewPatch() throws Exception {
        // The check relies on the application having installed Tinker at start.
        assertTrue("Tinker is installed by the application at start", HotfixSdkManager.isTinkerManagerInstalled());
        // A copy-on-write list and a latch are used because the event may arrive from the patch
        // task's thread rather than the test thread.
        final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
        final CountDownLatch reported = new CountDownLatch(1);
        HotfixSdkManager.getInstance().setHotfixReporter(new IHotFixReporter() {
            @Override
            public void onEventReport(String eventType, Map<String, String> params) {
                // Only request events are kept, and the first one releases the latch.
                if ("rq".equals(eventType)) {
                    events.add(params);
                    reported.countDown();
                }
            }

            @Override
            public void onErrorReport(String msg, String stackTrace) {
            }

            @Override
            public void onErrorReport(String msg, Map<String, String> params) {
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // Resets the time of the last request to zero before the new patch query.
        HotfixSdkManager.getInstance().mLasetReqestTime = 0;
        HotfixSdkManager.getInstance().updateNewPatchs(context, new Params(context.getPackageName()));

        // Waits up to 10 seconds for the first rq event.
        assertTrue("the patch query ends within the task's delay", reported.await(10, TimeUnit.SECONDS));
        List<StubServer.Req> queries = server.server().received("hotfix/patch/getPatchInfo");
        assertEquals(1, queries.size());
        assertEquals(context.getPackageName(), queries.get(0).param("package"));
        // The MAC id from Params is sent as the mac_id parameter, and the package comes from the
        // context.
        assertEquals("AABBCCDDEEFF", queries.get(0).param("mac_id"));
        // No patch on offer is reported with ed set to this text and res set to 1.
        assertEquals("no new patch info", events.get(0).get("ed"));
        assertEquals("1", events.get(0).get("res"));
    }

    @Test
    public void tinkerPackageCheckFailureReachesTheHostUnderItsReportCode() {
        final List<String> errors = new CopyOnWriteArrayList<>();
        HotfixSdkManager.getInstance().setHotfixReporter(new IHotFixReporter() {
            @Override
            public void onEventReport(String eventType, Map<String, String> params) {
            }

            @Override
            public void onErrorReport(String msg, String stackTrace) {
                errors.add(msg + ":" + stackTrace);
            }

            @Override
            public void onErrorReport(String msg, Map<String, String> params) {
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        BasePatchReporter reporter = new BasePatchReporter(context);
        // Two different check codes each give one error report, in the order of the calls.
        reporter.onPatchPackageCheckFail(new File(context.getCacheDir(), "patch.apk"),
                ShareConstants.ERROR_PACKAGE_CHECK_TINKER_ID_NOT_EQUAL);
        reporter.onPatchPackageCheckFail(new File(context.getCacheDir(), "patch.apk"),
                ShareConstants.ERROR_PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND);
        // Each entry is a report code, a colon and the text: 2010749 for a Tinker id mismatch,
        // 2010747 when the APK has no Tinker id.
        assertEquals(Arrays.asList("2010749:TINKER_PATCH \u4e0d\u5339\u914d", "2010747:\u57fa\u51c6\u5305\u4e2dPatchId\u5305\u4e0d\u5b58\u5728"),
                errors);
    }

    /**
     * Request parameters with fixed values except the package, which the test takes from the
     * context.
     */
    static class Params implements IReqPatchParams {
        final String pkg;

        Params(String pkg) {
            this.pkg = pkg;
        }

        public String getUUid() { return "u1"; }
        public String getMacId() { return "AABBCCDDEEFF"; }
        public String getDevice() { return "d1"; }
        public String getVersion() { return "1.0.0"; }
        public String getBaseVersion() { return "1.0.0"; }
        public String getCode() { return "common"; }
        public String getNetId() { return ""; }
        public String getPackage() { return pkg; }
        public String getPlatformNo() { return "3"; }
    }
}
