/*
 * Shows the user's diary records as a list grouped by day and month, under a header with the
 * nickname and a month label. The view asks the PFragment1 presenter for data, and the presenter
 * answers through the VFragment1 callbacks below. The recordList field and the tvDate text are
 * shared by the scroll listener, the date picker and the EventBus handlers. The list callbacks
 * insert a header row at position 0, so list indexes match adapter positions. init must find the
 * views and set the adapter before it asks for the first load, because the load callback fills the
 * adapter.
 */
package com.elredex.gjp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.mvp.VFragment1;
import com.elredex.gjp.mvp.presenter.PFragment1;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.util.PermissionUtil;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.add.ActivityAddFood;
import com.elredex.gjp.view.activity.add.ActivityAddSport;
import com.elredex.gjp.view.activity.add.ActivityAddWaist;
import com.elredex.gjp.view.activity.add.ActivityAddWeight;
import com.elredex.gjp.view.adapter.AdapterRecord;
import com.elredex.gjp.view.adapter.IAdapterRecord;
import com.elredex.gjp.view.dialog.DialogEdit;
import com.elredex.gjp.view.dialog.DialogMenu;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.elredex.gjp.view.fragment.base.BaseMvpFragment;
import com.pdo.common.util.LogUtil;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;
import com.pdo.common.view.dialog.ICommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 记录
 */

public class Fragment1 extends BaseMvpFragment implements VFragment1 {

    /**
     * Record list with one header row, then month and day rows; each adapter callback reports the
     * RecordBean it was tapped on.
     */
    private RecyclerView rvRecord;//列表控件
    private AdapterRecord recordAdapter;//列表适配器
    //默认显示数据
    private List<RecordListBean> recordList = new ArrayList<>();

    // 头部日期

    private ImageView ivDate;
    /**
     * Header month label, always written with pattern3; its text also acts as the selected month,
     * compared by the scroll listener and read back by onEvent to reload.
     */
    private TextView tvDate;

    private TextView tvName;
    private LinearLayout llDate;

    // 空布局

    private LinearLayout llEmpty;
    private TextView tvEmpty;

    //model层处理
    private PFragment1 mPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in mPresenter as well as returned, so the fragment can call
        // PFragment1 methods directly instead of going through the base class.
        return mPresenter = new PFragment1();
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_1;
    }

    /**
     * Looks up every view before the listeners and the presenter use them, and only at the end
     * asks for the initial load, whose callback fills recordAdapter.
     */
    @Override
    protected void init() {
        // 初始化控件
        rvRecord = getRootView().findViewById(R.id.rvRecord);
        ivDate = getRootView().findViewById(R.id.ivDate);
        tvDate = getRootView().findViewById(R.id.tvDate);
        tvName = getRootView().findViewById(R.id.tvName);
        llEmpty = getRootView().findViewById(R.id.llEmpty);
        llDate = getRootView().findViewById(R.id.llDate);
        tvEmpty = getRootView().findViewById(R.id.tvEmpty);

        //增加主标题
        UserBean user = AppConfig.getUser();
        //设置头部取值
        if (user != null) {
            tvName.setText(user.getNickName());
        } else {
            // Fallback greeting when no user is stored; the nickname dialog later pre-fills with
            // whatever text this label shows.
            tvName.setText("你好！");
        }
        // Starts the header on the current month in pattern3, the same pattern later used to parse
        // and compare row dates.
        tvDate.setText(TimeUtil.getDay(new Date(), getResources().getString(R.string.pattern3)));

        final LinearLayoutManager lyManager = new LinearLayoutManager(getActivity());
        rvRecord.setLayoutManager(lyManager);
        recordAdapter = new AdapterRecord(getActivity());
        rvRecord.setAdapter(recordAdapter);
        // The menu button opens the edit/delete dialog for the row; a plain item tap only acts on
        // type 2 (drinking water) rows and asks to add a glass.
        recordAdapter.setIAdapterRecord(new IAdapterRecord() {
            @Override
            public void clickMenu(int parentPosition, int childPosition, RecordBean bean) {
                openRecordMenu(bean);
            }

            @Override
            public void clickItem(int parentPosition, int childPosition, RecordBean bean) {
                //喝水
                if (bean.getType() == 2) {
                    addDrink(bean);
                }
            }

            @Override
            public void clickDrink(RecordBean bean) {
                addDrink(bean);
            }
        });
        // Keeps the header label in step with the first visible month row as the user scrolls.
        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 首项显示的position
                int first_show_item_position = lyManager.findFirstVisibleItemPosition();
                try {
                    if (recordList != null && recordList.size() > 0) {
                        // findFirstVisibleItemPosition returns -1 when nothing is visible, hence
                        // the >= 0 check; indexing recordList works because it holds the same
                        // header-first order as the adapter.
                        if (first_show_item_position>=0&&recordList.get(first_show_item_position).getRecordType() == Constant.Defination.ITEM_MONTH) {
                            LogUtil.e(AppConfig.APP_TAG + "first_show_item:" + recordList.get(first_show_item_position).getDate());
                            // 获取日期
                            String rowDate = recordList.get(first_show_item_position).getDate();
                            // Parsing the row date and formatting it again puts it in exactly the
                            // header's pattern, so a plain string compare can tell whether the
                            // month changed.
                            Date rowDay = TimeUtil.getDay(rowDate, getResources().getString(R.string.pattern3));
                            String headerDate = TimeUtil.getDay(rowDay, getResources().getString(R.string.pattern3));
                            // Returning on equality keeps the animation from restarting on every
                            // scroll step inside the same month; any parse or index exception is
                            // swallowed and leaves the label as it was.
                            if (tvDate.getText().toString().equals(headerDate)) {
                                return;
                            } else {
                                addDateAnim();
                                tvDate.setText(headerDate);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Plays a 150 ms fade from 0 to 1 alpha together with a slide down from 300 px above;
            // fillAfter keeps the label at its final position and opacity.
            private void addDateAnim() {
                // 渐变动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(150L);

                // 协同动画
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);

                // 位移动画
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                        -300, 0);
                translateAnimation.setDuration(150);
                translateAnimation.setFillAfter(true);
                animationSet.addAnimation(translateAnimation);

                tvDate.startAnimation(animationSet);

            }
        });


        //选择日期
        llDate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no records at all there are no years to offer, so the picker is not opened.
                if (mPresenter.getAllRecordCount() == 0) {
                    return;
                }

                // The presenter loads the years that have records and answers through
                // getRecordYearsList, which opens the picker.
                mPresenter.getRecordYearsList(getActivity());
            }
        });
        //修改昵称
        tvName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog starts from the label's current text, which may be the fallback
                // greeting rather than a stored nickname.
                DialogEdit dialog = new DialogEdit(getActivity());
                dialog.setNickName(tvName.getText().toString());
                dialog.setIDialogEdit(new DialogEdit.IDialogEdit() {
                    @Override
                    public void clickConfirm(final String nickName) {
                        // AppConfig.getUser gives a new user when none is stored, so the name is
                        // saved then too. Any other failure is logged and the name stays unchanged.
                        try {
                            UserBean user1 = AppConfig.getUser();
                            user1.setNickName(nickName);
                            AppConfig.setUserBean(user1);
                            // The label update is posted to the UI thread; if the fragment has
                            // already been detached, getActivity() is null, the catch below logs
                            // it, and the name stays saved but the label is not updated.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvName.setText(nickName);
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e(AppConfig.APP_TAG + "modify_nickName", e.toString());
                        }
                    }
                });

                // Showing a dialog on an activity that is gone or finishing fails with a window
                // token error, so it is shown only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing())
                    dialog.show();

            }
        });

        //默认加载今年全部
        mPresenter.getRecordListByDayGroup(TimeUtil.getDay(new Date(), "yyyy"));
        //获取PhoneState权限
        PermissionUtil.showPhoneStatePermission(getActivity());

    }

    /**
     * Asks for confirmation before adding a glass of water. With a bean, the water goes to that
     * record's id; with null, the presenter first looks up the current type 2 record, and
     * getRecordCurrent passes its id on to saveDrink.
     */
    private void addDrink(final RecordBean recordBean) {
        UMUtil.getInstance(getActivity()).functionAction("TJHS_HeShui", "点击");
        DialogUtil.showCommonNotice(getContext(), "又喝了一杯水吗？", new ICommonDialog() {
            @Override
            public void onSurePressed() {
                if (recordBean != null) {
                    //保存喝水
                    mPresenter.saveDrink(recordBean.getId());
                } else {
                    //获取当前日记
                    mPresenter.getRecordCurrent(2);
                }
            }

            @Override
            public void onCancelPressed() {
            }

            @Override
            public void onClosePressed() {
            }
        });
    }

    /**
     * Delete goes to the presenter, which answers through deleteRecordById. Modify opens the
     * editor that matches the record type (1 food, 3 weight, 4 waist, 5 sport) with the record id
     * and the modify flag; other types, such as water, open nothing.
     */
    private void openRecordMenu(final RecordBean bean) {
        DialogUtil.showRecordMenu(getActivity(), bean, new DialogMenu.IRecordMenu() {
            @Override
            public void onDelete(RecordBean bean) {
                mPresenter.deleteRecordById(bean);
            }

            @Override
            public void onModify(RecordBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.RECORD_ID, bean.getId());
                bundle.putInt(Constant.IntentKeys.RECORD_OPERATE, Constant.Defination.RECORD_MODIFY);
                if (bean.getType() == 3) {//体重
                    redirectTo(ActivityAddWeight.class, false, bundle);
                    UMUtil.getInstance(getActivity()).functionAction("BJJL_TiZhong", "点击");
                } else if (bean.getType() == 4) {//腰围
                    redirectTo(ActivityAddWaist.class, false, bundle);
                    UMUtil.getInstance(getActivity()).functionAction("BJJL_TiWei", "点击");
                } else if (bean.getType() == 5) {//运动
                    redirectTo(ActivityAddSport.class, false, bundle);
                    UMUtil.getInstance(getActivity()).functionAction("BJJL_YunDong", "点击");
                } else if (bean.getType() == 1) {//饮食
                    redirectTo(ActivityAddFood.class, false, bundle);
                    UMUtil.getInstance(getActivity()).functionAction("BJJL_YinShi", "点击");
                }
            }
        });
    }

    @Override
    public void getRecordListByDay(List<RecordBean> recordCurrentList) {
    }

    /**
     * The field is set before judgeEmpty, so for a non-empty list the header row is inserted into
     * the same list the field refers to; a null or empty result leaves the field as received while
     * the adapter gets a new header-only list.
     */
    @Override
    public void getRecordListByDayGroup(List<RecordListBean> recordListAll) {
        this.recordList = recordListAll;
        judgeEmpty(recordListAll);
    }

    @Override
    public void deleteRecordById(int recordSize, RecordBean recordBean) {
        // The toast differs when recordSize is 1. The event then carries the record's month parsed
        // as yyyy-MM, so onEvent moves the header to that month and reloads it.
        UMUtil.getInstance(getActivity()).functionAction("JL_ShanChuJiLu", "点击");
        if (recordSize == 1) {//只有一条记录
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str6));
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str7));
        }
        Date date = TimeUtil.getDay(recordBean.getDate(), "yyyy-MM");
        EventBus.getDefault().post(new EventOperateDiary(date, Constant.Defination.RECORD_DELETE));
    }

    @Override
    public RecordBean getRecordById(RecordBean recordBean) {
        return recordBean;
    }

    @Override
    public RecordBean getFirstRecord(RecordBean recordFirst) {
        return null;
    }

    @Override
    public void getRecordYearsList(List<String> yearsList) {
        // Offers year and month choices limited to the given years; onConfirm validates the
        // choice, reloads that month and scrolls to its month row.
        DialogUtil.showDateDialog(getActivity(), Constant.Defination.DATE_PICK_YEAR_MONTH, yearsList, new IDialogDatePick() {
            @Override
            public void onConfirm(String dateStr, String year, String month, String monthDay, String time) {
                try {
                    UMUtil.getInstance(getActivity()).functionAction("JL_QieHuanRiQi", "点击");
                    // Only year and month are read. Concatenated they must match
                    // pattern3, or the parse throws and the outer catch logs it.
                    Date date = new SimpleDateFormat(getResources().getString(R.string.pattern3)).parse(year + month);
                    String headerDate = new SimpleDateFormat(getResources().getString(R.string.pattern3)).format(date);
                    // yyyy-MM key of the chosen month, used for the range checks, the reload and
                    // the row match below.
                    String year_month = new SimpleDateFormat("yyyy-MM").format(date);
                    //选中月份晚于本月
                    if (TimeUtil.isDateOneBigger(year_month + "-01", TimeUtil.getDay())) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.diary_add_toast_str2));
                        return;
                    }
                    //第一条记录晚于该月最后一天
                    if (TimeUtil.isDateOneBigger(mPresenter.getFirstRecord().getDate(), year_month + "-" + TimeUtil.getDaysCountOfMonth(year_month + "-01"))) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.diary_add_toast_str3));
                        return;
                    }
                    // The header is set before the reload, so later scroll checks and onEvent read
                    // the chosen month.
                    tvDate.setText(headerDate);
                    //列表只有一年的记录，先加载所选的年份
                    mPresenter.getRecordListByDayGroup(year_month);
                    boolean isFind = false;
                    try {
                        for (int i = 0; i < recordList.size(); i++) {
                            // Only month rows are checked; their pattern3 date is turned into
                            // yyyy-MM so it can be compared with the chosen key.
                            if (recordList.get(i).getRecordType() == Constant.Defination.ITEM_MONTH) {
                                //转一下
                                Date rowDate = new SimpleDateFormat(getResources().getString(R.string.pattern3)).parse(recordList.get(i).getDate());
                                String row_year_month = new SimpleDateFormat("yyyy-MM").format(rowDate);
                                if (row_year_month.equals(year_month)) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvRecord.getLayoutManager();
                                    //滚动到第i个出现在顶部
                                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                                    linearLayoutManager.setStackFromEnd(false);
                                    isFind = true;
                                    break;
                                }

                            }
                        }
                        //未找到
                        if (!isFind) {
                            // No month row matched, for example when the reloaded list did not
                            // contain that month.
                            ToastUtil.showToast(getActivity(), "未找到指定月份的数据");
                        }
                    } catch (Exception e) {
                        LogUtil.e(AppConfig.APP_TAG, e.toString());
                    }


                } catch (Exception e) {
                    LogUtil.e(AppConfig.APP_TAG + "getRecordYearsList", e.toString());
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void saveDrink(RecordBean recordBean) {
        // A non-null bean means the drink was saved. Posting an add event dated now makes onEvent
        // reload the current month and scroll toward today; a null bean only shows a different
        // toast.
        if (recordBean != null) {
            EventBus.getDefault().post(new EventOperateDiary(new Date(), Constant.Defination.RECORD_ADD, recordBean));
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str1));
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_str9));
        }

    }

    @Override
    public void getRecordCurrent(List<RecordBean> recordBeans) {
        // Uses the id of the first returned record; with no records the presenter's saveDrink
        // receives a null id.
        String id = null;
        if (recordBeans != null && recordBeans.size() > 0) {
            id = recordBeans.get(0).getId();
        }
        mPresenter.saveDrink(id);
    }


    /**
     * 显示或隐藏空布局，并在列表前加入头部后刷新列表
     *
     * @param recordListAll 记录列表
     */
    public void judgeEmpty(final List<RecordListBean> recordListAll) {
        // Shadows the field so the empty case can switch to a new list without changing the field.
        List<RecordListBean> recordList = recordListAll;
        // An empty list shows the empty layout, raised by a y250 bottom margin, with a time-of-day
        // greeting, and uses a new list so the header row can still be inserted; adding to null
        // would throw.
        if (recordList == null || recordList.size() == 0) {//暂时无列表数据
            //重新指定空布局
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) llEmpty.getLayoutParams();
            relativeParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.y250));
            llEmpty.setLayoutParams(relativeParams);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(TimeUtil.getGreetingNowByDayTime(getActivity()) + "，从这里开始记录");
            recordList = new ArrayList<RecordListBean>();
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        // The header row is always at index 0, so an empty result still gives the adapter one
        // item, the header.
        RecordListBean head = new RecordListBean();
        head.setRecordType(Constant.Defination.ITEM_HEAD);
        recordList.add(0, head);
        //添加头部后刷新列表

        recordAdapter.setDataList(recordList).build();
    }


    /**
     * The event date, or now when it has none, sets the header month and the yyyy-MM-dd day used
     * to find the scroll target; deletes only reload, while other events reload and may scroll.
     */
    @Subscribe
    public void onEvent(EventOperateDiary event) {
        //获取事件指定时间，没有则取当前时间
        Date date = event.getDate();
        String eventDay = "";
        if (date != null) {
            eventDay = TimeUtil.getDay(date, "yyyy-MM-dd");
            tvDate.setText(TimeUtil.getDay(date, getResources().getString(R.string.pattern3)));
        } else {
            eventDay = TimeUtil.getDay(new Date(), "yyyy-MM-dd");
            tvDate.setText(TimeUtil.getDay(new Date(), getResources().getString(R.string.pattern3)));
        }

        try {
            //获取当前选择时间
            String dateText = tvDate.getText().toString();
            if (event.getType() == Constant.Defination.RECORD_DELETE) {
                mPresenter.getRecordListByDayGroup(dateText);
            } else {
                recordList = mPresenter.getRecordListByDayGroup(dateText);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) rvRecord.getLayoutManager();
                if (recordList != null && recordList.size() > 0) {
                    //记录较多时滚动到事件日期
                    if (mPresenter.getAllRecordCount() >= 8 && recordList.size() >= 6) {
                        int position = 0;
                        for (int i = 0; i < recordList.size(); i++) {
                            // eventDay is in yyyy-MM-dd form, so only entries whose date string has
                            // exactly that form match.
                            if (recordList.get(i).getDate() != null && recordList.get(i).getDate().equals(eventDay)) {
                                position = i;
                                break;
                            }
                        }

                        // Position 0 is the header row and also the value when no row matched, so
                        // in both cases the list does not move.
                        if (position > 0) {
                            rvRecord.smoothScrollToPosition(position);
                            // Once the smooth scroll settles to idle, the list moves down a
                            // further third of the screen height; the listener then removes
                            // itself, so the extra move happens once per event.
                            rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        rvRecord.scrollBy(0, MyApplication.getScreenHeight()/3);
                                        rvRecord.removeOnScrollListener(this);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.e(AppConfig.APP_TAG + "EventOperateDiary", e.toString());
        }
    }

    /**
     * A user change rebinds every visible row without reloading the records.
     */
    @Subscribe
    public void onEvent(EventModifyUser event) {
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use the same page name so the analytics page
        // session is opened and closed under one key.
        MobclickAgent.onPageEnd("记录"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录"); //统计页面
        // Besides the page session, sends a separate page-entry action through UMUtil each time
        // the fragment resumes.
        UMUtil.getInstance(getActivity()).pageAction("JL_Page", "进入");
    }

}
