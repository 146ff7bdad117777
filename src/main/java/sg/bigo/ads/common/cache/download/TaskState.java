package sg.bigo.ads.common.cache.download;

/** States of a download task. RUNNING and FINISHED are the names DownloadTaskRegistry uses for DOWNLOADING and COMPLETED. */
public final class TaskState {

    public static final int WAITING = 0;
    public static final int QUEUED = 1;
    public static final int PREPARED = 2;
    public static final int DOWNLOADING = 3;
    public static final int RUNNING = DOWNLOADING;
    public static final int COMPLETED = 4;
    public static final int FINISHED = COMPLETED;
    public static final int FAILED = 5;
    public static final int STOPPED = 6;

    private TaskState() {
    }
}
