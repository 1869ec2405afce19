/*
 * Holds two strings, feedLink and countHint, set and read through bean-style accessors; nothing is
 * checked or derived.
 */
package com.cj.youtube;

public class CommentBean {
    private String feedLink;
    private String countHint;

    public CommentBean() {
    }

    public void setFeedLink(String s) {
        feedLink = s;
    }

    public String getFeedLink() {
        return feedLink;
    }

    public void setCountHint(String s) {
        countHint = s;
    }

    public String getCountHint() {
        return countHint;
    }

}
