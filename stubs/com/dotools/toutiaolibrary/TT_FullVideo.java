package com.dotools.toutiaolibrary;

import android.app.Activity;

import api.ttfullvideo.FullVideo_API_TT;

/**
 * Stand-in for the full-screen video ad SDK (not served by any registry). No ad exists here, so
 * every load reports onError.
 */
public class TT_FullVideo {

    public void LoadTTFullVideo(Activity activity, String appId, String codeId, int orientation, int count,
                                boolean mute, int type, FullVideo_API_TT.TTFullVideoListener listener) {
        listener.onError(-1, "no ad in this build");
    }

    public void onDestroy() {
    }
}
