/*
 * Groups the banner lists for two teacher screens. Both lists reuse StuFirstBean, which holds one
 * image address and its caption, and each setter stores the list it is given.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 横幅组：tecFirst 显示在首页，tecSecond 显示在校外页
 */
public class BannerGroupModel {
    /**
     * Null if the JSON omits the key or the setter is never called.
     */
    private List<StuFirstBean> tecFirst;
    private List<StuFirstBean> tecSecond;

    public List<StuFirstBean> getTecFirst() {
        return tecFirst;
    }

    public void setTecFirst(List<StuFirstBean> tecFirst) {
        this.tecFirst = tecFirst;
    }

    public List<StuFirstBean> getTecSecond() {
        return tecSecond;
    }

    public void setTecSecond(List<StuFirstBean> tecSecond) {
        this.tecSecond = tecSecond;
    }

    /**
     * One banner: the image address and its caption.
     */
    public static class StuFirstBean {
        private String imageUrl;
        private String imageTitle;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageTitle() {
            return imageTitle;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }
    }
}
