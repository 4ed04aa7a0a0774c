/*
 * Checks two broadcast receivers of the core player. One receives a setting change, given as a tag
 * and a value, that forces which player the next open uses. The other receives a total timeout
 * that ends up in the "coreplayer" preference store. Each test broadcasts from the test activity
 * and idles the main looper so the receiver has run before the assertions. A stub server serves
 * the media, and the static timeout field is cleared before each test.
 */
package com.cyvenor.tv.lib.coreplayer.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerTestEnv;
import app.player.api.PlayerConfig;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.core.CorePlayerImpl;
import app.player.engine.info.PlayerInfo;
import app.player.support.SharePreferTools;
import app.prefs.PreferenceStore;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigReceiversTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private PlayerTestEnv env;

    @Before
    public void setUp() {
        env = new PlayerTestEnv();
        // Cleared so that a value left by an earlier test cannot stand in for the timeout this
        // test broadcasts.
        SharePreferTools.totalTimeout = null;
    }

    /**
     * Sends a setting change with type "onSettingChange". sendBroadcast only queues delivery on
     * the main looper, so the looper is idled right after to make the receiver run.
     */
    private void sendSetting(int tag, int value) {
        Intent intent = new Intent("com.cyvenor.tv.action.TO_CORE_PLAYER_CONFIG_EVENT");
        intent.putExtra("type", "onSettingChange");
        intent.putExtra("settingTag", tag);
        intent.putExtra("settingValue", value);
        env.activity.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aForcedPlayerTypeSentToTheReceiverPicksThePlayerOfTheNextOpen() {
        // Tag 1 forces the player type: 1 is the system player, so the self player is never tried.
        sendSetting(1, 1);

        final List<PlayerEventType> events = new ArrayList<>();
        // The player is created only after the setting broadcast, so its open already sees the
        // forced player type.
        CorePlayerImpl player = new CorePlayerImpl();
        player.init(null, env.activity);
        player.setParentView(env.parent);
        player.addListener(new PlayerListener() {
            @Override
            public void onEvent(PlayerEventType type, Object... params) {
                events.add(type);
            }
        });
        PlayerInfo info = new PlayerInfo();
        info.path = env.media(server.baseUrl(), "vod.mp4", 60000);
        player.open(info);
        // Surfaces become ready only after open. The assertions then check that the system player
        // was chosen, no error event came, and playback is running.
        env.surfacesReady();

        assertEquals(PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM, player.getPlayerType());
        assertTrue(events.toString(), !events.contains(PlayerEventType.EVENT_TYPE_ERROR));
        assertTrue(player.isPlaying());
    }

    @Test
    public void theSettingReceiverStoresTheTotalTimeoutThePlayerReads() {
        Intent intent = new Intent("com.cyvenor.tv.coreplayer.setting");
        intent.putExtra("totalTimeout", "45000");
        env.activity.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        // The stored value is the string the receiver got; "-1" is only the default returned when
        // the key is missing.
        assertEquals("45000", PreferenceStore.getString("coreplayer", "coreplayer_TotalTimeout", "-1"));
    }
}
