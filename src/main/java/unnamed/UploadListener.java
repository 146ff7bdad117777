package unnamed;

import java.util.List;

/** Result of one ReportUploader batch upload. */
public interface UploadListener {
    void onSuccess(List<ConfigRecord> records);

    void onFailure(List<ConfigRecord> records, String errorMsg);
}
