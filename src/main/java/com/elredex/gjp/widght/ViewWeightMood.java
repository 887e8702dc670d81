/*
 * Three-page ViewPager of mood faces; the level maps to the page index, and getMoodRes turns the
 * current page back into a drawable resource name.
 */
package com.elredex.gjp.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elredex.gjp.R;
import com.elredex.gjp.view.adapter.AdapterWeightMoodPager;

import java.util.LinkedHashMap;

/**
 * 体重心情：心情等级 -1、0、1 依次对应三张表情，也可左右滑动选择
 */
public class ViewWeightMood extends ViewPager {
    private static final int[] MOODS = {R.drawable.ic_weight_negative, R.drawable.ic_weight_normal, R.drawable.ic_weight_positive};

    public ViewWeightMood(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkedHashMap keeps the ImageViews in MOODS order.
        LinkedHashMap<ImageView, Integer> map = new LinkedHashMap<>();
        for (int mood : MOODS) {
            map.put(new ImageView(context), mood);
        }
        setAdapter(new AdapterWeightMoodPager(context, map));
        setLevel(0);
    }

    public void setLevel(int level) {
        // Level -1, 0 or 1 maps to page 0, 1 or 2.
        setCurrentItem(level + 1);
    }

    /**
     * 当前表情的图片名，记录里按名字找回图片
     */
    public String getMoodRes() {
        // Returns only the entry name, e.g. "ic_weight_positive" on page 2.
        return getResources().getResourceEntryName(MOODS[getCurrentItem()]);
    }
}
