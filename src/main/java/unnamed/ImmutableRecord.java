/*
 * An immutable TrackingEvent value with seven fields, created through the nested Builder.
 * toBuilder starts a Builder from any existing TrackingEvent. Field names differ from accessor
 * names: label is getName, url is getTag, contentType is getDescription, size is getTimestamp,
 * timestamp is getDuration and token is getDetail. equals compares against any TrackingEvent
 * through those accessors, and hashCode mixes the same seven values. build refuses to run while
 * kind, size or timestamp is unset.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class ImmutableRecord extends TrackingEvent {
    private final String label;
    private final ObjectType.Kind kind;
    private final String url;
    private final String contentType;
    private final long size;
    private final long timestamp;
    private final String token;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any TrackingEvent, not only ImmutableRecord, so equality is decided purely by
        // accessor values. kind needs no null check because build rejects a null kind.
        if (o instanceof TrackingEvent) {
            TrackingEvent that = (TrackingEvent) o;
            return (this.label == null ? that.getName() == null : this.label.equals(that.getName()))
                    && this.kind.equals(that.getType())
                    && (this.url == null ? that.getTag() == null : this.url.equals(that.getTag()))
                    && (this.contentType == null ? that.getDescription() == null : this.contentType.equals(that.getDescription()))
                    && this.size == that.getTimestamp()
                    && this.timestamp == that.getDuration()
                    && (this.token == null ? that.getDetail() == null : this.token.equals(that.getDetail()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, so field order changes
        // the result; a null string contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (label == null) ? 0 : label.hashCode();
        h$ *= 1000003;
        h$ ^= kind.hashCode();
        h$ *= 1000003;
        h$ ^= (url == null) ? 0 : url.hashCode();
        h$ *= 1000003;
        h$ ^= (contentType == null) ? 0 : contentType.hashCode();
        h$ *= 1000003;
        // XOR with the high 32 bits folds the long, and the compound ^= keeps only the low 32
        // bits. For example, size = 1L << 32 contributes 1.
        h$ ^= (size >>> 32) ^ size;
        h$ *= 1000003;
        h$ ^= (timestamp >>> 32) ^ timestamp;
        h$ *= 1000003;
        h$ ^= (token == null) ? 0 : token.hashCode();
        return h$;
    }

    @Override
    public TrackingEvent.Builder toBuilder() {
        return new Builder(this);
    }

    private ImmutableRecord(
            @Nullable String label,
            ObjectType.Kind kind,
            @Nullable String url,
            @Nullable String contentType,
            long size,
            long timestamp,
            @Nullable String token) {
        this.label = label;
        this.kind = kind;
        this.url = url;
        this.contentType = contentType;
        this.size = size;
        this.timestamp = timestamp;
        this.token = token;
    }

    @Nullable
    @Override
    public String getName() {
        return label;
    }

    @Nullable
    @Override
    public String getTag() {
        return url;
    }

    @Nullable
    @Override
    public String getDescription() {
        return contentType;
    }

    @NonNull
    @Override
    public ObjectType.Kind getType() {
        return kind;
    }

    @Override
    public long getTimestamp() {
        return size;
    }

    @Override
    public long getDuration() {
        return timestamp;
    }

    @Nullable
    @Override
    public String getDetail() {
        return token;
    }

    @Override
    public String toString() {
        // Field values are placed between fixed text pieces; a null string field prints as "null".
        return StringCipher.decrypt("")
                + label
                + StringCipher.decrypt("")
                + kind
                + StringCipher.decrypt("")
                + url
                + StringCipher.decrypt("")
                + contentType
                + StringCipher.decrypt("")
                + size
                + StringCipher.decrypt("")
                + timestamp
                + StringCipher.decrypt("")
                + token
                + StringCipher.decrypt("");
    }

    static final class Builder extends TrackingEvent.Builder {
        private String label;
        private ObjectType.Kind kind;
        private String url;
        private String contentType;
        /**
         * Boxed Long, so build can tell an unset value (null) from an explicit 0.
         */
        private Long size;
        private Long timestamp;
        private String token;

        @Override
        public TrackingEvent.Builder setName(String label) {
            this.label = label;
            return this;
        }

        Builder() {
        }

        /**
         * Copies every field. Because the longs are boxed from primitives, a Builder made this way
         * always has size and timestamp set.
         */
        private Builder(TrackingEvent source) {
            this.label = source.getName();
            this.kind = source.getType();
            this.url = source.getTag();
            this.contentType = source.getDescription();
            this.size = source.getTimestamp();
            this.timestamp = source.getDuration();
            this.token = source.getDetail();
        }

        @Override
        public TrackingEvent.Builder setTag(@Nullable String url) {
            this.url = url;
            return this;
        }

        @Override
        public TrackingEvent.Builder setDescription(@Nullable String contentType) {
            this.contentType = contentType;
            return this;
        }

        @Override
        public TrackingEvent.Builder setType(ObjectType.Kind kind) {
            // Rejects null at once, while the String setters accept it and the long setters cannot
            // receive it.
            if (kind == null) {
                throw new NullPointerException(StringCipher.decrypt(""));
            }
            this.kind = kind;
            return this;
        }


        @Override
        public TrackingEvent.Builder setTimestamp(long size) {
            this.size = size;
            return this;
        }

        @Override
        public TrackingEvent.Builder setDuration(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public TrackingEvent.Builder setDetail(@Nullable String token) {
            this.token = token;
            return this;
        }

        @Override
        public TrackingEvent build() {
            // Gathers one text piece per unset required field so that a single exception lists
            // them all. For example, with only kind set, the message gets two pieces, for size and
            // timestamp.
            String missing = "";
            if (this.kind == null) {
                missing += StringCipher.decrypt("");
            }
            if (this.size == null) {
                missing += StringCipher.decrypt("");
            }
            if (this.timestamp == null) {
                missing += StringCipher.decrypt("");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(StringCipher.decrypt("") + missing);
            }
            // size and timestamp unbox here; the checks above guarantee that neither is null.
            return new ImmutableRecord(
                    label,
                    kind,
                    url,
                    contentType,
                    size,
                    timestamp,
                    token);
        }
    }

}
