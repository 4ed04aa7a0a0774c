package logging.filefilter;

import java.io.File;

/**
 * This filter will reject all files
 */
public class RejectAllFileFilter implements FileFilter2 {
    @Override
    public boolean accept(File f) {
        // This returns false for every file, including null.
        return false;
    }
}
