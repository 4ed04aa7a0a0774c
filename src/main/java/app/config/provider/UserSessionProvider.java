/*
 * Declares no methods; ConfigManager and ImageLoader cast the stored instance to AppInfoFetcher.
 */
package app.config.provider;

public interface UserSessionProvider {

}
