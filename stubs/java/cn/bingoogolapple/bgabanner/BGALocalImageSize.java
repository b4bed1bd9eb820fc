/*
 * Stand-in for BGALocalImageSize of BGABanner, which no registry serves. Written from the app's
 * calls: the size bounds, in pixels, within which BGABanner decodes local drawables.
 */
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    /** Images are scaled down towards max size, but not below min size. */
    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
