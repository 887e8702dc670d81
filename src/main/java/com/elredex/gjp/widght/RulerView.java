/*
 * A horizontal ruler picker. Dragging changes current, a value counted in ticks and kept between
 * minScale and maxScale units, with scaleLimit ticks per unit. onTouchEvent converts finger travel
 * into ticks, redraws, and reports the rounded tick count to the listener; on release it snaps to
 * the nearest tick or whole unit. onDraw draws only the ticks visible on either side of a fixed
 * centre line. Range and scaleLimit should be set before setFirstScale, which converts using the
 * current scaleLimit, and a listener must be set before any touch, since every touch calls it.
 */
package com.elredex.gjp.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elredex.gjp.R;

/**
 * 刻度尺：左右拖动，在 minScale 与 maxScale 之间选值，每单位 scaleLimit 格。
 * 回调的结果是值 × scaleLimit 取整的字符串，65.5 公斤报 "655"
 */
public class RulerView extends View {
    private int minScale, maxScale, scaleLimit = 10;
    private boolean velocityTracker2Int;
    // 当前值，单位是格
    private float current;
    private float lastX;
    /**
     * Pixel distance between adjacent ticks; it converts drag distance to ticks and tick positions
     * to x.
     */
    private final float gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseResulterListener onChooseResulterListener;

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);

        void onStartScroll();

        void onEndScroll();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = getResources().getDimension(R.dimen.x10);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.y30));
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setScaleLimit(int scaleLimit) {
        this.scaleLimit = scaleLimit;
    }

    /**
     * true 时松手后停在整数单位上，否则停在最近的一格
     */
    public void setVelocityTracker2Int(boolean velocityTracker2Int) {
        this.velocityTracker2Int = velocityTracker2Int;
    }

    /**
     * 设置当前值，不回调
     */
    public void setFirstScale(float scale) {
        // Converts units to ticks: 65.5 with scaleLimit 10 becomes 655. The value is not clamped
        // here.
        current = scale * scaleLimit;
        invalidate();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener onChooseResulterListener) {
        this.onChooseResulterListener = onChooseResulterListener;
    }

    private String result() {
        // Rounds to the nearest tick: 654.6 is reported as "655".
        return String.valueOf(Math.round(current));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                onChooseResulterListener.onStartScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指左移，尺子跟着左移，中间的值变大
                current -= (event.getX() - lastX) / gap;
                // The clamp is in ticks: minScale 30 with scaleLimit 10 gives a floor of 300.
                current = Math.max(minScale * scaleLimit, Math.min(maxScale * scaleLimit, current));
                lastX = event.getX();
                invalidate();
                onChooseResulterListener.onScrollResult(result());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int step = velocityTracker2Int ? scaleLimit : 1;
                // With scaleLimit 10, 657.3 snaps to 660 (66 × 10) when whole units are required,
                // and to 657 otherwise; whole-unit bounds keep the result in range.
                current = Math.round(current / step) * step;
                invalidate();
                // The snapped value is reported as a scroll result and then as the end result.
                onChooseResulterListener.onScrollResult(result());
                onChooseResulterListener.onEndResult(result());
                onChooseResulterListener.onEndScroll();
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view for the whole gesture.
        return true;
    }

    /**
     * 中间的竖线是当前值；整数单位画长刻度和数字，其余画短刻度
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        // The visible range is half the width divided by gap on each side of current, clipped to
        // the allowed range: width 400 px with gap 10 shows 20 ticks either way.
        int from = Math.max(minScale * scaleLimit, (int) Math.ceil(current - center / gap));
        int to = Math.min(maxScale * scaleLimit, (int) (current + center / gap));
        paint.setColor(getResources().getColor(R.color.gray));
        paint.setStrokeWidth(2);
        for (int i = from; i <= to; i++) {
            float x = center + (i - current) * gap;
            // Whole units get a long tick and a label of i divided by scaleLimit, so tick 650 is
            // labelled "65".
            if (i % scaleLimit == 0) {
                canvas.drawLine(x, 0, x, height / 2f, paint);
                canvas.drawText(String.valueOf(i / scaleLimit), x, height * 0.85f, paint);
            } else {
                canvas.drawLine(x, 0, x, height / 4f, paint);
            }
        }
        paint.setColor(getResources().getColor(R.color.main));
        paint.setStrokeWidth(6);
        // Drawn last so the centre indicator lies over the ticks.
        canvas.drawLine(center, 0, center, height * 0.6f, paint);
    }
}
