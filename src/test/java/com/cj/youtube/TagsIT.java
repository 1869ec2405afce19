/*
 * Runs against a web server already listening on jetty.port, which defaults to 8080. It fetches
 * JSP pages over HTTP and checks that the rendered text shows feed totals, looped titles, the
 * extracted video id, caching and the missing-uri error.
 */
package com.cj.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * Jobs 1 to 3: pages rendered by Jetty's JSP engine with the TLD from the built jar, fed by the
 * stand-in in stubs/. The pages are src/example/webapp/index.jsp and src/test/webapp/*.jsp.
 */
public class TagsIT {
	private static final String BASE = "http://localhost:" + System.getProperty("jetty.port", "8080");
	private static final String FEED = BASE + "/feed.xml";
	private static final String WATCH = BASE + "/watch.html";

	@Test
	public void examplePageShowsFeedCountedVideosAndVideoId() throws Exception {
		String page = get("/index.jsp?feed=" + FEED + "&count=1&watch=" + WATCH);
		assertTrue(page, page.contains("Videos in the feed: 42"));
		assertTrue(page, page.contains("Harbour at dawn by alice: http://localhost:8080/watch.html?v=abc123 (1234 views)"));
		// count=1 limits the output to the first video, so the second title must be absent.
		assertFalse(page, page.contains("Mountain rain"));
		assertTrue(page, page.contains("Video id of the watch page: abc123"));
	}

	@Test
	public void withoutCountAllVideosShowAndVideoIdIsWritten() throws Exception {
		String page = get("/loop.jsp?feed=" + FEED + "&data=feed&watch=" + WATCH);
		assertTrue(page, page.contains("[Harbour at dawn][Mountain rain][City lights]"));
		assertTrue(page, page.contains("id=abc123"));
	}

	@Test
	public void dataNamingNoFeedShowsNoBody() throws Exception {
		String page = get("/loop.jsp?feed=" + FEED + "&data=nothing&watch=" + WATCH);
		// With no bracket at all, the loop body never rendered.
		assertFalse(page, page.contains("["));
	}

	@Test
	public void reusedLoopKeepsDataIdAndCount() throws Exception {
		String page = get("/reuse.jsp?feed=" + FEED);
		// The same title and index 0 appear twice, so the second use started from the same data,
		// id and count.
		assertTrue(page, page.contains("[Harbour at dawn 0][Harbour at dawn 0]"));
	}

	@Test
	public void ttlKeepsTheCachedFeed() throws Exception {
		String query = "/loop.jsp?feed=" + FEED + "&ttl=60&data=feed&watch=" + WATCH;
		String first = readLine(get(query));
		// A short pause means a fresh read would change the read= line; with ttl=60, the cached
		// one must match.
		Thread.sleep(20);
		assertEquals(first, readLine(get(query)));
	}

	@Test
	public void missingUriGivesTheTagsError() throws Exception {
		String page = get("/nouri.jsp");
		assertTrue(page, page.contains("You must set Uri for YouTube request"));
	}

	private static String readLine(String page) {
		// Returns the text from read= to the end of its line, so the page must contain both.
		int i = page.indexOf("read=");
		return page.substring(i, page.indexOf('\n', i));
	}

	private static String get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE + path).openConnection();
		// Error statuses are read from the error stream so that the error text can still be
		// checked.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) out.write(c);
		return out.toString("UTF-8");
	}
}
