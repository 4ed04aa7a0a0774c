package app.player.engine.view;

/**
 * Callback interfaces for video view sizing.
 */
public interface PlayerListeners {
    /**
     * 尺寸监听
     */
    interface SizeListener {
        /**
         * @param tag         视频View
         * @param videoWidth  视频宽
         * @param videoHeight 视频高
         * @param degree      显示旋转角度
         */
        void onSizeAndRotationChanged(Tag tag, int videoWidth, int videoHeight, int degree);

        /**
         * @param tag         视频View
         * @param videoWidth  视频尺寸
         * @param videoHeight 视频尺寸
         */
        void onSizeChanged(Tag tag, int videoWidth, int videoHeight);

        /**
         * @param tag 视频View
         */
        void onMeasureRequested(Tag tag);
    }

    /**
     * 不同的实现类有不同的实现
     */
    interface Tag {
    }
}
