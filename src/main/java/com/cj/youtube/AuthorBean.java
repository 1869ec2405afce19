package com.cj.youtube;

/**
 * Plain holder for an entry author's name and uri; both stay null until set.
 */
public class AuthorBean {
    private String name;
    private String uri;

    public void setName(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    public void setUri(String s) {
        uri = s;
    }

    public String getUri() {
        return uri;
    }

}
