package unnamed;

import java.io.File;

/** File look-ups used by {@link ContentUriStreamLoader}, kept apart so they can be swapped. */
class FileChecker {

  File toFile(String path) {
    return new File(path);
  }

  boolean isFile(File file) {
    return file.exists();
  }

  long getLength(File file) {
    return file.length();
  }
}
