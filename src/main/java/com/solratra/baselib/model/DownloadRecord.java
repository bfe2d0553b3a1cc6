package com.solratra.baselib.model;

/**
 * One row of downloaddata: the URL, its state (0 new, 3 stopped) and the local path.
 */
public class DownloadRecord {
    private String url;
    private int state;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
