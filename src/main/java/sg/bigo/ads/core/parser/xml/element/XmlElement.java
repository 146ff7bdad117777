package sg.bigo.ads.core.parser.xml.element;

import androidx.annotation.NonNull;

import java.util.List;

import org.w3c.dom.Node;

import sg.bigo.ads.core.video.xml.extension.CreativeGroup;

/** A VAST extension element; its groups of creative items are read from the node. */
public abstract class XmlElement {
    @NonNull
    protected final Node node;

    protected XmlElement(@NonNull Node node) {
        this.node = node;
    }

    @NonNull
    public abstract List<CreativeGroup> getGroups();
}
