package unnamed;

import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class EventBuilder<E extends EventBuilder> {
    public static final String paramKey = StringHelper.decode(StringDecoder2.decrypt(""));
    public static final String valueKey = StringHelper.decode(StringDecoder2.decrypt(""));
    private static final Pattern namePattern = Pattern.compile(StringHelper.decode(StringDecoder2.decrypt("")), 64);
    private static Random random = new Random();

    private boolean enabled = true;
    private ParamMap params = new ParamMap();
    private float sampleRate = 0.0f;
    private float secureSampleRate = 0.0f;
    private boolean persistent = false;

    String eventName;
    int eventId;

    public EventBuilder(int id, String name) {
        eventName = name;
        eventId = id;
        params.put(StringHelper.decode(StringDecoder2.decrypt("")), eventName);
        params.put(StringHelper.decode(StringDecoder2.decrypt("")), eventId);
    }

    private boolean passesSecureRate() {
        touch();
        if (secureSampleRate == 0.0f) {
            return true;
        } else if (secureSampleRate == 1.0f) {
            return false;
        } else {
            return Reporter.peekInstance().getComponents().getAnalyticsTracker().getPosition() % 100 > secureSampleRate * 100.0f;
        }
    }

    private boolean passesRandomRate() {
        touch();
        if (sampleRate == 0.0f) {
            return true;
        } else if (sampleRate == 1.0f) {
            return false;
        } else {
            return random.nextInt(100) + 1 > sampleRate * 100.0f;
        }
    }

    private static int touch() {
        return 1;
    }

    private boolean isValidName(String name) {
        touch();
        return namePattern.matcher(name).matches();
    }

    /**
     * Add a date param to the event
     *
     * @return event (for call change)
     */
    public E addDate(String key, Date value) {
        touch();
        return addParam(key, value);
    }

    /**
     * Add an string param to the event
     *
     * @return event (for call change)
     */
    public E addName(String value) {
        touch();
        return addParam(paramKey, value);
    }

    /**
     * Add an string param to the event
     *
     * @return event (for call change)
     */
    public E addString(String key, String value) {
        touch();
        return addParam(key, value);
    }

    /**
     * Turns off the param name check
     *
     * @return event (for call change)
     */
    public E disable() {
        touch();
        enabled = false;
        return (E) this;
    }

    /**
     * Add a number param to the event
     *
     * @return event (for call change)
     */
    public E addNumber(Number value) {
        touch();
        return addParam(paramKey, value);
    }

    /**
     * Set the event to be persistent
     *
     * @return event (for call change)
     */
    public E setPersistent(boolean persistent) {
        touch();
        this.persistent = persistent;
        return (E) this;
    }

    /**
     * Turns off the param name check
     *
     * @return event (for call change)
     */
    public E mute() {
        touch();
        enabled = false;
        return (E) this;
    }

    /**
     * Returns the event's params and value
     *
     * @return the event's data in form of JSONObject
     */
    public JSONObject toJson() {
        touch();
        return params.toJson();
    }

    /**
     * Sends the event to the event queue to be handled
     */
    protected void send() {
        touch();
        Reporter.peekInstance().getComponents().getNetworkClient().dispatch(this);
    }

    public boolean matches2(int eventId, String eventName) {
        touch();
        return eventId == this.eventId && this.eventName.equals(eventName);
    }

    /**
     * Add an param to the event; while the name check is on, a name matching
     * the reserved pattern is only logged
     *
     * @return event (for call change)
     */
    public E addParam(String key, Object value) {
        touch();
        if (enabled && isValidName(key)) {
            Logger4.logWarning(Reporter.tag, StringHelper.decode(StringDecoder2.decrypt("")) + key);
        } else {
            params.put(key, value);
        }

        return (E) this;
    }

    /**
     * Add an value param to the event
     *
     * @return event (for call change)
     */
    public E addAmount(Number value) {
        touch();
        return this.addParam(valueKey, value);
    }

    /**
     * Add an value param to the event
     *
     * @param value as a String
     * @return event (for call change)
     */
    public E addValue(String value) {
        touch();
        return addParam(valueKey, value);
    }

    /**
     * Returns the event's name as given in constructor
     *
     * @return name
     */
    public String getEventName() {
        touch();
        return eventName;
    }

    /**
     * Checks if the event is named the same
     *
     * @return if the event is named equals
     */
    public boolean isNamed(String eventName) {
        touch();
        return this.eventName.equals(eventName);
    }

    /**
     * Check if the event should be sent
     *
     * @return if the event is should be sent
     */
    boolean shouldSend() {
        if (isPersistent()) {
            return false;
        } else if (secureSampleRate != 0.0f) {
            return passesSecureRate();
        } else if (sampleRate != 0.0f) {
            return passesRandomRate();
        }

        return true;
    }

    /**
     * Check if the event is persistent
     *
     * @return if the event is persistent
     */
    public boolean isPersistent() {
        touch();
        return this.persistent;
    }

    /**
     * Returns the event's params and value
     *
     * @return the event's params
     */
    public ParamMap getParams() {
        touch();
        return params;
    }

    /**
     * Add an numeric param to the event
     *
     * @return event (for call change)
     */
    public E addNumeric(String key, Number value) {
        touch();
        return addParam(key, value);
    }

    /**
     * Get the event id
     *
     * @return the event id
     */
    public int getEventId() {
        touch();
        return eventId;
    }
}
