package sg.bigo.ads.core.report.event2;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class EventRecord {

    final String name;
    private final long timestamp;
    private Map<String, String> extras;

    public EventRecord(String name, @Nullable Map<String, String> extras) {
        this.name = name;
        this.extras = extras;
        this.timestamp = System.currentTimeMillis();
    }

    final JSONObject toJson(HttpConfig httpConfig) {
        JSONObject data = new JSONObject();
        try {
            data.putOpt(StringCipher.decode(""), httpConfig.a());
            data.putOpt(StringCipher.decode(""), httpConfig.b());
            data.putOpt(StringCipher.decode(""), httpConfig.c());
            data.putOpt(StringCipher.decode(""), httpConfig.d());
            data.putOpt(StringCipher.decode(""), httpConfig.e());
            data.putOpt(StringCipher.decode(""), httpConfig.i());
            data.putOpt(StringCipher.decode(""), httpConfig.j());
            data.putOpt(StringCipher.decode(""), httpConfig.k());
            data.putOpt(StringCipher.decode(""), httpConfig.l());
            data.putOpt(StringCipher.decode(""), httpConfig.m());
            data.putOpt(StringCipher.decode(""), httpConfig.n());
            data.putOpt(StringCipher.decode(""), httpConfig.o());
            data.putOpt(StringCipher.decode(""), httpConfig.p());
            data.putOpt(StringCipher.decode(""), httpConfig.q());
            data.putOpt(StringCipher.decode(""), httpConfig.r());
            if (httpConfig.s()) {
                // Both values are XOR-masked before being sent.
                data.putOpt(StringCipher.decode(""), String.valueOf(httpConfig.t() ^ 0x2e236f));
                data.putOpt(StringCipher.decode(""), String.valueOf(httpConfig.u() ^ 0x2e236f));
            }
            data.putOpt(StringCipher.decode(""), httpConfig.w());
            data.putOpt(StringCipher.decode(""), httpConfig.y());
            data.putOpt(StringCipher.decode(""), httpConfig.z());
            data.putOpt(StringCipher.decode(""), httpConfig.A());
            data.putOpt(StringCipher.decode(""), 40102);
            data.putOpt(StringCipher.decode(""), httpConfig.C());
            data.putOpt(StringCipher.decode(""), httpConfig.I());
            data.putOpt(StringCipher.decode(""), httpConfig.D());
            data.putOpt(StringCipher.decode(""), httpConfig.E());
            data.putOpt(StringCipher.decode(""), httpConfig.F());
            data.putOpt(StringCipher.decode(""), httpConfig.G());
            data.putOpt(StringCipher.decode(""), httpConfig.J());
            data.putOpt(StringCipher.decode(""), httpConfig.K());
            data.putOpt(StringCipher.decode(""), timestamp);
            data.putOpt(StringCipher.decode(""), name);
            data.putOpt(StringCipher.decode(""), httpConfig.ac());
            boolean hasUdMark = false;
            Map<String, String> extras = this.extras;
            if (extras != null) {
                if (StringUtils.isEmpty(extras.get(StringCipher.decode("")))) {
                    this.extras.put(StringCipher.decode(""), UUID.randomUUID().toString());
                } else {
                    hasUdMark = true;
                }
                for (Map.Entry<String, String> entry : this.extras.entrySet()) {
                    data.putOpt(entry.getKey(), entry.getValue());
                }
            }
            if (!hasUdMark) {
                data.putOpt(StringCipher.decode(""), httpConfig.S());
                data.putOpt(StringCipher.decode(""), httpConfig.T());
                data.putOpt(StringCipher.decode(""), httpConfig.U());
            }
            data.putOpt(StringCipher.decode(""), httpConfig.X());
            data.putOpt(StringCipher.decode(""), httpConfig.Y());
        } catch (JSONException e) {
        }
        return data;
    }
}
