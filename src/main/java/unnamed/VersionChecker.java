/*
 * Contract for comparing two version strings and reporting whether checking is available.
 */
package unnamed;

public interface VersionChecker {

  int compareVersions(String string1, String key);

  boolean isAvailable();
}
