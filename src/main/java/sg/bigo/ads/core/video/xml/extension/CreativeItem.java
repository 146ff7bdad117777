package sg.bigo.ads.core.video.xml.extension;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

import sg.bigo.ads.core.parser.XmlUtils;

import unnamed.StringCipher;

/** An item of a VAST extension group, named by its key attribute (hidden like the parser's names). */
public abstract class CreativeItem {
    @NonNull
    protected final Node node;

    protected CreativeItem(@NonNull Node node) {
        this.node = node;
    }

    public String getKey() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }
}
