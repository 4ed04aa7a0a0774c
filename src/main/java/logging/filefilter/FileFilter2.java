package logging.filefilter;

import java.io.File;

/** Interface for filters that will decide whether a file matches the filter or not */
public interface FileFilter2 {

    /**
     * Checks if the file matches.
     * @param f The file to check.
     * @return True if the file should be included.
     */
    boolean accept(File f);
}
