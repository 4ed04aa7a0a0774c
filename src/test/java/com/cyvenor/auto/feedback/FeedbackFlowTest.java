package com.cyvenor.auto.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartedApp.await;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.auto.feedback.activity.FeedBackAllListActivity;
import com.cyvenor.auto.feedback.activity.FeedBackCompleteActivity;
import com.cyvenor.auto.feedback.activity.FeedBackListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/** Feedback opened by its route: the categories from the server, a category and a question tapped, the logs zipped and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedbackFlowTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
    }

    private FeedBackListActivity openAndSubmit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logs = new File(app.getCacheDir(), "Xlog");
        logs.mkdirs();
        for (String name : new String[]{"a.log", "b.log"}) {
            try (FileOutputStream out = new FileOutputStream(new File(logs, name))) {
                out.write(("log line of " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/feedback/main"));
        FeedBackAllListActivity categories = Robolectric.buildActivity(FeedBackAllListActivity.class, route).setup().get();
        await(() -> categories.mFeedBackAllListAdapter != null);
        assertEquals(3, categories.mFeedBackAllListAdapter.getItemCount());

        tap(categories.mFeedBackAllRecyclerView, 0);
        Intent next = shadowOf(categories).getNextStartedActivity();
        FeedBackListActivity questions = Robolectric.buildActivity(FeedBackListActivity.class, next).setup().get();
        assertEquals(3, questions.mFeedBackListAdapter.getItemCount());
        tap(questions.mFeedbackList_RecyclerView, 1);
        assertTrue(questions.mFeedBackListAdapter.feedBackItems.get(1).ismSelected());
        tap(questions.submitTv);
        return questions;
    }

    /** Taps the item view that carries the click listener, once the list has laid it out. */
    private static void tap(RecyclerView list, int position) throws Exception {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void tap(View view) {
        Rect shown = new Rect();
        assertTrue("shown whole", view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        view.performClick();
    }

    private static int zipEntries(StubServer.Req upload) {
        String body = new String(upload.body, StandardCharsets.ISO_8859_1);
        return body.split("PK\u0001\u0002", -1).length - 1;
    }

    @Test
    public void pickedQuestionIsSubmittedWithZippedLogs() throws Exception {
        FeedBackListActivity questions = openAndSubmit();
        await(() -> !server.server().received("OTT/report").isEmpty());
        StubServer.Req upload = server.server().received("OTT/report").get(0);
        String body = new String(upload.body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"appLog\""));
        assertTrue("a zip is sent", body.contains("PK\u0003\u0004"));
        // the log folder's files, the ones written here among them
        assertTrue(zipEntries(upload) >= 2 && body.contains("a.log") && body.contains("b.log"));

        boolean[] completed = {false};
        await(() -> completed[0] = completed[0] || startedComplete(questions));
        assertTrue("the complete screen follows", completed[0]);
    }

    @Test
    public void failedSubmitIsReportedToTheScreen() throws Exception {
        server.server().route("OTT/report", req -> StubServer.Resp.raw(500, "text/plain", new byte[]{'x'}));
        FeedBackListActivity questions = openAndSubmit();
        assertEquals(View.VISIBLE, questions.mLoadingView.getVisibility());
        await(() -> questions.mLoadingView.getVisibility() == View.GONE);
        assertEquals("loading hidden", View.GONE, questions.mLoadingView.getVisibility());
        assertEquals(questions.getString(R.string.res_feedback_string_upload_feedback_fail), ShadowToast.getTextOfLatestToast());
    }

    private static boolean startedComplete(FeedBackListActivity from) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (FeedBackCompleteActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
