/*
 * Immutable record of one oversized image: where it was shown, bitmap and view sizes as text, byte
 * count, size ratio and a caller-supplied tag. All fields are public and final and set once in the
 * constructor.
 */
package com.common.apm.bean;

import java.util.Objects;

/**
 * Report of an image much larger than the view showing it.
 */
public class BigImageReportBean {

    public final String pageName;
    public final String viewPath;
    public final String bitmapSize;
    public final String viewSize;
    public final long byteCount;
    public final float ratio;
    public final Object tag;

    public BigImageReportBean(String pageName, String viewPath, String bitmapSize, String viewSize, long byteCount, float ratio, Object tag) {
        this.pageName = pageName;
        this.viewPath = viewPath;
        this.bitmapSize = bitmapSize;
        this.viewSize = viewSize;
        this.byteCount = byteCount;
        this.ratio = ratio;
        this.tag = tag;
    }

    /** Built from the contents, so the same image in the same place gives the same value. */
    @Override
    public int hashCode() {
        // Every field takes part, including tag and the float ratio, so the same image with a
        // different tag or ratio gives a different value.
        return Objects.hash(pageName, viewPath, bitmapSize, viewSize, byteCount, ratio, tag);
    }
}
