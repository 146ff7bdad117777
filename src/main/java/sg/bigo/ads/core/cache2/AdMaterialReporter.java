package sg.bigo.ads.core.cache2;

import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.network.HttpRequestSender;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.utils.StringUtils;

/**
 * Sends an ad's creative (material) trackers: the event a tracker belongs to, the tracker address with its
 * placeholders already filled, and extra detail. Used by core.player.ProgressTracker for the video events.
 */
public class AdMaterialReporter {

    public void report(String event, String url, String extra) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        HttpRequest request = new HttpRequest(new RequestSource(url));
        request.executor = RequestTask.taskExecutor();
        HttpRequestSender.send(request, null);
    }
}
