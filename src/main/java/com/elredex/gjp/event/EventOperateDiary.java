/*
 * Carries a date, an int type, an optional RecordBean and a forceToMain flag; the overloaded
 * constructors fill progressively more of the first three, and anything left out keeps its
 * default: null for objects, 0 for type and false for the flag.
 */
package com.elredex.gjp.event;

import com.elredex.gjp.db.bean.RecordBean;

import java.util.Date;

/**
 * 记录操作事件
 */
public class EventOperateDiary{

    /**
     * Only setForceToMain changes this, since no constructor takes it.
     */
    private boolean forceToMain;//强制转到主菜单
    private Date date;
    /**
     * Stays 0 when built with the no-arg or date-only constructor.
     */
    private int type;
    private RecordBean recordBean;

    public EventOperateDiary(){

    }
    public EventOperateDiary(Date date){
        this.date = date;
    }
    public EventOperateDiary(Date date, int type){
        this.date = date;
        this.type = type;
    }

    public EventOperateDiary(Date date, int type, RecordBean recordBean) {
        this.date = date;
        this.type = type;
        this.recordBean = recordBean;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public void setRecordBean(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isForceToMain() {
        return forceToMain;
    }

    public void setForceToMain(boolean forceToMain) {
        this.forceToMain = forceToMain;
    }
}
