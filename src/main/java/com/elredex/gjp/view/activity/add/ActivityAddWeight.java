/*
 * Screen for adding or editing one weight record: a ruler picker sets the weight, and the screen
 * shows how far it is from a baseline weight, picks a mood level and collects a diary note with
 * tags. The presenter reports back through the view methods at the bottom (getLastRecord,
 * getRecordById, saveWeight), which set the baseline, the ruler position and the restored diary.
 * checkedSpanList is shared state between the tag flow layout and the TagEditText, and every tag
 * add or remove keeps both in step. init must run in order: views are bound, first-record and
 * target flags are read, the picker and tags are set up, and only then does an edit bundle request
 * the stored record.
 */
package com.elredex.gjp.view.activity.add;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.mvp.VAddWeight;
import com.elredex.gjp.mvp.presenter.PAddWeight;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.view.activity.base.BaseMvpActivity;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.elredex.gjp.widght.RulerView;
import com.elredex.gjp.widght.TagEditText;
import com.elredex.gjp.widght.ViewWeightMood;
import com.pdo.common.util.LogUtil;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.util.sys.StatusBarUtil;
import com.pdo.common.weight.ClearEditText;
import com.pdo.common.weight.ScrollViewScrollControl;
import com.pdo.common.weight.flowlayout.FlowLayout;
import com.pdo.common.weight.flowlayout.TagAdapter;
import com.pdo.common.weight.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加体重
 */
public class ActivityAddWeight extends BaseMvpActivity<PAddWeight, VAddWeight> implements VAddWeight {

    /**
     * Kept alongside the base class's presenter so the activity can call PAddWeight-specific
     * methods directly.
     */
    private PAddWeight mPresenter;
    private ViewWeightMood vWeightMood;
    private RulerView vWeight;
    private TextView tvNormalTitle, tvDate, tvWeight, tvSubmit, tvWeightStatus, tvUnit;
    private ImageView ivWeightStatus;
    private LinearLayout llDate;
    private RelativeLayout rlWeightStatus, rlTitleAll;
    private ScrollViewScrollControl svView;
    private TagEditText edInfo;
    private TagFlowLayout tfTag;
    private TagAdapter tagAdapter;
    /**
     * isFirstRecord disables all comparison to a previous weight; isKeyBoardOpen is read by the
     * diary's touch handling.
     */
    private boolean isFirstRecord, isKeyBoardOpen;//isKeyBoardOpen键盘是否弹起
    /**
     * weightDif is the signed difference sent on save, and weightDifStr is its absolute value
     * shown in the status text; both stay null until the ruler first scrolls on a non-first
     * record.
     */
    private String weightDif, weightDifStr;
    /**
     * Baseline for the difference and the mood level, set either by getLastRecord or by
     * getRecordById, so whichever call comes later wins.
     */
    private float lastWeight;
    /**
     * Zero means no target is set, and onEndResult then treats weight loss as good.
     */
    private float targetValue;
    /**
     * spanList holds every selectable tag in flow-layout order, and checkedSpanList holds the tags
     * currently in the diary.
     */
    private List<TagBean> checkedSpanList = new ArrayList<>(), spanList = new ArrayList<>();
    private String currentDate = TimeUtil.getDay(new Date(), "yyyy-MM-dd"),
            weightMood;
    /**
     * The ruler reports values in tenths of a weight unit, so a result of 652 becomes 65.2.
     */
    private int rulerScale = 10;
    private String weightPattern = "0.00";
    /**
     * Null when adding; holds the edited record's id in edit mode and is passed to saveWeight
     * either way.
     */
    private String recordId;
    private UserBean userBean;

    @Override
    protected PAddWeight createPresenter() {
        return mPresenter = new PAddWeight();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        vWeightMood = findViewById(R.id.vWeightMood);
        vWeight = findViewById(R.id.vWeight);
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        llDate = findViewById(R.id.llDate);
        tvDate = findViewById(R.id.tvDate);
        tvWeight = findViewById(R.id.tvWeight);
        rlWeightStatus = findViewById(R.id.rlWeightStatus);
        ivWeightStatus = findViewById(R.id.ivWeightStatus);
        tvWeightStatus = findViewById(R.id.tvWeightStatus);
        tvUnit = findViewById(R.id.tvUnit);
        edInfo = findViewById(R.id.edInfo);
        tfTag = findViewById(R.id.tfTag);
        tvSubmit = findViewById(R.id.tvSubmit);
        svView = findViewById(R.id.svView);
        rlTitleAll = findViewById(R.id.rlTitleAll);
        vWeight.setScaleLimit(rulerScale);
        vWeight.setVelocityTracker2Int(false);
        //动态计算标题高度y110 + 状态栏高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svView.getLayoutParams();
        // The top margin is the title height plus the status bar height, so the scroll view starts
        // just below the title bar.
        params.setMargins(0, (int) getResources().getDimension(R.dimen.y110) + StatusBarUtil.getStatusBarHeight(this), 0, 0);
        svView.setLayoutParams(params);
        tvNormalTitle.setText("添加体重");
        tvDate.setText(TimeUtil.getDayOfYear(TimeUtil.getDay(currentDate, "yyyy-MM-dd")));
        //标签删除
        edInfo.setSpanDelete();
        editTextSlide(edInfo);
        userBean = AppConfig.getUser();
        //获取首次记录
        isFirstRecord = mPresenter.getFirstRecord(3) == null;
        //获取目标值
        targetValue = AppConfig.getUser().getWeightTarget() != null ? Float.parseFloat(AppConfig.getUser().getWeightTarget()) : 0;
        //初始化体重选择器
        initWeightPicker();
        //初始化标签
        initTag();
        setListener();
        weightMood = vWeightMood.getMoodRes();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (null != bundle) {
            // The -1 default sends a bundle without an operate key into the add branch, which
            // takes its date from the bundle.
            if (bundle.getInt(Constant.IntentKeys.RECORD_OPERATE, -1) == Constant.Defination.RECORD_MODIFY) {
                //修改
                recordId = bundle.getString(Constant.IntentKeys.RECORD_ID);
                tvNormalTitle.setText("编辑体重");
                // The record arrives through getRecordById, which overwrites the weight, baseline,
                // date, diary and tags set above.
                mPresenter.getRecordById(recordId);
            } else {
                currentDate = bundle.getString(Constant.IntentKeys.DATE);
                tvDate.setText(TimeUtil.getDayOfYear(TimeUtil.getDay(currentDate, "yyyy-MM-dd")));
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_weight;
    }

    @Override
    protected VAddWeight createView() {
        return this;
    }

    @SuppressLint("CutPasteId")
    private void setListener() {
        //日期
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDateDialog(ActivityAddWeight.this, Constant.Defination.DATE_PICK_YEAR_DATE, false, new IDialogDatePick() {
                    @Override
                    public void onConfirm(String dateStr, String year, String month, String monthDay, String time) {
                        try {
                            // Builds a yyyy-MM-dd string by removing the year unit and turning the
                            // month and day units into "-", then keeps the first five characters
                            // of the month-day part, which is MM-dd only when month and day are
                            // two digits each.
                            String date = year.replace(getResources().getString(R.string.date_unit_year), "") + "-" +
                                    monthDay.replace(getResources().getString(R.string.date_unit_month), "-")
                                            .replace(getResources().getString(R.string.date_unit_day), "-").substring(0, 5);
                            // Rejects future dates by string comparison, which orders correctly
                            // only when both strings use the same zero-padded yyyy-MM-dd layout;
                            // any exception leaves currentDate unchanged.
                            if (date.compareTo(TimeUtil.getDay()) > 0) {
                                ToastUtil.showToast(ActivityAddWeight.this, getResources().getString(R.string.diary_add_toast_str1));
                                return;
                            }
                            currentDate = date;
                            tvDate.setText(TimeUtil.getDayOfYear(TimeUtil.getDay(currentDate, "yyyy-MM-dd")));
                        } catch (Exception e) {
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
        });
        //保存
        tvSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The mood is read again at submit time, because onEndResult may have changed the
                // level since init.
                weightMood = vWeightMood.getMoodRes();
                // weightDif falls back to "0" when no difference was computed; an empty diary and
                // an empty tag list are sent as null.
                mPresenter.saveWeight(recordId, TimeUtil.getDay(currentDate, "yyyy-MM-dd"),
                        tvWeight.getText().toString(), weightDif == null ? "0" : weightDif, weightMood,
                        TextUtils.isEmpty(edInfo.getText()) ? null : edInfo.getText().toString(),
                        checkedSpanList.size() > 0 ? checkedSpanList : null);
            }
        });
        //删除标签
        edInfo.setITagEdit(new TagEditText.ITagEdit() {
            @Override
            public void onDeleteSpan(TagBean tagBean) {
                // A tag span deleted inside the text is dropped from checkedSpanList, and
                // onChanged redraws the flow layout so its item is no longer selected.
                checkedSpanList.remove(tagBean);
                tfTag.onChanged();
            }
        });
        //清空
        edInfo.setiClearEditText(new ClearEditText.IClearEditText() {
            @Override
            public void doClear() {
                // Clearing the text removes every tag, so the whole selection is reset.
                checkedSpanList.clear();
                tfTag.onChanged();
            }
        });

    }

    @Override
    protected void onKeyBroadOpen() {
        super.onKeyBroadOpen();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tfTag.getLayoutParams();
        // The larger bottom margin while the keyboard is up leaves room to scroll the diary area
        // above the keyboard.
        params.setMargins((int) getResources().getDimension(R.dimen.x10), 0,
                (int) getResources().getDimension(R.dimen.x30), (int) getResources().getDimension(R.dimen.y600));
        tfTag.setLayoutParams(params);
        isKeyBoardOpen = true;
        //滚动到底部
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onKeyBroadClose() {
        super.onKeyBroadClose();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tfTag.getLayoutParams();
        // Returns the bottom margin to its smaller value once the keyboard closes.
        params.setMargins((int) getResources().getDimension(R.dimen.x10), 0,
                (int) getResources().getDimension(R.dimen.x30), (int) getResources().getDimension(R.dimen.y400));
        tfTag.setLayoutParams(params);
        isKeyBoardOpen = false;
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    //初始化标签
    private void initTag() {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.tag_weight));
        spanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each tag uses its text as both id and name, and the same text wrapped in '#' as its
            // third value.
            TagBean tagBean = new TagBean(list.get(i), list.get(i), "#" + list.get(i) + "#", 0);
            spanList.add(tagBean);
        }
        tfTag.setAdapter(tagAdapter = new TagAdapter<TagBean>(spanList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                View v = LayoutInflater.from(ActivityAddWeight.this).inflate(R.layout.item_tag, tfTag, false);
                TextView tvTag = v.findViewById(R.id.tvTag);
                tvTag.setText(tagBean.getLabelName());
                // Selection is derived from checkedSpanList on every redraw, matched by label id,
                // which is why the list changes elsewhere are followed by onChanged.
                for (int i = 0; i < checkedSpanList.size(); i++) {
                    if (checkedSpanList.get(i).getLabelId().equals(tagBean.getLabelId())) {
                        v.setSelected(true);
                        break;
                    }
                }
                return v;
            }
        });
        tfTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // isSelected is read before the toggle below, so a selected item means the user is
                // unselecting it.
                if (view.isSelected()) {//反选
                    TagBean tagBean = spanList.get(position);
                    for (int i = 0; i < checkedSpanList.size(); i++) {
                        if (checkedSpanList.get(i).getLabelId().equals(tagBean.getLabelId())) {
                            // Removes the matching span from the diary text and the first entry
                            // with that id from the list, keeping both in step.
                            edInfo.removeSpan(checkedSpanList.get(i));
                            checkedSpanList.remove(i);
                            break;
                        }
                    }
                } else {//选中
                    edInfo.addLabelSpan(spanList.get(position));
                    checkedSpanList.add(spanList.get(position));
                }
                view.setSelected(!view.isSelected());
                // Returning false lets the flow layout go on with its own click handling.
                return false;
            }
        });
    }

    //初始化体重选择器
    private void initWeightPicker() {
        // Requests the baseline weight; the presenter answers through getLastRecord, which also
        // sets the ruler's starting position.
        mPresenter.getLastRecord(3);
        ivWeightStatus.setImageDrawable(getResources().getDrawable(R.drawable.bg_border_blue));
        if (isFirstRecord) {//首次记录
            tvWeightStatus.setText("首次记录");
        }
        // Unit type 1 shows kilograms; any other value shows the smaller unit.
        final String unit = AppConfig.getWeightUnitType() == 1 ? "公斤" : "斤";
        vWeight.setMaxScale(Constant.MAX_WEIGHT_VALUE);
        vWeight.setMinScale(Constant.MIN_WEIGHT_VALUE);
        vWeight.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {

            @Override
            public void onEndResult(String result) {//滑动停止时设置心情等级
                if (!isFirstRecord) {//非首次
                    // Example: target 60, last weight 65, result 640 gives weight 64; the target
                    // is not above the last weight, so a lower weight sets level 1. With target 70
                    // the same drop would set level -1.
                    float weight = Float.parseFloat(result) / rulerScale;
                    if (targetValue != 0) {//设置过目标值
                        if (targetValue > (lastWeight)) {//最终目标值 > 上次体重
                            if (weight > lastWeight) {//今日 > 上次
                                vWeightMood.setLevel(1);
                            } else if (weight < lastWeight) {
                                vWeightMood.setLevel(-1);
                            } else {
                                vWeightMood.setLevel(0);
                            }
                        } else {//最终目标值 <= 上次体重
                            if (weight > lastWeight) {//今日 > 上次
                                vWeightMood.setLevel(-1);
                            } else if (weight < lastWeight) {
                                vWeightMood.setLevel(1);
                            } else {
                                vWeightMood.setLevel(0);
                            }
                        }
                    } else {
                        if (weight > lastWeight) {//今日 > 上次
                            vWeightMood.setLevel(-1);
                        } else if (weight < lastWeight) {
                            vWeightMood.setLevel(1);
                        } else {
                            vWeightMood.setLevel(0);
                        }
                    }
                }
            }

            @Override
            public void onScrollResult(String result) {
                // Example: result 652 with lastWeight 66 shows 65.20 and sets weightDif to -0.80
                // and weightDifStr to 0.80, so the status reads a loss of 0.80 in the current
                // unit.
                float weight = Float.parseFloat(result) / rulerScale;
                // Locale.US makes the decimal separator a dot, so the text can be parsed back as a
                // float and stored as the weight.
                tvWeight.setText(new DecimalFormat(weightPattern, DecimalFormatSymbols.getInstance(Locale.US)).format(weight));
                //非首次记录
                if (!isFirstRecord) {
                    weightDifStr = new DecimalFormat(weightPattern, DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(weight - lastWeight));
                    weightDif = new DecimalFormat(weightPattern, DecimalFormatSymbols.getInstance(Locale.US)).format(weight - lastWeight);
                    if (weight > lastWeight) {//进
                        ivWeightStatus.setImageDrawable(getResources().getDrawable(R.drawable.bg_border_orange));
                        tvWeightStatus.setText("胖了" + weightDifStr + unit);
                    } else if (weight < lastWeight) {//退
                        ivWeightStatus.setImageDrawable(getResources().getDrawable(R.drawable.bg_border_blue));
                        tvWeightStatus.setText("瘦了" + weightDifStr + unit);
                    } else {//不动
                        ivWeightStatus.setImageDrawable(getResources().getDrawable(R.drawable.bg_border_blue));
                        tvWeightStatus.setText("没变化");
                    }
                }
            }

            @Override
            public void onStartScroll() {//滑动开始时禁止svView
                LogUtil.e(AppConfig.APP_TAG + "svView", "svView false");
                // Turns off scrolling of the outer scroll view while the ruler is dragged, so a
                // horizontal drag does not also move the page.
                svView.setScroll(false);
            }

            @Override
            public void onEndScroll() {
                //滑动停止300ms后允许svView滑动
                LogUtil.e(AppConfig.APP_TAG + "svView", "svView true");
                // Scrolling comes back after a 300 ms delay, so the ruler's last motion is not
                // taken as a page scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        svView.setScroll(true);
                    }
                }, 300);
            }
        });
    }

    //scrollview嵌套edittext时处理edittext内的滑动
    private void editTextSlide(TextView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //键盘弹出时 不允许父组件拦截事件
                if (isKeyBoardOpen) {
                    // While the keyboard is open the diary field keeps the gesture so its own text
                    // can scroll; the request is dropped again on ACTION_UP.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the edit text's normal touch handling, such
                // as cursor placement.
                return false;
            }
        });
    }

    @Override
    public void saveWeight(RecordBean recordBean) {
        if (recordBean != null) {
            // The profile weight becomes the saved value as displayed, and is stored again through
            // AppConfig.
            userBean.setWeight(tvWeight.getText().toString());
            AppConfig.setUserBean(userBean);
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str1));
            // Other screens learn of the saved record for this date through the event bus before
            // the screen closes.
            EventBus.getDefault().post(new EventOperateDiary(
                    TimeUtil.getDay(currentDate, "yyyy-MM-dd"), Constant.Defination.RECORD_ADD, recordBean));
            back();
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str9));
        }
    }

    @Override
    public void getRecordById(RecordBean recordBean) {
        if (recordBean != null) {
            tvWeight.setText(recordBean.getWeight());
            // In edit mode the baseline becomes the stored weight itself, so the status compares
            // new ruler positions against the value being edited.
            lastWeight = Float.parseFloat(recordBean.getWeight());
            vWeight.setFirstScale(Float.parseFloat(recordBean.getWeight()));
            currentDate = recordBean.getDate();
            tvDate.setText(TimeUtil.getDayOfYear(TimeUtil.getDay(currentDate, "yyyy-MM-dd")));
            // A diary without tags is restored here; setTextInfo below adds the tag spans.
            edInfo.setText(recordBean.getDiary());
            //初始化标签
            String tag = recordBean.getTag();
            if (tag != null) {
                try {
                    // Replaces the list object; the adapter's getView reads the field each time,
                    // so it sees the restored tags.
                    checkedSpanList = new Gson().fromJson(tag, new TypeToken<List<TagBean>>() {
                    }.getType());
                    edInfo.setTextInfo(recordBean.getDiary(), checkedSpanList);
                    List<Integer> list = new ArrayList<>();
                    // Maps each restored tag to its index in spanList by label id; tags not found
                    // there get no index and are not selected.
                    for (int i = 0; i < checkedSpanList.size(); i++) {
                        for (int j = 0; j < spanList.size(); j++) {
                            if (spanList.get(j).getLabelId().equals(checkedSpanList.get(i).getLabelId())) {
                                list.add(j);
                                break;
                            }
                        }
                    }
                    int temp[] = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        temp[i] = list.get(i);
                    }
                    // If parsing or span restoring throws, the error is only logged and the screen
                    // stays open with the plain diary text.
                    tagAdapter.setSelectedList(temp);
                } catch (Exception e) {
                    LogUtil.e(AppConfig.APP_TAG + "ActivityAddWeight", e.toString());
                }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.toast_str2));
            // A missing record shows a toast and closes the screen instead of editing an empty
            // form.
            back();
        }
    }

    @Override
    public void getLastRecord(int type, RecordBean lastRecord) {
        String weightStr;
        if (lastRecord != null) {
            if (TextUtils.isEmpty(lastRecord.getWeight())) {
                // A previous record with no weight falls back to a sex-based default, where sex 1
                // selects the male value.
                weightStr = userBean.getSex() == 1 ? Constant.DEFAULT_WEIGHT_MALE : Constant.DEFAULT_WEIGHT_FEMALE;
            } else {
                weightStr = lastRecord.getWeight();
            }
        } else {
            weightStr = userBean.getSex() == 1 ? Constant.DEFAULT_WEIGHT_MALE : Constant.DEFAULT_WEIGHT_FEMALE;
        }
        tvWeight.setText(weightStr);
        lastWeight = Float.parseFloat(weightStr);
        // The ruler starts at the baseline, so the first scroll result compares against the same
        // value.
        vWeight.setFirstScale(Float.parseFloat(weightStr));
    }

    @Override
    public RecordBean getFirstRecord(RecordBean recordBean) {
        // Returns its argument unchanged.
        return recordBean;
    }
}
