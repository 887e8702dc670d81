/*
 * An immutable tag with an id, a name, the #name# span text and a type. Tags are stored as a JSON
 * list in RecordBean.tag.
 */
package com.elredex.gjp.db.bean;

/**
 * 标签：id、名称、插入文字中的 #名称# 及类型
 */
public class TagBean {
    private String labelId;
    private String labelName;
    private String labelSpan;
    /**
     * This field has no getter, so it reaches storage only through Gson serialization.
     */
    private int labelType;

    public TagBean(String labelId, String labelName, String labelSpan, int labelType) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.labelSpan = labelSpan;
        this.labelType = labelType;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelSpan() {
        return labelSpan;
    }
}
