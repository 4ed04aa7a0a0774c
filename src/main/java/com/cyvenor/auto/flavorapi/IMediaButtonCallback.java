package com.cyvenor.auto.flavorapi;

import android.os.Parcelable;

/**
 * The interface External media button callback. This callback will receive media button callback from
 * 车机端 media button.
 *
 */
public interface IMediaButtonCallback extends Parcelable {

    /**
     * pauseFrom tells the receiver who asked for the pause; the focus listener in
     * DefaultControl4Device always passes 1.
     */
    int pause(int pauseFrom);

    int play();

    int stop();

    int seekTo(int pos);

    int next();

    int previous();


}
