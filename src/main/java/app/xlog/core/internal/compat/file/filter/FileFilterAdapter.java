package app.xlog.core.internal.compat.file.filter;

import java.io.File;

import logging.file.rotate.IndexedRollPolicy;
import logging.filefilter.CustomFileFilter;
import logging.filefilter.FileFilter2;

/**
 * Lets a plain file filter serve as the appender's roll policy: a file the filter accepts is
 * rolled to an indexed backup.
 */
public class FileFilterAdapter extends IndexedRollPolicy implements CustomFileFilter {
    /**
     * Kept as given and consulted on every accept call.
     */
    public final FileFilter2 filter;

    public FileFilterAdapter(FileFilter2 filter) {
        this.filter = filter;
    }

    /**
     * The wrapped filter alone decides which files this policy rolls.
     */
    @Override
    public boolean accept(File f) {
        return filter.accept(f);
    }
}
