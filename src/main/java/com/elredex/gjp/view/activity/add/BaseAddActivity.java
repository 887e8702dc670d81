/*
 * Shared base for the food, sport and waist add/edit screens. A subclass's init() binds its
 * inputs, may call initTag with a string array of preset tags, and then calls initAdd. initAdd
 * reads the launch Bundle: in modify mode it stores recordId, changes the title and calls
 * loadRecord; otherwise it takes the date from the Bundle. The loaded record reaches showRecord,
 * which copies its date and tags. save() ends in onSaved, which posts an EventOperateDiary and
 * closes the page on success. The date is held as a yyyy-MM-dd string in currentDate and converted
 * by getDate.
 */
package com.elredex.gjp.view.activity.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.util.AnimationUtil;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.view.activity.base.BaseMvpActivity;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;
import com.pdo.common.weight.flowlayout.FlowLayout;
import com.pdo.common.weight.flowlayout.TagAdapter;
import com.pdo.common.weight.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加饮食、运动、腰围的共用部分：标题、日期及其选择、编辑时读取记录、预设标签、保存及其结果
 */
public abstract class BaseAddActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseMvpActivity<P, V> {
    /**
     * Null for a new record; set only in modify mode and passed unchanged to the subclass's
     * presenter call.
     */
    protected String recordId;
    /**
     * Starts as today, in the same yyyy-MM-dd form that getDate parses and the date picker writes
     * back.
     */
    protected String currentDate = TimeUtil.getDay();
    /**
     * Read by the tag adapter to mark tags as selected; replaced as a whole when an edited record
     * is loaded.
     */
    private List<TagBean> checkedTags = new ArrayList<>();
    private TextView tvDate;
    private TagFlowLayout tfTag;

    /**
     * 编辑时按 id 读取记录，结果回到 getRecordById
     */
    protected abstract void loadRecord(String recordId);

    /**
     * 点击保存
     */
    protected abstract void save();

    /**
     * 子类找到各输入框后调用，name 为标题中的 "饮食" 等
     */
    protected void initAdd(String name) {
        TextView tvNormalTitle = findViewById(R.id.tvNormalTitle);
        LinearLayout llDate = findViewById(R.id.llDate);
        tvDate = findViewById(R.id.tvDate);
        tvNormalTitle.setText("添加" + name);
        // Without a Bundle, the screen adds a new record for today.
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (null != bundle) {
            // The -1 default makes a missing operate flag count as add mode.
            if (bundle.getInt(Constant.IntentKeys.RECORD_OPERATE, -1) == Constant.Defination.RECORD_MODIFY) {
                //修改
                recordId = bundle.getString(Constant.IntentKeys.RECORD_ID);
                tvNormalTitle.setText("编辑" + name);
                // Called here, after the subclass has bound its inputs, so getRecordById can fill
                // them.
                loadRecord(recordId);
            } else {
                // In add mode the screen opens on the date the caller passed instead of today.
                currentDate = bundle.getString(Constant.IntentKeys.DATE);
            }
        }
        tvDate.setText(TimeUtil.getDayOfYear(getDate()));
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps dates after today out of the picker; the check below rejects
                // them again.
                DialogUtil.showDateDialog(BaseAddActivity.this, Constant.Defination.DATE_PICK_YEAR_DATE, false, new IDialogDatePick() {
                    @Override
                    public void onConfirm(String dateStr, String year, String month, String monthDay, String time) {
                        // year 为 "yyyy年"，monthDay 为 "MM月dd日"；今天之后的日期不能选
                        String date = TimeUtil.getDay(TimeUtil.getDay(year + monthDay, "yyyy年MM月dd日"), "yyyy-MM-dd");
                        // A later date shows a toast and keeps the previous date.
                        if (TimeUtil.isDateOneBigger(date, TimeUtil.getDay())) {
                            ToastUtil.showToast(BaseAddActivity.this, getResources().getString(R.string.diary_add_toast_str1));
                            return;
                        }
                        // The date is updated only after the check passes, and the label is
                        // redrawn from it.
                        currentDate = date;
                        tvDate.setText(TimeUtil.getDayOfYear(getDate()));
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
        findViewById(R.id.tvSubmit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                save();
            }
        });
        AnimationUtil.diaryAddTitleAnimation(tvNormalTitle);
        AnimationUtil.diaryAddDateAnimation(llDate, llDate.getLeft());
    }

    /**
     * arrayId 中的预设标签，点击选中或取消
     */
    protected void initTag(int arrayId) {
        // Each array string becomes a TagBean whose id and name are the string itself, so matching
        // by labelId compares the tag text.
        final List<TagBean> tagList = new ArrayList<>();
        for (String tag : getResources().getStringArray(arrayId)) {
            tagList.add(new TagBean(tag, tag, "#" + tag + "#", 0));
        }
        tfTag = findViewById(R.id.tfTag);
        tfTag.setAdapter(new TagAdapter<TagBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                View v = LayoutInflater.from(BaseAddActivity.this).inflate(R.layout.item_tag, tfTag, false);
                TextView tvTag = v.findViewById(R.id.tvTag);
                tvTag.setText(tagBean.getLabelName());
                // Selected state is taken from checkedTags, so tags loaded from a record show as
                // chosen after tfTag.onChanged().
                v.setSelected(indexOfChecked(tagBean) >= 0);
                return v;
            }
        });
        tfTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The view's current state decides the direction: checkedTags is updated first and
                // the view is then flipped, keeping the two in step.
                if (view.isSelected()) {
                    // Removed by the index found through labelId, so a loaded tag that is a
                    // different object from the tagList entry is still removed.
                    checkedTags.remove(indexOfChecked(tagList.get(position)));
                } else {
                    checkedTags.add(tagList.get(position));
                }
                view.setSelected(!view.isSelected());
                return false;
            }
        });
    }

    // 按 labelId 找：从记录读回的标签是另外的对象
    private int indexOfChecked(TagBean tagBean) {
        // Returns the index of the first entry with the same labelId, or -1 when there is none.
        for (int i = 0; i < checkedTags.size(); i++) {
            if (checkedTags.get(i).getLabelId().equals(tagBean.getLabelId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中的标签，没有时为 null
     */
    protected List<TagBean> getCheckedTags() {
        // A list that was emptied by deselecting every tag also gives null.
        return checkedTags.size() > 0 ? checkedTags : null;
    }

    protected Date getDate() {
        return TimeUtil.getDay(currentDate, "yyyy-MM-dd");
    }

    /**
     * 编辑的记录：取它的日期和标签；不存在时提示并关闭页面，返回 false
     */
    protected boolean showRecord(RecordBean recordBean) {
        // A null record means the id was not found.
        if (recordBean == null) {
            ToastUtil.showToast(getResources().getString(R.string.toast_str2));
            back();
            return false;
        }
        // When editing, the record keeps its own date unless the user picks another.
        currentDate = recordBean.getDate();
        if (recordBean.getTag() != null) {
            // The tag field holds a JSON array of TagBean; Gson rebuilds it, replacing any taps
            // made before the load.
            checkedTags = new Gson().fromJson(recordBean.getTag(), new TypeToken<List<TagBean>>() {
            }.getType());
            // Redraws the tags so getView marks the loaded ones; tfTag is only set by initTag.
            tfTag.onChanged();
        }
        return true;
    }

    /**
     * 保存的结果：成功时提示、通知其他页面并关闭，失败时提示
     */
    protected void onSaved(RecordBean recordBean) {
        if (recordBean != null) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str1));
            // Screens listening on EventBus receive the saved record and its date before this page
            // closes.
            EventBus.getDefault().post(new EventOperateDiary(getDate(), Constant.Defination.RECORD_ADD, recordBean));
            back();
        } else {
            // A null result means the save failed; the page stays open with the input kept.
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str9));
        }
    }
}
