/*
 * Paints a white card whose corners and top and bottom edges have round notches cut out, giving a
 * ticket-like shape. A large quarter circle is removed at each corner, and small circles are
 * punched along the top and bottom edges. The paints and the small radius are built in onMeasure,
 * and onDraw uses them, so drawing relies on a prior measure pass.
 */
package com.elredex.gjp.widght.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.elredex.gjp.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *
 *         分享背景
 */
public class ViewShareBg extends View {

    private Context context;
    private Paint rectPaint;
    private Paint circleLargePaint;
    private Paint circlePaint;
    /**
     * Corner notch radius in pixels. The edge notch radius is a quarter of this value.
     */
    private float defaultRadiusLarge = getResources().getDimension(R.dimen.x25);
    private float defaultRadius;

    public ViewShareBg(Context context) {
        super(context);
        this.context = context;

        // Both constructors switch to a software layer so the SRC_OUT circles in onDraw composite
        // against this view's own pixels.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ViewShareBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        rectPaint = new Paint();
        rectPaint.setColor(getResources().getColor(R.color.white));
        rectPaint.setAntiAlias(true);

        circleLargePaint = new Paint();
        circleLargePaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        // With SRC_OUT, a circle drawn over the opaque white rectangle leaves full transparency
        // wherever it overlaps. The circles act as holes, so their paint color does not matter.
        circleLargePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The Locale.US symbols give a '.' decimal separator, so Float.parseFloat can read the
        // formatted value. If x25 is 25 px, defaultRadius becomes 6.25.
        DecimalFormat df   = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));

        defaultRadius = Float.parseFloat(df.format(defaultRadiusLarge / 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);

        canvas.drawCircle(0, 0, defaultRadiusLarge, circleLargePaint);
        canvas.drawCircle(getWidth(), 0, defaultRadiusLarge, circleLargePaint);
        canvas.drawCircle(0, getHeight(), defaultRadiusLarge, circleLargePaint);
        canvas.drawCircle(getWidth(), getHeight(), defaultRadiusLarge, circleLargePaint);

        // cuts is the number of small-radius steps between the corner notches. With a width of 550
        // and the radii 25 and 6.25, cuts = 500 / 6.25 = 80. The loop runs i from 1 to 78 and
        // punches holes at every third i, which gives 26 holes on each edge, centered at x = 25 +
        // 6.25i.
        int cuts = (int) ((getWidth()-defaultRadiusLarge*2) / defaultRadius);
        for (int i = 1; i < cuts-1; i++) {
            if (i % 3 == 0) {
                canvas.drawCircle(defaultRadiusLarge + defaultRadius * i, 0, defaultRadius, circlePaint);
                canvas.drawCircle(defaultRadiusLarge + defaultRadius * i, getHeight(), defaultRadius, circlePaint);
            }
        }

    }

    /**
     * The body is empty, so calling this method has no effect on size or drawing.
     */
    public void setHeightAndWidth() {


    }
}
