package com.rallerel.media.widget.debug;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.rallerel.media.widget.MgtvAbstractVideoView;

/**
 * A text panel over the video that shows the player's state while it is attached.
 */
public class DebugPanel extends TextView {
    public final MgtvAbstractVideoView videoView;

    public DebugPanel(Context context, MgtvAbstractVideoView videoView) {
        super(context);
        this.videoView = videoView;
        setTextColor(Color.GREEN);
        setBackgroundColor(0x66000000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setText(videoView.getLogTag() + "\nurl: " + videoView.getVideoPath() + "\nsize: " + videoView.getVideoWidth()
                + "x" + videoView.getVideoHeight() + "\npos: " + videoView.getCurrentPosition() + "/" + videoView.getDuration());
    }
}
