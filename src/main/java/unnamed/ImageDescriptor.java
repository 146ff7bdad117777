/*
 * Read-only view of an image's size, quality, caching state, config, and key.
 */
package unnamed;

public interface ImageDescriptor {

     int getWidth();

     int getHeight();

     boolean isCached();

     int getQuality();

     ParamMap getConfig();

     String getKey();
}
