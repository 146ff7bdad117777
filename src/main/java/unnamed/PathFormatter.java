package unnamed;

/**
 * Builds a path string from a frame stack held in parallel arrays, starting with '$' and reading
 * the first stackSize entries.
 */
final class PathFormatter {
  // Types 1 and 2 append an index, types 3 to 5 a member name.
  static String formatPath(int stackSize, int[] stackTypes, String[] stackNames,
      int[] stackIndices) {
    StringBuilder result = new StringBuilder();
    result.append('$');

    for (int i = 0; i < stackSize; i++) {
      // Types 1 and 3 with index 0 and name "a" give $[0].a. Unknown types add nothing, and a null
      // name still adds the dot.
      switch (stackTypes[i]) {
        case 1:
        case 2:
          result.append('[').append(stackIndices[i]).append(']');
          break;

        case 3:
        case 4:
        case 5:
          result.append('.');
          if (stackNames[i] != null) {
            result.append(stackNames[i]);
          }
          break;
      }
    }
    return result.toString();
  }
}
