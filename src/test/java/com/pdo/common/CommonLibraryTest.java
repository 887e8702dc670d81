/*
 * Tests the common library helpers: TimeUtil parsing, comparing and formatting of day strings,
 * OnMultiClickListener ignoring repeat taps, and redirectTo passing a Bundle to the screen it
 * starts. Each test is self-contained and uses the application that Robolectric provides.
 */
package com.pdo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.view.activity.ActivityWeb;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {

    @Test
    public void timeUtilComparesAndFormatsDays() {
        assertTrue(TimeUtil.isDateOneBigger("2026-12-02", "2026-12-01"));
        // The comparison is strict, so equal days give false.
        assertFalse(TimeUtil.isDateOneBigger("2026-12-01", "2026-12-01"));
        assertFalse(TimeUtil.isDateOneBigger("2026-11-30", "2026-12-01"));
        // The unpadded input is parsed and then formatted again with zero padding.
        assertEquals("2026-03-05", TimeUtil.getDay(TimeUtil.getDay("2026-3-5", "yyyy-MM-dd"), "yyyy-MM-dd"));
        assertNull(TimeUtil.getDay("2026年3月", "yyyy-MM-dd"));
        assertEquals(TimeUtil.stringToLong("08:30", "HH:mm"), TimeUtil.stringToLong("08:30", "HH:mm"));
        // Text that does not parse yields 0 rather than an exception.
        assertEquals(0, TimeUtil.stringToLong("", "HH:mm"));
        // 2024 is a leap year, so February has 29 days.
        assertEquals(29, TimeUtil.getDaysCountOfMonth("2024-02-01"));
        // DAY_OF_WEEK runs from 1 for Sunday, so a Wednesday gives 4 and index 3 of the week
        // names.
        assertEquals("星期三", TimeUtil.dateToWeek2(TimeUtil.getDay("2026-12-16", "yyyy-MM-dd")));
    }

    @Test
    public void multiClickIgnoresSecondTapWithinInterval() {
        // A one-element array lets the anonymous listener change the count.
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Advancing exactly 1000 ms meets the listener's "at least the interval" test, so the
        // third tap counts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void redirectToHandsTheBundleToTheStartedScreen() {
        ActivityWeb from = Robolectric.buildActivity(ActivityWeb.class, webIntent("A")).setup().get();
        // Passing false asks redirectTo to start the screen without finishing the caller, which is
        // checked on the last line.
        from.redirectTo(ActivityWeb.class, false, webIntent("B").getBundleExtra(Constant.IntentKeys.BUNDLE));
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityWeb to = Robolectric.buildActivity(ActivityWeb.class, started).setup().get();
        assertEquals("B", ((TextView) to.findViewById(R.id.tvNormalTitle)).getText().toString());
        assertFalse(from.isFinishing());
    }

    private static Intent webIntent(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.TITLE, title);
        bundle.putString(Constant.IntentKeys.WEB_URL, "about:blank");
        // The title and URL go into a Bundle under the BUNDLE key, the form ActivityWeb reads its
        // values from.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class).putExtra(Constant.IntentKeys.BUNDLE, bundle);
    }
}
