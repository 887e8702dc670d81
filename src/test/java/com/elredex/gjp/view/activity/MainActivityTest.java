/*
 * Drives the splash and main activities under Robolectric through first-launch consent, tab
 * switching and adding a drink, the PIN lock, the ad screen after a long absence, the minute
 * reminder and the remote config. State is shared through AppConfig, the QueryRecordHelper
 * singleton, the static ViewCalender.chooseDate and NetAddress. The main looper is idled after
 * clicks so posted work runs before each check.
 */
package com.elredex.gjp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.net.NetAddress;
import com.elredex.gjp.view.fragment.Fragment1;
import com.elredex.gjp.view.fragment.Fragment2;
import com.elredex.gjp.widght.ViewCalender;
import com.pdo.common.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearRecords() {
        // The database singleton survives between tests, so its record table is emptied first.
        QueryRecordHelper.getInstance().getWritableDatabase().delete("record", null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAgreesOnceTheBoxIsTicked() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Agreeing without the box ticked only shows a toast; nothing is started.
        welcome.findViewById(R.id.btn_dw_agree).performClick();
        idle();
        // utilcode's toast shows its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请勾选已经阅读相关协议", toast.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the buttons ignore a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        welcome.findViewById(R.id.cb_dw).performClick();
        welcome.findViewById(R.id.btn_dw_agree).performClick();
        idle();
        // Ticking and then agreeing stores the consent, starts MainActivity and finishes the
        // splash.
        assertTrue(AppConfig.isAgree());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With consent stored, a new splash goes straight on to MainActivity.
        ActivitySplash later = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingClosesTheApp() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Refusing finishes the splash without storing consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dw_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppConfig.isAgree());
    }

    @Test
    public void tabsSwitchAndTheAddDialogDrinksToday() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mt2).performClick();
        idle();
        // mt2 becomes selected and the calendar view is present on its page.
        assertTrue(main.findViewById(R.id.mt2).isSelected());
        assertNotNull(main.findViewById(R.id.vCalender));
        main.findViewById(R.id.mt1).performClick();
        idle();
        assertFalse(main.findViewById(R.id.mt2).isSelected());

        main.findViewById(R.id.ivAdd).performClick();
        // w2 in the add dialog records a drink on today's record and shows toast_str1.
        ShadowDialog.getLatestDialog().findViewById(R.id.w2).performClick();
        idle();
        assertEquals(1, QueryRecordHelper.getDrinkList(QueryRecordHelper.getInstance().getRecordListCurrent(2).get(0)).size());
        assertEquals(main.getString(R.string.toast_str1), ShadowToast.getTextOfLatestToast());
        Fragment1 fragment1 = (Fragment1) main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        // The record list shows more than one item after the drink is added.
        assertTrue(fragment1.getRootView().findViewById(R.id.rvRecord) != null
                && ((androidx.recyclerview.widget.RecyclerView) fragment1.getRootView().findViewById(R.id.rvRecord)).getAdapter().getItemCount() > 1);

        // On the calendar tab the glass goes to the chosen day.
        main.findViewById(R.id.mt2).performClick();
        idle();
        // chooseDate is static, so setting it to 24 hours ago makes the calendar tab use yesterday
        // without a tap.
        ViewCalender.chooseDate = TimeUtil.getDay(new Date(System.currentTimeMillis() - 86400000L), "yyyy-MM-dd");
        main.findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.w2).performClick();
        idle();
        // The drink lands on that day's record, not today's.
        assertEquals(1, QueryRecordHelper.getInstance().getRecordListByDay(ViewCalender.chooseDate).get(0).getRecordList().size());
        assertTrue(main.findViewById(R.id.mt2).isSelected());
    }

    @Test
    public void lockShowsOnFirstFocusAndOnReturnAndOnlyTheRightPinOpensIt() {
        AppConfig.setPINPwd("1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With a PIN set, the lock appears on the first window focus.
        controller.get().onWindowFocusChanged(true);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        ((EditText) lock.findViewById(R.id.edPin)).setText("1234");
        assertFalse(lock.isShowing());

        // Stopping, letting a second pass and coming back shows the lock again.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        ((EditText) lock.findViewById(R.id.edPin)).setText("0000");
        assertTrue(lock.isShowing());
        ((EditText) lock.findViewById(R.id.edPin)).setText("1234");
        assertFalse(lock.isShowing());
    }

    @Test
    public void awayLongerThanTheHideDurationShowsTheAdScreenWhichClosesWithoutAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        // Advances the clock one second past the configured hide duration while the activity is
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.getHideDuration() + 1000));
        controller.restart().start().resume();
        // The resumed activity starts FetchADActivity, read from the application's queue of
        // started activities.
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FetchADActivity.class.getName(), ad.getComponent().getClassName());
        // Built from that intent, the ad screen is already finishing after setup.
        assertTrue(Robolectric.buildActivity(FetchADActivity.class, ad).setup().get().isFinishing());
    }

    @Test
    public void reminderAtTheCurrentMinutePostsANotification() {
        // After pause and resume exactly one TIME_TICK receiver is registered, as checked below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        // The reminder time is set to the current minute in HH:mm form, so the tick sent below
        // matches it.
        AppConfig.setNoticeTime(TimeUtil.getDay(new Date(), "HH:mm"));
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).size());
        RuntimeEnvironment.getApplication().sendBroadcast(tick);
        idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tick posts one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        main.pause().stop().destroy();
        // Destroying the activity unregisters the receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).isEmpty());
    }

    @Test
    public void remoteConfigSetsHideDurationAndPushConfigAndAFailureChangesNothing() throws Exception {
        final MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Once more than two requests have been counted, every answer is a 500, so the
                // second activity's requests fail.
                if (server.getRequestCount() > 2) {
                    return new MockResponse().setResponseCode(500);
                }
                // conf.json gets a weight of 60; the other path gets a push config with status 1
                // and title "t".
                return new MockResponse().setBody(request.getPath().startsWith("/json/conf.json")
                        ? "{\"code\":200,\"data\":{\"weight\":60}}"
                        : "{\"status\":1,\"data\":{\"flag\":1,\"url\":\"u\",\"r_title\":\"t\"}}");
            }
        });
        server.start();
        NetAddress.AD_CONFIG = server.url("/json/conf.json").toString();
        NetAddress.PUSH_CONFIG = server.url("/api/Recommendation/getinfo").toString();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits up to 5 s for the push config to be stored, idling so posted callbacks run.
        for (int i = 0; i < 100 && AppConfig.getPushConfig() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The weight of 60 from conf.json becomes a hide duration of 60000 ms.
        assertEquals(60000, AppConfig.getHideDuration());
        assertEquals("t", AppConfig.getPushConfig().getData().getR_title());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The second launch makes requests three and four, both answered with 500.
        while (server.getRequestCount() < 4) {
            Thread.sleep(50);
        }
        // A short pause and an idle let the failure callbacks run before the values are checked
        // again and found unchanged.
        Thread.sleep(200);
        idle();
        assertEquals(60000, AppConfig.getHideDuration());
        assertEquals("t", AppConfig.getPushConfig().getData().getR_title());
        server.shutdown();
    }
}
