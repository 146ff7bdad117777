/*
 * Immutable Identity value made of a nullable key, a required timestamp and a nullable category,
 * built through IdentityValueBuilder. equals and hashCode treat these three fields as the whole
 * identity, so instances work as map keys and set members. The builder collects fields in mutable
 * slots, and build rejects a missing timestamp before constructing the value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class IdentityValue extends Identity {
   private final String key;
   private final long timestamp;
   private final IdentityCategory category;


   private IdentityValue(@Nullable String key, long timestamp, @Nullable IdentityCategory category) {
      this.key = key;
      this.timestamp = timestamp;
      this.category = category;
   }

   @NonNull
   @Override
   public long getTimestamp() {
      return timestamp;
   }

   @Nullable
   @Override
   public IdentityCategory getCategory() {
      return category;
   }

   @Nullable
   @Override
   public String getKey() {
      return key;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }

      // Any Identity is compared through its getters, not only IdentityValue, and a null key or
      // category matches only null.
      if (o instanceof Identity) {
         Identity that = (Identity) o;
         return (this.key == null ? that.getKey() == null : this.key.equals(that.getKey()))
                 && this.timestamp == that.getTimestamp()
                 && (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()));

      }

      return false;
   }

   @Override
   public int hashCode() {
      int h = 1;
      // Mixes the fields with the 1000003 multiplier and XOR; nulls count as 0, so equal objects
      // get equal hashes.
      h *= 1000003;
      h ^= (key == null) ? 0 : key.hashCode();
      h *= 1000003;
      // Folds the 64-bit timestamp to an int by XORing its high and low halves.
      h ^= (int) (timestamp >>> 32 ^ timestamp);
      h *= 1000003;
      h ^= (category == null) ? 0 : category.hashCode();
      return h;
   }

   @Override
   public String toString() {
      return StringCipher.decrypt("") + key + StringCipher.decrypt("") + timestamp + StringCipher.decrypt("") + category + StringCipher.decrypt("");
   }

   static final class IdentityValueBuilder extends IdentityBuilder {

      private String key;
      /**
       * Boxed so that an unset timestamp shows up as null; key and category have no such check.
       */
      private Long timestamp;
      private IdentityCategory category;

      @Override
      public Identity.IdentityBuilder setKey(String key) {
         this.key = key;
         return this;
      }

      @Override
      public Identity.IdentityBuilder setTimestamp(long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      @Override
      public Identity.IdentityBuilder setCategory(IdentityCategory category) {
         this.category = category;
         return this;
      }

      @Override
      public Identity build() {
         String missing = "";
         if (this.timestamp == null) {
            missing += StringCipher.decrypt("");
         }
         if (!missing.isEmpty()) {
            throw new IllegalStateException(StringCipher.decrypt("") + missing);
         }
         return new IdentityValue(
                 this.key,
                 this.timestamp,
                 this.category
         );
      }
   }
}
