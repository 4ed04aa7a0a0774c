/*
 * Adds no members to BaseError and relies on the implicit no-argument constructor.
 */
package app.net.error;

import app.core.net.http.BaseError;

public class ParseError extends BaseError {

}
