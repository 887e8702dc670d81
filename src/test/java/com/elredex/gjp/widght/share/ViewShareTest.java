/*
 * Builds the share card with a 100×200 bitmap under the de-rDE configuration, measures and lays it
 * out unconstrained, then checks that the image keeps the bitmap's 1:2 ratio and that the rendered
 * bitmap is 200 pixels high.
 */
package com.elredex.gjp.widght.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import com.elredex.gjp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewShareTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void shareCardLaysOutTheBitmapKeepingItsRatio() {
        ViewShare share = new ViewShare(RuntimeEnvironment.getApplication());
        share.setShareInfo(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        share.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        share.layout(0, 0, share.getMeasuredWidth(), share.getMeasuredHeight());
        View img = share.findViewById(R.id.ivImg);
        // The height must be twice the width, give or take 2 pixels of rounding.
        assertEquals(img.getWidth() * 2, img.getHeight(), 2);
        assertEquals(200, share.getViewBitmap().getHeight());
    }
}
