/*
 * Carries one media content item's seven values as raw strings. Each setter stores its argument
 * unchanged and each getter returns it, with no parsing, checks or defaults, so callers must
 * convert values such as duration themselves.
 */
package com.cj.youtube;

/**
 * Plain holder for one media content item's attributes; all stay null until set.
 */
public class ContentBean {
    private String url;
    private String type;
    private String medium;
    /**
     * Held as text rather than a boolean, so whatever string was set comes back as is, including
     * null.
     */
    private String isDefault;
    private String expression;
    private String duration;
    private String format;

    public void setUrl(String s) {
        url = s;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String s) {
        type = s;
    }

    public String getType() {
        return type;
    }

    public void setMedium(String s) {
        medium = s;
    }

    public String getMedium() {
        return medium;
    }

    public void setIsDefault(String s) {
        isDefault = s;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setExpression(String s) {
        expression = s;
    }

    public String getExpression() {
        return expression;
    }

    public void setDuration(String s) {
        duration = s;
    }

    public String getDuration() {
        return duration;
    }

    public void setFormat(String s) {
        format = s;
    }

    public String getFormat() {
        return format;
    }

}
