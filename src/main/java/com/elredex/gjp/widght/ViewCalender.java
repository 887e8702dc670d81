/*
 * Month grid that draws a row of weekday names, then each day of one month in Sunday-first
 * columns. Days in markDays get a dot, and the shared chooseDate gets a filled circle. setMonth
 * fixes the month and marks and requests a redraw. onDraw and onTouchEvent use the same cell
 * arithmetic, so a tap maps back to the cell drawn for a day. A tap on a day for which
 * TimeUtil.isDateOneBigger(day, TimeUtil.getDay()) is false updates chooseDate, redraws and
 * notifies the listener.
 */
package com.elredex.gjp.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elredex.gjp.R;
import com.pdo.common.util.TimeUtil;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 月历：标记有记录的日期，点击今天及之前的日期时选中该日
 */
public class ViewCalender extends View {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    //选中的日期 yyyy-MM-dd
    public static String chooseDate = TimeUtil.getDay();

    /**
     * Always held at day 1 of the shown month, so DAY_OF_WEEK gives the column of the first day.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Matched against day() output in yyyy-MM-dd form; strings in any other form never match.
     */
    private final Set<String> markDays = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDayChooseListener onDayChooseListener;

    public interface OnDayChooseListener {
        void onDayChoose(String day);
    }

    public ViewCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14sp converted to pixels with the display's scaledDensity, so it follows the user's font
        // size setting.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
    }

    public void setOnDayChooseListener(OnDayChooseListener onDayChooseListener) {
        this.onDayChooseListener = onDayChooseListener;
    }

    /**
     * 显示 date 所在的月份，days 为有记录的日期
     */
    public void setMonth(Date date, Collection<String> days) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Marks are replaced, not merged, on every call.
        markDays.clear();
        markDays.addAll(days);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width from the spec is used; the height is derived from it, whatever the parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 星期一行及最多六周
        setMeasuredDimension(width, cellHeight(width) * 7);
    }

    private static int cellHeight(int width) {
        // Integer division by 7 comes first: a width of 700 gives 100 per column and 80 per row,
        // so the view is 560 tall.
        return width / 7 * 4 / 5;
    }

    private String day(int dayOfMonth) {
        // Cloned so the shared month field stays on day 1.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return TimeUtil.getDay(day.getTime(), "yyyy-MM-dd");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        int cellHeight = cellHeight(getWidth());
        // Moves the baseline by half of ascent plus descent so the text is vertically centred on
        // the given y.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < 7; i++) {
            // paint is shared by every draw call, so its color is set before each one.
            paint.setColor(getResources().getColor(R.color.gray));
            canvas.drawText(WEEKS[i], cellWidth * (i + 0.5f), cellHeight / 2f + textOffset, paint);
        }
        // Sunday (DAY_OF_WEEK 1) becomes column 0, matching WEEKS.
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            String day = day(d);
            // Row 0 is the weekday header, hence the + 1.5 on y: with offset 3 (first day a
            // Wednesday), day 1 sits in column 3, 1.5 cells down, and day 5 in column 0, 2.5 cells
            // down.
            float x = cellWidth * ((offset + d - 1) % 7 + 0.5f);
            float y = cellHeight * ((offset + d - 1) / 7 + 1.5f);
            // Days for which TimeUtil.isDateOneBigger(day, TimeUtil.getDay()) holds are drawn
            // gray, the rest black.
            int color = TimeUtil.isDateOneBigger(day, TimeUtil.getDay()) ? R.color.gray : R.color.black;
            if (day.equals(chooseDate)) {
                paint.setColor(getResources().getColor(R.color.main));
                canvas.drawCircle(x, y, cellHeight * 0.4f, paint);
                // On the filled circle the number is drawn white instead.
                color = R.color.white;
            }
            if (markDays.contains(day)) {
                paint.setColor(getResources().getColor(R.color.orange));
                // The mark is a small dot 0.3 of a cell below the day's centre.
                canvas.drawCircle(x, y + cellHeight * 0.3f, cellHeight * 0.06f, paint);
            }
            paint.setColor(getResources().getColor(color));
            canvas.drawText(String.valueOf(d), x, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reverses the drawing arithmetic: a y inside the first cell band gives row -1, the
            // header.
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() / cellHeight(getWidth())) - 1;
            // With offset 3, column 0 of row 1 gives 7 + 0 - 3 + 1 = 5, the same day drawn there.
            int dayOfMonth = row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
            // Header taps, empty leading or trailing cells and days that are gray in onDraw all
            // fail these checks and change nothing.
            if (row >= 0 && dayOfMonth >= 1 && dayOfMonth <= month.getActualMaximum(Calendar.DAY_OF_MONTH)
                    && !TimeUtil.isDateOneBigger(day(dayOfMonth), TimeUtil.getDay())) {
                chooseDate = day(dayOfMonth);
                invalidate();
                if (onDayChooseListener != null) {
                    onDayChooseListener.onDayChoose(chooseDate);
                }
            }
            // Called on every ACTION_UP, whether or not a day was chosen.
            performClick();
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }
}
