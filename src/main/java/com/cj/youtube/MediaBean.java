/*
 * Collects a media item's title, description, keywords and player string together with vectors of
 * content, category and thumbnail beans; items arrive one at a time through the add methods, and
 * setLastCategory fills in the value of the category added most recently.
 */
package com.cj.youtube;

import java.util.Vector;

/**
 * Media-related items
 */
public class MediaBean {
    private String title;
    private String description;
    private String keywords;
    private String player;

    /**
     * The vectors start empty, but setContent and setThumbnail may replace them with null, which
     * is why each add method recreates a missing vector.
     */
    private Vector content = new Vector();
    private Vector category = new Vector();
    private Vector thumbnail = new Vector();


    public MediaBean () {
    }

    public void setTitle(String s) {
        title = s;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String s) {
        description = s;
    }
    public String getDescription() {
        return description;
    }

    public void setKeywords(String s) {
        keywords = s;
    }
    public String getKeywords() {
        return keywords;
    }

    public void setPlayer(String s) {
        player = s;
    }
    public String getPlayer() {
        return player;
    }

    public void setContent(Vector v) {
        content = v;
    }

    public Vector getContent() {
        return content;
    }

    public void setCategory() {
        category = category;
    }

    public Vector getCategory() {
        return category;
    }

    public void setThumbnail(Vector v) {
        thumbnail = v;
    }

    public Vector getThumbnail() {
        return thumbnail;
    }

    public void addContent(ContentBean cb) {
        if (content == null) {
            content = new Vector();
        }
        content.add(cb);
    }

    public void addCategory(CategoryBean cb) {
        if (category == null) {
            category = new Vector();
        }
        category.add(cb);
    }

    public void addThumbnail(ThumbnailBean tb) {
        if (thumbnail == null) {
            thumbnail = new Vector();
        }
        thumbnail.add(tb);
    }

    /**
     * Does nothing when there is no category yet or s is null; otherwise the last element must be
     * a CategoryBean, as addCategory adds, or the cast fails.
     */
    public void setLastCategory(String s) {
        if (category == null || s == null) {
            return;
        }
        if (category.size() == 0) {
            return;
        }
        ((CategoryBean)category.elementAt(category.size() - 1)).setValue(s);
    }

}
