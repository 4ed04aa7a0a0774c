/*
 * Robolectric tests that drive CorePlayerImpl against a local StubServer. They cover opening,
 * pause, seek, quality switching, falling back from the self player to the system player, and the
 * two ways quality reports leave the player. setUp builds a fresh player bound to the test
 * environment's activity and parent view, and records every event type plus the parameters of each
 * error event. Each test then asserts on the player's state and on what the listener or the server
 * received.
 */
package app.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rallerel.media.global.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.player.PlayerTestEnv;
import app.player.api.PlayerConfig;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.config.ConfigManager;
import app.player.engine.info.PlayerInfo;
import player.config.bean.QualitySourceInfo;
import stubserver.StubServer;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class CorePlayerImplTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private PlayerTestEnv env;
    private CorePlayerImpl player;
    private final List<PlayerEventType> events = new ArrayList<>();
    private final List<Object[]> errors = new ArrayList<>();

    @Before
    public void setUp() {
        env = new PlayerTestEnv();
        player = new CorePlayerImpl();
        player.init(null, env.activity);
        player.setParentView(env.parent);
        player.addListener(new PlayerListener() {
            @Override
            public void onEvent(PlayerEventType type, Object... params) {
                events.add(type);
                if (type == PlayerEventType.EVENT_TYPE_ERROR) {
                    errors.add(params);
                }
            }
        });
    }

    @After
    public void tearDown() {
        // reportMode is a static global, so it is put back after each test to keep a broadcast
        // setting from leaking into later tests.
        GlobalConfig.reportMode = GlobalConfig.ReportMode.NONE;
    }

    private void open(String url) {
        PlayerInfo info = new PlayerInfo();
        info.path = url;
        player.open(info);
        // Each open is followed by marking the surfaces ready; every test that asserts prepared
        // and playing goes through this order.
        env.surfacesReady();
    }

    private void useSystemPlayer() {
        // Sets a debug override on the shared ConfigManager; tests that call this expect the
        // system player, while the fallback test, which skips it, starts from the default config.
        ConfigManager.getInstance().debugConfig.setConfigInt("forcePlayType", 1);
    }

    @Test
    public void opensAUrlAndPlaysIt() {
        useSystemPlayer();
        open(env.media(server.baseUrl(), "vod.mp4", 60000));

        assertTrue(player.isPrepared());
        assertTrue(events.contains(PlayerEventType.EVENT_TYPE_PREPARED));
        assertTrue(player.isPlaying());
        // The 60000 passed to env.media is the value getDurationMedia is expected to report.
        assertEquals(60000, player.getDurationMedia());
        assertTrue(errors.isEmpty());

        player.pause();
        // Runs the queued main-looper tasks so the pause has taken effect before isPlaying is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
    }

    @Test
    public void seeksToAPosition() {
        useSystemPlayer();
        open(env.media(server.baseUrl(), "vod.mp4", 60000));

        player.seekTo(30000);
        ShadowLooper.idleMainLooper();

        assertTrue(events.contains(PlayerEventType.EVENT_TYPE_SEEK_COMPLETED));
        assertEquals(30000, player.getCurrentPosition());
    }

    @Test
    public void switchesQualityToAnotherSource() {
        useSystemPlayer();
        open(env.media(server.baseUrl(), "vod_480.mp4", 60000));
        String hd = env.media(server.baseUrl(), "vod_1080.mp4", 60000);

        QualitySourceInfo quality = new QualitySourceInfo();
        quality.url = hd;
        player.switchQuality(quality);
        // The surfaces are signalled ready again after the switch, as after the first open.
        env.surfacesReady();

        assertEquals(hd, player.getPath());
        assertTrue(player.isPrepared());
        assertTrue(player.isPlaying());
    }

    @Test
    public void switchesQualityOfAPreloadThatHasNoPlayerYet() {
        // A preload for the system player builds no inner player; the switch reopens the source.
        useSystemPlayer();
        ConfigManager.getInstance().debugConfig.setConfigInt("smoothSwitchQualityEnable", 0);
        PlayerInfo info = new PlayerInfo();
        info.path = env.media(server.baseUrl(), "vod_480.mp4", 60000);
        info.isPreLoad = true;
        player.open(info);
        String hd = env.media(server.baseUrl(), "vod_1080.mp4", 60000);

        QualitySourceInfo quality = new QualitySourceInfo();
        quality.url = hd;
        player.switchQuality(quality);

        // Only the path is checked here; no surfaces are signalled for this preload.
        assertEquals(hd, player.getPath());
    }

    @Test
    public void fallsBackToTheSystemPlayerWhenTheSelfPlayerCannotLoad() {
        // The default config prefers the self (native) player, whose library is not there.
        open(env.media(server.baseUrl(), "vod.mp4", 60000));

        // The first error event's first parameter must equal this code, and playback must still
        // end up on the system player.
        assertEquals(7000010, errors.get(0)[0]);
        assertEquals(PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM, player.getPlayerType());
        assertTrue(player.isPlaying());
    }

    @Test
    public void sendsQualityReportsToTheReportServerWhenNoBroadcastIsConfigured() throws Exception {
        // the started application has the reports broadcast in-app to its receiver
        GlobalConfig.reportMode = GlobalConfig.ReportMode.NONE;
        useSystemPlayer();
        open(env.media(server.baseUrl(), "vod.mp4", 60000));
        player.seekTo(10000);
        ShadowLooper.idleMainLooper();

        List<String> acts = new ArrayList<>();
        // Polls up to 50 times at 100 ms, about 5 seconds, and stops once three act values are
        // seen; the list is rebuilt each round because received returns every matching request so
        // far.
        for (int i = 0; i < 50 && acts.size() < 3; i++) {
            Thread.sleep(100);
            acts.clear();
            for (StubServer.Req req : server.server().received("p_sdk.php")) {
                acts.add(req.param("act"));
            }
        }
        assertTrue(acts.toString(), acts.contains("ppv"));
        assertTrue(acts.toString(), acts.contains("seek"));
    }

    @Test
    public void broadcastsQualityReportsWhenTheConfigSaysSo() {
        GlobalConfig.reportMode = GlobalConfig.ReportMode.LOCAL_BROADCAST;
        final List<Object> acts = new ArrayList<>();
        // Registered before open so that the first report can't be missed.
        LocalBroadcastManager.getInstance(env.activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                acts.add(((Map<?, ?>) intent.getSerializableExtra("EXTRA_REPORT_PARAMS")).get("act"));
            }
        }, new IntentFilter("mgtv.player.action.PLAYER_REPORT_EVENT"));
        useSystemPlayer();

        open(env.media(server.baseUrl(), "vod.mp4", 60000));
        // LocalBroadcastManager delivers through a handler on the main looper, so the receiver
        // runs only after the looper is idled.
        ShadowLooper.idleMainLooper();

        assertTrue(acts.toString(), acts.contains("ppv"));
        // In broadcast mode, no request may reach the report endpoint on the server.
        assertTrue(server.server().received("p_sdk.php").isEmpty());
    }
}
