package sg.bigo.ads.common.network.response;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.utils.FileUtils2;

/** A success whose body was read into a String. */
public class StringResponse extends HttpResponse {

    @NonNull
    private final String content;

    public StringResponse(@NonNull HttpSuccess success) {
        super(success.code);
        this.content = FileUtils2.readToString(success.inputStream);
    }

    @NonNull
    public final String getContent() {
        return content;
    }

    @NonNull
    public final String getBody() {
        return content;
    }
}
