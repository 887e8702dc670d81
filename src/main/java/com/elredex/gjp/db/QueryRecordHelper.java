/*
 * Stores every record in one SQLite table in record.db, through a lazily created singleton. Rows
 * and RecordBean convert both ways through Gson. Reading puts each column as a string into a
 * JsonObject and parses it. Saving turns the bean into a JSON tree whose keys become column names,
 * so a new bean field needs a matching column. The save methods load or create a bean through
 * edit, fill the fields for the type and call save. The list methods group day records into the
 * row kinds used by the record list. Dates are yyyy-MM-dd text, so string comparison and LIKE
 * prefixes order and filter them by day.
 */
package com.elredex.gjp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elredex.gjp.Constant;
import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 记录数据库：一张记录表，类型 1 饮食、2 喝水、3 体重、4 腰围、5 运动，日期为 yyyy-MM-dd。
 * 列名与 RecordBean 的字段名相同。保存方法的第一个参数是记录 id：null 时新增，否则修改该记录，失败时返回 null。
 */
public class QueryRecordHelper extends SQLiteOpenHelper {
    private static final String TABLE = "record";
    /**
     * Sorts by day, then by creation time. ISO date text sorts chronologically as a plain string.
     */
    private static final String ORDER = "date, createTime";
    private static final String ORDER_DESC = "date DESC, createTime DESC";

    private static QueryRecordHelper instance;
    //写入 null 字段，修改时才能清空
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private QueryRecordHelper(Context context) {
        // Version 1 with an empty onUpgrade, so the table is built only by onCreate on a fresh
        // database.
        super(context, "record.db", null, 1);
    }

    public static synchronized QueryRecordHelper getInstance() {
        if (instance == null) {
            instance = new QueryRecordHelper(MyApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must equal the RecordBean field names exactly, because save and query map
        // between them by name.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, type INTEGER, date TEXT, createTime INTEGER,"
                + " weight TEXT, weightDif TEXT, weightMood TEXT, diary TEXT, tag TEXT, title TEXT, volume TEXT,"
                + " unit TEXT, remark TEXT, value TEXT, drink TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private List<RecordBean> query(String selection, String[] args, String orderBy, String limit) {
        List<RecordBean> list = new ArrayList<>();
        // A null column list selects every column. Try-with-resources closes the cursor even if
        // parsing throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                JsonObject json = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as a string, numeric columns included, and Gson turns
                    // "2" back into the int type and the long createTime. SQL NULL becomes JSON
                    // null, which leaves the field null or 0.
                    json.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(gson.fromJson(json, RecordBean.class));
            }
        }
        return list;
    }

    private RecordBean queryOne(String selection, String[] args, String orderBy) {
        // The limit "1" makes SQLite return at most one row, the first in orderBy.
        List<RecordBean> list = query(selection, args, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private RecordBean save(RecordBean bean) {
        // A null id marks a new row. A random UUID and the current time are set before the
        // mapping, so both are written too.
        boolean insert = bean.getId() == null;
        if (insert) {
            bean.setId(UUID.randomUUID().toString());
            bean.setCreateTime(System.currentTimeMillis());
        }
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(bean).getAsJsonObject().entrySet()) {
            // serializeNulls keeps null fields as JsonNull, which are written as SQL NULL, so an
            // update clears them. getAsString turns type and createTime into text, and the INTEGER
            // column affinity stores them as integers again.
            values.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 on failure, and update returns 0 when the id matches no row. Either
        // case yields null.
        boolean saved = insert ? db.insert(TABLE, null, values) != -1
                : db.update(TABLE, values, "id = ?", new String[]{bean.getId()}) > 0;
        return saved ? bean : null;
    }

    /**
     * id 为 null 时是一条新记录，否则是要修改的记录（不存在时为 null）
     */
    private RecordBean edit(String id, int type, Date date) {
        // For an existing id, the stored record is loaded so fields the caller does not set keep
        // their values. Type and date are always overwritten.
        RecordBean bean = id == null ? new RecordBean() : getRecordById(id);
        if (bean != null) {
            bean.setType(type);
            bean.setDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
        }
        return bean;
    }

    private String tagJson(List<TagBean> tags) {
        // Null tags stay SQL NULL instead of becoming the JSON text "null".
        return tags == null ? null : gson.toJson(tags);
    }

    /**
     * Saves a type 1 food record. It returns null when the id matches no stored record or the
     * write fails.
     */
    public RecordBean saveRecordFood(String id, Date date, String name, String amount, String unit, String remark, List<TagBean> tags) {
        RecordBean bean = edit(id, 1, date);
        if (bean == null) {
            return null;
        }
        bean.setTitle(name);
        bean.setVolume(amount);
        bean.setUnit(unit);
        bean.setRemark(remark);
        bean.setTag(tagJson(tags));
        return save(bean);
    }

    /**
     * Saves a type 5 sport record. Only the title and the tags are set.
     */
    public RecordBean saveSport(String id, Date date, String name, List<TagBean> tags) {
        RecordBean bean = edit(id, 5, date);
        if (bean == null) {
            return null;
        }
        bean.setTitle(name);
        bean.setTag(tagJson(tags));
        return save(bean);
    }

    /**
     * Saves a type 4 record. The value is stored as given, and QueryStatisticHelper later parses
     * it as a float.
     */
    public RecordBean saveBodyRound(String id, Date date, String value) {
        RecordBean bean = edit(id, 4, date);
        if (bean == null) {
            return null;
        }
        bean.setValue(value);
        return save(bean);
    }

    /**
     * diary 可为 null
     */
    public RecordBean saveRecordWeight(String id, Date date, String weight, String weightDif, String weightMood, String diary, List<TagBean> tags) {
        RecordBean bean = edit(id, 3, date);
        if (bean == null) {
            return null;
        }
        bean.setWeight(weight);
        bean.setWeightDif(weightDif);
        bean.setWeightMood(weightMood);
        bean.setDiary(diary);
        bean.setTag(tagJson(tags));
        return save(bean);
    }

    public static List<TagDrinkBean> getDrinkList(RecordBean bean) {
        // Gson returns null for a null drink column, so a record without cups yields a new empty
        // list that can be added to.
        List<TagDrinkBean> list = new Gson().fromJson(bean.getDrink(), new TypeToken<List<TagDrinkBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 每天一条喝水记录保存当天的每一杯。id 为 null 时加到这杯水日期（没有日期时为今天）的喝水记录上，没有就新建
     */
    public RecordBean saveRecordDrink(String id, TagDrinkBean drink) {
        RecordBean bean;
        if (id != null) {
            bean = getRecordById(id);
        } else {
            // LocalDate.toString gives yyyy-MM-dd, the same format as the stored dates.
            String day = drink.getDate() != null ? drink.getDate() : LocalDate.now().toString();
            // If more than one row matches, ORDER picks the earliest.
            bean = queryOne("type = 2 AND date = ?", new String[]{day}, ORDER);
            if (bean == null) {
                bean = new RecordBean();
                bean.setType(2);
                bean.setDate(day);
            }
        }
        // This is reached only when a given id matches no record.
        if (bean == null) {
            return null;
        }
        List<TagDrinkBean> drinks = getDrinkList(bean);
        // The cup is appended, so cups stay in the order they were saved, and the whole list is
        // written back to the drink column.
        drinks.add(drink);
        bean.setDrink(gson.toJson(drinks));
        return save(bean);
    }

    /**
     * 今天该类型的记录（调用方都传 2，即今天的喝水记录）
     */
    public List<RecordBean> getRecordListCurrent(int type) {
        return query("type = ? AND date = ?", new String[]{String.valueOf(type), LocalDate.now().toString()}, ORDER, null);
    }

    public RecordBean getRecordById(String id) {
        return queryOne("id = ?", new String[]{id}, null);
    }

    /**
     * 返回删除前的记录数，没有删除时为 0
     */
    public int realDeleteRecordById(String id) {
        int count = getAllRecordCount();
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{id}) > 0 ? count : 0;
    }

    public int getAllRecordCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * 记录都是直接删除的，与 getAllRecordCount 相同
     */
    public int getAllRecordCountNotDelete() {
        return getAllRecordCount();
    }

    public RecordBean getFirstRecord() {
        // With no filter this returns the earliest day, then the earliest created record, across
        // all types. It returns null on an empty table.
        return queryOne(null, null, ORDER);
    }

    public RecordBean getLastRecord() {
        // Returns the latest record across all types, or null when the table is empty.
        return queryOne(null, null, ORDER_DESC);
    }

    public RecordBean getRecordFirst(int type) {
        // Returns the earliest record of that type, or null when there is none.
        return queryOne("type = ?", new String[]{String.valueOf(type)}, ORDER);
    }

    public RecordBean getLastRecord(int type) {
        return queryOne("type = ?", new String[]{String.valueOf(type)}, ORDER_DESC);
    }

    /**
     * 某类型在 [startDay, endDay) 内的记录，按时间先后
     */
    List<RecordBean> getRecordListBetween(int type, String startDay, String endDay) {
        // The end day is excluded. For example, a start and end seven days apart cover exactly
        // seven days.
        return query("type = ? AND date >= ? AND date < ?", new String[]{String.valueOf(type), startDay, endDay}, ORDER, null);
    }

    public List<RecordBean> getRecordByDay(String day) {
        // Returns records of every type for one day, oldest first.
        return query("date = ?", new String[]{day}, ORDER, null);
    }

    /**
     * 有记录时返回一行当天的记录，否则为空列表
     */
    public List<RecordListBean> getRecordListByDay(String day) {
        List<RecordListBean> list = new ArrayList<>();
        List<RecordBean> records = getRecordByDay(day);
        if (!records.isEmpty()) {
            // The whole day becomes a single ITEM_NORMAL row.
            list.add(row(Constant.Defination.ITEM_NORMAL, day, records));
        }
        return list;
    }

    /**
     * 有记录的年份 yyyy，新的在前
     */
    public List<String> getRecordContainYears(Context context) {
        List<String> years = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT DISTINCT substr(date, 1, 4) AS year FROM " + TABLE + " ORDER BY year DESC", null)) {
            while (cursor.moveToNext()) {
                years.add(cursor.getString(0));
            }
        }
        return years;
    }

    private LinkedHashMap<String, List<RecordBean>> groupByDay(List<RecordBean> records) {
        LinkedHashMap<String, List<RecordBean>> map = new LinkedHashMap<>();
        for (RecordBean record : records) {
            // LinkedHashMap keeps the incoming order, so days and the records within each day keep
            // the query's sort.
            map.computeIfAbsent(record.getDate(), k -> new ArrayList<>()).add(record);
        }
        return map;
    }

    /**
     * date 所在月（yyyy-MM 或 yyyy-MM-dd）每天的记录，日期从早到晚；desc 为 true 时从晚到早（调用方都传 false）
     */
    public LinkedHashMap<String, List<RecordBean>> getSortRecordListMapByMonth(String date, boolean desc) {
        // substring(0, 7) keeps yyyy-MM from either input form, and "yyyy-MM-%" matches that
        // month. Input shorter than 7 characters throws StringIndexOutOfBoundsException.
        return groupByDay(query("date LIKE ?", new String[]{date.substring(0, 7) + "-%"}, desc ? ORDER_DESC : ORDER, null));
    }

    private RecordListBean row(int recordType, String date, List<RecordBean> records) {
        RecordListBean bean = new RecordListBean();
        bean.setRecordType(recordType);
        bean.setDate(date);
        bean.setRecordList(records);
        return bean;
    }

    /**
     * dateStr 为 yyyy 或 pattern3 格式的月份，取其所在整年，新的在前：每月先一行月份（3），再是每天（1），
     * 两个记录日之间空着的天数一行（2）。count 调用方都传 -1，不使用
     */
    public List<RecordListBean> getRecordListByDayGroup(String dateStr, int count) {
        // The month label format comes from the string resource pattern3.
        DateTimeFormatter monthFormat = DateTimeFormatter.ofPattern(MyApplication.getContext().getString(R.string.pattern3));
        List<RecordListBean> rows = new ArrayList<>();
        String lastMonth = null;
        LocalDate lastDay = null;
        // Only the first four characters are used, so any string starting with yyyy works. Records
        // come newest first, so the days descend.
        List<RecordBean> records = query("date LIKE ?", new String[]{dateStr.substring(0, 4) + "-%"}, ORDER_DESC, null);
        for (Map.Entry<String, List<RecordBean>> entry : groupByDay(records).entrySet()) {
            LocalDate day = LocalDate.parse(entry.getKey());
            // Days descend, so lastDay is later than day. Example: lastDay is the 10th and day is
            // the 6th; the gap is 4, so the row reads 3天没有记录 for the 7th to the 9th. Adjacent
            // days, with a gap of 1, add no row.
            if (lastDay != null && ChronoUnit.DAYS.between(day, lastDay) > 1) {
                rows.add(row(Constant.Defination.ITEM_EMPTY, (ChronoUnit.DAYS.between(day, lastDay) - 1) + "天没有记录", null));
            }
            String month = monthFormat.format(day);
            // The month row comes before the latest day of each month. A gap row is added first,
            // so a gap that crosses months sits above the new month row.
            if (!month.equals(lastMonth)) {
                rows.add(row(Constant.Defination.ITEM_MONTH, month, null));
            }
            rows.add(row(Constant.Defination.ITEM_NORMAL, entry.getKey(), entry.getValue()));
            lastMonth = month;
            lastDay = day;
        }
        return rows;
    }
}
