/*
 * Fills a TagFlowLayout with three TextView tags from an inline adapter and checks two things:
 * setSelectedList marks exactly the listed positions and clears any earlier selection, and a tap
 * reports the tag's position to the click listener.
 */
package com.pdo.common.weight.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void selectedListMarksOnlyThosePositionsAndClickReportsPosition() {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication(), null);
        TagAdapter<String> adapter = new TagAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView v = new TextView(parent.getContext());
                v.setText(s);
                return v;
            }
        };
        layout.setAdapter(adapter);
        // One child is selected by hand first, so the test can see that setSelectedList clears it.
        layout.getChildAt(0).setSelected(true);
        // setAdapter has already created the three children, so the selection applies to views
        // that exist.
        adapter.setSelectedList(new int[]{1});
        assertFalse(layout.getChildAt(0).isSelected());
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());

        final int[] clicked = {-1};
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                clicked[0] = position;
                // The listener returns false, and the test then expects the tapped tag to stay
                // unselected.
                return false;
            }
        });
        layout.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertFalse(layout.getChildAt(2).isSelected());
    }
}
