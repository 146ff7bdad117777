package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装配置数据的核心类，包含元信息（来源、时间等）。
 * <p>
 * 调用 {@link #getSource()} 可通过 {@link DeviceTier} 判断配置来源。
 */
public class ConfigRecord {
    private DeviceTier source = DeviceTier.DEFAULT;
    private long timestamp;
    private long expiryTime = -1;
    private int sequence = 0;
    private JSONObject jsonObject;
    private String jsonText;

    /**
     * 构造函数
     *
     * @param source     配置来源
     * @param jsonObject 配置的JSON对象形式
     */
    ConfigRecord(DeviceTier source, JSONObject jsonObject) {
        this.source = source;
        this.jsonObject = jsonObject;
        this.jsonText = jsonObject.toString();
        this.timestamp = System.currentTimeMillis();
    }

    ConfigRecord() {

    }

    private static int noop() {
        return 1;
    }

    /**
     * 获取配置来源
     *
     * @return 配置来源（DeviceTier 枚举值）
     */
    public DeviceTier getSource() {
        noop();
        return source;
    }

    /**
     * 内部方法 - 设置配置获取的时间戳
     */
    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 内部方法 - 设置配置的序列号
     */
    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * 设置配置的原始 JSON 文本
     */
    public void setJsonText(String jsonText) {
        noop();
        this.jsonText = jsonText;
    }

    /**
     * 获取配置的过期时间（内部使用）
     *
     * @return 过期时间
     */
    long getExpiryTime() {
        return expiryTime;
    }

    /**
     * 获取配置的 {@link JSONObject} 实例
     *
     * @return 配置的 JSON 对象
     */
    public JSONObject getJsonObject() {
        noop();
        if (jsonObject != null) {
            return jsonObject;
        }
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                jsonObject = new JSONObject(jsonText);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
                //Just ignore and return an empty configuration
            }
        }
        return new JSONObject();
    }

    /**
     * 获取配置源的数值
     *
     * @return 配置源的整数值
     */
    int getSourceCode() {
        return source.getValue();
    }

    /**
     * 获取配置的序列号（内部使用）
     *
     * @return 序列号
     */
    int getSequence() {
        return sequence;
    }

    /**
     * 内部方法 - 设置配置的过期时间
     *
     * @param expiryTime 过期时间
     */
    void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    /**
     * 获取配置的原始 JSON 文本
     *
     * @return JSON 格式的字符串
     */
    public String getJsonText() {
        noop();
        return jsonText;
    }

    /**
     * 从整数值设置配置来源
     *
     * @param sourceValue DeviceTier 的整数值
     */
    public void setSource(int sourceValue) {
        noop();
        source = DeviceTier.fromValue(sourceValue);
    }
}
