package unnamed;

import java.util.List;

/**
 * Result of an ApiRequestTask (the app's config request): the raw JSON on success, the error text on failure.
 */
public interface ResultListener {
    void onSuccess(ApiRequestTask request, String originalJson, List<Integer> ids, boolean isScheduleRequest, long requestStartTimeMillis);

    void onError(ApiRequestTask request, String error, List<Integer> ids, boolean isScheduleRequest, String errorMessage, long requestStartTimeMillis);
}
