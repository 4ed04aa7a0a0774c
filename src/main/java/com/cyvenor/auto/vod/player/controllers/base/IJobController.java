/*
 * Minimal contract for a controller whose background work can be cancelled and queried.
 */
package com.cyvenor.auto.vod.player.controllers.base;

public interface IJobController {
    void cancel();

    boolean isCancelled();
}
