package common.player.core.error;

import android.content.Context;

import app.util2.AppContextHolder;

/**
 * User texts of playback error codes (see com.cyvenor.auto.vod.constant.ErrorCode).
 */
public final class ErrorCodeStructure {

    private ErrorCodeStructure() {
    }

    /**
     * The string resource player_error_CODE when the app has one, else the general text naming the
     * code (player_error_general).
     */
    public static String getErrorMessage(String code) {
        Context context = AppContextHolder.getContext();
        int id = code == null ? 0
                : context.getResources().getIdentifier("player_error_" + code, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        int general = context.getResources().getIdentifier("player_error_general", "string", context.getPackageName());
        return general != 0 ? context.getString(general, code) : String.valueOf(code);
    }
}
