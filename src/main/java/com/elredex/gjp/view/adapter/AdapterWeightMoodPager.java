/*
 * Supplies a ViewPager with ImageViews built by the caller, each paired with an Integer that
 * ImageLoader.load receives when its page is instantiated. The constructor splits the map into two
 * parallel lists, so index i in viewList and resList describes the same page. Each page is the
 * stored view itself: instantiateItem adds it to the container and returns it, and destroyItem
 * removes it again.
 */
package com.elredex.gjp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pdo.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * 心情轮播
 */
public class AdapterWeightMoodPager extends PagerAdapter {
    private Context context;
    private List<ImageView> viewList = new ArrayList<>();

    private List<Integer> resList = new ArrayList<>();

    /**
     * LinkedHashMap iterates in insertion order, so pages appear in the order the caller put the
     * entries in.
     */
    public AdapterWeightMoodPager(Context context, LinkedHashMap<ImageView, Integer> viewIntegerMap) {
        this.context = context;

        this.viewList.clear();
        this.resList.clear();

        for (Map.Entry<ImageView, Integer> entry : viewIntegerMap.entrySet()) {
            this.viewList.add(entry.getKey());
            this.resList.add(entry.getValue());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position % viewList.size());
        ImageLoader.load(resList.get(position), viewList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        position %= viewList.size();
        container.removeView(viewList.get(position));
    }

    /**
     * Maps a pager index to a list index with an offset of one, wrapping negatives. With 3 views,
     * i = 0 gives (-1) % 3 = -1, raised to 2. i = 1 gives 0, and i = 4 gives 0. With no views it
     * returns 0.
     */
    int toRealPosition(int i) {
        int realCount = getRealCount();

        if (realCount == 0) return 0;

        int realPosition = (i - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    public int getRealCount() {
        return viewList.size();
    }
}
