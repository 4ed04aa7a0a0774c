/*
 * Default notice listener that ignores playback-state and metadata updates.
 */
package com.cyvenor.auto.flavorimp;

import device.api.NoticeListener;

public class DefaultNotice2Device implements NoticeListener {

    public void updatePlaybackState(int state) {

    }

    public void updateMetadata(String metadataKey, String metadataValue) {

    }
}
