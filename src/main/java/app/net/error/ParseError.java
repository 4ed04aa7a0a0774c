package app.net.error;

/**
 * Only the default constructor is available, so no request or cause is attached.
 */
public class ParseError extends AppError {

}
