package com.cyvenor.auto.vod;

import static org.junit.Assert.assertEquals;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.paramers.EpgInfoParameter;
import com.cyvenor.auto.vod.data.tasks.EpgInfoTask;
import com.cyvenor.tvos.network.base.ResultObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import testsupport.StartedApp;
import static testsupport.TaskResults.await;
import static testsupport.TaskResults.callback;

import testsupport.StubServerRule;

/**
 * The episode panel's list request against the replacement server: one page of the clip's episodes, in the order
 * asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VodNetworkTasksTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws InterruptedException {
        // the started application, its boot's config request made against this test's server
        StartedApp.configFromServer();
    }

    @Test
    public void episodeListPageInTheOrderAsked() {
        // the URL a video info category carries for the clip's episodes
        String url = "http://vod.service.example/ott/v2/episode/list?clipId=5001&type=1";
        // The same URL is given to both the parameter and the task, and the same type 3 is passed
        // to both.
        EpgInfoParameter parameter = new EpgInfoParameter(url, 3);
        parameter.setPageNum(1);
        parameter.setPageSize(2);
        // Descending order has to reach the server as sort=desc; the last assertion checks the
        // query itself, not only the rows.
        parameter.setSortAsc(false);
        AtomicReference<ResultObject<BaseEpgModel>> list = new AtomicReference<>();
        new EpgInfoTask(callback(list), parameter, 3, url).execute();
        // Blocks until the callback has stored the result, so the reads below never see an empty
        // reference.
        await(list);

        VideoListModel page = (VideoListModel) list.get().getResult();
        // total counts all five episodes of the clip, while rows holds only this page of two; with
        // descending order the first row is 50015.
        assertEquals(5, page.getData().total);
        assertEquals(2, page.getData().rows.size());
        assertEquals("50015", page.getData().rows.get(0).videoId);
        // Only the first episode/list request is checked, because the task is expected to send
        // just one.
        StubServer.Req req = server.server().received("episode/list").get(0);
        assertEquals("5001", req.param("clipId"));
        assertEquals("desc", req.param("sort"));
    }
}
