package com.cj.youtube;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Fetches the URL given as the tag body and extracts the video_id value from the response, storing
 * it under id or writing it to the page.
 */
public class GetVideoIdTag extends BodyTagSupport {
    private String proxyHost = null;
    private String proxyPort = null;

    private String id = null;

    private String sBody = null;

    public GetVideoIdTag() {
    }

    /**
     * Proxy host to pass through when need to get video by id
     */
    public void setProxyHost(String s) {
        proxyHost = s;
    }

    /**
     * Proxy host to pass through when need to get video by id
     */
    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * Proxy port to pass through when need to get video by id
     */
    public void setProxyPort(String s) {
        proxyPort = s;
    }

    /**
     * Proxy port to pass through when need to get video by id
     */
    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * Name of the attribute to hold the videoId
     */
    public void setId(String s) {
        id = s;
    }

    /**
     * Name of the attribute to hold the videoId
     */
    public String getId() {
        return id;
    }

    public int doAfterBody() throws JspException {

        // Saves the body and then clears it, so the URL itself is never written to the page.
        BodyContent b = getBodyContent();
        if (b == null) {
            sBody = "";
        } else {
            sBody = b.getString();
        }
        if (b != null) {
            b.clearBody();
        }

        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        if (sBody == null) {
            sBody = "";
        }
        sBody = sBody.trim();

        String sVideoId = "";

        GetPost posted = new GetPost();

        // Timeout -1 keeps the JVM's current timeouts; the response is decoded as UTF-8.
        HttpBean hb = posted.doAction("GET", sBody, null, null, null, -1, proxyHost, proxyPort, "UTF-8");
        String sVideo = hb.getData();

        // Both keys must occur after position 0, and 11 is the length of "\"video_id\":". For
        // example, ..."video_id": "abc", "t": ... yields "abc", then abc once the quotes are
        // stripped.
        int i = sVideo.indexOf("\"video_id\":");
        if (i > 0 && sVideo.indexOf("\"t\":") > 0) {
            sVideoId = sVideo.substring(i + 11).trim();
            i = sVideoId.indexOf(",");
            if (i > 0) {
                sVideoId = sVideoId.substring(0, i).trim();
                sVideoId = prepareString(sVideoId);
            }
        }

        // The value is left empty when the id is not found or the request failed.
        if (id != null) {
            pageContext.setAttribute(id, sVideoId, PageContext.PAGE_SCOPE);
        } else {
            try {
                pageContext.getOut().write(sVideoId);
            } catch (IOException ex) {
                throw new JspException("IO Error: " + ex.getMessage());
            }
        }

        // Clears only the body; the container may reuse this handler without setting its
        // attributes again.
        sBody = null;
        return EVAL_PAGE;

    }

    public void release() {
        dropData();
    }

    private void dropData() {
        id = null;
        proxyHost = null;
        proxyPort = null;
        sBody = null;
    }

    /**
     * Strips at most one quote from each end.
     */
    private String prepareString(String s) {
        String u = s;
        if (u.startsWith("\"")) {
            u = u.substring(1);
        }
        if (u.endsWith("\"")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }
}
