package logging.file.rotate;

/**
 * Rolls a full log file to numbered backups: "name.1", "name.2", ... up to maxBackupIndex.
 */
public class IndexedRollPolicy {
    public int maxBackupIndex = 1;

    /**
     * Called before each roll; keeps the index range valid.
     */
    public void prepare() {
        if (maxBackupIndex < 1) {
            maxBackupIndex = 1;
        }
    }

    public String nextName(String fileName, int index) {
        return fileName + "." + Math.min(Math.max(index, 1), maxBackupIndex);
    }
}
