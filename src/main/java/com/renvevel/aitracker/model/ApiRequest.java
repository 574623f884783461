package com.renvevel.aitracker.model;

/**
 * A picked attachment: the local file path of a photo or video thumbnail, waiting for upload.
 * Every path getter returns the same local path, the only value kept. Two attachments are equal
 * when their paths are.
 */
public class ApiRequest {

    private final String path;

    public ApiRequest(long id, String source, String path, boolean uploaded) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getAppId() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public String getImagePath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiRequest)) {
            return false;
        }
        String other = ((ApiRequest) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
