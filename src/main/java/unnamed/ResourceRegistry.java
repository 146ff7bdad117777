/*
 * Declares how resource entries are registered and then looked up by name or by id.
 */
package unnamed;

public interface ResourceRegistry {
    void register(ResourceKind kind, String id, int drawResId, String fillColorText, String strokeColorText);
    ResourceEntry findByName(String id);
    ResourceEntry findById(String id);
}
