/*
 * PagedResult subtype that holds its parent only weakly, so a child never keeps its parent
 * reachable. It ignores parsed items, and toString prints the inherited json or a decoded
 * fallback.
 */
package unnamed;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 以弱引用持有父节点的 {@link PagedResult}
 */
public class WeakRefJsonNode extends PagedResult {

    WeakReference<PagedResult> parentRef;

    private static int validateState() {
        return 1;
    }

    /**
     * 设置当前节点父节点
     * @param parent 父节点
     */
    public void setParent(PagedResult parent) {
        validateState();
        // Null clears the link instead of wrapping null.
        if (parent == null) {
            parentRef = null;
        } else {
            parentRef = new WeakReference<>(parent);
        }
    }

    /**
     * 获取父节点引用
     * @return 父节点
     */
    public PagedResult getParent() {
        validateState();
        if (parentRef == null) {
            return null;
        }
        // Null when no parent was set or when the parent has been garbage collected.
        return parentRef.get();
    }

    /**
     * 空实现
     * @param index 下标
     * @param value 对象
     */
    @Override
    public void onItemParsed(int index, JSONObject value) {

    }

    @Override
    public String toString() {
        return json != null ? json.toString() : StringHelper.decode(StringCipher.decrypt(""));
    }

}
