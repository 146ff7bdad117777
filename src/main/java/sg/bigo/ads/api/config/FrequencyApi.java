package sg.bigo.ads.api.config;

/** The SDK config's frequency settings (controller.config.FrequencyConfig). */
public interface FrequencyApi {
}
