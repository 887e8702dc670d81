/*
 * Robolectric tests for the sex, height, unit and target-weight settings screens. Each test checks
 * the value saved in AppConfig and how many EventModifyUser and EventUnitChange posts arrived. The
 * Events subscriber is registered around each test and collects both event types in one list. pick
 * turns a NumberPicker the way a swipe would. submit opens a screen, optionally picks a value,
 * saves, and requires the screen to finish.
 */
package com.elredex.gjp.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventUnitChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Events events = new Events();

    /**
     * Collects both event types in order of arrival. The tests only compare its size.
     */
    public static class Events {
        public final List<Object> list = new ArrayList<>();

        @Subscribe
        public void onEvent(EventModifyUser event) {
            list.add(event);
        }

        @Subscribe
        public void onEvent(EventUnitChange event) {
            list.add(event);
        }
    }

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Turns the picker at index of the screen's TimeChooseView to value, as a swipe does.
     */
    public static void pick(ViewGroup timeChooseView, int index, String value) {
        NumberPicker picker = (NumberPicker) timeChooseView.getChildAt(index);
        int old = picker.getValue();
        // The index in the displayed values is used as the picker value, so this assumes the
        // picker's values start at 0.
        int position = java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value);
        picker.setValue(position);
        // The listener is called by hand with the value from before setValue, so the screen sees
        // the same change a swipe reports.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, position);
    }

    private static <T extends Activity> T submit(Class<T> cls, int pickerId, String value) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        // A null value skips the picker and saves whatever the screen preselected.
        if (value != null) {
            // The picker is child 0 of the view found by pickerId.
            pick(activity.findViewById(pickerId), 0, value);
        }
        activity.findViewById(R.id.tvSubmit).performClick();
        // Every setting screen must close after saving.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void setSex() {
        // The default is 2. Picking 男 saves 1.
        assertEquals(2, AppConfig.getUser().getSex());
        submit(ActivitySettingSex.class, R.id.vSex, "男");
        assertEquals(1, AppConfig.getUser().getSex());
        assertEquals(1, events.list.size());
    }

    /**
     * Saving without touching the picker keeps the preselected value.
     */
    @Test
    public void setHeight() {
        submit(ActivitySettingHeight.class, R.id.vHeight, null);
        assertEquals("160", AppConfig.getUser().getHeight());
        assertEquals(1, events.list.size());
    }

    @Test
    public void setUnit() {
        submit(ActivitySettingUnit.class, R.id.vUnit, "斤");
        assertEquals(2, AppConfig.getWeightUnitType());
        // Saving the unit posts two events, while the other screens post one.
        assertEquals(2, events.list.size());
    }

    /**
     * The bar starts at the weight its text shows, also on a comma locale and in 斤.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void setTargetWeight() {
        ActivitySettingWeightTarget activity = Robolectric.buildActivity(ActivitySettingWeightTarget.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.weightBar);
        // The bar starts at progress 2500. Setting 4550 saves "65.50".
        assertEquals(2500, bar.getProgress());
        bar.setProgress(4550);
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("65.50", AppConfig.getUser().getWeightTarget());
        assertEquals(1, events.list.size());
        // 2 is the type that picking 斤 saves in setUnit, so the reopened screen works in 斤.
        AppConfig.setWeightUnitType(2);
        activity = Robolectric.buildActivity(ActivitySettingWeightTarget.class).setup().get();
        bar = activity.findViewById(R.id.weightBar);
        // The stored "65.50" now shows with progress 2550 rather than 4550, so the bar's mapping
        // depends on the unit.
        assertEquals(List.of(2550, "65.50", "目标体重 斤"), List.of(bar.getProgress(),
                ((TextView) activity.findViewById(R.id.tvWeight)).getText().toString(),
                ((TextView) activity.findViewById(R.id.tvUnit)).getText().toString()));
    }
}
