/*
 * Fluent builder that records a model, listeners, transition options, and optional error and
 * thumbnail builders, then turns them into an ImageRequest bound to a Target. into() builds the
 * request tree through buildRequest, buildRequestRecursive, and buildRequestInternal. Each nested
 * builder recurses into its own buildRequestRecursive, and leaf requests come from obtainRequest
 * via RequestFactory. The RequestManager clears, sets, and tracks the request on the target,
 * except when an equivalent request is already attached. load must be called before into, and a
 * builder must not be re-entered while its own error branch is being built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    /**
     * Preset options with disk strategy AUTOMATIC, LOW priority, and memory cache skipped.
     */
    protected static final BitmapTransitionOptions defaultOptions = new BitmapTransitionOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.LOW).skipMemoryCache(true);
    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private final RequestManager requestManager;
    private final Glide glide;
    private final GlideContext glideContext;
    @NonNull
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;
    /**
     * True means a nested builder takes the parent's transition options instead of its own; starts
     * true in the constructor.
     */
    private boolean transitionInherited;
    /**
     * Set only while the error builder's tree is being built; used to detect re-entry into this
     * builder.
     */
    private boolean isBuilding;
    /**
     * into() refuses to build until a load method has set this, even when the model itself is
     * null.
     */
    private boolean isModelSet;
    @Nullable
    private Object model;
    @Nullable
    private List<LoadListener<TranscodeType>> requestListeners;
    @Nullable
    private RequestBuilder<TranscodeType> errorBuilder;
    @Nullable
    private RequestBuilder<TranscodeType> thumbnailBuilder;
    @Nullable
    private Float thumbSizeMultiplier;


    /**
     * Transition options come from the manager for transcodeClass. Default listeners are added
     * first, then default request options are applied on top of this builder's own options.
     */
    @SuppressLint("CheckResult")
    protected RequestBuilder(@NonNull Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.transitionInherited = true;
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        this.transitionOptions = requestManager.getTransitionOptions(transcodeClass);
        this.glideContext = glide.getGlideContext();
        addDefaultListeners(requestManager.getDefaultRequestListeners());
        this.apply(requestManager.getDefaultRequestOptions());
    }

    private ImageRequest buildRequest(Target<TranscodeType> target, @Nullable LoadListener<TranscodeType> targetListener, BaseRequestOptions<?> requestOptions, Executor callbackExecutor) {
        return this.buildRequestRecursive(target, targetListener, null, this.transitionOptions, requestOptions.getPriority(), requestOptions.getOverrideWidth(), requestOptions.getOverrideHeight(), requestOptions, callbackExecutor);
    }

    /**
     * Picks one of three shapes. With an error builder, it pairs the full request with the error
     * builder's recursively built tree. With a thumbnail size multiplier, it pairs the full
     * request with a scaled-down request at the next priority. Otherwise it returns a single leaf
     * request.
     */
    private ImageRequest buildRequestInternal(Target<TranscodeType> target, LoadListener<TranscodeType> targetListener, @Nullable TransitionListener parentCoordinator, TransitionOptions<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, BaseRequestOptions<?> requestOptions, Executor callbackExecutor) {
        if (this.errorBuilder != null) {
            // Re-entry while this builder is already building its error branch, for example an
            // error chain that leads back here, throws instead of recursing forever.
            if (this.isBuilding) {
                throw new IllegalStateException(StringCipher.decrypt(""));
            } else {
                TransitionOptions<?, ? super TranscodeType> errorTransitionOptions = this.errorBuilder.transitionOptions;
                // The error branch uses the caller's transition options when its builder still
                // inherits, otherwise its own.
                TransitionOptions<?, ? super TranscodeType> thumbTransOpt = this.errorBuilder.transitionInherited ? transitionOptions : errorTransitionOptions;

                Priority thumbPriority = this.errorBuilder.isPrioritySet() ? this.errorBuilder.getPriority() : this.getNextPriority(priority);
                int errorOverrideWidth = this.errorBuilder.getOverrideWidth();
                int errorOverrideHeight = this.errorBuilder.getOverrideHeight();
                // A valid override size on this request is passed down only when the error builder
                // has no valid override of its own.
                if (BitmapInfo.isValidDimensions(overrideWidth, overrideHeight) && !this.errorBuilder.isValidOverride()) {
                    errorOverrideWidth = requestOptions.getOverrideWidth();
                    errorOverrideHeight = requestOptions.getOverrideHeight();
                }

                ThumbnailRequestCoordinator errorRequestCoordinator = new ThumbnailRequestCoordinator(parentCoordinator);
                ImageRequest fullRequest = this.obtainRequest(target, targetListener, requestOptions, errorRequestCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
                // The flag brackets just the nested build so a cycle is caught, then is cleared so
                // this builder can be used again.
                this.isBuilding = true;
                RequestBuilder<TranscodeType> errorBuilder2 = this.errorBuilder;
                ImageRequest errorRequest = errorBuilder2.buildRequestRecursive(target, targetListener, errorRequestCoordinator, thumbTransOpt, thumbPriority, errorOverrideWidth, errorOverrideHeight, errorBuilder2, callbackExecutor);
                this.isBuilding = false;
                errorRequestCoordinator.setRequests(fullRequest, errorRequest);
                return errorRequestCoordinator;
            }
        } else if (this.thumbSizeMultiplier != null) {
            ThumbnailRequestCoordinator errorCoordinator = new ThumbnailRequestCoordinator(parentCoordinator);
            ImageRequest fullRequest = this.obtainRequest(target, targetListener, requestOptions, errorCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
            // The thumbnail request uses a clone of the options with the multiplier applied, so
            // the full request's options are left unchanged.
            BaseRequestOptions<?> thumbnailOptions = requestOptions.clone().sizeMultiplier(this.thumbSizeMultiplier);
            Priority thumbPriority = this.getNextPriority(priority);
            ImageRequest thumbRequest = this.obtainRequest(target, targetListener, thumbnailOptions, errorCoordinator, transitionOptions, thumbPriority, overrideWidth, overrideHeight, callbackExecutor);
            errorCoordinator.setRequests(fullRequest, thumbRequest);
            return errorCoordinator;
        } else {
            return this.obtainRequest(target, targetListener, requestOptions, parentCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
        }
    }

    @NonNull
    public FutureTarget<TranscodeType> submitSized(int width, int height) {
        // The future is both the target and its listener, and callbacks run on the direct executor
        // rather than being posted to the main thread.
        RequestFuture<TranscodeType> future = new RequestFuture<>(width, height);
        return this.intoWithExecutor(future, future, MainThreadExecutors.getDirectExecutor());
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> addListener(@Nullable LoadListener<TranscodeType> targetListener) {
        // Null listeners are ignored; the list is created on first add and keeps duplicates.
        if (targetListener != null) {
            if (this.requestListeners == null) {
                this.requestListeners = new ArrayList<>();
            }

            this.requestListeners.add(targetListener);
        }

        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        Preconditions3.checkNotNull(requestOptions);
        return (RequestBuilder)super.apply(requestOptions);
    }

    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> clone() {
        // The copy's transitionOptions reference is replaced with transitionOptions.clone(), so
        // the clone does not hold the same instance as the original.
        RequestBuilder<TranscodeType> clonedRequestBuilder = (RequestBuilder) super.clone();
        clonedRequestBuilder.transitionOptions = clonedRequestBuilder.transitionOptions.clone();
        return clonedRequestBuilder;
    }

    /**
     * True when these options bypass the memory cache and the previous request has already
     * finished; into() then starts a new request instead of reusing the old one.
     */
    private boolean isSkipMemoryCacheWithCompletePreviousRequest(BaseRequestOptions<?> baseRequestOptions, ImageRequest previous) {
        return !baseRequestOptions.isMemoryCacheable() && previous.isComplete();
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // Sets the drawable as the model, then applies options with DiskCacheStrategy.NONE.
        return this.loadGeneric(drawable).apply(BitmapTransitionOptions.withTransition(DiskCacheStrategy.NONE));
    }

    @NonNull
    <Y extends Target<TranscodeType>> Y intoWithExecutor(@NonNull Y target, @Nullable LoadListener<TranscodeType> targetListener, Executor callbackExecutor) {
        return this.into(target, targetListener, this, callbackExecutor);
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        return this.loadGeneric(model);
    }

    @NonNull
    public FutureTarget<TranscodeType> submitOriginal() {
        // Passes Integer.MIN_VALUE as both width and height to submitSized.
        return this.submitSized(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }


    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> loadString(@Nullable String url) {
        return this.loadGeneric(url);
    }

    @NonNull
    public <Y extends Target<TranscodeType>> Y into(@NonNull Y target) {
        // Delivers callbacks through the main executor, with no extra target listener.
        return this.intoWithExecutor(target, null, MainThreadExecutors.getMainExecutor());
    }

    /**
     * When the new request is equivalent to the one already on the target, the new one is recycled
     * and the old one restarted if idle, so no reload happens. Otherwise the manager clears the
     * old request before the new one is set and tracked.
     */
    private <Y extends Target<TranscodeType>> Y into(@NonNull Y target, @Nullable LoadListener<TranscodeType> targetListener, BaseRequestOptions<?> options, Executor callbackExecutor) {
        Preconditions3.checkNotNull(target);
        if (!this.isModelSet) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        } else {
            ImageRequest request = this.buildRequest(target, targetListener, options, callbackExecutor);
            ImageRequest previous = target.getRequest();
            if (request.isEquivalentTo(previous) && !this.isSkipMemoryCacheWithCompletePreviousRequest(options, previous)) {
                request.recycle();
                if (!Preconditions3.checkNotNull(previous).isRunning()) {
                    previous.begin();
                }

                return target;
            } else {
                this.requestManager.clearRequest(target);
                target.setRequest(request);
                this.requestManager.trackRequest(target, request);
                return target;
            }
        }
    }

    @NonNull
    private RequestBuilder<TranscodeType> loadGeneric(@Nullable Object model) {
        this.model = model;
        this.isModelSet = true;
        return this;
    }

    @SuppressLint("CheckResult")
    private void addDefaultListeners(List<LoadListener<Object>> listeners) {
        // Unchecked cast: every default listener is typed on Object but stored as a listener for
        // TranscodeType.
        for (LoadListener<Object> listener : listeners) {
            this.addListener((LoadListener<TranscodeType>) listener);
        }
    }

    private ImageRequest obtainRequest(Target<TranscodeType> target, LoadListener<TranscodeType> targetListener, BaseRequestOptions<?> requestOptions, TransitionListener parentCoordinator, TransitionOptions<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, Executor callbackExecutor) {
        Context context = this.context;
        GlideContext glideContext = this.glideContext;
        // Every leaf request shares this builder's model, transcode class, listener list, and the
        // engine from the GlideContext.
        return RequestFactory.obtain(context, glideContext, this.model, this.transcodeClass, requestOptions, overrideWidth, overrideHeight, priority, target, targetListener, this.requestListeners, parentCoordinator, glideContext.getEngine(), transitionOptions.getSetProvider(), callbackExecutor);
    }

    /**
     * Wraps the tree from buildRequestInternal with the thumbnail builder's tree when one is set.
     * Without one, the parent coordinator passes straight through and the full request is returned
     * as is.
     */
    private ImageRequest buildRequestRecursive(Target<TranscodeType> target, @Nullable LoadListener<TranscodeType> targetListener, @Nullable TransitionListener parentCoordinator, TransitionOptions<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, BaseRequestOptions<?> requestOptions, Executor callbackExecutor) {
        ErrorRequestCoordinator errorRequestCoordinator = null;
        TransitionListener postbackCoordinator;
        if (this.thumbnailBuilder != null) {
            errorRequestCoordinator = new ErrorRequestCoordinator(parentCoordinator);
            postbackCoordinator = errorRequestCoordinator;
        } else {
            postbackCoordinator = parentCoordinator;
        }

        ImageRequest fullRequest = this.buildRequestInternal(target, targetListener, postbackCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, requestOptions, callbackExecutor);
        if (errorRequestCoordinator == null) {
            return fullRequest;
        } else {
            int thumbOverrideWidth = this.thumbnailBuilder.getOverrideWidth();
            int thumbOverrideHeight = this.thumbnailBuilder.getOverrideHeight();
            // Same override inheritance as the error branch: the parent's valid size applies only
            // when the thumbnail builder has none.
            if (BitmapInfo.isValidDimensions(overrideWidth, overrideHeight) && !this.thumbnailBuilder.isValidOverride()) {
                thumbOverrideWidth = requestOptions.getOverrideWidth();
                thumbOverrideHeight = requestOptions.getOverrideHeight();
            }

            // Unlike the error branch, the thumbnail's priority is read from its builder directly,
            // with no step up from the parent's priority.
            Priority thumbPriority = this.thumbnailBuilder.getPriority();
            RequestBuilder<TranscodeType> thumbnailBuilder = this.thumbnailBuilder;
            ImageRequest thumbRequest = thumbnailBuilder.buildRequestRecursive(target, targetListener, errorRequestCoordinator, thumbnailBuilder.transitionOptions, thumbPriority, thumbOverrideWidth, thumbOverrideHeight, thumbnailBuilder, callbackExecutor);
            errorRequestCoordinator.setRequests(fullRequest, thumbRequest);
            return errorRequestCoordinator;
        }
    }


    @NonNull
    private Priority getNextPriority(@NonNull Priority priority) {
        switch(priority) {
            case LOW:
                return Priority.NORMAL;
            case NORMAL:
                return Priority.HIGH;
            case HIGH:
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                throw new IllegalArgumentException(StringCipher.decrypt("") + this.getPriority());
        }
    }
}
