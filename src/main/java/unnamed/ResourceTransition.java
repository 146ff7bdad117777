/*
 * Generic interface over a resource type Z, declaring no members.
 */
package unnamed;

public interface ResourceTransition<Z> {
}
