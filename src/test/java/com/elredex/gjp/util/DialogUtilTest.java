/*
 * Opens DialogUtil's date and PIN dialogs over a real activity, picks or types values as a user
 * would, and checks what the listener receives and when each dialog closes.
 */
package com.elredex.gjp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.view.activity.setting.ActivitySettingSex;
import com.elredex.gjp.view.dialog.DialogPin;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.elredex.gjp.view.dialog.IDialogPin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elredex.gjp.view.activity.setting.SettingScreensTest.pick;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    /**
     * A new activity is built for each test, since JUnit creates a fresh instance per test method.
     */
    private final ActivitySettingSex activity = Robolectric.buildActivity(ActivitySettingSex.class).setup().get();
    private final List<String> picked = new ArrayList<>();
    private final IDialogDatePick recorder = new IDialogDatePick() {
        @Override
        public void onConfirm(String dateStr, String year, String month, String monthDay, String time) {
            // dateStr is dropped; picked holds year, month, month-day and time in that order.
            picked.addAll(Arrays.asList(year, month, monthDay, time));
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onDismiss() {
        }
    };

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Confirming must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    private ViewGroup picker() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.vTime);
    }

    @Test
    public void dateDialogReturnsThePickedValuesInEachMode() {
        // 02月29日 is in the day list only for a leap year, so the year is picked first.
        DialogUtil.showDateDialog(activity, Constant.Defination.DATE_PICK_YEAR_DATE, false, recorder);
        pick(picker(), 0, "2024年");
        pick(picker(), 1, "02月29日");
        confirm();
        assertEquals(Arrays.asList("2024年", "02月", "02月29日"), picked.subList(0, 3));

        picked.clear();
        // Given the list 2025 and 2026, the year picker offers "2025年".
        DialogUtil.showDateDialog(activity, Constant.Defination.DATE_PICK_YEAR_MONTH, Arrays.asList("2025", "2026"), recorder);
        pick(picker(), 0, "2025年");
        pick(picker(), 1, "03月");
        confirm();
        assertEquals(Arrays.asList("2025年", "03月"), picked.subList(0, 2));

        picked.clear();
        DialogUtil.showDateDialog(activity, Constant.Defination.DATE_PICK_TIME, recorder);
        pick(picker(), 0, "08");
        pick(picker(), 1, "30");
        confirm();
        // In time mode the picked hour and minute arrive as "08:30" in the fourth slot.
        assertEquals("08:30", picked.get(3));
    }

    @Test
    public void pinIsSetTwiceThenOnlyTheRightPinUnlocks() {
        final List<String> pins = new ArrayList<>();
        DialogPin setPin = new DialogPin(activity, null);
        setPin.setType(DialogPin.TYPE_SET);
        setPin.setiDialogPin(new IDialogPin() {
            @Override
            public void onComplete(String pin) {
                pins.add(pin);
            }

            @Override
            public void onCancel() {
                pins.add("cancel");
            }
        });
        // In set mode 1234, then a mismatching 4321, then 1234 twice, yield one completion with
        // 1234 and no cancel, and the dialog closes.
        setPin.show();
        enter(setPin, "1234");
        enter(setPin, "4321");
        enter(setPin, "1234");
        enter(setPin, "1234");
        assertEquals(Arrays.asList("1234"), pins);
        assertFalse(setPin.isShowing());

        AppConfig.setPINPwd("1234");
        DialogUtil.showLockDialog(activity);
        Dialog lock = ShadowDialog.getLatestDialog();
        // Back does not close the lock; it is still open when the wrong PIN is typed.
        lock.onBackPressed();
        enter(lock, "0000");
        assertTrue(lock.isShowing());
        // Only the stored PIN closes the lock.
        enter(lock, "1234");
        assertFalse(lock.isShowing());
    }

    /**
     * Only the text is set and no button is pressed, so the dialogs react to the text itself.
     */
    private static void enter(Dialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.edPin)).setText(pin);
    }
}
