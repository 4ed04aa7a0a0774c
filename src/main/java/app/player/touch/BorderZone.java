package app.player.touch;

/**
 * Hover zones reported by onHover; a single hover event yields at most one zone, checked top,
 * bottom, left, right in that order.
 */
public enum BorderZone{
	
	EVENT_LEFT_BORDER_ENTER,	// 进入左侧边缘
	EVENT_RIGHT_BORDER_ENTER,	// 进入右侧边缘
	EVENT_TOP_BORDER_ENTER,	// 进入顶部边缘
	EVENT_BOTTOM_BORDER_ENTER,	// 进入底部边缘
	
}
