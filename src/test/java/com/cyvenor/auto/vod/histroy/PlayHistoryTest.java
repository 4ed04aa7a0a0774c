/*
 * Tests play history through PlayHistoryDataManager, using the database and stub server of a
 * started app. Setup clears the static singletons of the database helper, the controller and the
 * data manager, so each test creates them again. A position saved while logged out is read back
 * through a query helper that pumps the main looper until the callback answers. The login case
 * sets a ticket and uuid on the user, sends the login broadcast and polls the stub server for the
 * upload. It then resets the user, sends the logout broadcast and expects the local entry gone.
 */
package com.cyvenor.auto.vod.histroy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDBController;
import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDataManager;
import com.cyvenor.auto.vod.histroy.database.PlayHistoryDBHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/**
 * Play history: a position saved while logged out is stored in playhistory.db and found again to resume; the login
 * broadcast uploads the local history for the user, the logout broadcast clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;
    private UserInfo2 user;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // the started application, its boot's config request made against this test's server
        StartedApp.configFromServer();
        // The param provider is the app's user info, whose values the login test changes.
        user = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // Cleared so that the next calls build fresh instances instead of reusing those from an
        // earlier test.
        PlayHistoryDBHelper.instance = null;
        PlayHistoryDBController.sInstance = null;
        PlayHistoryDataManager.mInstance = null;
    }

    /**
     * Builds an entry for episode vid of clip 5001 at the given watch time; the type and duration
     * fields are fixed.
     */
    private static PlayHistoryModel position(int vid, long watchTime) {
        PlayHistoryModel model = new PlayHistoryModel();
        model.setVid(vid);
        model.setPid(5001);
        model.setPType(3);
        model.setVideoType(1);
        model.setDuration(1350);
        model.setWatchTime(watchTime);
        return model;
    }

    /**
     * Waits up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds, for
     * the callback. The result is null when nothing is stored for that vid.
     */
    private static PlayHistoryModel local(int vid) throws InterruptedException {
        final AtomicReference<PlayHistoryModel> found = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        PlayHistoryDataManager.get().queryPlayHistoryForId(vid, new OnGetLocalHistoryCallback() {
            @Override
            public void onGetComplete(PlayHistoryModel item) {
                found.set(item);
                done.set(true);
            }
        });
        for (int i = 0; i < 200 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the history database", done.get());
        return found.get();
    }

    @Test
    public void positionSavedLoggedOutIsResumed() throws Exception {
        PlayHistoryDataManager.get().savePlayHistory(position(50013, 600), false);

        PlayHistoryModel resumed = local(50013);
        assertNotNull(resumed);
        assertEquals(600, resumed.getWatchTime());
        // Entries saved while logged out carry the local un-login sequence id.
        assertEquals(PlayHistoryDataManager.SEQID_LOCAL_UN_LOGIN, resumed.getSeqid());
        // A vid that was never saved answers with null.
        assertNull(local(50014));
        // Saving while logged out sends nothing to the heartbeat path.
        assertTrue(server.server().received("playHistory/v2/heartbeat").isEmpty());
    }

    @Test
    public void loginUploadsTheLocalHistoryAndLogoutClearsIt() throws Exception {
        PlayHistoryDataManager.get().savePlayHistory(position(50012, 321), false);
        assertNotNull(local(50012));

        user.putValue("ticket", "t-1");
        user.putValue("uuid", "u-42");
        app.sendBroadcast(new Intent("com.cyvenor.auto.user.login").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        List<StubServer.Req> added = server.server().received("playHistory/v2/add");
        // The upload arrives asynchronously, so the stub server is polled for up to about four
        // seconds.
        for (int i = 0; i < 200 && added.isEmpty(); i++) {
            Thread.sleep(20);
            added = server.server().received("playHistory/v2/add");
        }
        assertEquals(1, added.size());
        assertEquals("u-42", added.get(0).param("uid"));
        // Exactly one add request carries the user's uuid as uid, and its playList JSON contains
        // the saved vid.
        assertTrue(added.get(0).param("playList"), added.get(0).param("playList").contains("\"vid\":50012"));

        // Resets the user before the logout broadcast; after it, the entry is gone from the local
        // database.
        user.reset();
        app.sendBroadcast(new Intent("com.cyvenor.auto.user.logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(local(50012));
    }
}
