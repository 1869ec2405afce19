package com.cj.youtube;

/**
 * Plain holder for one thumbnail's url, size and time offset; all stay null until set.
 */
public class ThumbnailBean {
    private String url;
    private String width;
    private String height;
    private String time;

    public void setUrl(String s) {
        url = s;
    }

    public String getUrl() {
        return url;
    }

    public void setWidth(String s) {
        width = s;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String s) {
        height = s;
    }

    public String getHeight() {
        return height;
    }

    public void setTime(String s) {
        time = s;
    }

    public String getTime() {
        return time;
    }

}
