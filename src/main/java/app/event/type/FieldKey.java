/*
 * Maps field constants to short keys; CrashReport uses av, sv and did to read shared headers and
 * write parameters.
 */
package app.event.type;

public enum FieldKey {
    T("t"),
    SESSIONID("sid"),
    DID("did"),
    UUID("uuid"),
    NET("net"),
    TST("tst"),
    MF("mf"),
    MOD("md"),
    SV("sv"),
    AV("av"),
    OT("ot"),
    LICS("lics"),
    UIV("uiv"),
    PN("pn"),
    BID("bid");
    
    public final String value;

    private FieldKey(String value) {
        this.value = value;
    }
}
