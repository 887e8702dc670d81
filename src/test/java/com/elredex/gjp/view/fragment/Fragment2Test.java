/*
 * Robolectric tests for MainActivity's calendar tab: month paging, orange marks on days with
 * records, tapping a day to list its records, and the day list's add-glass, edit and delete
 * actions. Native graphics mode makes ViewCalender draw real pixels into a bitmap, which marks
 * samples. cell turns a day into the centre of its grid cell, tap sends a touch there, and row and
 * menu work on the listed records. today and prev anchor all dates to the run date.
 */
package com.elredex.gjp.view.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.*;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.*;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.view.activity.MainActivity;
import com.elredex.gjp.view.activity.add.ActivityAddWeight;
import com.elredex.gjp.widght.ViewCalender;
import com.pdo.common.view.base.BasicActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fragment2Test {
    private final QueryRecordHelper db = QueryRecordHelper.getInstance();
    /**
     * prev is the 3rd of the previous month, so its record falls in a different month from
     * today's.
     */
    private final LocalDate today = LocalDate.now(), prev = today.minusMonths(1).withDayOfMonth(3);
    private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyy年MM月");
    private MainActivity main;
    private View root;
    private ViewCalender calender;

    @Before
    public void clear() {
        db.getWritableDatabase().delete("record", null, null);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.mt2));
        root = main.getSupportFragmentManager().findFragmentByTag(Fragment2.class.getName()).getView();
        calender = root.findViewById(R.id.vCalender);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(root.findViewById(id));
    }

    private String month() {
        return ((TextView) root.findViewById(R.id.tvMonth)).getText().toString();
    }

    private boolean empty() {
        return root.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE;
    }

    // month 所在月第 day 格的中心
    private float[] cell(LocalDate month, int day) {
        // i is the day's slot in a Sunday-first grid. getValue gives Monday 1 to Sunday 7, and % 7
        // turns Sunday into 0. For a month starting on a Wednesday (3), day 10 gives i=12, which
        // is column 5 and week row 1. Its y is 2.5/7 of the height, because the 1.5 also steps
        // over one header row.
        int i = month.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day - 1;
        return new float[]{(i % 7 + 0.5f) * calender.getWidth() / 7, (i / 7 + 1.5f) * calender.getHeight() / 7};
    }

    // 画出的月历中格子下半有橙色标记的日子
    private List<Integer> marks(LocalDate month) {
        Bitmap bitmap = Bitmap.createBitmap(calender.getWidth(), calender.getHeight(), Bitmap.Config.ARGB_8888);
        calender.draw(new Canvas(bitmap));
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            float[] c = cell(month, d);
            // Scans down from the cell centre for half a row (height/14) and stops at the first
            // orange pixel, so each day is added at most once.
            for (int y = (int) c[1]; y < c[1] + calender.getHeight() / 14 && !days.contains(d); y++) {
                // Only an exact color match counts.
                if (bitmap.getPixel((int) c[0], y) == main.getColor(R.color.orange)) {
                    days.add(d);
                }
            }
        }
        return days;
    }

    private void tap(LocalDate month, int day) {
        float[] c = cell(month, day);
        // A down and an up at the same point make a tap on that day.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            calender.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c[0], c[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 标题含 title 的记录行，没有时为 null
    private View row(String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text contains title and goes two parents up to its row.
        return found.isEmpty() ? null : (View) found.get(0).getParent().getParent();
    }

    private void menu(String title, int item) {
        click(row(title).findViewById(R.id.tvMenu));
        click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu)).getChildAt(item));
    }

    @Test
    public void marksTheShownMonthsRecordDaysBackToTheFirstRecordYear() {
        db.saveRecordWeight(null, Date.valueOf(today), "60", "0", null, null, null);
        db.saveRecordFood(null, Date.valueOf(prev), "米饭", "1", "碗", null, null);
        open();
        assertEquals(List.of(today.getDayOfMonth()), marks(today));
        // Paging forward from the current month stays there.
        click(R.id.tvNext);
        assertEquals(today.format(YM), month());
        click(R.id.tvPrev);
        assertEquals(prev.format(YM), month());
        assertEquals(List.of(3), marks(prev));
        // 别处补记了前年的记录：可一直退到前年一月
        db.saveSport(null, Date.valueOf(today.minusYears(2)), "跑步", null);
        // The event makes the calendar read the older record. Forty clicks are more than the at
        // most 34 months back to that January, and the extra clicks stay there.
        EventBus.getDefault().post(new EventOperateDiary());
        for (int i = 0; i < 40; i++) {
            click(R.id.tvPrev);
        }
        // Paging stops at January of the oldest record's year, not at that record's month.
        assertEquals(today.minusYears(2).withMonth(1).format(YM), month());
    }

    @Test
    public void tappingADayListsItsRecordsOrTheEmptyState() {
        db.saveRecordFood(null, Date.valueOf(prev), "米饭", "1", "碗", null, null);
        open();
        // Today has no record, so the day list starts in the empty state.
        assertTrue(empty());
        click(R.id.tvPrev);
        tap(prev, 3);
        // chooseDate holds the picked day in yyyy-MM-dd form.
        assertEquals(prev.toString(), ViewCalender.chooseDate);
        assertFalse(empty());
        assertNotNull(row("饮食  米饭"));
        tap(prev, 4);
        assertEquals(prev.plusDays(1).toString(), ViewCalender.chooseDate);
        assertTrue(empty());
        assertNull(row("饮食"));
        // 未来的日子不能选
        click(R.id.tvNext);
        // Tomorrow's cell is tapped, and the chosen day must stay the 4th of prev.
        tap(today, today.getDayOfMonth() + 1);
        assertEquals(prev.plusDays(1).toString(), ViewCalender.chooseDate);
    }

    @Test
    public void dayListAddsAGlassEditsAndDeletes() {
        RecordBean weight = db.saveRecordWeight(null, Date.valueOf(today), "60", "0", null, null, null);
        TagDrinkBean cup = new TagDrinkBean(0);
        // Dated today, so the drink lands in today's list next to the weight.
        cup.setDate(today.toString());
        db.saveRecordDrink(null, cup);
        open();
        click(row("喝水  1杯").findViewById(R.id.tvDrink));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(row("喝水  2杯"));

        menu("体重", 0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        Bundle extras = edit.getBundleExtra(BasicActivity.BUNDLE);
        // The record id and RECORD_MODIFY travel in the bundle extra read here under
        // BasicActivity.BUNDLE.
        assertEquals(Arrays.asList(ActivityAddWeight.class.getName(), weight.getId(), Constant.Defination.RECORD_MODIFY),
                Arrays.asList(edit.getComponent().getClassName(), extras.getString(Constant.IntentKeys.RECORD_ID), extras.getInt(Constant.IntentKeys.RECORD_OPERATE)));

        menu("体重", 1);
        assertNull(row("体重"));
        // Today stays marked, because the drink record remains after the weight is deleted.
        assertEquals(List.of(today.getDayOfMonth()), marks(today));
        menu("喝水", 1);
        assertTrue(empty());
        // With no records left, the day shows the empty state and loses its mark.
        assertEquals(List.of(), marks(today));
    }
}
