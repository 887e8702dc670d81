/*
 * Robolectric tests for MainActivity's first tab: the head summary, the record list grouped by
 * month, the nickname dialog, the month picker, each row's menu and the drink row. open builds
 * MainActivity, clicks mt1 and takes the view of the fragment tagged with Fragment1's class name.
 * texts flattens visible text into a "|"-joined string that the assertions search with contains.
 * row finds a control in the record row whose text equals a title. menu opens that row's menu
 * dialog and clicks an item. Every click idles the main looper, so posted updates land before
 * assertions.
 */
package com.elredex.gjp.view.fragment;

import static com.elredex.gjp.view.activity.setting.SettingScreensTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.view.activity.MainActivity;
import com.elredex.gjp.view.activity.add.ActivityAddWeight;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.Duration;
import java.time.LocalDate;

/**
 * The tall screen gives the list room to lay out all the rows the assertions look for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class Fragment1Test {
    private final QueryRecordHelper db = QueryRecordHelper.getInstance();
    private MainActivity main;
    private View root;

    @Before
    public void clear() {
        // Empties the shared record table so each test sees only its own records.
        db.getWritableDatabase().delete("record", null, null);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.mt1));
        root = main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName()).getView();
    }

    private String texts(View view) {
        // Hidden views and their children add nothing, so texts matches only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView adds "|" plus its text, depth first. For example, a date line gives
        // "|5月3日|星期六".
        String s = view instanceof TextView ? "|" + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    /*标题为 title 的记录行中 id 的控件*/
    private View row(View view, String title, int id) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            // Goes two parents up from the title text to the row, then looks there for id. This
            // relies on that nesting in the row layout.
            return ((View) view.getParent().getParent()).findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title, id);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no text equals title. The tests use this to assert that a row is gone.
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(String title, int item) {
        click(row(root, title, R.id.tvMenu));
        // In the row menu, item 0 opens the edit screen and item 1 deletes the record.
        RecyclerView rvMenu = ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu);
        click(rvMenu.getChildAt(item));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void listShowsDaysUnderMonthsWithTheHead() {
        open();
        // With no records, the head shows dashes and the empty view is visible.
        assertTrue(texts(root), texts(root).contains("|期待首次记录|BMI -|当前体重|-|公斤|-|公斤|设置目标|目标预计还需|-|天|"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llEmpty).getVisibility());

        UserBean user = AppConfig.getUser();
        user.setWeight("61.5");
        user.setWeightTarget("55");
        AppConfig.setUserBean(user);
        db.saveRecordWeight(null, Date.valueOf("2025-03-10"), "62", "0", "ic_weight_normal", null, null);
        db.saveRecordFood(null, Date.valueOf("2025-05-01"), "米饭", "2", "碗", null, null);
        db.saveRecordWeight(null, Date.valueOf("2025-05-03"), "61.5", "-0.5", "ic_weight_positive", null, null);
        // Records saved straight to the database only show up after this event makes the fragment
        // reload.
        EventBus.getDefault().post(new EventOperateDiary(Date.valueOf("2025-05-03"), Constant.Defination.RECORD_ADD));
        shadowOf(Looper.getMainLooper()).idle();
        // Months and rows run newest first. There is one day without records between 5月3日 and 5月1日
        // (5月2日). There are 51 between 3月10日 and 5月1日 (21 left in March plus 30 in April).
        assertTrue(texts(root), texts(root).contains("|2025年05月|瘦了0.5公斤|BMI 24.0|当前体重|61.5|公斤|目标体重|55.00|公斤"
                + "|目标预计还需|5|天|2025年05月|5月3日|星期六|体重  61.50公斤|瘦了0.5公斤|···|1天没有记录|5月1日|星期四"
                + "|饮食  米饭|2碗|···|51天没有记录|2025年03月|3月10日|星期一|首次记录|体重  62.00公斤|没变化|···"));
        user.setWeightTarget("61.5");
        AppConfig.setUserBean(user);
        // A target equal to the current weight shows the reached-target text with 0 days once
        // EventModifyUser refreshes the head.
        EventBus.getDefault().post(new EventModifyUser());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root), texts(root).contains("|目标体重|61.50|公斤|恭喜达成目标|0|天|"));
    }

    @Test
    public void nicknameIsChangedButNotEmptied() {
        open();
        click(root.findViewById(R.id.tvName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edName = dialog.findViewById(R.id.edName);
        // The dialog opens with the current nickname, by default "你好！".
        assertEquals("你好！", edName.getText().toString());
        edName.setText("");
        click(dialog.findViewById(R.id.tvConfirm));
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edName.setText("小胖");
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals("小胖", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        assertEquals("小胖", AppConfig.getUser().getNickName());
    }

    @Test
    public void pickedMonthIsShownOrRefused() {
        // Dates are built from the current year, so the test does not depend on when it runs.
        int year = LocalDate.now().getYear();
        db.saveRecordWeight(null, Date.valueOf((year - 1) + "-03-10"), "62", "0", null, null, null);
        db.saveSport(null, Date.valueOf((year + 1) + "-01-05"), "跑步", null);
        open();
        // Each entry is a year, a month and the expected toast, where null means no toast. Feb of
        // next year lies after the newest record, and Feb of last year lies before the oldest. Apr
        // of last year lies between them but has no record. Mar of last year holds a record.
        String[][] picks = {{year + 1 + "年", "02月", main.getString(R.string.diary_add_toast_str2)},
                {year - 1 + "年", "02月", main.getString(R.string.diary_add_toast_str3)},
                {year - 1 + "年", "04月", "未找到指定月份的数据"},
                {year - 1 + "年", "03月", null}};
        for (String[] p : picks) {
            // Clears the toast, so a null expectation is not met by the previous pick's toast.
            ShadowToast.reset();
            click(root.findViewById(R.id.llDate));
            Dialog dialog = ShadowDialog.getLatestDialog();
            pick(dialog.findViewById(R.id.vTime), 0, p[0]);
            pick(dialog.findViewById(R.id.vTime), 1, p[1]);
            click(dialog.findViewById(R.id.tvConfirm));
            // The year is the failure message, so a failed assertion names the pick.
            assertEquals(p[0], p[2], ShadowToast.getTextOfLatestToast());
            // 两次点击之间至少 1 秒
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The accepted month moves the list to 去年03月 with its record.
        assertTrue(texts(root), texts(root).contains("|" + (year - 1) + "年03月|3月10日|"));
    }

    @Test
    public void menuEditsOrDeletesTheRecord() {
        RecordBean weight = db.saveRecordWeight(null, new java.util.Date(), "61.5", "0", null, null, null);
        db.saveSport(null, new java.util.Date(), "跑步", null);
        open();
        // Item 0 starts ActivityAddWeight in modify mode for this record's id.
        menu("体重  61.50公斤", 0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        Bundle bundle = edit.getBundleExtra(Constant.IntentKeys.BUNDLE);
        assertEquals(ActivityAddWeight.class.getName(), edit.getComponent().getClassName());
        assertEquals(weight.getId(), bundle.getString(Constant.IntentKeys.RECORD_ID));
        assertEquals(Constant.Defination.RECORD_MODIFY, bundle.getInt(Constant.IntentKeys.RECORD_OPERATE));

        // Deleting the sport removes its row. Deleting the last record shows a different toast and
        // the empty view.
        menu("运动  跑步", 1);
        assertEquals(main.getString(R.string.toast_str7), ShadowToast.getTextOfLatestToast());
        assertNull(row(root, "运动  跑步", R.id.tvMenu));
        menu("体重  61.50公斤", 1);
        assertEquals(main.getString(R.string.toast_str6), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void drinkRowAddsAGlassAfterConfirming() {
        RecordBean drink = db.saveRecordDrink(null, new TagDrinkBean(1));
        open();
        // The drink row's button asks first. Only the positive button adds the glass.
        click(row(root, "喝水  1杯", R.id.tvDrink));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.toast_str1), ShadowToast.getTextOfLatestToast());
        // The stored drink list grows from one entry to two, and the row text follows.
        assertEquals(2, QueryRecordHelper.getDrinkList(db.getRecordById(drink.getId())).size());
        assertTrue(texts(root), texts(root).contains("|喝水  2杯|再喝一杯|"));
    }
}
