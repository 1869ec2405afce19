package com.cj.youtube;

import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag class to perform for-tag. This tag requires FeedBean-object from where video-list has
 * to be cycled through. Be aware that the data-attribute of the FeedBean is needed for execution
 * and this is customizable.
 */
public class ForEachVideoTag extends BodyTagSupport {
    private Enumeration elements = null;
    private int count;
    /**
     * Zero means no limit; setCount raises it to 1, and from then on it counts the videos already
     * shown.
     */
    private int step = 0;
    private int from = 1;
    private String name = null;
    private String type = "com.cj.youtube.VideoBean";
    private String data = null;
    private String id = null;

    /**
     * Name of the page attribute that receives the current video.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @see setId
     */
    public String getId() {
        return id;
    }

    /**
     * Name of the attribute, where FeedBean should be found
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Name of the attribute, where FeedBean should be found
     */
    public String getData() {
        return data;
    }

    /**
     * Maximum number of videos to iterate over.
     */
    public int getCount() {
        return count;
    }

    /**
     * Maximum number of videos to iterate over; setting it enables the limit.
     */
    public void setCount(int count) {
        this.count = count;
        // This is what enables the limit; without this call count is ignored.
        step = 1;
    }

    /**
     * Gets FeedBean from the context and stores the video to the context attribute in case of
     * specified ID.
     */
    public int doStartTag() throws JspException {
        FeedBean fb = (FeedBean) pageContext.getAttribute(data);
        boolean result = true;
        if (fb == null) {
            return SKIP_BODY;
        }

        // The first video is taken here and the rest in doAfterBody.
        elements = fb.getVideos().elements();
        if (elements.hasMoreElements() == false) {
            return SKIP_BODY;
        }

        // A limit of zero or less shows nothing.
        if (step > 0 && count <= 0) {
            return SKIP_BODY;
        }

        Object obj = null;
        // from is 1, so this loop fetches exactly one video, which becomes the current item for
        // the first body pass.
        while (from > 0) {
            if (isNext() == true) {
                obj = getElement();
            } else {
                result = false;
            }
            from--;
        }
        if (id != null && obj != null) {
            pageContext.setAttribute(id, obj, PageContext.PAGE_SCOPE);
        }

        if (result == false) {
            return SKIP_BODY;
        }

        // Buffered, so every pass appends to the same body content, which is written out only once
        // at the end.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Executed once before the first body evaluation; nothing to initialise.
     */
    public void doInitBody() throws JspException {
    }

    /**
     * During this the value for user defined bean has to be passed to the context
     * Only under id-attribute, it should be possible to find it
     * This method will be executed several times after doInitBody
     */
    public int doAfterBody() throws JspException {
        if (isNext() == true && makeStep() == true) {
            if (id != null) {
                pageContext.setAttribute(id, getElement(), PageContext.PAGE_SCOPE);
            } else {
                getElement();
            }

            if (step <= 0) {
                return EVAL_BODY_AGAIN;
            }

            // With count 2, the first two videos each get a body pass, then the third is fetched,
            // step reaches 3, and the loop stops.
            step++;
            if (step > count) {
                try {
                    // Copies all accumulated passes to the enclosing writer; without this the
                    // output would be lost.
                    getBodyContent().writeOut(getPreviousOut());
                } catch (Exception e) {
                    throw new JspException(e.toString());
                }
                return SKIP_BODY;
            }

            return EVAL_BODY_AGAIN;
        }
        try {
            getBodyContent().writeOut(getPreviousOut());
        } catch (Exception e) {
            throw new JspException(e.toString());
        }

        return SKIP_BODY;
    }

    /**
     * This method will be executed in the end of the tag
     */
    public int doEndTag() throws JspException {
        // The container may reuse this handler without setting its attributes again, so only the
        // loop state starts over; the limit stays enabled if it was.
        from = 1;
        elements = null;
        if (step > 0) {
            step = 1;
        }
        return EVAL_PAGE;
    }

    /**
     * Resets the tag state.
     */
    public void release() {
        dropData();
    }

    private void dropData() {
        // Clears step but not count, so a reused handler applies a limit only if setCount is
        // called again.
        step = 0;
        from = 1;
        elements = null;
        name = null;
        type = "com.cj.youtube.VideoBean";
        data = null;
        id = null;
    }

    private Object getElement() {
        return elements.nextElement();
    }

    private boolean isNext() {
        return elements.hasMoreElements();
    }

    private boolean makeStep() {
        if (step <= 0) {
            return true;
        }
        if (step > count) {
            return false;
        }
        return true;
    }

}
