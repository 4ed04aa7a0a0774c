/*
 * Empty class with no fields or methods.
 */
package app.player.engine.info;

public class Placeholder {
}
