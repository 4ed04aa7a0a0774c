/*
 * Checked exception carrying a numeric code and a detail string.
 */
package app.player.support;

public class PlayerException extends Exception {
    public int code;
    public String detail;

    public PlayerException(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }
}
