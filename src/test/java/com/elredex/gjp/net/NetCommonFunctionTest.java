/*
 * Runs both config requests against a local MockWebServer whose queued answers are served in
 * order, recording each callback as an "ok" or "fail" line.
 */
package com.elredex.gjp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetCommonFunctionTest {

    @Test
    public void getReportsTheBodyOrTheFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first request gets a 200 with this body, the second a 500.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        final List<String> results = new ArrayList<>();
        NetCommonFunction.onResult recorder = new NetCommonFunction.onResult() {
            @Override
            public void onSuccess(int id, String result) {
                results.add("ok " + result);
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        };
        NetCommonFunction.getConfig(server.url("/json/conf.json").toString(), recorder);
        // Each request finishes before the next starts, so the queued answers line up with the
        // calls.
        waitFor(results, 1);
        NetCommonFunction.getPushConfig(server.url("/api").toString(), recorder);
        waitFor(results, 2);
        server.shutdown();
        assertEquals("ok {\"code\":200}", results.get(0));
        // Only the "fail" prefix is checked, not the message itself.
        assertTrue(results.get(1), results.get(1).startsWith("fail"));
    }

    /**
     * The answer arrives on okhttp's thread and is posted to the paused main looper.
     */
    static void waitFor(List<?> results, int size) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s, idling after each sleep so the posted callback runs.
        for (int i = 0; i < 100 && results.size() < size; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
