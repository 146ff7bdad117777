/*
 * Immutable record of one chosen media file. Every field is final and set once by the constructor,
 * so a parsed choice cannot change afterwards.
 */
package sg.bigo.ads.core.f.xml;

/** The media file AdXmlParser picked: size, bitrates, URL, MIME type and codec. */
public final class MediaFile {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int maxBitrate;
    public final String url;
    public final String mimeType;
    public final String codec;

    public MediaFile(int width, int height, int bitrate, int maxBitrate, String url, String mimeType, String codec) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.maxBitrate = maxBitrate;
        this.url = url;
        this.mimeType = mimeType;
        this.codec = codec;
    }
}
