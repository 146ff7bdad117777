package sg.bigo.ads.core.video.xml.extension;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

/** A link item of a VAST extension group. */
public final class CreativeLink extends CreativeItem {

    public CreativeLink(@NonNull Node node) {
        super(node);
    }
}
