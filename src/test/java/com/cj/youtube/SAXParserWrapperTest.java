/*
 * Parses stubs/feed.xml through both parseFile and parseString, and checks in one shared method
 * that the FeedBean and its nested beans hold the expected values. Two further tests cover
 * character decoding and an empty numeric field.
 */
package com.cj.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Job 4: the stand-in feed in stubs/ read through parseFile and parseString.
 */
public class SAXParserWrapperTest {
	/**
	 * Relative path, resolved against the directory the tests run in.
	 */
	private static final String FEED = "stubs/feed.xml";

	@Test
	public void parseFileFillsTheBeans() throws Exception {
		check(new SAXParserWrapper(true).parseFile(FEED));
	}

	@Test
	public void parseStringFillsTheBeans() throws Exception {
		// Read as UTF-8 so that parseString sees the same characters as the file parse.
		String xml = new String(Files.readAllBytes(Paths.get(FEED)), "UTF-8");
		check(new SAXParserWrapper(true).parseString(xml));
	}

	@Test
	public void parseStringKeepsTheCharactersOfTheString() throws Exception {
		// Despite the ISO-8859-1 declaration, the title must come back as the same characters,
		// because the input is already a Java string.
		FeedBean fb = new SAXParserWrapper(true).parseString(
				"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><feed><entry><title>caf\u00e9</title></entry></feed>");
		assertEquals("caf\u00e9", ((VideoBean) fb.getVideos().get(0)).getTitle());
	}

	@Test(expected = NumberFormatException.class)
	public void emptyTotalResultsFailsTheParse() throws Exception {
		// An empty totalResults element makes the integer conversion fail, and that
		// NumberFormatException is expected to escape the parse.
		new SAXParserWrapper(true).parseString("<feed><openSearch:totalResults/></feed>");
	}

	private void check(FeedBean fb) {
		assertEquals(42, fb.getTotalResults());
		assertEquals(1, fb.getStartIndex());
		assertEquals(3, fb.getItemsPerPage());
		// Three entries, matching itemsPerPage; 42 is the total the feed reports, not the number
		// of entries parsed.
		assertEquals(3, fb.getVideos().size());

		VideoBean v = (VideoBean) fb.getVideos().get(0);
		assertEquals("http://localhost:8080/videos/abc123", v.getId());
		assertEquals("2008-03-01T10:00:00.000Z", v.getPublished());
		assertEquals("Harbour at dawn", v.getTitle());
		assertEquals("Boats leaving the harbour.", v.getContent());
		assertEquals("alice", v.getAuthor().getName());
		assertEquals("http://localhost:8080/users/alice", v.getAuthor().getUri());
		LinkBean link = (LinkBean) v.getLink().get(0);
		assertEquals("alternate", link.getRel());
		assertEquals("http://localhost:8080/watch.html", link.getHref());
		CategoryBean category = (CategoryBean) v.getCategory().get(0);
		assertEquals("Music", category.getTerm());
		assertEquals("Music", category.getValue());

		MediaBean media = v.getMedia();
		assertEquals("Harbour (media)", media.getTitle());
		assertEquals("Boats at dawn.", media.getDescription());
		assertEquals("harbour, boats", media.getKeywords());
		assertEquals("http://localhost:8080/watch.html?v=abc123", media.getPlayer());
		// Numeric attributes such as width stay strings.
		assertEquals("120", ((ThumbnailBean) media.getThumbnail().get(0)).getWidth());
		ContentBean content = (ContentBean) media.getContent().get(0);
		assertEquals("http://localhost:8080/v/abc123", content.getUrl());
		assertEquals("5", content.getFormat());
		assertEquals("Music", ((CategoryBean) media.getCategory().get(0)).getValue());

		assertEquals("4.5", v.getRating().getAverage());
		assertEquals("12", v.getRating().getNumRaters());
		assertEquals("1234", v.getStatistics());
		assertEquals("95", v.getDuration());
		assertEquals("http://localhost:8080/videos/abc123/comments", v.getComment().getFeedLink());
		assertEquals("3", v.getComment().getCountHint());
		assertEquals("45.5", v.getPoint().getLatitude());
		assertEquals("-122.6", v.getPoint().getLongitude());

		VideoBean second = (VideoBean) fb.getVideos().get(1);
		assertEquals("Mountain rain", second.getTitle());
		assertEquals("bob", second.getAuthor().getName());
		// The second entry has no coordinates, yet getPoint returns a bean whose latitude is null.
		assertNull(second.getPoint().getLatitude());
	}
}
