package sg.bigo.ads.core.video.xml.extension;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

import sg.bigo.ads.core.parser.XmlUtils;

/** A text item of a VAST extension group; its value is the node's text. */
public final class CreativeText extends CreativeItem {

    public CreativeText(@NonNull Node node) {
        super(node);
    }

    public String getValue() {
        return XmlUtils.getText(node);
    }
}
