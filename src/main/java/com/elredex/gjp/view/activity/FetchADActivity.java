/*
 * An activity that shows one full-screen video ad and then closes itself. init() builds the view
 * reference and then loads the ad into mAD through TT_FullVideo, passing an anonymous listener.
 * That listener only logs most ad events, but calls finish() when the ad is closed or fails, so
 * the activity lives only as long as the ad. mAD is the single shared state: loadAD() refuses to
 * replace it, and onDestroy() releases it.
 */
package com.elredex.gjp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import api.ttfullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.view.activity.base.BaseActivity;

public class FetchADActivity extends BaseActivity{

    private static final String TAG = "FetchADActivity";

    private RelativeLayout mRlContainer;

    private TT_FullVideo mAD;

    public static void actionStart(Context context){
        Intent intent = new Intent(context, FetchADActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application or a Service; from an Activity the flag is left off so
        // the screen joins the caller's task.
        if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initViews();
        initData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fetch_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // mAD is still null if the activity is destroyed before loadAD() ran, so the release call
        // is guarded.
        if(mAD != null) mAD.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
    }

    private void initViews() {
        mRlContainer = findViewById(R.id.rl_afa_container);
    }

    private void initData() {
        loadAD();
    }

    private void loadAD() {
        // The guard keeps a repeated call from creating and loading a second ad object while the
        // first is still owned here.
        if(mAD != null) return;
        mAD = new TT_FullVideo();
        mAD.LoadTTFullVideo(this,
                Constant.TT_APP_ID,
                Constant.TT_FETCH_ID,
                1,
                1,
                false,
                1,
                new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onObShow() {
                Log.d(TAG, "onObShow: ");
            }

            @Override
            public void onObVideoBarClick() {
                Log.d(TAG, "onObVideoBarClick: ");
            }

            @Override
            public void onObClose() {
                Log.d(TAG, "onObClose: ");
                // Closing the ad ends the activity, so the user is not left on the empty ad
                // container.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError: code: "+code + " msg: "+msg);
                // On a load or show error the activity also finishes, since there is nothing else
                // to display.
                finish();
            }
        });
    }

}
