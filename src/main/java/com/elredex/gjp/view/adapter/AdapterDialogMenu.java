/*
 * RecyclerView adapter for a list of menu strings, where textColors[i] colors row i and a tap
 * reports the row position through IAdapterDialogMenu. Both setters replace the whole array or
 * list and refresh every row.
 */
package com.elredex.gjp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredex.gjp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表，每一项可设置字体颜色
 */
public class AdapterDialogMenu extends RecyclerView.Adapter<AdapterDialogMenu.MenuViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount works before setDataList; the list passed in later is kept as
     * is.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Optional; it may be shorter than the list.
     */
    private int[] textColors;
    private IAdapterDialogMenu iAdapterDialogMenu;

    public interface IAdapterDialogMenu {
        void onItemClick(int position);
    }

    public AdapterDialogMenu(Context context) {
        this.context = context;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
        // Full refresh, since the color of any row may change.
        notifyDataSetChanged();
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setiAdapterDialogMenu(IAdapterDialogMenu iAdapterDialogMenu) {
        this.iAdapterDialogMenu = iAdapterDialogMenu;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        holder.tvMenu.setText(dataList.get(position));
        // Guarded so that a missing or shorter color array does not throw; e.g. with 3 items and 2
        // colors, row 2 gets no color set here.
        if (textColors != null && position < textColors.length) {
            holder.tvMenu.setTextColor(textColors[position]);
        }
        // The position is captured at bind time, and a new listener is set on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, taps are ignored.
                if (iAdapterDialogMenu != null) {
                    iAdapterDialogMenu.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMenu;

        MenuViewHolder(View view) {
            super(view);
            tvMenu = view.findViewById(R.id.tvMenu);
        }
    }
}
