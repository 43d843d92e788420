/*
 * Plain mutable record of one media item's metadata, raw bytes and thumbnail. setModifiedTime
 * unboxes its Long argument, so passing null throws.
 */
package app.model;

public class MediaInfo {
    public String title;
    public String path;
    public long modifiedTime;
    public byte[] data;
    public byte[] thumbnail;
    public int type;
    public long size;
    public String source;
    public String url;
    public long duration;

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
