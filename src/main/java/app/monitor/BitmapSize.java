/*
 * Holds a bitmap's width, height and allocated byte count for the big-image size check.
 */
package app.monitor;

public final class BitmapSize {
    public final int width;
    public final int height;
    public final long byteCount;

    public BitmapSize(int width, int height, long byteCount) {
        this.width = width;
        this.height = height;
        this.byteCount = byteCount;
    }
}
