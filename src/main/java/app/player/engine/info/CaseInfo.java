package app.player.engine.info;

/**
 * Start-up data of one playback that DRM needs: the licence token and content id, whether rooted
 * devices are refused, and whether the stream is live.
 */
public class CaseInfo {
    public String token;
    public String cid;
    public boolean noRootControl;
    public boolean isLive;

    /**
     * The fields are public and set directly, and these getters only read them; nothing here
     * checks for null or empty.
     */
    public String getToken() {
        return token;
    }

    public String getCid() {
        return cid;
    }

    public boolean isLive() {
        return isLive;
    }
}
