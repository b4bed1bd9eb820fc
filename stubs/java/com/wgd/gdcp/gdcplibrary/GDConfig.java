/*
 * Stand-in for GDConfig of GDCompress, which no registry serves. Written from the app's calls: the
 * source image, the save path and the size bounds of one compression.
 */
package com.wgd.gdcp.gdcplibrary;

public class GDConfig {
    String mPath;
    String savePath;
    boolean changeWH;
    int width;
    int height;

    /** The image to compress. */
    public GDConfig setmPath(String mPath) {
        this.mPath = mPath;
        return this;
    }

    /** Where the compressed image is written. */
    public GDConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** true scales the image down to fit width x height (either way round). */
    public GDConfig setChangeWH(boolean changeWH) {
        this.changeWH = changeWH;
        return this;
    }

    public GDConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public GDConfig setHeight(int height) {
        this.height = height;
        return this;
    }
}
