/*
 * Gathers one parsed feed: a Vector of videos, three integer paging counts, the source URL and a
 * read time, each kept by a plain setter and getter.
 */
package com.cj.youtube;

import java.util.Date;
import java.util.Vector;

/**
 * One parsed feed: its videos, the openSearch totals, the URL it came from and when it was read.
 */
public class FeedBean {
    /**
     * Starts null, so setVideos must supply a Vector before addVideo is called, or addVideo throws
     * NullPointerException.
     */
    private Vector videos;
    /**
     * These ints default to 0, so an unset count reads the same as a real zero.
     */
    private int totalResults;
    private int startIndex;
    private int itemsPerPage;
    private String url;
    private Date date;

    public void setVideos(Vector v) {
        videos = v;
    }

    public Vector getVideos() {
        return videos;
    }

    public void addVideo(VideoBean vb) {
        videos.add(vb);
    }

    public void setTotalResults(int i) {
        totalResults = i;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setStartIndex(int i) {
        startIndex = i;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setItemsPerPage(int i) {
        itemsPerPage = i;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setUrl(String s) {
        url = s;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(Date d) {
        date = d;
    }

    public Date getDate() {
        return date;
    }

}
