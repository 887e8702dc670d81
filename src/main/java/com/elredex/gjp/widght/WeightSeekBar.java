/*
 * Draws weight scale marks over a stock seek bar. onMeasure builds the two paints and caches the
 * measured size, and onDraw depends on those values, so it assumes a measure pass has run first.
 * Three labels sit at one, two and three quarters of the width, and their values depend on
 * AppConfig.getWeightUnitType().
 */
package com.elredex.gjp.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;

/**
 *
 *         体重seekbar
 */

public class WeightSeekBar extends AppCompatSeekBar {
    private int mWidth;
    private int mHeight;
    private Paint spanPaint;
    private Paint textPaint;
    public WeightSeekBar(Context context) {
        super(context);
    }

    public WeightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        spanPaint = new Paint();
        spanPaint.setColor(Color.WHITE);
        spanPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.gray));
        textPaint.setTextSize(getResources().getDimension(R.dimen.y30));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Unit type 1 labels the marks 40/60/80. Any other value labels them 80/120/160. Text is
        // centered on x because textAlign is CENTER, and its baseline sits at a quarter of the
        // height.
        if(AppConfig.getWeightUnitType() == 1) {
            canvas.drawText("40", mWidth /4, mHeight /4, textPaint);
            canvas.drawText("60", mWidth /2, mHeight /4, textPaint);
            canvas.drawText("80", mWidth *3/4, mHeight /4, textPaint);
        } else {
            canvas.drawText("80", mWidth /4, mHeight /4, textPaint);
            canvas.drawText("120", mWidth /2, mHeight /4, textPaint);
            canvas.drawText("160", mWidth *3/4, mHeight /4, textPaint);
        }
        // The labels are painted before the stock track and thumb, and the squares after, so the
        // squares stay visible on top of the track.
        super.onDraw(canvas);

        // r is half the side of each square. For a 400x100 view with r = 5, the first square spans
        // (95,45) to (105,55), centered under the "40" or "80" label at x = 100.
        int r = (int) getResources().getDimension(R.dimen.x5);
        canvas.drawRect(mWidth /4-r, mHeight /2-r, mWidth /4+r, mHeight /2+r, spanPaint);
        canvas.drawRect(mWidth /2-r, mHeight /2-r, mWidth /2+r, mHeight /2+r, spanPaint);
        canvas.drawRect(mWidth *3/4-r, mHeight /2-r, mWidth *3/4+r, mHeight /2+r, spanPaint);
    }
}
