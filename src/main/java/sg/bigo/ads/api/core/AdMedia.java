/*
 * A mutable holder of width, height and duration, all zero until set.
 */
package sg.bigo.ads.api.core;

/**
 * 素材尺寸与时长。
 */
public class AdMedia {
    public int width;
    public int height;
    public long duration;
}
