/*
 * Decodes one Bitmap frame from a video, for Glide's resource decoding pipeline, given a
 * ParcelFileDescriptor or AssetFileDescriptor as the source. For each decode call, the frame time,
 * the frame choice and the downsample strategy are read from the request Options. A new
 * MediaMetadataRetriever is created for the call, given its data source through a
 * DataSourceSetter, and released again once the frame has been read. loadFrame first tries a
 * scaled frame on API 27 and above and falls back to a full-size frame. Two disk options add their
 * values to Glide's cache key, so requests for different times or frame choices are cached
 * separately.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A decoder based on {@link MediaMetadataRetriever} to decode an individual frame from a video.
 */

public class VideoFrameDecoder<T> implements ResourceDecoder<T, Bitmap> {

    /**
     * Tag checked with Log.isLoggable before the debug log in getScaledFrame, so that message
     * appears only when debug logging is enabled for this tag.
     */
    private static final String logTag = StringDecoder2.decrypt("");

    /**
     * The time position to use for the frame to decode.
     */
    public static final Option<Long> timeOption = Option.disk(StringDecoder2.decrypt(""), -1L,
            new Option.CacheKeyUpdater<Long>() {
                // One buffer shared by every cache-key update of this static option; the
                // synchronized block below keeps concurrent updates from writing into it at the
                // same time.
                private final ByteBuffer buffer = ByteBuffer.allocate(8);

                @Override
                public void update(@NonNull byte[] keyBytes,
                                   @NonNull Long value,
                                   @NonNull MessageDigest digest) {
                    // The option's key bytes go into the digest first, then the eight big-endian
                    // bytes of the time value, so two requests produce the same key only when both
                    // the key and the time match.
                    digest.update(keyBytes);
                    synchronized (buffer) {
                        ((Buffer) buffer).position(0);
                        digest.update(buffer.putLong(value).array());
                    }
                }
            });

    /**
     * The 'strategy' to use when selecting the frame to decode.
     */
    public static final Option<Integer> strategyOption = Option.disk(StringDecoder2.decrypt(""), 2,
            new Option.CacheKeyUpdater<Integer>() {
                // Four-byte scratch buffer for the int value, shared and guarded the same way as
                // the eight-byte buffer of timeOption; the default of 2 is the value of
                // MediaMetadataRetriever.OPTION_CLOSEST_SYNC.
                private final ByteBuffer buffer = ByteBuffer.allocate(4);

                @Override
                public void update(@NonNull byte[] keyBytes,
                                   @NonNull Integer integer,
                                   @NonNull MessageDigest digest) {
                    // A null value returns without touching the digest at all, so neither the key
                    // bytes nor a value are added for it.
                    if (integer == null) {
                        return;
                    }
                    digest.update(keyBytes);
                    synchronized (buffer) {
                        ((Buffer) buffer).position(0);
                        // Resetting the position to 0 before putInt makes every update overwrite
                        // the same four bytes, so array() always holds exactly the current value.
                        digest.update(buffer.putInt(integer).array());
                    }
                }
            });
    /**
     * Shared by every decoder built through the two-argument constructor; it keeps no state and
     * only creates new retrievers.
     */
    private static final RetrieverFactory defaultRetrieverFactory = new RetrieverFactory();
    private final BitmapPool bitmapPool;
    private final DataSourceSetter<T> dataSourceSetter;
    private final RetrieverFactory retrieverFactory;

    VideoFrameDecoder(BitmapPool bitmapPool, DataSourceSetter<T> dataSourceSetter) {
        this(bitmapPool, dataSourceSetter, defaultRetrieverFactory);
    }

    /**
     * Returns the scaled frame when one can be made, or else the frame at full size; the result
     * can still be null if the retriever yields no frame.
     */
    @Nullable
    private static Bitmap loadFrame(
            MediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros,
            int frameKind,
            int outWidth,
            int outHeight,
            DownsampleStrategy downsampleStrategy) {
        Bitmap result = null;
        // The scaled path needs API 27 for getScaledFrameAtTime, real target sizes rather than
        // Integer.MIN_VALUE, and a strategy other than NONE; if any of these fails, the full-size
        // frame is read directly.
        if (Build.VERSION.SDK_INT >= 27
                && outWidth != Integer.MIN_VALUE
                && outHeight != Integer.MIN_VALUE
                && downsampleStrategy != DownsampleStrategy.NONE) {
            result =
                    getScaledFrame(
                            mediaMetadataRetriever,
                            frameTimeMicros,
                            frameKind,
                            outWidth,
                            outHeight,
                            downsampleStrategy);
        }

        // Fall back to the unscaled frame when no scaled frame was obtained.
        if (result == null) {
            result = getFrameAtTime(mediaMetadataRetriever, frameTimeMicros, frameKind);
        }

        return result;
    }

    /**
     * Works out the target size from the video's metadata and the strategy, then asks the
     * retriever for a frame of that size. Any failure, for example Integer.parseInt throwing on
     * missing metadata, is caught and turned into null so that loadFrame falls back to the
     * full-size frame.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    private static Bitmap getScaledFrame(
            MediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros,
            int option,
            int outWidth,
            int outHeight,
            DownsampleStrategy downsampleStrategy) {
        try {
            int originalWidth =
                    Integer.parseInt(
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int originalHeight =
                    Integer.parseInt(
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int orientation =
                    Integer.parseInt(
                            mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            int orientedWidth = originalWidth;
            int orientedHeight = originalHeight;
            // swap height & width if video frames are rotated in file metadata
            if (orientation == 90 || orientation == 270) {
                orientedWidth = originalHeight;
                orientedHeight = originalWidth;
            }
            // Example: a 1920x1080 video with rotation 90 is treated as 1080x1920; if the strategy
            // returns 0.5 for that size, the target becomes round(540) by round(960), i.e.
            // 540x960.
            float scaleFactor =
                    downsampleStrategy.getScaleFactor(orientedWidth, orientedHeight, outWidth, outHeight);
            int targetWidth = Math.round(orientedWidth * scaleFactor);
            int targetHeight = Math.round(orientedHeight * scaleFactor);
            return mediaMetadataRetriever.getScaledFrameAtTime(
                    frameTimeMicros, option, targetWidth, targetHeight);
        } catch (Throwable t) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, StringDecoder2.decrypt(""), t);
            }
            return null;
        }
    }

    @Override
    public Resource<Bitmap> decode(@NonNull T resourceId, int requestedWidth, int requestedHeight, @NonNull Options loadOptions)
            throws IOException {
        // An unset option yields the default -1; any other negative time is rejected here before a
        // retriever is created.
        long frameTimeMicros = loadOptions.get(timeOption);
        if (frameTimeMicros < 0 && frameTimeMicros != -1L) {
            throw new IllegalArgumentException(
                    StringDecoder2.decrypt("") + frameTimeMicros);
        }

        // Falls back to OPTION_CLOSEST_SYNC if the options return null for the frame choice.
        Integer frameKind = loadOptions.get(strategyOption);
        if (frameKind == null) {
            frameKind = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
        }

        DownsampleStrategy downsampleStrategy = loadOptions.get(DownsampleStrategy.OPTION);
        if (downsampleStrategy == null) {
            downsampleStrategy = DownsampleStrategy.DEFAULT;
        }

        Bitmap result = null;
        // A new retriever is created for each call and released in the finally block, whether
        // decoding succeeds or fails, so none is reused across requests.
        MediaMetadataRetriever mediaMetadataRetriever = retrieverFactory.create();

        try {
            dataSourceSetter.setDataSource(mediaMetadataRetriever, resourceId);
            result =
                    loadFrame(
                            mediaMetadataRetriever,
                            frameTimeMicros,
                            frameKind,
                            requestedWidth,
                            requestedHeight,
                            downsampleStrategy);
        } catch (RuntimeException e) {
            // Runtime failures from setting the source or reading the frame are wrapped, so
            // callers only have to handle the IOException this method declares.
            throw new IOException(e);
        } finally {
            mediaMetadataRetriever.release();
        }

        // Wraps the decoded bitmap together with the pool given at construction.
        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * Lets a custom RetrieverFactory be supplied; the two-argument constructor passes the shared
     * default factory here.
     */
    @VisibleForTesting
    VideoFrameDecoder(BitmapPool bitmapPool,
                      DataSourceSetter<T> dataSourceSetter, RetrieverFactory retrieverFactory) {
        this.bitmapPool = bitmapPool;
        this.dataSourceSetter = dataSourceSetter;
        this.retrieverFactory = retrieverFactory;
    }

    private static Bitmap getFrameAtTime(
            MediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros,
            int frameKind) {
        return mediaMetadataRetriever.getFrameAtTime(frameTimeMicros, frameKind);
    }

    /**
     * Returns a resource decoder that can decode the video frame from {@link
     * ParcelFileDescriptor}s representing video content.
     *
     * @param bitmapPool A {@link BitmapPool}.
     */
    public static ResourceDecoder<ParcelFileDescriptor, Bitmap> forParcelFileDescriptor(
            BitmapPool bitmapPool) {
        // Reads the whole file behind the ParcelFileDescriptor as the video source.
        return new VideoFrameDecoder<ParcelFileDescriptor>(
                bitmapPool, new ParcelFileDescriptorSource());
    }

    public static ResourceDecoder<AssetFileDescriptor, Bitmap> forAssetFileDescriptor(
            BitmapPool bitmapPool) {
        return new VideoFrameDecoder<AssetFileDescriptor>(bitmapPool,
                new AssetFileDescriptorSource());
    }

    @Override
    public boolean handles(@NonNull T source, @NonNull Options options) {
        // Accepts every source without inspecting it; a source that cannot be read fails later
        // inside decode as an IOException.
        return true;
    }

    static final class ParcelFileDescriptorSource implements DataSourceSetter<ParcelFileDescriptor> {
        @Override
        public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever,
                                  ParcelFileDescriptor resourceId) {
            mediaMetadataRetriever.setDataSource(resourceId.getFileDescriptor());
        }
    }

    private static final class AssetFileDescriptorSource
            implements DataSourceSetter<AssetFileDescriptor> {
        @Override
        public void setDataSource(
                MediaMetadataRetriever mediaMetadataRetriever, AssetFileDescriptor resourceId) {
            // Passes the asset's start offset and length, so the retriever reads only that asset's
            // byte range within the shared file descriptor.
            mediaMetadataRetriever.setDataSource(
                    resourceId.getFileDescriptor(), resourceId.getStartOffset(), resourceId.getLength());
        }
    }

    /**
     * Allows setting a data source on a {@link MediaMetadataRetriever} instance from the data type
     * {@code T}.
     *
     * @param <T> type of data.
     */
    @VisibleForTesting
    interface DataSourceSetter<T> {
        /**
         * Called once per decode on a newly created retriever, before any frame is read from it.
         */
        void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, T resourceId);
    }

    /**
     * Used in tests to mock the creation of future media retriever instances if needed.
     */
    @VisibleForTesting
    static class RetrieverFactory {
        /**
         * Returns a new retriever each time, since decode releases the one it gets once the frame
         * has been read.
         */
        public MediaMetadataRetriever create() {
            return new MediaMetadataRetriever();
        }
    }
}
