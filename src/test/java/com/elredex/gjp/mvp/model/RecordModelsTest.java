/*
 * Exercises the record models against the shared QueryRecordHelper database. Each view interface
 * is replaced by a dynamic proxy that stores the last arguments of every callback in got. Tests
 * save records through the models or the helper, then check both the values the models return and
 * what they passed to the view.
 */
package com.elredex.gjp.mvp.model;

import static org.junit.Assert.*;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.*;
import com.elredex.gjp.mvp.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RecordModelsTest {
    private final QueryRecordHelper db = QueryRecordHelper.getInstance();
    // 视图：记录每个回调最后收到的参数
    private final Map<String, Object[]> got = new HashMap<>();

    private <T> T view(Class<T> cls) {
        // Every proxy call stores its argument array under the method name, overwriting an earlier
        // call of the same name; the handler returns the previous entry.
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (p, m, a) -> got.put(m.getName(), a)));
    }

    /**
     * The named callback must have been called at least once.
     */
    private Object got(String method, int i) {
        return got.get(method)[i];
    }

    private static Date day(String s) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(s);
    }

    private RecordBean weight(String date, String kg) throws Exception {
        // A null id makes this an insert, returning the saved record.
        return db.saveRecordWeight(null, day(date), kg, "0", "m", null, null);
    }

    // 单例在各测试间保留同一个数据库
    @Before
    public void clear() {
        db.getWritableDatabase().delete("record", null, null);
    }

    @Test
    public void insertThenUpdateByIdAndFirstLast() throws Exception {
        MAddWeight model = new MAddWeight();
        VAddWeight v = view(VAddWeight.class);
        // The first save has no id and inserts; the callback hands back the new record with its
        // id.
        model.saveWeight(null, day("2023-03-02"), "60.5", "0", "m1", "日记", null, v);
        String id = ((RecordBean) got("saveWeight", 0)).getId();
        // Saving again with that id updates the same record: date, weight, difference, mood and
        // tags change, and the null diary replaces the earlier one.
        model.saveWeight(id, day("2023-03-01"), "61", "0.5", "m2", null, List.of(new TagBean("a", "a", "#a#", 0)), v);
        model.getRecordById(id, v);
        RecordBean r = (RecordBean) got("getRecordById", 0);
        assertEquals(Arrays.asList("2023-03-01", "61", "0.5", "m2", null, true),
                Arrays.asList(r.getDate(), r.getWeight(), r.getWeightDif(), r.getWeightMood(), r.getDiary(), r.getTag().contains("\"labelId\":\"a\"")));
        // A body-round save for an unknown id gives null instead of a record.
        assertNull(db.saveBodyRound("none", new Date(), "1"));

        weight("2023-03-05", "59");
        new MAddWaist().saveBodyRound(null, day("2023-02-01"), "70", null);
        new MAddWaist().saveBodyRound(null, day("2023-04-01"), "71", null);
        // With type 3 the waist records do not count and order is by date: first is the updated
        // 2023-03-01 record, last the one with 59.
        assertEquals(id, model.getFirstRecord(3, v).getId());
        assertEquals("59", model.getLastRecord(3, v).getWeight());
        // MFragment2's first and last come from the waist records: 70 first, 71 last.
        assertEquals("70", new MFragment2().getFirstRecord(null).getValue());
        // Cleared so the next check sees exactly the callbacks made by getLastRecord.
        got.clear();
        assertEquals("71", new MFragment2().getLastRecord(view(VFragment2.class)).getValue());
        assertEquals(Set.of("getLastRecord"), got.keySet());
    }

    @Test
    public void drinkCupsLandOnTodaysRecord() {
        VFragment1 v = view(VFragment1.class);
        // Two cups saved without an id both go onto today's record, shown by a single record in
        // the current list.
        new MFragment1().saveDrink(null, v);
        new MFragment1().saveDrink(null, v);
        TagDrinkBean old = new TagDrinkBean(1);
        old.setDate("2020-01-01");
        // A cup dated 2020-01-01 gets a record of its own and stays out of the current list.
        db.saveRecordDrink(null, old);
        new MFragment1().getRecordListCurrent(2, v);
        List<?> today = (List<?>) got("getRecordCurrent", 0);
        assertEquals(1, today.size());
        String id = ((RecordBean) today.get(0)).getId();
        new MFragment2().saveDrink(id, null);
        // Splitting on "createTime" and subtracting one counts its occurrences, one per cup: 3.
        assertEquals(3, db.getRecordById(id).getDrink().split("createTime").length - 1);
        // Today's record and the 2020 one make two records.
        assertEquals(2, new MFragment2().getAllRecordCount());
    }

    @Test
    public void dayGroupsYearsAndDelete() throws Exception {
        // Weights on 03-28, 03-25, 02-20 and 2022-12-31, plus a sport entry on 03-25, give five
        // records.
        RecordBean last = weight("2023-03-28", "60");
        weight("2023-03-25", "61");
        new MAddSport().saveSport(null, day("2023-03-25"), "跑步", null, null);
        weight("2023-02-20", "62");
        weight("2022-12-31", "63");
        List<String> rows = rows(new MFragment1().getRecordListByDayGroup("2023年03月", null));
        // Rows read type, date and entry count: 3 is a month heading, 1 a day with its entries, 2
        // a gap. Between 02-20 and 03-25 lie February 21–28 and March 1–24, 8 + 24 = 32 days. The
        // 2022 record does not appear.
        assertEquals(List.of("3 2023年03月", "1 2023-03-28 1", "2 2天没有记录", "1 2023-03-25 2", "2 32天没有记录",
                "3 2023年02月", "1 2023-02-20 1"), rows);
        // Asking with "2023" gives the same rows as "2023年03月".
        assertEquals(rows, rows(new MFragment1().getRecordListByDayGroup("2023", null)));
        assertEquals(List.of("1 2023-03-25 2"), rows(new MFragment2().getRecordListByDay("2023-03-25", null)));
        assertTrue(new MFragment2().getRecordListByDay("2023-03-26", null).isEmpty());
        // Keys are March's recorded days in ascending order.
        assertEquals(List.of("2023-03-25", "2023-03-28"), new ArrayList<>(new MFragment2().getSortRecordListMapByMonth("2023-03", null).keySet()));
        // Years come newest first.
        assertEquals(List.of("2023", "2022"), new MFragment2().getRecordYearsList(null, null));

        VFragment1 v = view(VFragment1.class);
        new MFragment1().deleteRecordById(last, v);
        // The first delete passes 5 to the view, deleting the same record again passes 0, and four
        // records are left.
        assertEquals(5, got("deleteRecordById", 0));
        new MFragment1().deleteRecordById(last, v);
        assertEquals(0, got("deleteRecordById", 0));
        assertEquals(4, new MFragment1().getAllRecordCount());
    }

    /**
     * Formats each row as "type date count", leaving out the count when the row has no record
     * list.
     */
    private static List<String> rows(List<RecordListBean> list) {
        return list.stream().map(r -> r.getRecordType() + " " + r.getDate() + (r.getRecordList() == null ? "" : " " + r.getRecordList().size()))
                .collect(Collectors.toList());
    }

    @Test
    public void statistics() throws Exception {
        // There are two weights on 03-03; the later one, 62, is what the statistics use.
        weight("2023-03-01", "60");
        weight("2023-03-03", "61");
        weight("2023-03-03", "62");
        new MAddWaist().saveBodyRound(null, day("2023-03-02"), "70", null);
        for (int i = 0; i < 2; i++) {
            TagDrinkBean cup = new TagDrinkBean(i);
            cup.setDate("2023-03-02");
            db.saveRecordDrink(null, cup);
            new MAddSport().saveSport(null, day("2023-03-04"), "跑步", null, null);
        }
        new MAddFood().saveFood(null, day("2023-03-05"), "米饭", "2", "碗", null, null, null);
        new MAddFood().saveFood(null, day("2023-03-06"), "米饭", "一碗", null, null, null, null);

        MFragment3 m3 = new MFragment3();
        VFragment3 v = view(VFragment3.class);
        // Mode 1 from 2023-03-01 gives seven daily values, with 0 for days without a weight.
        m3.getStatisticColumnValueList(1, "2023-03-01", 3, v);
        assertEquals(List.of(60f, 0f, 62f, 0f, 0f, 0f, 0f), got("getStatisticWeight", 0));
        m3.getStatisticColumnValueList(2, "2023-03-15", 3, v);
        List<?> days = (List<?>) got("getStatisticWeight", 0);
        // Mode 2 gives 31 values for March, index 2 being 03-03. Mode 3 gives 12 monthly values,
        // where March (index 2) is 62 and February is 0.
        m3.getStatisticColumnValueList(3, "2023-06-01", 3, v);
        List<?> months = (List<?>) got("getStatisticWeight", 0);
        assertEquals(List.of(31, 62f, 12, 0f, 62f), List.of(days.size(), days.get(2), months.size(), months.get(1), months.get(2)));
        m3.getStatisticColumnValueList(1, "2023-03-01", 2, v);
        // The two cups on 03-02 count as 2 on the second day.
        assertEquals(List.of(0f, 2f, 0f, 0f, 0f, 0f, 0f), got("getStatisticDrink", 0));
        m3.getStatisticColumnValueList(1, "2023-03-01", 1, v);
        // The two 米饭 entries add up to 3 even though the second amount is not a number.
        assertEquals(Map.of("米饭", 3f), got("getStatisticMeal", 0));
        m3.getStatisticColumnValueList(1, "2023-03-01", 5, v);
        // The two 跑步 entries on 03-04 count as 2.
        assertEquals(Map.of("跑步", 2f), got("getStatisticSport", 0));
        m3.getStatisticBodyRoundValue(1, "2023-03-01", 4, v);
        assertEquals(List.of(0f, 70f, 0f, 0f, 0f, 0f, 0f), got("getStatisticBodyRoundValue", 0));
        // The first body-round value in the week is the 70 on 03-02.
        assertEquals(70f, m3.getStatisticFirstValue(1, "2023-03-01", 4), 0);
    }
}
