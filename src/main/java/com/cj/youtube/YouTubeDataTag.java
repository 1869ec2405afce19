/*
 * JSP tag that fetches and parses a feed URI and stores the resulting FeedBean as a page attribute
 * named by its id, skipping its body. Key and client parameters are appended to the URI before
 * use. When ttl is positive, parsed feeds are cached in an application-scoped Hashtable keyed by
 * the final URI, so pages requesting the same URI within ttl seconds share one parse. release
 * restores every attribute to its default.
 */
package com.cj.youtube;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class YouTubeDataTag extends BodyTagSupport {
	/**
	 * Name of the application attribute that holds the feed cache.
	 */
	private static final String YOUTUBE_DATA = "ytbdtcj2008";

	private String uri = null;
	private boolean ignoreDTD = true;
	/**
	 * Cache lifetime in seconds; zero or less turns off both reading and writing the cache.
	 */
	private int ttl = 0;
	private String key = null;
	private String clientId = null;
	private String proxyHost = null;
	private String proxyPort = null;
	private String id = null;

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public int getTtl() {
		return ttl;
	}

	public void setIgnoreDTD(boolean ignoreDTD) {
		this.ignoreDTD = ignoreDTD;
	}

	public boolean getIgnoreDTD() {
		return ignoreDTD;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Reads the page attribute named by id as a nodeData and returns "" when it is absent.
	 */
	public String getAttributeValue(String name) {
		nodeData node = (nodeData) this.pageContext.getAttribute(id, PageContext.PAGE_SCOPE);
		if (node == null) {
			return "";
		}

		return node.getAttributeValue(name);
	}

	public int doStartTag() throws JspException {
		if (uri == null) throw new JspException("You must set Uri for YouTube request");

		if (key != null && uri.indexOf("key=") < 0) {
			if (uri.indexOf("?") < 0) {
				uri += "?key=" + key;
			} else {
				uri += "&key=" + key;
			}
		}
		if (clientId != null && uri.indexOf("client=") < 0) {
			if (uri.indexOf("?") < 0) {
				uri += "?client=" + clientId;
			} else {
				uri += "&client=" + clientId;
			}
		}

		FeedBean fb = null;
		if (ttl > 0) {
			Hashtable ht = (Hashtable) this.pageContext.getAttribute(YOUTUBE_DATA, PageContext.APPLICATION_SCOPE);
			if (ht != null) {
				fb = (FeedBean) ht.get(uri);
				if (fb != null) {
					Date now = new Date();
					// With ttl 60, an entry stored 61000 ms ago gives 61000 >= 60000 and is
					// fetched again.
					if (now.getTime() - fb.getDate().getTime() >= ttl * 1000) {
						fb = null;
					}
				}
			} else {
				// The first cached request only creates the map; the put below fills it.
				this.pageContext.setAttribute(YOUTUBE_DATA, new Hashtable(), PageContext.APPLICATION_SCOPE);
			}
		}

		if (fb == null) {
			try {
				if (proxyHost != null && proxyPort != null) {
					// These are JVM-wide system properties, so later HTTP connections anywhere in
					// the process use the proxy too.
					System.setProperty("http.proxyHost", proxyHost);
					System.setProperty("http.proxyPort", proxyPort);
				}
				fb = new SAXParserWrapper(ignoreDTD).parseFile(uri);
			} catch (Exception e) {
				// Only the exception's toString text is kept in the JspException.
				throw new JspException(e.toString());
			}

			if (fb == null) {
				fb = new FeedBean();
				fb.setUrl(uri);
				fb.setDate(new Date());
				fb.setVideos(new Vector());
			} else {
				// The date stamped here is what the ttl check compares against on later requests.
				fb.setUrl(uri);
				fb.setDate(new Date());
			}

			if (ttl > 0) {
				Hashtable ht = (Hashtable) this.pageContext.getAttribute(YOUTUBE_DATA, PageContext.APPLICATION_SCOPE);
				// The map exists here because the lookup above created it when it was missing.
				ht.put(uri, fb);
			}
		}

		// Uses page scope, which matches the getAttributeValue lookup.
		this.pageContext.setAttribute(id, fb);

		return SKIP_BODY;
	}

	public void doInitBody() throws JspException {
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		// Attributes are kept, as the container may reuse this handler without setting them again.
		return EVAL_PAGE;
	}

	public void release() {
		dropData();
	}

	/**
	 * Restores the defaults when the container releases the tag instance.
	 */
	private void dropData() {
		uri = null;
		ignoreDTD = true;
		ttl = 0;
		id = null;
		key = null;
		clientId = null;
		proxyHost = null;
		proxyPort = null;
	}
}
