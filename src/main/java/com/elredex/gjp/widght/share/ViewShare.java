/*
 * Lays out a share card: the given bitmap above a notice line that names the app, with a
 * ViewShareBg behind the content. setShareInfo sizes the image from the bitmap's aspect ratio,
 * capped at half the screen height. It also registers a draw listener that keeps the background as
 * tall as the content column llAll. getViewBitmap returns the same bitmap passed in, not a render
 * of this view.
 */
package com.elredex.gjp.widght.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;
import com.pdo.common.util.sys.BasicSystemUtil;

/**
 *
 *         分享
 */

public class ViewShare extends FrameLayout {
    private ImageView ivImg;
    private ViewShareBg vBg;
    private Context context;
    private Bitmap bmp;
    private TextView tvNotice;
    private LinearLayout llAll;
    private RelativeLayout rlAll;
    private int vHeight;
    private int vWidth;

    public ViewShare(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        ivImg = view.findViewById(R.id.ivImg);
        vBg = view.findViewById(R.id.vBg);
        llAll = view.findViewById(R.id.llAll);
        rlAll = view.findViewById(R.id.rlAll);
        tvNotice = view.findViewById(R.id.tvNotice);
        // The notice interleaves three string resources with the app name, which appears twice.
        tvNotice.setText(getResources().getString(R.string.share_notice1) + BasicSystemUtil.getAppName(context) + getResources().getString(R.string.share_notice2) + BasicSystemUtil.getAppName(context) + getResources().getString(R.string.share_notice3));
    }

    public void setShareInfo(Bitmap bmp) {
        this.bmp = bmp;
        // On every draw pass of llAll, the background view's height is copied from llAll's current
        // height, so the cut-out background follows the content as its size changes.
        llAll.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vBg.getLayoutParams();
                params.height = llAll.getHeight();
                vBg.setLayoutParams(params);
            }
        });

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        ivImg.setImageBitmap(bmp);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
        // The image is scaled to width x600 while keeping the bitmap's aspect ratio. The bitmap
        // must be non-null with a non-zero width.
        int height = (int) (getResources().getDimension(R.dimen.x600) * bmp.getHeight() / bmp.getWidth());

        // Tall images are capped at half the screen height, and the width is narrowed to match.
        // For example, with x600 = 600 px, a 1000x2000 bitmap and a 1920 px screen, the height
        // goes from 1200 to 960 and the width becomes 960 × 0.5 = 480.
        if (height > MyApplication.getScreenHeight() / 2) {
            height = MyApplication.getScreenHeight() / 2;
            params.width = (int) (height * ((float) bmpWidth / (float) bmpHeight));
        }

        params.height = height;
        ivImg.setLayoutParams(params);
    }

    public Bitmap getViewBitmap() {
        return bmp;
    }

    /**
     * This sets only the ImageView's maxHeight. It does not recompute the layout params set by
     * setShareInfo.
     */
    public void setImageMaxHeight(int height) {
        ivImg.setMaxHeight(height);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        vHeight = getMeasuredHeight();
        vWidth = getMeasuredWidth();
    }


}
