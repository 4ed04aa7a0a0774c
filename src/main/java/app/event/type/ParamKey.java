/*
 * Short keys under which CrashReport.buildParams stores each crash field in its parameter map.
 */
package app.event.type;

public enum ParamKey {
    ACT("act"),
    EC("ec"),
    ED("ed"),
    ET("et"),
    BID("bid"),
    DID("did"),
    AV("av"),
    SV("sv"),
    APN("apN"),
    PN("pn"),
    AP("ap"),
    TRACE("trace");
    
    public final String value;

    private ParamKey(String value) {
        this.value = value;
    }
}
