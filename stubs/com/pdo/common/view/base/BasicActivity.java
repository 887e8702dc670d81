package com.pdo.common.view.base;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.pdo.common.view.ActivityManager;

/**
 * Stand-in for the maker's common library (not served by any registry): the base activity. It sets
 * the layout and calls init() inside onCreate, starts screens with an optional Bundle, and reports
 * the soft keyboard opening and closing.
 */
public abstract class BasicActivity extends AppCompatActivity {
    /**
     * The extra that redirectTo puts the Bundle under.
     */
    public static final String BUNDLE = "bundle";

    private boolean keyboardOpen;

    protected abstract int setLayout();

    protected abstract void init();

    protected abstract void setAnimationIn();

    protected abstract void setAnimationOut();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // The keyboard counts as open while it hides more than a quarter of the window.
                boolean open = root.getHeight() - visible.height() > root.getHeight() / 4;
                if (open != keyboardOpen) {
                    keyboardOpen = open;
                    if (open) {
                        onKeyBroadOpen();
                    } else {
                        onKeyBroadClose();
                    }
                }
            }
        });
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.setCurrentActivity(this);
    }

    protected void onKeyBroadOpen() {
    }

    protected void onKeyBroadClose() {
    }

    public void redirectTo(Class<?> cls) {
        redirectTo(cls, false, null);
    }

    /**
     * Starts cls with the bundle under BUNDLE; isFinish also closes this screen.
     */
    public void redirectTo(Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivity(intent);
        setAnimationIn();
        if (isFinish) {
            finish();
        }
    }

    protected void back() {
        finish();
        setAnimationOut();
    }
}
