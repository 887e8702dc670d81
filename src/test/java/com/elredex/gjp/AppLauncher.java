/*
 * Drives the app end to end in one Robolectric test, idling the main looper after each step so
 * posted work runs before the next look. print gathers the visible texts through collect and
 * renders the view tree to a PNG.
 */
package com.elredex.gjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elredex.gjp.net.NetAddress;
import com.elredex.gjp.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a user would: the launcher from the manifest, the welcome
 * dialog agreed to, then each tab of the main screen, printing its texts and saving a PNG of it under
 * target/screens/. Run: mvn -B test -Dtest=AppLauncher [-Dconfig.host=http://localhost:8000]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // When config.host is set, both remote config URLs point at that host before anything
        // starts; otherwise the built-in addresses stay.
        String host = System.getProperty("config.host");
        if (host != null) {
            NetAddress.AD_CONFIG = host + "/json/conf.json";
            NetAddress.PUSH_CONFIG = host + "/api/Recommendation/getinfo";
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by the name in the manifest's launch intent, so the test
        // follows whichever activity the manifest names.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper has run, the welcome dialog is the latest dialog shown.
        View welcome = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print("welcome", welcome);
        // The box is ticked before agreeing; agreeing alone does not move on.
        welcome.findViewById(R.id.cb_dw).performClick();
        welcome.findViewById(R.id.btn_dw_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The main screen is built from the intent that the splash activity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // With a host set, waits up to 100 × 50 ms = 5 s for the push config to arrive; without a
        // host the loop does not run.
        for (int i = 0; i < 100 && host != null && AppConfig.getPushConfig() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("config: hide duration " + AppConfig.getHideDuration() + " ms, push config "
                + (AppConfig.getPushConfig() == null ? "none" : "status " + AppConfig.getPushConfig().getStatus()));
        int[] tabs = {R.id.mt1, R.id.mt2, R.id.mt3, R.id.mt4};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab is clicked and the looper idled so its content is in place before the
            // screen is printed.
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print("tab" + (i + 1), main.getWindow().getDecorView());
        }
    }

    private static void print(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        // Creates the output folder if it is missing; each PNG is named after the screen.
        new File("target/screens").mkdirs();
        // The bitmap takes root's laid-out size; root.draw yields real pixels because the class
        // runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first, so transparent parts of the PNG are not left clear.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE skips its whole subtree, so texts under GONE or INVISIBLE
        // parents are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each found text is appended after a " | " separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
