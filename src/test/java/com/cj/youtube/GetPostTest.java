/*
 * Checks GetPost.doAction against an HttpServer on a free loopback port. The handler echoes the
 * method, body, X-Test header and query as text, or returns fixed PNG bytes for .png paths. Each
 * test compares the returned HttpBean with what it sent, and a fresh server runs for each test.
 */
package com.cj.youtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Job 5 against a local server that answers, in UTF-8, text with "method|body|X-Test header",
 * then "|query" when the URL has one, and bytes as image/png for paths ending in .png.
 */
public class GetPostTest {
	/**
	 * Served for .png paths; the saved file is compared byte for byte against this array.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean png = ex.getRequestURI().getPath().endsWith(".png");
			// A missing X-Test header prints as null, and the query part appears only when the URL
			// has one, as the assertions expect.
			String reply = ex.getRequestMethod() + "|" + read(ex.getRequestBody()) + "|"
					+ ex.getRequestHeaders().getFirst("X-Test")
					+ (ex.getRequestURI().getQuery() == null ? "" : "|" + ex.getRequestURI().getQuery());
			byte[] out = png ? PNG : reply.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "text/plain");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getReturnsTheTextBodyAndSendsHeaders() {
		HttpBean hb = new GetPost().doAction("GET", base + "/page", null, headers(), null, -1, null, null, "UTF-8");
		assertEquals("GET||h", hb.getData());
	}

	@Test
	public void postSendsEncodedParamsOrTheDefaultBody() {
		Hashtable params = new Hashtable();
		params.put("q", "a b&c");
		// The body argument is passed, but the expected reply holds only the form-encoded params,
		// with the space as + and & as %26.
		HttpBean hb = new GetPost().doAction("POST", base + "/form", params, headers(), "unused", -1, null, null, "UTF-8");
		assertEquals("POST|q=a+b%26c|h", hb.getData());
		assertTrue(hb.getContentType().startsWith("text/plain"));

		// The lowercase method still arrives as POST, and with no params the body string is sent.
		hb = new GetPost().doAction("post", base + "/form", null, null, "raw body", -1, null, null, null);
		assertEquals("POST|raw body|null", hb.getData());
	}

	@Test
	public void textIsDecodedWithTheGivenEncoding() {
		String word = "\u00e9t\u00e9";
		// The query is sent percent-encoded and the handler decodes it, so the accented word must
		// come back.
		HttpBean hb = new GetPost().doAction("GET", base + "/page?%C3%A9t%C3%A9", null, null, null, -1, null, null, "UTF-8");
		assertEquals("GET||null|" + word, hb.getData());
		hb = new GetPost().doAction("POST", base + "/form", null, null, word, -1, null, null, "UTF-8");
		assertEquals("POST|" + word + "|null", hb.getData());
	}

	@Test
	public void nonTextIsSavedUnderTheLastPathSegment() throws Exception {
		GetPost gp = new GetPost();
		assertEquals("non-text data", gp.doAction("GET", base + "/img/pic.png", null, null, null, -1, null, null, null).getData());

		File dir = folder.getRoot();
		gp.setLocalPath(dir.getAbsolutePath());
		// The query is left out of the file name, so the bytes land in pic.png in the temporary
		// folder.
		assertEquals("non-text data", gp.doAction("GET", base + "/img/pic.png?size=1", null, null, null, -1, null, null, null).getData());
		assertArrayEquals(PNG, Files.readAllBytes(new File(dir, "pic.png").toPath()));
	}

	@Test
	public void nothingListeningGivesAMessage() throws Exception {
		// Binding and then closing a socket gives a port with nothing listening, so both calls
		// must return a message rather than throw.
		ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		String url = "http://127.0.0.1:" + s.getLocalPort() + "/x";
		s.close();
		GetPost gp = new GetPost();
		assertTrue(gp.doAction("GET", url, null, null, null, -1, null, null, null).getData().startsWith("Could not "));
		assertTrue(gp.doAction("POST", url, null, null, "b", -1, null, null, null).getData().startsWith("Could not "));
	}

	private static Hashtable headers() {
		Hashtable h = new Hashtable();
		h.put("X-Test", "h");
		return h;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) out.write(c);
		return out.toString("UTF-8");
	}
}
