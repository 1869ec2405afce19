/*
 * Holds one feed entry's fields as strings together with nested author, point, comment, rating and
 * media beans, plus vectors of links and categories. The nested beans and vectors are created with
 * the object, so the parser can call getAuthor().setName(...) or getMedia().addThumbnail(...)
 * without checking for null first. The setters can replace them, including with null.
 */
package com.cj.youtube;

import java.util.Vector;

public class VideoBean {
	private String id;
	private String title;
	private String content;
	private String published;
	private String updated;
	private String location;
	private String viewCount;
	private String recorded;
	private String duration;
	private String statistics;

	private AuthorBean author = new AuthorBean();
	private PointBean point = new PointBean();
	private CommentBean comment = new CommentBean();
	private RatingBean rating = new RatingBean();
	private MediaBean media = new MediaBean();
	/**
	 * Holds LinkBean objects in the order their link elements started.
	 */
	private Vector link = new Vector();
	/**
	 * Holds CategoryBean objects; setLastCategory relies on the newest one being last.
	 */
	private Vector category = new Vector();

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	public String getStatistics() {
		return statistics;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getPublished() {
		return published;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getUpdated() {
		return updated;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setRecorded(String recorded) {
		this.recorded = recorded;
	}

	public String getRecorded() {
		return recorded;
	}

	public void setAuthor(AuthorBean author) {
		this.author = author;
	}

	public AuthorBean getAuthor() {
		return author;
	}

	public void setPoint(PointBean point) {
		this.point = point;
	}

	public PointBean getPoint() {
		return point;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	public CommentBean getComment() {
		return comment;
	}

	public void setLink(Vector link) {
		this.link = link;
	}

	public Vector getLink() {
		return link;
	}

	/**
	 * Recreates the vector when setLink(null) has cleared it, so adding always succeeds.
	 */
	public void addLink(LinkBean linkBean) {
		if (link == null) {
			link = new Vector();
		}
		link.add(linkBean);
	}

	public void setCategory(Vector category) {
		this.category = category;
	}

	public Vector getCategory() {
		return category;
	}

	public void addCategory(CategoryBean categoryBean) {
		if (category == null) {
			category = new Vector();
		}
		category.add(categoryBean);
	}

	/**
	 * Sets the value on the most recently added category; with categories [a, b],
	 * setLastCategory("Music") changes only b. An empty or null list, or a null value, leaves
	 * everything unchanged.
	 */
	public void setLastCategory(String lastCategoryValue) {
		if (category == null || lastCategoryValue == null) return;
		else if (category.size() == 0) return;
		CategoryBean cb = (CategoryBean) category.elementAt(category.size() - 1);
		cb.setValue(lastCategoryValue);
	}

	public void setRating(RatingBean rating) {
		this.rating = rating;
	}

	public RatingBean getRating() {
		return rating;
	}

	public void setMedia(MediaBean media) {
		this.media = media;
	}

	public MediaBean getMedia() {
		return media;
	}

}
