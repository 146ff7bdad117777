/*
 * Immutable pair of two non-null strings whose equality, hash and string form depend on both
 * values. equals accepts any StringPair and compares through its getters.
 */
package unnamed;

import javax.annotation.Nonnull;

final class StringPairImpl extends StringPair {

  private final String first;
  private final String second;

  StringPairImpl(String first, String second) {
    // Nulls are rejected at construction, so later methods use first and second without checks.
    if (first == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }
    this.first = first;
    if (second == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StringPair) {
      StringPair other = (StringPair) o;
      return this.first.equals(other.getFirst()) && this.second.equals(other.getSecond());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is ((1000003 ^ first.hashCode()) * 1000003) ^ second.hashCode(), so order
    // matters: swapping the two strings usually changes the hash. It stays consistent with equals,
    // which compares the same two fields.
    int h = 1;
    h *= 1000003;
    h ^= first.hashCode();
    h *= 1000003;
    h ^= second.hashCode();
    return h;
  }

  @Override
  @Nonnull
  public String getFirst() {
    return first;
  }

  @Override
  @Nonnull
  public String getSecond() {
    return second;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append(StringCipher.decrypt(""));
    result.append(first);
    result.append(StringCipher.decrypt(""));
    result.append(second);
    result.append(StringCipher.decrypt(""));
    return result.toString();
  }
}
