package com.obdevik.model;

/**
 * One row of the message list.
 */
public class SessionData {
    private String token, code, region, query, agent, origin, host, key, path;

    /** The text shown: the answer once answered, else the message. */
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getCode() { return code; }
    /** The date text. */
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    /** The owner: "Ben" or "O". */
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    /** Read by its receiver. */
    public String getAgent() { return agent; }
    public void setAgent(String agent) { this.agent = agent; }
    /** Its answer read by its sender. */
    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    /** Answered. */
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    /** "ac" shows the bubble. */
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    /** The message id. */
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
