package app.player.touch;

/**
 * Touch events sent by the touch controller with EVENT_TYPE_TOUCH_EVENT.
 */
public enum TouchGesture{
	
	EVENT_LEFT_SCROLL_UP,	// 左边上滑
	EVENT_LEFT_SCROLL_DOWN,	// 左边下滑
	EVENT_RIGHT_SCROLL_UP,	// 右边上滑
	EVENT_RIGHT_SCROLL_DOWN,	// 右边下滑
	EVENT_CENTER_SCROLL_UP,	// 中间上滑
	EVENT_CENTER_SCROLL_DOWN,	// 中间下滑
	EVENT_SCROLL_RIGHT,	// 向右滑动
	EVENT_SCROLL_LEFT,	// 向左滑动
	EVENT_CLICK,	// 点击
	EVENT_DOUBLE_CLICK,	// 双击
	/**
	 * Sent on every finger lift, after any tap or scroll event from the same up.
	 */
	EVENT_ACTION_UP, // 抬起

}
