package logging.filefilter;

import java.io.File;

/** Matches files with a size larger than a specified number of bytes */
@Deprecated
public class SizeFileFilter implements FileFilter2 {

    public long maxSize;

    public SizeFileFilter(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File pathname) {
        // This is strictly greater, so a file of exactly maxSize bytes is not matched.
        return pathname.length() > maxSize;
    }
}
