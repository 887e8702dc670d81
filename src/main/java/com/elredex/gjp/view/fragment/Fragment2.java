/*
 * The calendar tab: shows one month in ViewCalender with the days that have records marked, and
 * below it the records of the chosen day. Each data request goes to PFragment2, which answers
 * through the VFragment2 methods here that set the month title, calendar marks, record list and
 * year list. refresh() requests years, month keys and the day list; it runs at init and on every
 * EventOperateDiary. Month navigation stays between January of the earliest record year and the
 * current month. Editing a record opens an editor chosen by the record's type.
 */
package com.elredex.gjp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.mvp.VFragment2;
import com.elredex.gjp.mvp.presenter.PFragment2;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.add.ActivityAddFood;
import com.elredex.gjp.view.activity.add.ActivityAddSport;
import com.elredex.gjp.view.activity.add.ActivityAddWaist;
import com.elredex.gjp.view.activity.add.ActivityAddWeight;
import com.elredex.gjp.view.adapter.AdapterRecord;
import com.elredex.gjp.view.adapter.IAdapterRecord;
import com.elredex.gjp.view.dialog.DialogMenu;
import com.elredex.gjp.view.fragment.base.BaseMvpFragment;
import com.elredex.gjp.widght.ViewCalender;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;
import com.pdo.common.view.dialog.ICommonDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 日历：月历中标记有记录的日期，下方为选中日期的记录
 */
public class Fragment2 extends BaseMvpFragment implements VFragment2 {
    //记录类型 1 饮食 3 体重 4 腰围 5 运动 对应的编辑页面
    private static final Class<?>[] EDITORS = {null, ActivityAddFood.class, null, ActivityAddWeight.class, ActivityAddWaist.class, ActivityAddSport.class};

    /**
     * Kept with its own type so PFragment2 methods can be called; it is set in createPresenter,
     * which the base class runs before init.
     */
    private PFragment2 mPresenter;
    private ViewCalender vCalender;
    private TextView tvMonth, tvEmpty;
    private AdapterRecord recordAdapter;
    //显示的月份
    private final Calendar month = Calendar.getInstance();
    //有记录的年份
    private List<String> yearList;

    @Override
    protected BasePresenter createPresenter() {
        // Stores and returns the same instance, so the presenter the base class attaches is the
        // one this fragment calls.
        return mPresenter = new PFragment2();
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_2;
    }

    @Override
    protected void init() {
        vCalender = getRootView().findViewById(R.id.vCalender);
        tvMonth = getRootView().findViewById(R.id.tvMonth);
        tvEmpty = getRootView().findViewById(R.id.tvEmpty);
        RecyclerView rvRecord = getRootView().findViewById(R.id.rvRecord);

        // ViewCalender.chooseDate is a static field shared through the class, reset to today each
        // time the view is built.
        ViewCalender.chooseDate = TimeUtil.getDay();
        // The shown month starts as the current month; moveMonth later moves it.
        month.setTime(new Date());
        vCalender.setOnDayChooseListener(new ViewCalender.OnDayChooseListener() {
            @Override
            public void onDayChoose(String day) {
                // Choosing a day reloads only that day's list; the month marks are left as they
                // are.
                mPresenter.getRecordListByDay(day);
            }
        });
        getRootView().findViewById(R.id.tvPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        getRootView().findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        rvRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordAdapter = new AdapterRecord(getActivity()).showDate(false);
        rvRecord.setAdapter(recordAdapter);
        recordAdapter.setIAdapterRecord(new IAdapterRecord() {
            @Override
            public void clickItem(int parentPosition, int childPosition, RecordBean bean) {
                // Type 2 is the drink record; tapping one offers to log another glass instead of
                // opening an editor.
                if (bean.getType() == 2) {
                    addDrink(bean);
                }
            }

            @Override
            public void clickMenu(int parentPosition, int childPosition, RecordBean bean) {
                openRecordMenu(bean);
            }

            @Override
            public void clickDrink(RecordBean bean) {
                addDrink(bean);
            }
        });

        // The initial load uses the current month and the static chosen day.
        refresh();
    }

    /*在有记录的最早年份一月到本月之间切换月份（年份列表新的在前）*/
    private void moveMonth(int amount) {
        // Works on a copy so month changes only if the target passes both bounds.
        Calendar moved = (Calendar) month.clone();
        moved.add(Calendar.MONTH, amount);
        // yearList is newest first, so its last entry is the earliest year. With no records the
        // current year is the floor: from this year's January, moving back lands in the previous
        // year and is rejected.
        String firstYear = yearList.isEmpty() ? TimeUtil.getDay(new Date(), "yyyy") : yearList.get(yearList.size() - 1);
        // The after() check stops navigation beyond the current month.
        if (moved.get(Calendar.YEAR) < Integer.parseInt(firstYear) || moved.after(Calendar.getInstance())) {
            return;
        }
        month.setTime(moved.getTime());
        // Only the month marks are reloaded; the day list keeps showing the chosen day.
        mPresenter.getSortRecordListMapByMonth(TimeUtil.getDay(month.getTime(), "yyyy-MM"));
    }

    /**
     * Loads everything the screen shows: the record years (needed by moveMonth's lower bound), the
     * shown month's marked days, and the chosen day's records.
     */
    private void refresh() {
        mPresenter.getRecordYearsList(getActivity());
        mPresenter.getSortRecordListMapByMonth(TimeUtil.getDay(month.getTime(), "yyyy-MM"));
        mPresenter.getRecordListByDay(ViewCalender.chooseDate);
    }

    /**
     * Asks for confirmation first; saving adds to the tapped record's id, and the result comes
     * back in saveDrink.
     */
    private void addDrink(final RecordBean recordBean) {
        DialogUtil.showCommonNotice(getContext(), "又喝了一杯水吗？", new ICommonDialog() {
            @Override
            public void onSurePressed() {
                mPresenter.saveDrink(recordBean.getId());
            }

            @Override
            public void onCancelPressed() {
            }

            @Override
            public void onClosePressed() {
            }
        });
    }

    private void openRecordMenu(RecordBean bean) {
        DialogUtil.showRecordMenu(getActivity(), bean, new DialogMenu.IRecordMenu() {
            @Override
            public void onModify(RecordBean bean) {
                // EDITORS is indexed by record type; slot 0 and the drink type 2 are null, so
                // Modify does nothing for those records.
                if (EDITORS[bean.getType()] != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.RECORD_ID, bean.getId());
                    // Opens the editor in modify mode with the record id, and false keeps the host
                    // activity open.
                    bundle.putInt(Constant.IntentKeys.RECORD_OPERATE, Constant.Defination.RECORD_MODIFY);
                    redirectTo(EDITORS[bean.getType()], false, bundle);
                }
            }

            @Override
            public void onDelete(RecordBean bean) {
                // The outcome arrives in deleteRecordById.
                mPresenter.deleteRecordById(bean);
            }
        });
    }

    @Override
    public void getSortRecordListMapByMonth(LinkedHashMap<String, List<RecordBean>> sortRecordListMap) {
        // The title is formatted from month, which moveMonth has already updated before requesting
        // this data.
        tvMonth.setText(TimeUtil.getDay(month.getTime(), getResources().getString(R.string.pattern3)));
        // Only the map's keys, the days that have records, are used to mark the calendar.
        vCalender.setMonth(month.getTime(), sortRecordListMap.keySet());
    }

    @Override
    public void getRecordListByDay(List<RecordListBean> recordListBeans) {
        recordAdapter.setDataList(recordListBeans).build();
        // An empty day shows the placeholder text instead of an empty list.
        tvEmpty.setVisibility(recordListBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteRecordById(int recordSize, RecordBean record) {
        // recordSize picks between two toast strings: one when it is exactly 1, the other for any
        // other count.
        ToastUtil.showToast(getActivity(), getResources().getString(recordSize == 1 ? R.string.toast_str6 : R.string.toast_str7));
        // This fragment is also registered, so the event reaches its own onEvent and reloads the
        // whole screen.
        EventBus.getDefault().post(new EventOperateDiary(TimeUtil.getDay(record.getDate(), "yyyy-MM-dd"), Constant.Defination.RECORD_DELETE));
    }

    @Override
    public void getRecordCurrent(List<RecordBean> recordBeans) {
    }

    @Override
    public void saveDrink(RecordBean record) {
        // A null record shows the other toast and posts no event, so nothing is refreshed.
        if (record != null) {
            // The event carries today's date and the saved record, and it also triggers refresh
            // here.
            EventBus.getDefault().post(new EventOperateDiary(new Date(), Constant.Defination.RECORD_ADD, record));
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str1));
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str9));
        }
    }

    @Override
    public void getFirstRecord(RecordBean record) {
    }

    @Override
    public void getLastRecord(RecordBean record) {
    }

    @Override
    public void getRecordYearsList(List<String> yearList) {
        // Stored for moveMonth, which reads its last entry as the earliest year.
        this.yearList = yearList;
    }

    @Subscribe
    public void onEvent(EventOperateDiary event) {
        // Any add, modify or delete posted anywhere reloads years, month marks and the day list.
        refresh();
    }

    @Subscribe
    public void onEvent(EventModifyUser event) {
        // A user change only redraws the existing rows; no data is fetched again.
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking pairs onPageEnd here with onPageStart in onResume.
        MobclickAgent.onPageEnd("日历");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("日历");
        UMUtil.getInstance(getActivity()).pageAction("RL_Page", "进入");
    }
}
