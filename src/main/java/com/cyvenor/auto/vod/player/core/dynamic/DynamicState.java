/*
 * Seven int codes for player window states, used to tag int values.
 */
package com.cyvenor.auto.vod.player.core.dynamic;

public @interface DynamicState {
    int FULL = 101;
    int MIDDLE  = 102;
    int LITTLE  = 103;
    int MIDDLE_AD = 104;
    int CAR_CAST = 105;
    int DRIVER = 106;
    int FLOAT_DRIVER = 107;
}
