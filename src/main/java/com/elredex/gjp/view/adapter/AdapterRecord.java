/*
 * Binds a mixed record timeline to a RecyclerView, where each RecordListBean's record type picks
 * one of four rows: a header with current weight, change and goal estimate, month dividers,
 * empty-day rows, and day rows that nest their own child list. Callers chain setIAdapterRecord,
 * showDate and setDataList, then call build to refresh the list. The header row reads the user
 * from AppConfig and the latest records from QueryRecordHelper at bind time, not from the list.
 * notifyHead rebinds index 0 alone, so it relies on the header being the first item.
 */
package com.elredex.gjp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.util.StringUtil;
import com.elredex.gjp.view.activity.setting.ActivitySettingWeightTarget;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.sys.BasicSystemUtil;
import com.pdo.common.view.base.BasicActivity;
import com.pdo.common.weight.RecyclerViewNoScroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AdapterRecord extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load resources and animations, and cast to BasicActivity for the
     * goal-setting jump, so it must be an activity of that type.
     */
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show up after the
     * next build.
     */
    private List<RecordListBean> dataList = new ArrayList<>();
    private LinkedHashMap<String, Integer> diaryMoodColor = new LinkedHashMap<>();
    /**
     * Date string of the earliest stored record, matched against each day row to show the
     * first-record badge.
     */
    private String firstDiaryDate;
    /**
     * Not used by this adapter directly; it is handed to every child adapter so their callbacks
     * reach the same listener.
     */
    private IAdapterRecord iAdapterRecord;
    // 是否显示日期
    private boolean showDate = true;

    public AdapterRecord(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the setters can be chained before build.
     */
    public AdapterRecord setIAdapterRecord(IAdapterRecord iAdapterRecord) {
        this.iAdapterRecord = iAdapterRecord;
        return this;
    }

    public AdapterRecord showDate(boolean showDate) {
        this.showDate = showDate;
        return this;
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing. The
     * first-record date is looked up here, once per data set, rather than on every bind.
     */
    public AdapterRecord setDataList(List<RecordListBean> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        // firstDiaryDate is only overwritten when a first record exists; with none it keeps
        // whatever value it held before.
        RecordBean diaryBean = QueryRecordHelper.getInstance().getFirstRecord();
        if (null != diaryBean) {
            this.firstDiaryDate = diaryBean.getDate();
        }
        return this;
    }

    /**
     * Setters only store state; this call is what makes the RecyclerView rebind every row.
     */
    public void build() {
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only ever returns one of these four constants, so one of these branches
        // is taken for every row this adapter produces.
        if (viewType == Constant.Defination.ITEM_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_empty, viewGroup, false));
        } else if (viewType == Constant.Defination.ITEM_NORMAL) {
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, viewGroup, false));
        } else if (viewType == Constant.Defination.ITEM_MONTH) {
            return new MonthViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_month, viewGroup, false));
        } else if (viewType == Constant.Defination.ITEM_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_head, viewGroup, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stores the adapter position on the row view so code holding only the view can find which
        // item it is.
        viewHolder.itemView.setTag(position);

        if (viewHolder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
            // The stored date is parsed with the "yyyy-MM-dd" pattern, then shown twice: as a
            // weekday label and reformatted as month and day.
            recordViewHolder.tvDate.setText(TimeUtil.dateToWeek2(TimeUtil.getDay(dataList.get(position).getDate(), "yyyy-MM-dd")));
            recordViewHolder.tvDate2.setText(TimeUtil.getDay(TimeUtil.getDay(dataList.get(position).getDate(), "yyyy-MM-dd"), "M月d日"));
            // Hides the whole title block when showDate(false) was set, for lists where the date
            // header is not wanted.
            recordViewHolder.rlTitle.setVisibility(showDate ? View.VISIBLE : View.GONE);

            // 当天记录列表
            AdapterRecordChild adapter = new AdapterRecordChild(context);
            // A fresh child adapter and layout manager are made on each bind, so a recycled holder
            // never keeps the previous day's records.
            recordViewHolder.rvRecord.setLayoutManager(new LinearLayoutManager(context));
            recordViewHolder.rvRecord.setAdapter(adapter);
            // The parent position lets child rows report which day they belong to through the
            // shared listener.
            adapter.setParentPosition(position);
            adapter.setIAdapterRecord(iAdapterRecord);
            adapter.setDataList(dataList.get(position).getRecordList());

            // Exact string equality of the two dates; for example "2023-05-01" compared with
            // "2023-05-01" gives 0 and the badge shows.
            if (null != firstDiaryDate && firstDiaryDate.compareTo(dataList.get(position).getDate()) == 0) {
                recordViewHolder.llFirst.setVisibility(View.VISIBLE);
            } else {
                recordViewHolder.llFirst.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // Empty rows show the item's date field as is, with no date parsing.
            emptyViewHolder.tvDays.setText(dataList.get(position).getDate());
        } else if (viewHolder instanceof MonthViewHolder) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) viewHolder;
            // 第一项就是月份时将其高度压到最小
            if (position == 0 && dataList.get(position).getRecordType() == Constant.Defination.ITEM_MONTH) {
                monthViewHolder.rlAll.getLayoutParams().height = 1;
            } else {
                // Must reset to WRAP_CONTENT because holders are recycled; a month holder shrunk
                // at position 0 would otherwise stay 1 pixel tall when reused lower down.
                monthViewHolder.rlAll.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            monthViewHolder.tvMonth.setText(dataList.get(position).getDate());
        } else if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            UserBean userBean = AppConfig.getUser();

            // With a target saved, the value shows and the set-target link hides; without one, a
            // dash shows and the link appears instead.
            if (!TextUtils.isEmpty(userBean.getWeightTarget())) {
                float weightTarget = Float.parseFloat(userBean.getWeightTarget());
                headViewHolder.tvWeightTarget.setText(StringUtil.getUnitWeight(weightTarget, "0.00"));
                headViewHolder.tvWeightTargetTxt.setVisibility(View.VISIBLE);
                headViewHolder.llWeightTargetSet.setVisibility(View.GONE);
            } else {
                headViewHolder.tvWeightTarget.setText("-");
                headViewHolder.tvWeightTargetTxt.setVisibility(View.GONE);
                headViewHolder.llWeightTargetSet.setVisibility(View.VISIBLE);
            }

            // 设置目标
            headViewHolder.llWeightTargetSet.setOnClickListener(new OnMultiClickListener() {
                // Registered again on every bind, replacing the earlier listener; the cast makes
                // context being a BasicActivity a precondition.
                @Override
                public void onMultiClick(View v) {
                    ((BasicActivity) context).redirectTo(ActivitySettingWeightTarget.class);
                }
            });

            // 单位
            String weightUnit = AppConfig.getWeightUnitStr();

            headViewHolder.tvUnit1.setText(weightUnit);
            headViewHolder.tvUnit2.setText(weightUnit);

            // Reset on every bind because the goal-reached branch below overwrites this text, and
            // a rebind after the weight changes must restore it.
            headViewHolder.tvWeightTargetText.setText("目标预计还需");

            // Default mood image, replaced only when the latest record names a mood drawable.
            Drawable mood = context.getResources().getDrawable(R.drawable.ic_weight_positive);

            // recordFirst is only read for a start weight; the header's shown values come from
            // recordLast.
            RecordBean recordFirst = QueryRecordHelper.getInstance().getRecordFirst(3);
            RecordBean recordLast = QueryRecordHelper.getInstance().getLastRecord(3);
            if (null != recordLast) {
                if (null != recordLast.getWeightMood()) {
                    mood = context.getResources().getDrawable(
                            BasicSystemUtil.getDrawableResourceIdByName(recordLast.getWeightMood()));
                }
                float weight = Float.parseFloat(recordLast.getWeight());
                headViewHolder.tvWeightCurrent.setText(StringUtil.getUnitWeight(weight, "#.##"));
                // The difference is formatted with pattern "#.##" and parsed back, so the sign
                // test and the shown number both use the same rounded value.
                float weightDif = Float.parseFloat(StringUtil.getUnitWeight(Float.parseFloat(recordLast.getWeightDif()), "#.##"));

                // Positive means heavier, shown with the orange border; negative and zero both use
                // blue, and Math.abs drops the sign from the text.
                if (weightDif > 0) {
                    headViewHolder.ivWeightStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_border_orange));
                    headViewHolder.tvWeightStatus.setText("胖了" + weightDif + weightUnit);
                } else if (weightDif < 0) {
                    headViewHolder.ivWeightStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_border_blue));
                    headViewHolder.tvWeightStatus.setText("瘦了" + Math.abs(weightDif) + weightUnit);
                } else {
                    headViewHolder.ivWeightStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_border_blue));
                    headViewHolder.tvWeightStatus.setText("没变化");
                }

                // Defaults to a dash and is replaced only when a target exists.
                headViewHolder.tvWeightTargetDate.setText("-");

                if (!TextUtils.isEmpty(AppConfig.getUser().getWeightTarget())) {
                    float weightTarget = Float.parseFloat(AppConfig.getUser().getWeightTarget());
                    float weightStart = null != recordFirst ? Float.parseFloat(recordFirst.getWeight()) : 0;

                    // The goal is reached when the last record's weight equals the target
                    // exactly.
                    if (weightTarget == weight) {
                        headViewHolder.tvWeightTargetDate.setText("0");
                        headViewHolder.tvWeightTargetText.setText("恭喜达成目标");
                    } else {
                        float diff = Math.abs(weightTarget - weight);

                        // Divides by 3 when the latest weight is at least 100 and by 1.5 below,
                        // then rounds up; e.g. weight 80, target 77 gives diff 3, 3/1.5 = 2 days;
                        // weight 105, target 100 gives 5/3 ≈ 1.67, rounded up to 2.
                        int days = (int) Math.ceil(weight >= 100 ? diff / 3 : (diff / 1.5));

                        headViewHolder.tvWeightTargetDate.setText("" + days);
                    }
                } else {
                    headViewHolder.tvWeightTargetDate.setText("-");
                }

                // BMI comes from a static helper, not from recordLast.
                headViewHolder.tvBMI.setText("BMI " + UserBean.getBMI());
            } else {
                // With no record at all, every header value falls back to a dash and the status
                // invites a first entry.
                headViewHolder.tvWeightCurrent.setText("-");
                headViewHolder.ivWeightStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_border_blue));
                headViewHolder.tvWeightStatus.setText("期待首次记录");
                headViewHolder.tvWeightTargetDate.setText("-");
                headViewHolder.tvBMI.setText("BMI -");
            }
            // Runs in both branches, so the default mood image is shown when no record exists.
            setMoodImg(headViewHolder.ivMood, mood);
        }
    }

    /**
     * Sets the image and replays the right_in animation on every header bind; the cast needs that
     * animation resource to have a set as its root.
     */
    private void setMoodImg(ImageView ivMood, Drawable mood) {
        ivMood.setImageDrawable(mood);
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.right_in);
        ivMood.startAnimation(set);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the four known ones falls back to ITEM_NORMAL and is drawn as a day
        // row.
        if (dataList.get(position).getRecordType() == Constant.Defination.ITEM_NORMAL) {
            return Constant.Defination.ITEM_NORMAL;
        } else if (dataList.get(position).getRecordType() == Constant.Defination.ITEM_EMPTY) {
            return Constant.Defination.ITEM_EMPTY;
        } else if (dataList.get(position).getRecordType() == Constant.Defination.ITEM_MONTH) {
            return Constant.Defination.ITEM_MONTH;
        } else if (dataList.get(position).getRecordType() == Constant.Defination.ITEM_HEAD) {
            return Constant.Defination.ITEM_HEAD;
        }
        return Constant.Defination.ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Comes straight from the list, which setDataList keeps non-null.
        return dataList.size();
    }

    /**
     * Day row: date title, first-record badge and a non-scrolling nested list of that day's
     * records.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvDate2;
        private ImageView ivWeather;
        private RecyclerViewNoScroll rvRecord;

        // 用于显示首次记录
        private LinearLayout llFirst;

        private RelativeLayout rlTitle;

        public RecordViewHolder(View view) {
            super(view);

            tvDate = view.findViewById(R.id.tvDate);
            tvDate2 = view.findViewById(R.id.tvDate2);
            rvRecord = view.findViewById(R.id.rvRecord);
            llFirst = view.findViewById(R.id.llFirst);
            rlTitle = view.findViewById(R.id.rlTitle);
        }
    }

    /**
     * Placeholder row for a span without records; shows a single text value.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDays;

        public EmptyViewHolder(View view) {
            super(view);

            tvDays = view.findViewById(R.id.tvDays);
        }
    }

    /**
     * Month divider; rlAll's height is changed at bind time to hide a divider that sits first in
     * the list.
     */
    public class MonthViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private RelativeLayout rlAll;

        public MonthViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tvMonth);
            rlAll = view.findViewById(R.id.rlAll);
        }
    }

    /**
     * Summary header with mood image, current weight, change status, BMI, target weight and the
     * estimated days to reach it.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivMood;

        private RelativeLayout rlWeightStatus;
        private ImageView ivWeightStatus;
        private TextView tvWeightStatus;
        private TextView tvBMI;

        private TextView tvWeightCurrent;
        private TextView tvUnit1;

        // 目标体重
        private TextView tvWeightTarget;
        private LinearLayout llWeightTargetSet;
        private TextView tvWeightTargetTxt;
        private TextView tvUnit2;

        private TextView tvWeightTargetDate;
        private TextView tvUnit3;
        private TextView tvWeightTargetText;


        public HeadViewHolder(View view) {
            super(view);

            ivMood = view.findViewById(R.id.ivMood);

            rlWeightStatus = view.findViewById(R.id.rlWeightStatus);
            ivWeightStatus = view.findViewById(R.id.ivWeightStatus);
            tvWeightStatus = view.findViewById(R.id.tvWeightStatus);

            tvBMI = view.findViewById(R.id.tvBMI);

            tvWeightCurrent = view.findViewById(R.id.tvWeightCurrent);
            tvUnit1 = view.findViewById(R.id.tvUnit1);

            // 目标体重
            tvWeightTarget = view.findViewById(R.id.tvWeightTarget);
            llWeightTargetSet = view.findViewById(R.id.llWeightTargetSet);
            tvWeightTargetTxt = view.findViewById(R.id.tvWeightTargetTxt);
            tvUnit2 = view.findViewById(R.id.tvUnit2);

            tvWeightTargetDate = view.findViewById(R.id.tvWeightTargetDate);
            tvUnit3 = view.findViewById(R.id.tvUnit3);
            tvWeightTargetText = view.findViewById(R.id.tvWeightTargetText);
        }
    }

    /**
     * Refreshes only the header, e.g. after the target or unit changes, without rebinding the day
     * rows.
     */
    public void notifyHead() {
        notifyItemChanged(0);
    }
}
