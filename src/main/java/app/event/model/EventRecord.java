/*
 * Holds one row of either event table; DbHelper fills it and reads it.
 */
package app.event.model;

public class EventRecord {
    public String bid;
    public String createTime;
    public String eventId;
    public String method;
    public String params;
    public int status;
    public String url;
}
