package app.config.provider;

/**
 * 配置契约接口
 */
public interface ConfigContract {
}
