package api.ttfullvideo;

/**
 * Stand-in for the full-screen video ad SDK (not served by any registry): the listener of one ad.
 */
public class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String msg);
    }
}
