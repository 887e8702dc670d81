/*
 * Two side-by-side NumberPickers that choose one of four things: an item from a string list, a
 * year with a month-day, a year with a month, or an hour and minute. The Calendar field holds the
 * current choice. refresh rebuilds both pickers from it for the current showType, and every scroll
 * goes through onPick, which writes the pickers back into it. report then hands it to the callback
 * that matches the mode. Setters that change the mode, the data or the showAfter limit call
 * refresh, and the callback setters call report at once, so a listener hears the current value as
 * soon as it is attached (in string mode, once a list is set).
 */
package com.elredex.gjp.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elredex.gjp.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择器：字符串列表、年 + 月日、年 + 月、时分四种，选中的值变化时回调（设置回调及数据时也回调一次）。
 * 日期的各项为 "yyyy年"、"MM月"、"MM月dd日"、"HH:mm"
 */
public class TimeChooseView extends LinearLayout {
    /**
     * picker1 shows the string list, the year or the hour; picker2 shows the month-day, the month
     * or the minute and is hidden in string mode.
     */
    private final NumberPicker picker1, picker2;
    private int showType = Constant.Defination.DATE_PICK_STRING;
    private boolean showAfter = true;
    private List<String> strList, yearList;
    /**
     * The selected date and time; refresh, onPick, report, format and days all read or write this
     * one instance.
     */
    private final Calendar calendar = Calendar.getInstance();
    private StrChooseInterface strChooseInterface;
    private DateChooseInterface dateChooseInterface;

    public interface StrChooseInterface {
        void getStr(String str);
    }

    public interface DateChooseInterface {
        void getDateTime(String year, String month, String monthDay, String time);
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        picker1 = addPicker();
        picker2 = addPicker();
    }

    /**
     * Each picker gets an equal weight-1 share of the row width, and every user scroll funnels
     * into onPick.
     */
    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are scrolled, not typed.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPick();
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setStrChooseInterface(StrChooseInterface strChooseInterface) {
        this.strChooseInterface = strChooseInterface;
        report();
    }

    public void setDateChooseInterface(DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
        report();
    }

    public void setSpanBg(Drawable drawable) {
        setBackground(drawable);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        refresh();
    }

    /**
     * picker1 is filled here rather than in refresh, because refresh in string mode only hides
     * picker2 and reports; index must lie inside the list.
     */
    public void setStrArray(List<String> strList, int index) {
        this.strList = strList;
        setValues(picker1, strList, index);
        refresh();
    }

    public void setYearArray(List<String> yearList) {
        this.yearList = yearList;
        refresh();
    }

    /**
     * false 时不能选今天之后的日期
     */
    public void showAfter(boolean showAfter) {
        this.showAfter = showAfter;
        refresh();
    }

    /*按当前类型重建两个选择器，选中 calendar 的值*/
    private void refresh() {
        // Reset to visible on each call so that leaving string mode brings picker2 back.
        picker2.setVisibility(VISIBLE);
        if (showType == Constant.Defination.DATE_PICK_STRING) {
            picker2.setVisibility(GONE);
        } else if (showType == Constant.Defination.DATE_PICK_TIME) {
            // The hour and minute lists are 0-based like the Calendar fields, so the field value
            // is also the index, e.g. 14:05 selects "14" and "05".
            setValues(picker1, numbers(0, 23, "%02d"), calendar.get(Calendar.HOUR_OF_DAY));
            setValues(picker2, numbers(0, 59, "%02d"), calendar.get(Calendar.MINUTE));
        } else {
            List<String> years = years();
            // indexOf misses when the calendar's year is not in the list (for example with a
            // supplied year list), and Math.max then falls back to the first year.
            setValues(picker1, years, Math.max(0, years.indexOf(format("yyyy年"))));
            if (showType == Constant.Defination.DATE_PICK_YEAR_MONTH) {
                // Calendar.MONTH is 0-based and the list starts at "01月", so March (2) selects
                // index 2, "03月".
                setValues(picker2, numbers(1, 12, "%02d月"), calendar.get(Calendar.MONTH));
            } else {
                List<String> days = days();
                // Falls back to the first day of the year when the current month-day is not
                // offered, such as a day after today with showAfter false.
                setValues(picker2, days, Math.max(0, days.indexOf(format("MM月dd日"))));
            }
        }
        // Writes the shown values back, which also moves the calendar onto a fallback entry chosen
        // above, then reports.
        onPick();
    }

    /*把选择器的值写入 calendar 后回调*/
    private void onPick() {
        if (showType == Constant.Defination.DATE_PICK_TIME) {
            calendar.set(Calendar.HOUR_OF_DAY, picker1.getValue());
            calendar.set(Calendar.MINUTE, picker2.getValue());
        } else if (showType != Constant.Defination.DATE_PICK_STRING) {
            // The year is parsed from the displayed text, e.g. "2024年" gives 2024, so supplied
            // year strings must be plain numbers.
            int year = Integer.parseInt(picker1.getDisplayedValues()[picker1.getValue()].replace("年", ""));
            // In year-month mode this looks like "03月", in year-date mode like "02月29日"; both
            // start with the two-digit month.
            String day = picker2.getDisplayedValues()[picker2.getValue()];
            // Setting year, month and day 1 together keeps an old day-of-month such as 31 from
            // rolling the month over, and puts the calendar in the new year before days() reads
            // it.
            calendar.set(year, Integer.parseInt(day.substring(0, 2)) - 1, 1);
            if (showType == Constant.Defination.DATE_PICK_YEAR_DATE) {
                List<String> days = days();
                int index = days.indexOf(day);
                // 换了年份后同一天不存在（2 月 29 日或今天之后）时取该年可选的最后一天
                day = index < 0 ? days.get(days.size() - 1) : day;
                // With the day already 1, setting the month cannot overflow; substring(3, 5) takes
                // the digits after "MM月", so "02月29日" gives month index 1 and day 29.
                calendar.set(Calendar.MONTH, Integer.parseInt(day.substring(0, 2)) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.substring(3, 5)));
                // Rebuilds picker2 for the new year so it matches the calendar;
                // NumberPicker.setValue does not call the change listener, so this does not
                // re-enter onPick.
                setValues(picker2, days, days.indexOf(day));
            }
        }
        report();
    }

    private void report() {
        if (showType == Constant.Defination.DATE_PICK_STRING) {
            if (strChooseInterface != null && strList != null) {
                // The string is looked up by index, so strList must be the same list whose values
                // were given to picker1.
                strChooseInterface.getStr(strList.get(picker1.getValue()));
            }
        } else if (dateChooseInterface != null) {
            // All four strings are sent in every date mode; callers take the ones that apply.
            dateChooseInterface.getDateTime(format("yyyy年"), format("MM月"), format("MM月dd日"), format("HH:mm"));
        }
    }

    private String format(String pattern) {
        // A new SimpleDateFormat per call with the default locale; the patterns used here yield
        // values like "2024年", "02月", "02月29日" and "14:05".
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private List<String> years() {
        // Supplied years are used as given, with only the 年 suffix added, and showAfter does not
        // limit them.
        if (yearList != null) {
            List<String> years = new ArrayList<>();
            for (String year : yearList) {
                years.add(year + "年");
            }
            return years;
        }
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // For current year Y the range is Y-10 to Y+10 (21 entries) with showAfter, otherwise Y-10
        // to Y (11 entries).
        return numbers(now - 10, showAfter ? now + 10 : now, "%d年");
    }

    /*calendar 所在年份可选的日期，不能选之后的日期时截止到今天*/
    private List<String> days() {
        // Starts on January 1 of the calendar's year; day is created before today, so when it
        // reaches today's date its time of day is not later and that date is still included.
        Calendar day = Calendar.getInstance();
        day.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar today = Calendar.getInstance();
        List<String> days = new ArrayList<>();
        int year = day.get(Calendar.YEAR);
        // Stops when the year rolls over, giving 365 or 366 entries, or after today's date when
        // showAfter is false.
        while (day.get(Calendar.YEAR) == year && (showAfter || !day.after(today))) {
            days.add(new SimpleDateFormat("MM月dd日").format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Both ends are inclusive: numbers(1, 12, "%02d月") yields "01月" through "12月".
     */
    private static List<String> numbers(int from, int to, String pattern) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(pattern, i));
        }
        return list;
    }

    private static void setValues(NumberPicker picker, List<String> values, int index) {
        // Clearing the displayed values and setting the range before the new array keeps
        // NumberPicker from checking a shorter old or new array against its current range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // index must fall within 0 to values.size() - 1.
        picker.setValue(index);
    }
}
