/*
 * Immutable event value generated with AutoValue: a required kind, four optional strings (name,
 * detail, tag and description), a duration and a timestamp. Every with method copies the event
 * through toBuilder and returns a new instance, leaving the receiver unchanged. Several of those
 * methods also change the kind, which the is methods then test. builder starts each event as
 * TYPE_B with zero duration and zero timestamp, and DEFAULT is that starting event with all
 * strings null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TrackingEvent {

    @NonNull
    public abstract ObjectType.Kind getType();

    @Nullable
    public abstract String getDetail();

    @Nullable
    public abstract String getName();

    @Nullable
    public abstract String getTag();

    @Nullable
    public abstract String getDescription();

    public abstract long getDuration();

    public abstract long getTimestamp();

    public boolean isTypeC() {
        return ObjectType.Kind.TYPE_C == this.getType();
    }

    public boolean isTypeB() {
        return ObjectType.Kind.TYPE_B == this.getType();
    }

    // Copy with the tag cleared.
    @NonNull
    public TrackingEvent withoutLabel() {
        // Kind and all other fields are kept from the receiver.
        return toBuilder().setTag(null).build();
    }

    @NonNull
    public TrackingEvent withTiming(@NonNull String label, long startTimeMs, long durationMs) {
        return toBuilder()
                .setTag(label)
                .setTimestamp(startTimeMs)
                .setDuration(durationMs)
                .build();
    }

    @NonNull
    public TrackingEvent withPayload(@NonNull String id) {
        // Stores the id as detail and switches the kind to TYPE_E, keeping name, tag and
        // description.
        return toBuilder()
                .setDetail(id)
                .setType(ObjectType.Kind.TYPE_E)
                .build();
    }

    public boolean isTypeE() {
        return ObjectType.Kind.TYPE_E == this.getType();
    }

    @NonNull
    public TrackingEvent withDetails(@NonNull String description, @NonNull String event, long durationMs, @Nullable String label, long startTimeMs) {
        // The arguments land in different fields from their names: description goes to name, event
        // goes to description and label goes to tag, and the kind becomes TYPE_C.
        return toBuilder()
                .setName(description)
                .setType(ObjectType.Kind.TYPE_C)
                .setTag(label)
                .setDescription(event)
                .setTimestamp(startTimeMs)
                .setDuration(durationMs)
                .build();
    }

    @NonNull
    public TrackingEvent withTag(@NonNull String label) {
        // The label is written to the name, not the tag, and the kind becomes TYPE_D.
        return toBuilder()
                .setName(label)
                .setType(ObjectType.Kind.TYPE_D)
                .build();
    }

    public boolean isTypeD() {
        return ObjectType.Kind.TYPE_D == this.getType();
    }

    public boolean isBlockingType() {
        // True for both TYPE_A and TYPE_B, so a fresh event from builder() counts, as does any
        // result of withTypeNone.
        return ObjectType.Kind.TYPE_A == this.getType() || ObjectType.Kind.TYPE_B == this.getType();
    }

    @NonNull
    public TrackingEvent withTypeNone() {
        return toBuilder()
                .setType(ObjectType.Kind.TYPE_A)
                .build();
    }

    @NonNull
    public static TrackingEvent DEFAULT = builder().build();

    @NonNull
    public static Builder builder() {
        // AutoValue's build requires every property not marked Nullable, so duration, type and
        // timestamp are preset here, while the four strings may stay null.
        return new ImmutableRecord.Builder()
                .setDuration(0L)
                .setType(ObjectType.Kind.TYPE_B)
                .setTimestamp(0L);
    }

    @NonNull
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract Builder setName(@NonNull String description);

        @NonNull
        public abstract Builder setDetail(@Nullable String eventId);

        @NonNull
        public abstract Builder setDescription(@Nullable String tag);

        @NonNull
        public abstract Builder setType(@NonNull ObjectType.Kind type);

        @NonNull
        public abstract Builder setDuration(long durationMs);

        @NonNull
        public abstract Builder setTag(@Nullable String label);

        @NonNull
        public abstract Builder setTimestamp(long startTimeMs);

        @NonNull
        public abstract TrackingEvent build();
    }

}
