package com.rallerel.media.global;

/**
 * Process-wide switches of the SDK.
 */
public class GlobalConfig {

    /** How quality reports leave the SDK: posted to the report server, or broadcast (app-wide or in-app). */
    public enum ReportMode {
        NONE,
        BROADCAST,
        LOCAL_BROADCAST
    }

    /**
     * Fields are volatile and read without locks, so a change made at runtime reaches player
     * threads directly.
     */
    public static volatile ReportMode reportMode = ReportMode.NONE;
    public static volatile boolean uiThreadPostEnabled = true;
    public static volatile boolean useSurfaceView = true;
    public static volatile boolean sTextureCheckDisabled = false;
    public static volatile boolean forceWanosAudio = false;
}
