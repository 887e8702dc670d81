// Stand-in for the maker's common library (not served by any registry): an EditText with a clear button at its end.
package com.pdo.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText {
    private IClearEditText iClearEditText;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiClearEditText(IClearEditText iClearEditText) {
        this.iClearEditText = iClearEditText;
    }

    // The clear button shows only while there is text.
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                text.length() > 0 ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingEnd()) {
            setText("");
            if (iClearEditText != null) {
                iClearEditText.doClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface IClearEditText {
        void doClear();
    }
}
