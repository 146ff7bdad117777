/*
 * Creates one ViewTraverser and one StoreController built around it, so the two fields share the
 * same store.
 */
package unnamed;

public final class ComponentHolder {

    public final ViewTraverser store;
    public final StoreController controller;

    public ComponentHolder() {
        store = new ViewTraverser();
        controller = new StoreController(store);
    }
}
