/*
 * Robolectric tests that fill in the weight, food, sport and waist entry screens through their
 * views, then check what the shared QueryRecordHelper database holds and which EventOperateDiary
 * events reached the default EventBus. Each test starts with an emptied "record" table and this
 * instance subscribed. open builds a screen, with an optional bundle under
 * Constant.IntentKeys.BUNDLE. The helpers read or set view text, click submit or a tag chip, and
 * drag the weight ruler. Results are read back through getLastRecord, getRecordById and
 * getAllRecordCount.
 */
package com.elredex.gjp.view.activity.add;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.*;
import com.elredex.gjp.event.EventOperateDiary;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddTest {
    /**
     * A single shared database serves every test, so its rows must be cleared before each one.
     */
    private final QueryRecordHelper db = QueryRecordHelper.getInstance();
    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test and only
     * counts that test's posts.
     */
    private final List<EventOperateDiary> events = new ArrayList<>();

    @Before
    public void clear() {
        // Every row is removed, so getLastRecord and getAllRecordCount see only what the current
        // test saved.
        db.getWritableDatabase().delete("record", null, null);
        // Unregistered in unregister after each test, so earlier test instances do not keep
        // collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventOperateDiary event) {
        events.add(event);
    }

    /**
     * setup drives the activity through create, start and resume. With a null bundle no extra is
     * put, and the screen opens in add mode.
     */
    private static <T extends Activity> T open(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) {
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bundle day(String date) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.DATE, date);
        return bundle;
    }

    /**
     * A record id together with RECORD_MODIFY makes the screen load that record and save over it.
     */
    private static Bundle modify(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.RECORD_ID, id);
        bundle.putInt(Constant.IntentKeys.RECORD_OPERATE, Constant.Defination.RECORD_MODIFY);
        return bundle;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void submit(Activity a) {
        a.findViewById(R.id.tvSubmit).performClick();
    }

    /**
     * Returns child i of the tfTag layout. In these tests, index 1 is the 运动 chip on the weight
     * screen and the 午餐 chip on the food screen.
     */
    private static View tag(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.tfTag)).getChildAt(i);
    }

    // 按下后左移 dx 像素再松开，尺子的值变大
    private static void drag(Activity a, float dx) {
        View ruler = a.findViewById(R.id.vWeight);
        // Touch down at x=200 and release at 200-dx. By the assertions below, every 5px is 0.1:
        // drag 50 adds 1.00 and drag 5 adds 0.10.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 - dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 - dx, 10, 0));
        // Runs the posts queued on the main looper, so the weight and status texts are updated
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void addWeightFirstThenLaterFollowsRuler() {
        ActivityAddWeight a = open(ActivityAddWeight.class, day("2023-03-01"));
        // With no earlier weight, the ruler starts at 45.00 and submitting untouched stores a
        // difference of "0".
        assertEquals("首次记录", text(a, R.id.tvWeightStatus));
        submit(a);
        RecordBean first = db.getLastRecord(3);
        assertEquals(List.of("2023-03-01", "45.00", "0", "ic_weight_normal"),
                List.of(first.getDate(), first.getWeight(), first.getWeightDif(), first.getWeightMood()));
        // Each save posts one event carrying the saved record.
        assertEquals(first.getId(), events.get(0).getRecordBean().getId());

        // Reopened without a bundle, the ruler starts from the last weight, 45.00. Drag 50 gives
        // 46.00 (+1.00). Drag -100 then gives 44.00, which is 1.00 below 45.00.
        a = open(ActivityAddWeight.class, null);
        drag(a, 50); // 5px 一格：+1.0 公斤
        assertEquals(List.of("46.00", "胖了1.00公斤"), List.of(text(a, R.id.tvWeight), text(a, R.id.tvWeightStatus)));
        drag(a, -100);
        assertEquals(List.of("44.00", "瘦了1.00公斤"), List.of(text(a, R.id.tvWeight), text(a, R.id.tvWeightStatus)));
        // Clicking a tag chip writes its "#运动#" text into the diary field.
        tag(a, 1).performClick();
        assertEquals("#运动#", text(a, R.id.edInfo));
        submit(a);
        RecordBean last = db.getLastRecord(3);
        assertEquals(List.of("44.00", "-1.00", "ic_weight_positive", "#运动#"),
                List.of(last.getWeight(), last.getWeightDif(), last.getWeightMood(), last.getDiary()));
        // The selected tags are stored as text with a "labelId" entry per tag.
        assertTrue(last.getTag().contains("\"labelId\":\"运动\""));
        // One event per submit: one from the first save, one from the second.
        assertEquals(2, events.size());
    }

    @Test
    public void editWeightRestoresDiaryAndSavesOverSameId() throws Exception {
        TagBean sport = new TagBean("运动", "运动", "#运动#", 0);
        // A null first argument creates a new record. Its id is used to open the screen in edit
        // mode.
        RecordBean r = db.saveRecordWeight(null, new SimpleDateFormat("yyyy-MM-dd").parse("2023-03-01"),
                "60.00", "0", "ic_weight_normal", "跑步#运动#", List.of(sport));
        ActivityAddWeight a = open(ActivityAddWeight.class, modify(r.getId()));
        // Edit mode shows its own title, the date in 年月日 form, the stored weight and the diary
        // text with its tag.
        assertEquals(List.of("编辑体重", "2023年3月1日", "60.00", "跑步#运动#"),
                List.of(text(a, R.id.tvNormalTitle), text(a, R.id.tvDate), text(a, R.id.tvWeight), text(a, R.id.edInfo)));
        assertTrue(tag(a, 1).isSelected());
        // 删到标签里：整个标签删掉，标签取消选中
        ((TextView) a.findViewById(R.id.edInfo)).getEditableText().delete(4, 5);
        // Index 4 is 动, inside "#运动#" at 2..5, so the whole tag goes and "跑步" remains.
        assertEquals("跑步", text(a, R.id.edInfo));
        assertFalse(tag(a, 1).isSelected());
        // 5px moves 60.00 to 60.10.
        drag(a, 5);
        submit(a);
        RecordBean saved = db.getRecordById(r.getId());
        assertEquals(List.of("60.10", "跑步", "2023-03-01"), List.of(saved.getWeight(), saved.getDiary(), saved.getDate()));
        assertNull(saved.getTag());
        // The edit updates the row with the same id instead of adding a second row.
        assertEquals(1, db.getAllRecordCount());
        // A record saved with no tag list reopens with its plain diary text.
        r = db.saveRecordWeight(null, new Date(), "61.00", "0", "ic_weight_normal", "少吃", null);
        assertEquals("少吃", text(open(ActivityAddWeight.class, modify(r.getId())), R.id.edInfo));
    }

    @Test
    public void addAndEditFoodSportWaist() {
        ActivityAddFood food = open(ActivityAddFood.class, day("2023-03-01"));
        type(food, R.id.edName, "米饭");
        type(food, R.id.edAmount, "1");
        type(food, R.id.edUnit, "碗");
        type(food, R.id.edRemark, "午饭");
        tag(food, 1).performClick();
        submit(food);
        // A successful save shows a toast and closes the screen.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(food.isFinishing());
        RecordBean r = db.getLastRecord(1);
        assertEquals(List.of("2023-03-01", "米饭", "1", "碗", "午饭"), List.of(r.getDate(), r.getTitle(), r.getVolume(), r.getUnit(), r.getRemark()));
        // Chip 1 on the food screen is stored under labelId 午餐.
        assertTrue(r.getTag().contains("\"labelId\":\"午餐\""));

        food = open(ActivityAddFood.class, modify(r.getId()));
        assertEquals(List.of("编辑饮食", "米饭", "碗"), List.of(text(food, R.id.tvNormalTitle), text(food, R.id.edName), text(food, R.id.edUnit)));
        assertTrue(tag(food, 1).isSelected());
        // Clicking the restored, selected chip deselects it, so the edited record has no tag.
        tag(food, 1).performClick();
        type(food, R.id.edName, "面条");
        submit(food);
        assertEquals("面条", db.getRecordById(r.getId()).getTitle());
        assertNull(db.getRecordById(r.getId()).getTag());

        ActivityAddSport sport = open(ActivityAddSport.class, null);
        type(sport, R.id.edName, "跑步");
        submit(sport);
        // No bundle, so the sport is added rather than edited. getLastRecord then finds it to
        // reopen in modify mode.
        r = db.getLastRecord(5);
        sport = open(ActivityAddSport.class, modify(r.getId()));
        type(sport, R.id.edName, "游泳");
        submit(sport);
        assertEquals("游泳", db.getRecordById(r.getId()).getTitle());

        ActivityAddWaist waist = open(ActivityAddWaist.class, null);
        type(waist, R.id.edValue, "70");
        submit(waist);
        r = db.getLastRecord(4);
        waist = open(ActivityAddWaist.class, modify(r.getId()));
        assertEquals("70", text(waist, R.id.edValue));
        type(waist, R.id.edValue, "69.5");
        submit(waist);
        // The waist value is stored as typed, "69.5".
        assertEquals("69.5", db.getRecordById(r.getId()).getValue());
        // Food, sport and waist each kept one row, because the edits replaced the rows.
        assertEquals(3, db.getAllRecordCount());
        // Six submits, two per screen, give six events.
        assertEquals(6, events.size());
    }

    @Test
    public void emptyRequiredFieldOrMissingRecordIsRefused() {
        // The toasts line up by index with screens.
        String[] toasts = {"请输入食物名称", "请输入运动名称", "请输入腰围"};
        Class<?>[] screens = {ActivityAddFood.class, ActivityAddSport.class, ActivityAddWaist.class};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns Class<?> into a Class of an Activity, so the generic open accepts
            // it.
            Activity a = open(screens[i].asSubclass(Activity.class), null);
            submit(a);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits wrote a row.
        assertEquals(0, db.getAllRecordCount());
        // An id with no stored record makes the screen show a toast and finish instead of opening
        // empty.
        Activity a = open(ActivityAddWaist.class, modify("none"));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
