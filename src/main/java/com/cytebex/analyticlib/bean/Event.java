/*
 * Holds one queued analytics event. AnalyticPushService writes lists of these with Gson, which
 * reads the private fields directly, so each field name becomes a JSON key of the upload, and
 * renaming a field changes what the server receives.
 */
package com.cytebex.analyticlib.bean;

/**
 * One analytics event as uploaded. value is the JSON text built by AnalyticEventDecorator.
 */
public class Event {
    private long time;
    private String sid;
    private String hnb;
    private String ds;
    private String type;
    /**
     * value already holds JSON text, so Gson writes it as a quoted string, not as a nested object.
     */
    private String value;

    /**
     * Gson does not call these accessors, so logic added to them does not change the uploaded
     * JSON.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getHnb() {
        return hnb;
    }

    public void setHnb(String hnb) {
        this.hnb = hnb;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
