/*
 * The statistics tab: for a chosen week, month or year, it lists weight, waist, drink, meal and
 * sport figures as text rows. show() sets the period and its first day (start), recolours the
 * selectors, sets the label, and calls refresh(), which asks PFragment3 for each series. The
 * presenter answers through the VFragment3 methods here, each formatting rows into one TextView.
 * period and start are shared state read by step(), rows() and every refresh, so show() must run
 * before anything else reads them. Diary edits and unit changes re-run refresh for the current
 * period.
 */
package com.elredex.gjp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.event.EventUnitChange;
import com.elredex.gjp.mvp.VFragment3;
import com.elredex.gjp.mvp.presenter.PFragment3;
import com.elredex.gjp.util.AnimationUtil;
import com.elredex.gjp.util.StringUtil;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.fragment.base.BaseMvpFragment;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * 统计
 */
public class Fragment3 extends BaseMvpFragment implements VFragment3 {

    /**
     * At most one decimal and no trailing zero: 2.0 prints "2" and 2.5 prints "2.5".
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.#");

    private TextView tvWeek, tvMonth, tvYear;
    private TextView tvPeriod;
    private LinearLayout llList;
    private TextView tvWeight, tvWaist, tvDrink, tvMeal, tvSport;

    // 统计周期：1 周，2 月，3 年；start 为周期的第一天
    private int period;
    private LocalDate start;
    /**
     * The period's first weight, used as the baseline for the change row in getStatisticWeight.
     */
    private float weightStart;

    private PFragment3 mPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return mPresenter = new PFragment3();
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_3;
    }

    @Override
    protected void init() {
        tvWeek = getRootView().findViewById(R.id.tvWeek);
        tvMonth = getRootView().findViewById(R.id.tvMonth);
        tvYear = getRootView().findViewById(R.id.tvYear);
        tvPeriod = getRootView().findViewById(R.id.tvPeriod);
        llList = getRootView().findViewById(R.id.llList);
        tvWeight = getRootView().findViewById(R.id.tvWeight);
        tvWaist = getRootView().findViewById(R.id.tvWaist);
        tvDrink = getRootView().findViewById(R.id.tvDrink);
        tvMeal = getRootView().findViewById(R.id.tvMeal);
        tvSport = getRootView().findViewById(R.id.tvSport);

        // Switching period keeps the current start, so the new period is the one containing it,
        // for example the month containing the shown week's Monday.
        tvWeek.setOnClickListener(v -> show(1, start));
        tvMonth.setOnClickListener(v -> show(2, start));
        tvYear.setOnClickListener(v -> show(3, start));
        // Previous and next move start by one unit of the current period, and show() then aligns
        // it again.
        getRootView().findViewById(R.id.tvPrev).setOnClickListener(v -> show(period, step(-1)));
        getRootView().findViewById(R.id.tvNext).setOnClickListener(v -> show(period, step(1)));

        // Opens on the week containing today.
        show(1, LocalDate.now());
    }

    private LocalDate step(int n) {
        // Any period other than 1 or 2 is treated as a year.
        return period == 1 ? start.plusWeeks(n) : period == 2 ? start.plusMonths(n) : start.plusYears(n);
    }

    /**
     * 显示 day 所在的周（从周一起）、月或年
     */
    private void show(int period, LocalDate day) {
        this.period = period;
        // Aligns day to the period's first day: Monday for a week (getDayOfWeek gives 1 for Monday
        // to 7 for Sunday, so a Wednesday, 3, goes back 2 days), the 1st for a month, or January
        // 1st for a year.
        start = period == 1 ? day.minusDays(day.getDayOfWeek().getValue() - 1) : period == 2 ? day.withDayOfMonth(1) : day.withDayOfYear(1);
        tvWeek.setTextColor(getResources().getColor(period == 1 ? R.color.main : R.color.gray));
        tvMonth.setTextColor(getResources().getColor(period == 2 ? R.color.main : R.color.gray));
        tvYear.setTextColor(getResources().getColor(period == 3 ? R.color.main : R.color.gray));
        if (period == 1) {
            // LocalDate prints as yyyy-MM-dd, and the label spans Monday to Sunday, start plus 6
            // days.
            tvPeriod.setText(start + " ~ " + start.plusDays(6));
        } else if (period == 2) {
            tvPeriod.setText(start.format(DateTimeFormatter.ofPattern("yyyy年MM月")));
        } else {
            tvPeriod.setText(start.getYear() + "年");
        }
        refresh();
    }

    private void refresh() {
        // The presenter receives the period's first day in ISO yyyy-MM-dd form.
        String date = start.toString();
        // 第一个参数是统计周期，第三个参数选择统计项（3 体重，2 喝水，1 饮食，5 运动；腰围 4）
        weightStart = mPresenter.getStatisticFirstValue(period, date, 3);
        mPresenter.getStatisticColumnValueList(period, date, 3);
        mPresenter.getStatisticBodyRoundValue(period, date, 4);
        mPresenter.getStatisticColumnValueList(period, date, 2);
        mPresenter.getStatisticColumnValueList(period, date, 1);
        mPresenter.getStatisticColumnValueList(period, date, 5);
        AnimationUtil.statisticListAnimation(llList);
    }

    /**
     * 每个有值的格一行：日期（年视图为月份）和数值
     */
    private String rows(List<Float> data, Function<Float, String> value) {
        // Index i is a day offset from start, or the month number minus one in the year view;
        // entries of 0 or less are skipped. In a week view, a value at index 2 prints Wednesday's
        // MM-dd.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) > 0) {
                sb.append(period == 3 ? (i + 1) + "月" : start.plusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")))
                        .append("  ").append(value.apply(data.get(i))).append('\n');
            }
        }
        return sb.toString();
    }

    private String rows(HashMap<String, Float> data, String unit) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap sorts the keys in natural string order, so rows come out in a stable order
        // whatever the HashMap order is.
        for (Map.Entry<String, Float> entry : new TreeMap<>(data).entrySet()) {
            sb.append(entry.getKey()).append("  ").append(NUMBER.format(entry.getValue())).append(unit).append('\n');
        }
        return sb.toString();
    }

    private static void setRows(TextView tv, String rows) {
        // Shows a placeholder when there are no rows; trim drops the trailing newline.
        tv.setText(rows.isEmpty() ? "暂无记录" : rows.trim());
    }

    @Override
    public void getStatisticWeight(List<Float> arrayList) {
        String unit = AppConfig.getWeightUnitStr();
        String rows = rows(arrayList, v -> StringUtil.getUnitWeight(v, "0.#") + unit);
        float last = 0;
        // After the loop, last holds the final positive entry, the latest weight recorded in the
        // period, or 0 if there is none.
        for (float v : arrayList) {
            if (v > 0) {
                last = v;
            }
        }
        // 周期内最后一次体重与起始体重之差
        if (last > 0) {
            // The difference last minus weightStart goes to StringUtil.getUnitWeight with a
            // pattern that always shows a sign: 64.0 against a 65.5 baseline gives -1.5 before
            // unit formatting.
            rows += "变化  " + StringUtil.getUnitWeight(last - weightStart, "+0.#;-0.#") + unit;
        }
        setRows(tvWeight, rows);
    }

    @Override
    public void getStatisticBodyRoundValue(List<Float> arrayList) {
        setRows(tvWaist, rows(arrayList, v -> NUMBER.format(v) + "cm"));
    }

    @Override
    public void getStatisticDrink(List<Float> arrayList) {
        setRows(tvDrink, rows(arrayList, v -> NUMBER.format(v) + "杯"));
    }

    @Override
    public void getStatisticMeal(HashMap<String, Float> data) {
        // Meal entries are shown with no unit after the number.
        setRows(tvMeal, rows(data, ""));
    }

    @Override
    public void getStatisticSport(HashMap<String, Float> data) {
        setRows(tvSport, rows(data, "次"));
    }

    @Subscribe
    public void onEvent(EventOperateDiary event) {
        refresh();
    }

    @Subscribe
    public void onEvent(EventUnitChange event) {
        // A unit change re-runs every request so the weight rows use the new unit string.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("统计"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("统计"); //统计页面
        UMUtil.getInstance(getActivity()).pageAction("TJ_Page", "进入");
    }
}
