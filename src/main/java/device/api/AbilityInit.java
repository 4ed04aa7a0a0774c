/*
 * Declares the entry point that initializes device abilities and reports success as a boolean.
 */
package device.api;

/**
 * 设备能力初始化
 */
public interface AbilityInit {
    boolean init();
}
