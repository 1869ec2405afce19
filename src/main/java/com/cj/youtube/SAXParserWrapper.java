/*
 * Parses an Atom-style video feed with SAX into one FeedBean, adding one VideoBean to it for each
 * entry element that closes. parseFile and parseString set up a reader with secure processing and
 * external entities turned off, then register this object as the content handler. startElement,
 * characters and endElement wrap each element in a nodeData. They then pass it to detectStartNode,
 * which reads attributes, and to detectEndNode, which reads the trimmed text. The current video
 * and the inAuthor, inMedia and inComments flags persist across callbacks and decide which bean an
 * element such as title or category fills. The FeedBean is created once per instance, so parsing
 * twice with one wrapper adds both feeds' videos to the same list.
 */
package com.cj.youtube;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserWrapper extends DefaultHandler implements EntityResolver {
	/**
	 * Returned by both parse methods; its video list is set once in the constructor.
	 */
	private FeedBean fb = new FeedBean();
	/**
	 * Set at each start tag and cleared at each end tag, so text that follows a closed child
	 * element is not collected for the parent.
	 */
	private nodeData currentNode = null;
	/**
	 * Text collected since the latest start tag; a child's start tag resets it, which drops any
	 * text its parent had before it.
	 */
	private String nodeText;

	private boolean ignoreDTD;
	/**
	 * Null until the first entry starts; each per-video branch checks it before writing.
	 */
	private VideoBean vb = null;
	/**
	 * While true, name and uri elements fill the video's author.
	 */
	private boolean inAuthor = false;
	/**
	 * While true, title, category, content and similar elements go to the media bean rather than
	 * the video.
	 */
	private boolean inMedia = false;
	private boolean inComments = false;

	public SAXParserWrapper(boolean ignoreDTD) {
		this.ignoreDTD = ignoreDTD;
		// addVideo needs this list to exist before the first entry closes.
		fb.setVideos(new Vector());
	}

	public FeedBean parseFile(String fileLocation) throws SAXException, ParserConfigurationException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		if (ignoreDTD) factory.setValidating(false);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		SAXParser sax = factory.newSAXParser();
		XMLReader xmlReader = sax.getXMLReader();
		// external entities and external DTDs are never loaded
		disableExternalEntities(xmlReader);
		xmlReader.setContentHandler(this);
		// With the resolver installed, any DTD or entity the reader still requests is answered
		// with resolveEntity's near-empty document instead of being fetched.
		if (ignoreDTD) xmlReader.setEntityResolver(this);
		if (fileLocation.startsWith("http://") || fileLocation.startsWith("https://") || fileLocation.startsWith("file:")) {
			xmlReader.parse(fileLocation);
		} else {
			xmlReader.parse(new File(fileLocation).toURL().toString());
		}
		return fb;
	}

	public FeedBean parseString(String xml) throws SAXException, ParserConfigurationException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		if (ignoreDTD) factory.setValidating(false);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		SAXParser sax = factory.newSAXParser();
		XMLReader xmlReader = sax.getXMLReader();
		// external entities and external DTDs are never loaded
		disableExternalEntities(xmlReader);
		xmlReader.setContentHandler(this);
		if (ignoreDTD) xmlReader.setEntityResolver(this);
		// The XML text is read through a StringReader, so the encoding in its declaration does not
		// change how the characters are read.
		InputSource is = new InputSource(new StringReader(xml));
		xmlReader.parse(is);
		return fb;
	}

	/**
	 * The third feature is specific to Xerces; a reader that doesn't recognize a feature throws,
	 * so both parse methods fail before reading any input.
	 */
	private void disableExternalEntities(XMLReader xmlReader) throws SAXException {
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}

	/**
	 * Answers every lookup with a stream holding only an XML declaration, so an external DTD
	 * contributes no declarations.
	 */
	public InputSource resolveEntity(String publicId, String systemId) {
		String dtd = "<?xml version='1.0' encoding='UTF-8'?>";
		return new InputSource(new ByteArrayInputStream(dtd.getBytes()));
	}

	public void startElement(String nameSpace, String localName, String qualifiedName, Attributes attributes) {
		currentNode = new nodeData(nameSpace, localName, qualifiedName, attributes);
		// detectStartNode sees the node before any text is collected, so it works from attributes
		// only.
		detectStartNode(currentNode, attributes);
		nodeText = "";
	}

	/**
	 * SAX may split one text node over several calls, so the chunks are concatenated; nodeText is
	 * null only before the first start tag.
	 */
	public void characters(char[] chars, int start, int length) {
		if (currentNode != null && nodeText != null) nodeText += new String(chars, start, length);
	}

	/**
	 * For <entry><id>x</id></entry>, closing id sets value "x", but currentNode is null when entry
	 * closes, so entry gets a fresh nodeData whose value is null.
	 */
	public void endElement(String nameSpace, String localName, String qualifiedName) {
		if (currentNode != null && nodeText != null) currentNode.setValue(nodeText.trim());
		if (currentNode != null)
			detectEndNode(currentNode);
		else
			detectEndNode(new nodeData(nameSpace, localName, qualifiedName, null));
		currentNode = null;
	}

	/**
	 * Branches are checked in order and the first match returns, so the flag conditions decide
	 * whether the same name, such as title or category, fills the video or its media. Names come
	 * from nodeData.getName, which is the prefixed qualified name when the reader gives no local
	 * name, hence each prefixed and unprefixed pair.
	 */
	private void detectEndNode(nodeData node) {
		String name = node.getName();
		String value = node.getValue();
		if ("totalResults".equals(name) || "openSearch:totalResults".equals(name)) {
			// getInt maps a null value to 0; text that isn't a number makes Integer.parseInt
			// throw, which ends the parse.
			fb.setTotalResults(getInt(value));
			return;
		} else if ("startIndex".equals(name) || "openSearch:startIndex".equals(name)) {
			fb.setStartIndex(getInt(value));
			return;
		} else if ("itemsPerPage".equals(name) || "openSearch:itemsPerPage".equals(name)) {
			fb.setItemsPerPage(getInt(value));
			return;
		} else if ("entry".equals(name) && vb != null) {
			// vb is not cleared here; the next entry start replaces it.
			fb.addVideo(vb);
			return;
		} else if ("id".equals(name) && vb != null) {
			vb.setId(value);
			return;
		} else if ("published".equals(name) && vb != null) {
			vb.setPublished(value);
			return;
		} else if ("updated".equals(name) && vb != null) {
			vb.setUpdated(value);
			return;
		} else if (("recorded".equals(name) || "yt:recorded".equals(name)) && vb != null) {
			vb.setRecorded(value);
			return;
		} else if (("location".equals(name) || "yt:location".equals(name)) && vb != null) {
			vb.setLocation(value);
			return;
		} else if (("gml:pos".equals(name) || "pos".equals(name)) && vb != null) {
			String lonLat = value;
			if (lonLat == null) lonLat = "";
			int p = lonLat.indexOf(" ");
			if (p > 0) {
				PointBean pb = new PointBean();
				pb.setLatitude(lonLat.substring(0, p));
				pb.setLongitude(lonLat.substring(p + 1));
				vb.setPoint(pb);
			}
			return;
		} else if ("author".equals(name)) {
			inAuthor = false;
			return;
		} else if ("name".equals(name) && inAuthor && vb != null) {
			vb.getAuthor().setName(value);
			return;
		} else if ("uri".equals(name) && inAuthor && vb != null) {
			vb.getAuthor().setUri(value);
			return;
		} else if ("comments".equals(name) || "gd:comments".equals(name)) {
			inComments = false;
			return;
		} else if ("title".equals(name) && !inMedia && vb != null) {
			vb.setTitle(value);
			return;
		} else if ("content".equals(name) && !inMedia && vb != null) {
			vb.setContent(value);
			return;
		} else if ("category".equals(name) && !inMedia && vb != null) {
			// Puts the element text on the CategoryBean that detectStartNode added when this
			// element started.
			vb.setLastCategory(value);
			return;
		} else if (("title".equals(name) || "media:title".equals(name)) && inMedia && vb != null) {
			vb.getMedia().setTitle(value);
			return;
		} else if (("description".equals(name) || "media:description".equals(name)) && inMedia && vb != null) {
			vb.getMedia().setDescription(value);
			return;
		} else if (("keywords".equals(name) || "media:keywords".equals(name)) && inMedia && vb != null) {
			vb.getMedia().setKeywords(value);
			return;
		} else if (("category".equals(name) || "media:category".equals(name)) && inMedia && vb != null) {
			vb.getMedia().setLastCategory(value);
			return;
		} else if (("group".equals(name) || "media:group".equals(name)) && inMedia && vb != null) {
			inMedia = false;
			return;
		}
	}

	/**
	 * Fills fields that are carried in attributes, since no text has been read yet when an element
	 * starts. The first matching branch wins, so category outside a media group builds a video
	 * category and inside one a media category.
	 */
	private void detectStartNode(nodeData node, Attributes as) {
		String name = node.getName();
		if ("entry".equals(name)) {
			vb = new VideoBean();
			return;
		} else if ("author".equals(name)) {
			inAuthor = true;
			return;
		} else if ("comments".equals(name) || "gd:comments".equals(name)) {
			inComments = true;
			return;
		} else if (("feedLink".equals(name) || "gd:feedLink".equals(name)) && inComments && vb != null && as != null) {
			vb.getComment().setFeedLink(getAttribute(as, "href"));
			vb.getComment().setCountHint(getAttribute(as, "countHint"));
			return;
		} else if (("yt:duration".equals(name) || "duration".equals(name)) && vb != null && as != null) {
			vb.setDuration(getAttribute(as, "seconds"));
			return;
		} else if ("link".equals(name) && !inMedia && vb != null && as != null) {
			LinkBean lb = new LinkBean();
			lb.setType(getAttribute(as, "type"));
			lb.setRel(getAttribute(as, "rel"));
			lb.setHref(getAttribute(as, "href"));
			vb.addLink(lb);
			return;
		} else if ("category".equals(name) && !inMedia && vb != null && as != null) {
			CategoryBean cb = new CategoryBean();
			cb.setLabel(getAttribute(as, "label"));
			cb.setTerm(getAttribute(as, "term"));
			cb.setScheme(getAttribute(as, "scheme"));
			vb.addCategory(cb);
			return;
		} else if (("yt:statistics".equals(name) || "statistics".equals(name)) && vb != null && as != null) {
			// The viewCount attribute is stored through setStatistics.
			vb.setStatistics(getAttribute(as, "viewCount"));
			return;
		} else if (("gd:rating".equals(name) || "rating".equals(name)) && vb != null && as != null) {
			vb.getRating().setMin(getAttribute(as, "min"));
			vb.getRating().setMax(getAttribute(as, "max"));
			vb.getRating().setAverage(getAttribute(as, "average"));
			vb.getRating().setNumRaters(getAttribute(as, "numRaters"));
			return;
		} else if (("player".equals(name) || "media:player".equals(name)) && inMedia && vb != null && as != null) {
			vb.getMedia().setPlayer(getAttribute(as, "url"));
			return;
		} else if (("category".equals(name) || "media:category".equals(name)) && inMedia && vb != null && as != null) {
			CategoryBean cb = new CategoryBean();
			cb.setLabel(getAttribute(as, "label"));
			cb.setTerm(getAttribute(as, "term"));
			cb.setScheme(getAttribute(as, "scheme"));
			vb.getMedia().addCategory(cb);
			return;
		} else if (("group".equals(name) || "media:group".equals(name)) && vb != null) {
			inMedia = true;
			return;
		} else if (("thumbnail".equals(name) || "media:thumbnail".equals(name)) && inMedia && vb != null && as != null) {
			ThumbnailBean tb = new ThumbnailBean();
			tb.setUrl(getAttribute(as, "url"));
			tb.setWidth(getAttribute(as, "width"));
			tb.setHeight(getAttribute(as, "height"));
			tb.setTime(getAttribute(as, "time"));
			vb.getMedia().addThumbnail(tb);
			return;
		} else if (("content".equals(name) || "media:content".equals(name)) && inMedia && vb != null && as != null) {
			ContentBean cb = new ContentBean();
			cb.setUrl(getAttribute(as, "url"));
			cb.setType(getAttribute(as, "type"));
			cb.setMedium(getAttribute(as, "medium"));
			cb.setIsDefault(getAttribute(as, "isDefault"));
			cb.setExpression(getAttribute(as, "expression"));
			cb.setDuration(getAttribute(as, "duration"));
			// The attribute is looked up by its prefixed qualified name, which is how a reader
			// without namespace processing reports it.
			cb.setFormat(getAttribute(as, "yt:format"));
			vb.getMedia().addContent(cb);
			return;
		}
	}

	private int getInt(String value) {
		if (value == null) return 0;
		return Integer.parseInt(value);
	}

	/**
	 * A missing attribute gives index -1, and Attributes.getValue returns null for an index out of
	 * range, so absent attributes become null fields.
	 */
	private String getAttribute(Attributes as, String name) {
		return as.getValue(as.getIndex(name));
	}
}
