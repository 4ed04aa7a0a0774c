/*
 * Parses channel page JSON with fastjson into ChannelContentModel and checks which modules
 * getValidModuleList keeps and which cards getValidVideoList keeps. valid wraps the given module
 * objects in a moduleList array, so each test writes only the module JSON. Every card in these
 * tests is the same minimal VIDEO card.
 */
package com.cyvenor.auto.main.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Which modules and cards of a channel page are shown. */
@RunWith(RobolectricTestRunner.class)
public class ChannelContentModelTest {

    /**
     * A minimal card with only a title and a jump type, reused for every card in these tests.
     */
    private static final String VIDEO = "{\"ottTitle\":\"t\",\"jumpDefaultTypeId\":\"3001\"}";

    private static List<ChannelContentModel.ModuleData> valid(String modules) {
        return JSON.parseObject("{\"moduleList\":[" + modules + "]}", ChannelContentModel.class).getValidModuleList();
    }

    @Test
    public void settingsCardOnlyAfterAFirstAllChannelModule() {
        List<ChannelContentModel.ModuleData> first = valid("{\"ottModuleType\":\"allchannel\",\"videoList\":[" + VIDEO + "]}");
        List<ChannelContentModel.ModuleData.VideoData> cards = first.get(0).getValidVideoList();
        // One card from the server plus one added settings card makes 2, and the added settings
        // card comes last.
        assertEquals(2, cards.size());
        assertEquals(ChannelContentModel.SETTING_JUMP_DEFAULT_TYPE_ID, cards.get(1).getJumpDefaultTypeId());

        List<ChannelContentModel.ModuleData> later = valid("{\"ottModuleType\":\"hypsog\",\"videoTotal\":1,\"videoList\":[" + VIDEO + "]},"
                + "{\"ottModuleType\":\"allchannel\",\"videoList\":[" + VIDEO + "]}");
        // Here the allchannel module is second, so no settings card is added and its single card
        // stays alone.
        assertEquals(1, later.get(1).getValidVideoList().size());
    }

    @Test
    public void unknownAndEmptyModulesAreDroppedAndCardsCutToTheTotal() {
        List<ChannelContentModel.ModuleData> modules = valid(
                "{\"ottModuleType\":\"carousel\",\"videoTotal\":1,\"videoList\":[" + VIDEO + "]},"
                + "{\"ottModuleType\":\"horizontal_3\",\"videoTotal\":0,\"videoList\":[]},"
                + "{\"ottModuleType\":\"Horizontal\",\"videoTotal\":2,\"videoList\":[" + VIDEO + "," + VIDEO + "," + VIDEO + "]},"
                + "{\"ottModuleType\":\"Horizontal\",\"videoTotal\":1,\"extendField\":[{\"key\":\"isExpand\",\"value\":\"TRUE\"}],"
                + "\"videoList\":[" + VIDEO + "," + VIDEO + "]}");
        // carousel is dropped even though it has a card, and horizontal_3 has no cards. That
        // leaves the two Horizontal modules.
        assertEquals(2, modules.size());
        // videoTotal 2 cuts the three cards sent down to two.
        assertEquals(2, modules.get(0).getValidVideoList().size());
        // videoTotal is 1 and two cards are sent, yet both stay: with isExpand TRUE in extendField
        // the cut to the total is not applied.
        assertEquals(2, modules.get(1).getValidVideoList().size());
    }
}
