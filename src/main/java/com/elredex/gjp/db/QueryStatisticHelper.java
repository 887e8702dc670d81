/*
 * Builds chart data from stored records. For the weight, waist and drink series it makes a
 * zero-filled list with one slot per day (week and month) or per month (year). It then fetches the
 * records of one type within the period from QueryRecordHelper and writes each record into its
 * slot. Meal and sport totals are keyed by record title instead. start and end compute the
 * half-open date range that every method shares.
 */
package com.elredex.gjp.db;

import com.elredex.gjp.db.bean.RecordBean;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 统计数据。period 为统计周期：1 周（从 startDate 起 7 天，每天一格），2 月（startDate 所在月，每天一格），
 * 3 年（startDate 所在年，每月一格）；startDate 为 yyyy-MM-dd
 */
public class QueryStatisticHelper {
    private static QueryStatisticHelper instance;

    public static synchronized QueryStatisticHelper getInstance() {
        if (instance == null) {
            instance = new QueryStatisticHelper();
        }
        return instance;
    }

    private static LocalDate start(int period, String startDate) {
        LocalDate date = LocalDate.parse(startDate);
        // Example: period 2 with the 15th of a month starts on the 1st of that month. Any period
        // other than 1 or 2 is treated as a year starting on January 1.
        return period == 1 ? date : period == 2 ? date.withDayOfMonth(1) : date.withDayOfYear(1);
    }

    private static LocalDate end(int period, LocalDate start) {
        // The end is excluded, so a week ends 7 days after its start.
        return period == 1 ? start.plusDays(7) : period == 2 ? start.plusMonths(1) : start.plusYears(1);
    }

    private List<RecordBean> records(int period, String startDate, int recordType) {
        LocalDate start = start(period, startDate);
        return QueryRecordHelper.getInstance().getRecordListBetween(recordType, start.toString(), end(period, start).toString());
    }

    /**
     * 每格一个 0，周、月按天，年按月
     */
    private static List<Float> slots(int period, String startDate) {
        LocalDate start = start(period, startDate);
        // A month gets 28 to 31 slots from the real day count, and a year always gets 12.
        int size = period == 3 ? 12 : (int) ChronoUnit.DAYS.between(start, end(period, start));
        return new ArrayList<>(Collections.nCopies(size, 0f));
    }

    private static int slot(int period, String startDate, RecordBean record) {
        LocalDate day = LocalDate.parse(record.getDate());
        // Slots start at 0. The year view uses the month (March gives 2), and the other views use
        // days since the start. Records come from the same range, so the index stays inside the
        // list.
        return period == 3 ? day.getMonthValue() - 1 : (int) ChronoUnit.DAYS.between(start(period, startDate), day);
    }

    /**
     * recordType 3 体重、4 腰围：每格取最后一条的值，没有记录为 0
     */
    public List<Float> getBodyRoundValueStatistic(int period, String startDate, int recordType) {
        List<Float> data = slots(period, startDate);
        for (RecordBean record : records(period, startDate, recordType)) {
            // Records arrive oldest first, so a later record in the same slot overwrites an
            // earlier one. In the year view, each month therefore shows its last entry.
            data.set(slot(period, startDate, record), Float.parseFloat(recordType == 3 ? record.getWeight() : record.getValue()));
        }
        return data;
    }

    public List<Float> getStatisticWeight(int period, String startDate) {
        return getBodyRoundValueStatistic(period, startDate, 3);
    }

    /**
     * 每格喝水的杯数
     */
    public List<Float> getStatisticDrink(int period, String startDate) {
        List<Float> data = slots(period, startDate);
        for (RecordBean record : records(period, startDate, 2)) {
            int i = slot(period, startDate, record);
            // Cups add up. For example, two drink records in the same month of the year view add
            // the sizes of both lists.
            data.set(i, data.get(i) + QueryRecordHelper.getDrinkList(record).size());
        }
        return data;
    }

    /**
     * 食物名称 → 数量之和，数量不是数字时算 1
     */
    public HashMap<String, Float> getStatisticMeal(int period, String startDate) {
        HashMap<String, Float> data = new HashMap<>();
        for (RecordBean record : records(period, startDate, 1)) {
            float amount;
            try {
                amount = Float.parseFloat(record.getVolume());
            } catch (NullPointerException | NumberFormatException e) {
                amount = 1;
            }
            // merge sums amounts per exact title. For example, volumes "2" and "x" under one title
            // give 3. A null title forms its own key.
            data.merge(record.getTitle(), amount, Float::sum);
        }
        return data;
    }

    /**
     * 运动名称 → 次数
     */
    public HashMap<String, Float> getStatisticSport(int period, String startDate) {
        HashMap<String, Float> data = new HashMap<>();
        for (RecordBean record : records(period, startDate, 5)) {
            // Each record counts once for its title.
            data.merge(record.getTitle(), 1f, Float::sum);
        }
        return data;
    }
}
