/*
 * Writes log lines to files under one directory through a background thread. write stamps the
 * time, starts the worker if needed and queues an entry, and the worker passes each entry to
 * writeLog. writeLog resolves the target file name, reopens the writer and runs the cleaner when
 * that name changes, and rolls the file when the roll policy accepts it. FileWriterState holds the
 * open file, writer and name between those calls.
 */
package app.glide;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import logging.LogSink;
import logging.file.rotate.IndexedRollPolicy;
import logging.file.strategy.FileCleaner;
import logging.file.strategy.FileNameGenerator;
import logging.filefilter.CustomFileFilter;
import logging.format.LogFormatter;
import app.xlog.core.internal.platform.XlogInternalLogger;

public class XlogPlatformAppender implements LogSink {

    public final String logDir;
    public final FileNameGenerator fileNameGenerator;
    public final CustomFileFilter rollPolicy; //滚动策略
    public final FileCleaner fileCleaner;
    public final LogFormatter formatter;

    public final FileWriterState writerState;

    public final LogWriteThread writeThread;

    public XlogPlatformAppender(XlogInitializerBuilder builder) {
        this.logDir = builder.logDir;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.rollPolicy = builder.fileFilter;
        this.fileCleaner = builder.cleanStrategy;
        this.formatter = builder.writeStrategy;

        this.writerState = new FileWriterState();
        this.writeThread = new LogWriteThread();

        // Creating the directory up front lets open build files directly under it.
        File logDir = new File(this.logDir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    public class LogWriteThread implements Runnable {
        /**
         * Unbounded, so put does not wait for space; entries are written in the order they were
         * queued.
         */
        public final BlockingQueue<LogEntry> queue = new LinkedBlockingQueue<LogEntry>();
        public volatile boolean running = false;

        public void enqueue(LogEntry entry) {
            try {
                // An interrupt while putting drops this entry after printing the trace.
                queue.put(entry);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void start2() {
            // The check and the start share one lock, so concurrent first writes start only one
            // worker thread.
            synchronized (this) {
                if (running) {
                    return;
                }
                Thread t = new Thread(this);
                t.start();
                running = true;
            }
        }

        @Override
        public void run() {
            while (true) {
                LogEntry entry;
                try {
                    // take blocks until an entry arrives; an interrupt clears running and ends the
                    // loop, so the next write starts a new worker.
                    entry = queue.take();
                    if (entry == null) {
                        break;
                    }
                    writeLog(entry.timestamp, entry.level, entry.tag, entry.message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    synchronized (this) {
                        running = false;
                    }
                    break;
                }
            }
        }

        public boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }
    }

    public static class LogEntry {
        public long timestamp;
        public int level;
        public String tag;
        public String message;

        public LogEntry(long timestamp, int level, String tag, String msg) {
            this.timestamp = timestamp;
            this.level = level;
            this.tag = tag;
            this.message = msg;
        }
    }

    @Override
    public void write(final int level, final String tag, final String msg) {
        // The time is taken on the caller's thread before queuing, so each line carries when it
        // was logged, not when the worker wrote it.
        final long timestamp = System.currentTimeMillis();
        if (!writeThread.isRunning()) {
            writeThread.start2();
        }
        writeThread.enqueue(new LogEntry(timestamp, level, tag, msg));
    }

    public void writeLog(long timestamp, int level, String tag, String msg) {
        String lastFileName = writerState.fileName;
        // 文件不存在的时候，判定为要打开文件
        boolean shouldOpen = writerState.writer == null || !writerState.file.exists();
        if (lastFileName != null && !shouldOpen) {
            ((XlogFileNameGenerator) fileNameGenerator).isEnabled();
        }
        String fileNameToWrite = ((XlogFileNameGenerator) fileNameGenerator).resolveFileName(this.logDir, timestamp, this.writerState);

        // A null or blank name drops this entry with a warning and leaves the current writer as it
        // is.
        if (fileNameToWrite == null || fileNameToWrite.trim().length() == 0) {
            XlogInternalLogger.warn("File name should not be empty, ignore log: " + msg);
            return;
        }

        // When switching files, the old writer is closed first, and the cleaner runs only when a
        // file name was held before, so the first open does not clean. If open fails, the entry is
        // dropped and writer stays null, so the next entry tries to open again.
        if (!fileNameToWrite.equals(lastFileName) || shouldOpen) {
            writerState.close();
            if (lastFileName != null) {
                File logDirFile = new File(this.logDir);
                ((XlogCleanStrategy) fileCleaner).clean(logDirFile);
            }
            // 文件名变化或者需要打开的情况下，必须重新打开
            if (!writerState.open(fileNameToWrite)) {
                return;
            }
            // Kept so the roll step below reopens the same name after the full file has been
            // renamed away.
            lastFileName = fileNameToWrite;
        }

        // 当前文件需要滚动时，改名为备份文件后重新打开
        File curFile = writerState.file;
        // To roll, the closed file is renamed to the policy's index-1 name, after any file already
        // holding that name is deleted. open then creates an empty file under the original name,
        // so new lines go to a fresh file with the old name.
        if (rollPolicy.accept(curFile)) {
            writerState.close();
            String curFileName = curFile.getName();
            String dirName = curFile.getParent();
            ((IndexedRollPolicy) rollPolicy).prepare();
            String nextFileName = ((IndexedRollPolicy) rollPolicy).nextName(curFileName, 1);
            File nextFile = new File(dirName, nextFileName);
            boolean nextFileExists = nextFile.exists();
            if (nextFileExists) {
                nextFile.delete();
            }
            curFile.renameTo(new File(dirName, ((IndexedRollPolicy) rollPolicy).nextName(curFileName, 1)));

            if (!writerState.open(lastFileName)) {
                return;
            }
        }

        // Each line is formatted on the worker thread, then written and flushed at once.
        String line = formatter.format(timestamp, level, tag, msg).toString();
        writerState.writeLine(line);
    }

    /**
     * writer is null whenever no file is open, and writeLog treats that as a reason to reopen.
     */
    public class FileWriterState {
        public File file;
        public BufferedWriter writer;
        public String fileName; //文件名称

        /**
         * Files are resolved under the outer logDir and opened in append mode, so reopening an
         * existing name keeps its content. Any failure resets all three fields and returns false.
         */
        public boolean open(String fileName) {
            this.fileName = fileName;
            file = new File(logDir, fileName);
            if (!file.exists()) {
                try {
                    File parentDir = file.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    close();
                    return false;
                }
            }
            try {
                writer = new BufferedWriter(new FileWriter(file, true));
            } catch (Exception e) {
                e.printStackTrace();
                close();
                return false;
            }
            return true;
        }

        /**
         * Resets every field and returns true even when closing the writer throws.
         */
        public boolean close() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            writer = null;
            fileName = null;
            file = null;
            return true;
        }

        /**
         * Flushing after every line puts each entry in the file at once; a write failure drops the
         * line silently.
         */
        public void writeLine(String text) {
            try {
                writer.write(text);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                // 写入失败时忽略该条日志
            }
        }
    }

    /**
     * The constructor copies these as is. writeLog casts them to XlogFileNameGenerator,
     * XlogCleanStrategy and IndexedRollPolicy, so other types fail there.
     */
    public static class XlogInitializerBuilder {
        public String logDir; //路径名
        public FileNameGenerator fileNameGenerator;
        public LogFormatter writeStrategy;
        public FileCleaner cleanStrategy;
        public CustomFileFilter fileFilter; //滚动策略

        public XlogInitializerBuilder(String logDir) {
            this.logDir = logDir;
        }
    }

}
