package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

import sg.bigo.ads.core.parser.XmlUtils;

import unnamed.StringCipher;

/** A VAST Wrapper element: an Ad node whose inline ad is fetched from its ad-tag URL. */
public final class WrapperNode extends XmlNode {

    public WrapperNode(@NonNull Node node) {
        super(node);
    }

    /** The text of the ad-tag URL child. */
    public String getAdTagUri() {
        return XmlUtils.getText(XmlUtils.getChild(this.root, StringCipher.decrypt("")));
    }
}
