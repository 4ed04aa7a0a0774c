/*
 * Declares no methods; ConfigManager casts its stored instance to UserInfo2 to read ticket and
 * uuid.
 */
package app.config.provider;

public interface TokenProvider {

}
