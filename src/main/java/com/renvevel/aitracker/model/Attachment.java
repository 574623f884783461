package com.renvevel.aitracker.model;

/**
 * A picked attachment: the local file path of a photo or video thumbnail, waiting for upload.
 * The path is the only value kept. Two attachments are equal when their paths are.
 */
public class Attachment {

    private final String path;

    public Attachment(long id, String source, String path, boolean uploaded) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Attachment)) {
            return false;
        }
        String other = ((Attachment) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
