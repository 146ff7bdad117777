package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

/**
 * VAST 文档中的一个 Ad 节点(其下为 InLine 或 Wrapper)。
 */
public final class AdNode {
    @NonNull
    public final Node node;

    public AdNode(@NonNull Node node) {
        this.node = node;
    }
}
