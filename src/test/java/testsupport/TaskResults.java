/*
 * Catches a network task's success result in an AtomicReference and waits for it by idling the
 * main looper, so callbacks posted there are delivered. A failure callback throws an
 * AssertionError that carries the error object and the message.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.concurrent.atomic.AtomicReference;

/** A request's answer caught by its callback, and the wait for it on the main looper. */
public final class TaskResults {

    private TaskResults() {
    }

    /**
     * onFailure throws instead of setting the reference, so after a failure the reference stays
     * null.
     */
    public static <T> TaskCallback<T> callback(final AtomicReference<ResultObject<T>> into) {
        return new TaskCallback<T>() {
            @Override
            public void onSuccess(ResultObject<T> resultObject) {
                into.set(resultObject);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String message) {
                throw new AssertionError("request failed: " + errorObject + " " + message);
            }
        };
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper and sleeping 20 ms each turn. If
     * the thread is interrupted, the flag is restored and later sleeps return at once, so the loop
     * keeps polling until the deadline. An empty reference at the end fails the test.
     */
    public static void await(AtomicReference<?> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer within 10 s", result.get());
    }
}
