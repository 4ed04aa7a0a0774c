package com.rallerel.media.utils;

/**
 * 用于统计渲染循环的帧率
 */

public class FpsCounter {
    public FpsCounter() {};

    public volatile int frameCount = 0;
    public volatile long startTime;
    public volatile boolean running;
    public volatile int fps = -1;

    private void reset() {
        startTime = 0;
        frameCount = 0;
    }

    public void tick() {
        if (!running) {
            reset();
            return;
        }
        // The first tick after a reset only records the start time; frames in the first whole
        // second are not counted.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);

        if (startTime > 0 && elapsedSeconds > 0) {
            frameCount++;
        } else {
            return;
        }

        // The rate is published only after more than 3 whole seconds, e.g. 90 counted frames over
        // the 3 seconds after the first gives fps 30, and counting then starts over.
        if (elapsedSeconds > 3) {
            fps = frameCount / (elapsedSeconds - 1);
            reset();
        }
    }

    /**
     * 对外接口，启动计数
     */
    public void start() {
        running = true;
    }

    /**
     * 对外接口，停止计数
     */
    public void stop() {
        running = false;
        reset();
    }

    public int getFps() {
        return fps;
    }

    /**
     * -1 means no rate has been measured yet.
     */
    public void resetFps() {
        this.fps = -1;
        this.reset();
    }
}
