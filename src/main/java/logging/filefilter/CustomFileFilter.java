/*
 * Marker interface that adds nothing to the accept method of FileFilter2.
 */
package logging.filefilter;

public interface CustomFileFilter extends FileFilter2 {}
