package com.cj.youtube;

/**
 * Plain holder for one link's type, rel and href; all stay null until set.
 */
public class LinkBean {
    private String type;
    private String rel;
    private String href;

    public void setType(String s) {
        type = s;
    }

    public String getType() {
        return type;
    }

    public void setRel(String s) {
        rel = s;
    }

    public String getRel() {
        return rel;
    }

    public void setHref(String s) {
        href = s;
    }

    public String getHref() {
        return href;
    }

}
