package core;

/**
 * A row of the fileHistory table: one autosaved text, named by its creation time in milliseconds.
 */
public class FileHistory {
    public long id;
    public String fileName;
    public String fileText;
    public long createdOn;
    public long lastUpdatedOn;
    public int isFav;

    public FileHistory(long id, String fileName, String fileText) {
        this.id = id;
        this.fileName = fileName;
        this.fileText = fileText;
        // lastUpdatedOn starts equal to createdOn, so a new row sorts by its creation time until
        // it is updated.
        this.createdOn = System.currentTimeMillis();
        this.lastUpdatedOn = createdOn;
    }
}
