/*
 * An EditText that holds tags as their label text, from TagBean.getLabelSpan(), covered by a
 * TagSpan that carries the TagBean, so each tag acts as one unit. addLabelSpan and setTextInfo
 * insert or find the label text and attach spans. setSpanDelete installs a watcher that, when a
 * deletion touches part of a tag, deletes the rest of its text and reports the TagBean through
 * ITagEdit. removeSpan and the watcher both go through remove(), which detaches the span before
 * deleting its text.
 */
package com.elredex.gjp.widght;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.TagBean;
import com.pdo.common.weight.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入标签的输入框：标签以 #名称# 的文字插入，并用一个带 TagBean 的 span 标出
 */
public class TagEditText extends ClearEditText {
    private ITagEdit iTagEdit;

    public interface ITagEdit {
        void onDeleteSpan(TagBean tagBean);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setITagEdit(ITagEdit iTagEdit) {
        this.iTagEdit = iTagEdit;
    }

    /**
     * 之后删到标签里的文字时，整个标签的文字一起删掉，并回调 onDeleteSpan
     */
    public void setSpanDelete() {
        addTextChangedListener(new TextWatcher() {
            // Holds the tags hit by the current deletion, from beforeTextChanged until
            // afterTextChanged handles them.
            private final List<TagSpan> deleted = new ArrayList<>();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only pure deletions (characters removed, none added) are tracked; replacing text
                // over a tag is not.
                if (count > 0 && after == 0) {
                    for (TagSpan span : getText().getSpans(start, start + count, TagSpan.class)) {
                        // getSpans 也返回紧挨着删除范围的标签，只取有文字被删的
                        if (getText().getSpanStart(span) < start + count && getText().getSpanEnd(span) > start) {
                            deleted.add(span);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copied and cleared before looping because remove() deletes text, which runs this
                // watcher again.
                List<TagSpan> spans = new ArrayList<>(deleted);
                deleted.clear();
                for (TagSpan span : spans) {
                    remove(span);
                    // Reported after the tag's remaining text is gone.
                    iTagEdit.onDeleteSpan(span.tagBean);
                }
            }
        });
    }

    /**
     * 在光标处插入标签
     */
    public void addLabelSpan(TagBean tagBean) {
        int start = getSelectionStart();
        getText().insert(start, tagBean.getLabelSpan());
        // The span covers exactly the inserted label text.
        setSpan(tagBean, start);
    }

    public void removeSpan(TagBean tagBean) {
        // Matches by reference, so only spans built from this same TagBean instance are removed.
        for (TagSpan span : getText().getSpans(0, length(), TagSpan.class)) {
            if (span.tagBean == tagBean) {
                remove(span);
            }
        }
    }

    /**
     * diary 里已含各标签的 #名称#，把每个标签第一次出现的文字标成它的 span
     */
    public void setTextInfo(String diary, List<TagBean> tags) {
        setText(diary);
        for (TagBean tag : tags) {
            // indexOf finds only the first occurrence, so repeated label text after it stays plain
            // text.
            int start = getText().toString().indexOf(tag.getLabelSpan());
            if (start >= 0) {
                setSpan(tag, start);
            }
        }
    }

    private void setSpan(TagBean tagBean, int start) {
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a tag outside its span.
        getText().setSpan(new TagSpan(tagBean), start, start + tagBean.getLabelSpan().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 先去掉 span 再删文字，删除时就不会再当作删到了标签；整段已被删掉的 span 不在文字里了
    private void remove(TagSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span), end = text.getSpanEnd(span);
        text.removeSpan(span);
        if (start >= 0) {
            text.delete(start, end);
        }
    }

    /**
     * An inner class so the colour comes from the view's resources; its own type lets getSpans
     * pick out tag spans only.
     */
    private class TagSpan extends ForegroundColorSpan {
        private final TagBean tagBean;

        TagSpan(TagBean tagBean) {
            super(getResources().getColor(R.color.main));
            this.tagBean = tagBean;
        }
    }
}
