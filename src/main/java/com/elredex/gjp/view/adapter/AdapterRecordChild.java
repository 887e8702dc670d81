/*
 * Adapter for one day's records, each row drawn by record type: 1 food, 2 water, 3 weight, 4
 * waist, 5 sport. Each type sets a title and may add a content line. The row, its menu button and
 * the water button report back through IAdapterRecord, together with the parent position given by
 * setParentPosition, so the listener can find the day in the outer list as well as the row and the
 * record.
 */
package com.elredex.gjp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.util.StringUtil;
import com.pdo.common.util.sys.BasicSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天中的记录：饮食、喝水、体重、腰围、运动各一行，点击菜单可编辑或删除，喝水可再加一杯
 */
public class AdapterRecordChild extends RecyclerView.Adapter<AdapterRecordChild.ChildViewHolder> {
    private Context context;
    /**
     * Never null: setDataList swaps null for an empty list.
     */
    private List<RecordBean> dataList = new ArrayList<>();
    /**
     * Index of this day in the outer list, passed back unchanged on every tap.
     */
    private int parentPosition;
    /**
     * Must be set before rows are tapped, because the calls are not null-checked.
     */
    private IAdapterRecord iAdapterRecord;

    public AdapterRecordChild(Context context) {
        this.context = context;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setIAdapterRecord(IAdapterRecord iAdapterRecord) {
        this.iAdapterRecord = iAdapterRecord;
    }

    public void setDataList(List<RecordBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<RecordBean>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, final int position) {
        final RecordBean bean = dataList.get(position);
        // Both are hidden first because views are recycled; only water rows and weight rows that
        // have a mood show them again.
        holder.ivMood.setVisibility(View.GONE);
        holder.tvDrink.setVisibility(View.GONE);
        // Stays empty for water, waist, sport and unknown types, which hides the content line.
        String content = "";
        if (bean.getType() == 1) {
            holder.tvTitle.setText("饮食  " + bean.getTitle());
            // Null parts become "", e.g. volume "2", unit "碗" and remark null give "2碗 ", which is
            // trimmed to "2碗".
            content = nullToEmpty(bean.getVolume()) + nullToEmpty(bean.getUnit()) + " " + nullToEmpty(bean.getRemark());
        } else if (bean.getType() == 2) {
            // The cup count is the size of the list returned by QueryRecordHelper.getDrinkList.
            holder.tvTitle.setText("喝水  " + QueryRecordHelper.getDrinkList(bean).size() + "杯");
            holder.tvDrink.setVisibility(View.VISIBLE);
        } else if (bean.getType() == 3) {
            String unit = AppConfig.getWeightUnitStr();
            // The stored kilograms are shown in the current unit with two decimals.
            holder.tvTitle.setText("体重  " + StringUtil.getUnitWeight(Float.parseFloat(bean.getWeight()), "0.00") + unit);
            // The difference goes through the same formatter and is parsed back, e.g. a 0.5 kg
            // gain with unit type 2 gives 1.0 and the text "胖了1.0" plus the unit.
            float weightDif = Float.parseFloat(StringUtil.getUnitWeight(Float.parseFloat(bean.getWeightDif()), "0.00"));
            // A negative difference is shown as its absolute value after 瘦了, and zero shows 没变化.
            content = weightDif > 0 ? "胖了" + weightDif + unit : weightDif < 0 ? "瘦了" + Math.abs(weightDif) + unit : "没变化";
            if (bean.getWeightMood() != null) {
                holder.ivMood.setVisibility(View.VISIBLE);
                // weightMood holds a drawable resource name that is looked up when the row is
                // bound.
                holder.ivMood.setImageResource(BasicSystemUtil.getDrawableResourceIdByName(bean.getWeightMood()));
            }
        } else if (bean.getType() == 4) {
            holder.tvTitle.setText("腰围  " + bean.getValue() + "cm");
        } else if (bean.getType() == 5) {
            holder.tvTitle.setText("运动  " + bean.getTitle());
        }
        // Trimming removes the joining space when some parts are missing.
        holder.tvContent.setText(content.trim());
        holder.tvContent.setVisibility(TextUtils.isEmpty(content.trim()) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and sent with the parent index and the
                // record.
                iAdapterRecord.clickItem(parentPosition, position, bean);
            }
        });
        holder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterRecord.clickMenu(parentPosition, position, bean);
            }
        });
        holder.tvDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only on water rows, so only water records reach
                // clickDrink.
                iAdapterRecord.clickDrink(bean);
            }
        });
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMood;
        private TextView tvTitle, tvContent, tvDrink, tvMenu;

        ChildViewHolder(View view) {
            super(view);
            ivMood = view.findViewById(R.id.ivMood);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            tvDrink = view.findViewById(R.id.tvDrink);
            tvMenu = view.findViewById(R.id.tvMenu);
        }
    }
}
