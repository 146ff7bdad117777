package sg.bigo.ads.common.network.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A request made by the SDK's own code (downloads, resource fetches). */
public class HttpRequest extends BaseHttpRequest {

    @Nullable
    public final Context context;
    /** Whether the request fetches into a temporary file (a download not finished yet). */
    public final boolean temp;

    public HttpRequest(@NonNull RequestSource source) {
        this(null, source, false);
    }

    public HttpRequest(@Nullable Context context, @NonNull RequestSource source) {
        this(context, source, false);
    }

    public HttpRequest(@Nullable Context context, @NonNull RequestSource source, boolean temp) {
        super(source);
        this.context = context;
        this.temp = temp;
    }
}
