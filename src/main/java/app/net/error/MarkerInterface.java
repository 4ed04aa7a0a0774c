package app.net.error;

/**
 * 标记接口
 */
public interface MarkerInterface {}
