/*
 * Tests the statistics fragment: each test clears the record table, saves records on days counted
 * from this week's Monday, opens the fragment in a bare activity and compares the rendered text of
 * its summary rows. Records saved before open() are expected to appear at once, while records
 * saved afterwards need an EventOperateDiary post. Clicking the period buttons moves or widens the
 * range shown.
 */
package com.elredex.gjp.view.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.event.EventUnitChange;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class Fragment3Test {
    /**
     * One database instance shared by every test, so rows survive between tests unless clear()
     * removes them.
     */
    private final QueryRecordHelper db = QueryRecordHelper.getInstance();
    // 本周一，统计页默认显示本周
    private final LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
    private Fragment3 fragment;

    @Before
    public void clear() {
        // A null where-clause deletes every row, so each test starts with no records.
        db.getWritableDatabase().delete("record", null, null);
    }

    private void open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment3();
        // commitNow runs the transaction at once, so the fragment's view exists before any
        // assertion reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    private Date day(int plus) {
        return Date.valueOf(monday.plusDays(plus));
    }

    /**
     * Gives the "MM-dd" prefix of a row, e.g. Monday 03-02 with plus 2 gives "03-04".
     */
    private String md(int plus) {
        return monday.plusDays(plus).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    @Test
    public void weekShowsEachStatisticOnItsDay() {
        db.saveRecordWeight(null, day(0), "60", "0", "m", null, null);
        db.saveRecordWeight(null, day(2), "61.5", "0", "m", null, null);
        db.saveBodyRound(null, day(1), "70");
        // Two cups saved on Thursday are expected to add up to "2杯".
        for (int i = 0; i < 2; i++) {
            TagDrinkBean cup = new TagDrinkBean(i);
            cup.setDate(monday.plusDays(3).toString());
            db.saveRecordDrink(null, cup);
        }
        db.saveRecordFood(null, day(4), "米饭", "2", "碗", null, null);
        db.saveSport(null, day(5), "跑步", null);
        open();
        // The change line is last minus first: 61.5 − 60 gives +1.5.
        assertEquals(md(0) + "  60公斤\n" + md(2) + "  61.5公斤\n变化  +1.5公斤", text(R.id.tvWeight));
        assertEquals(md(1) + "  70cm", text(R.id.tvWaist));
        assertEquals(md(3) + "  2杯", text(R.id.tvDrink));
        assertEquals("米饭  2", text(R.id.tvMeal));
        assertEquals("跑步  1次", text(R.id.tvSport));

        // With unit type 2 every weight is shown doubled: 60 becomes 120, 61.5 becomes 123, and
        // the change +1.5 becomes +3.
        AppConfig.setWeightUnitType(2);
        EventBus.getDefault().post(new EventUnitChange());
        assertEquals(md(0) + "  120斤\n" + md(2) + "  123斤\n变化  +3斤", text(R.id.tvWeight));
    }

    @Test
    public void movingPeriodsAndEmptyPeriods() {
        open();
        assertEquals(monday + " ~ " + monday.plusDays(6), text(R.id.tvPeriod));
        for (int id : new int[]{R.id.tvWeight, R.id.tvWaist, R.id.tvDrink, R.id.tvMeal, R.id.tvSport}) {
            assertEquals("暂无记录", text(id));
        }
        db.saveRecordWeight(null, day(0), "60", "0", "m", null, null);
        EventBus.getDefault().post(new EventOperateDiary());
        // With a single weight, the first and last values are the same, so the change is +0.
        assertEquals(md(0) + "  60公斤\n变化  +0公斤", text(R.id.tvWeight));

        click(R.id.tvPrev);
        assertEquals(monday.minusWeeks(1) + " ~ " + monday.minusDays(1), text(R.id.tvPeriod));
        assertEquals("暂无记录", text(R.id.tvWeight));
        // Stepping back to the current week first, so the month and year views are expected to
        // cover this Monday.
        click(R.id.tvNext);
        click(R.id.tvMonth);
        assertEquals(monday.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(R.id.tvPeriod));
        click(R.id.tvYear);
        assertEquals(monday.getYear() + "年", text(R.id.tvPeriod));
        // In the year view a weight row is labelled by its unpadded month number rather than by
        // "MM-dd".
        assertEquals(monday.getMonthValue() + "月  60公斤\n变化  +0公斤", text(R.id.tvWeight));
    }
}
