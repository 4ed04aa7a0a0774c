package com.rallerel.media.player.subtitle;

/**
 * A subtitle track to show with the video, and the result of loading it.
 */
public class SubtitleSource {

    /** The load result: 0 is success, negative codes are errors. */
    public static class Result {
        public int code;
        public String message;

        public void setCode(int code) {
            this.code = code;
        }
    }

    public final String url;
    public final Result result = new Result();
    /**
     * Only marks the source; nothing is freed here.
     */
    public boolean released;

    public SubtitleSource(String url) {
        this.url = url;
    }

    public Result getResult() {
        return result;
    }

    public void release() {
        released = true;
    }
}
