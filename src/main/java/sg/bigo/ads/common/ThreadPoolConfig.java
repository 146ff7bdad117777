package sg.bigo.ads.common;

/** Pool sizes for the SDK's named executors (RequestTask). */
public interface ThreadPoolConfig {

    int getNetworkPoolSize();

    int getDiskPoolSize();

    int getCpuPoolSize();

    int getLogPoolSize();

    int getEventPoolSize();

    int getTaskPoolSize();

    int getCallbackPoolSize();
}
