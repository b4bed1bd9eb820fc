/*
 * Event carrying one flag that says whether the last association record has been loaded. The flag
 * can still be changed after construction.
 */
package com.galmetec.teacher.android.event;

/**
 * 社团最后一条数据已加载的事件
 */

public class AssocitionNoDataEvent {
    boolean isNoData;
    public AssocitionNoDataEvent(boolean isNoData){
        this.isNoData=isNoData;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }
}
