// Stand-in for the maker's common library (not served by any registry): supplies the tag views of a TagFlowLayout.
package com.pdo.common.weight.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data.size();
    }

    View getView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    // Redraws the tags, then marks the given positions. The marks are not kept, so a later
    // onChanged shows only the selection getView gives.
    public void setSelectedList(int... positions) {
        layout.onChanged();
        for (int position : positions) {
            layout.getChildAt(position).setSelected(true);
        }
    }
}
