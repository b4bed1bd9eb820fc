/*
 * Carries a page value for ContentFragment: zero reloads from the start, non-zero loads the next
 * page.
 */
package com.galmetec.teacher.android.activity.association.detail;

/**
 * 内容页刷新
 */

public class ContentRefreshEvent {
    int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
