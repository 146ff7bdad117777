package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

import sg.bigo.ads.core.parser.XmlUtils;

import unnamed.StringCipher;

/** A VAST MediaFile element: URL text plus type, bitrate and codec attributes (names hidden like the parser's). */
public final class MediaNode {
    @NonNull
    public final Node node;

    public MediaNode(@NonNull Node node) {
        this.node = node;
    }

    public String getMimeType() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    public String getUrl() {
        return XmlUtils.getText(node);
    }

    public int getBitrate() {
        return XmlUtils.findInt(node, StringCipher.decrypt(""));
    }

    public int getMaxBitrate() {
        return XmlUtils.findInt(node, StringCipher.decrypt(""));
    }

    public String getCodec() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }
}
