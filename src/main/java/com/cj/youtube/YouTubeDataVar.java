package com.cj.youtube;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a new scripting variable, named by the tag's id attribute and typed FeedBean, usable
 * after the end tag; without an id, no variable is declared.
 */
public class YouTubeDataVar extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		String varId = data.getAttributeString("id");
		if (varId == null) return null;
		VariableInfo info = new VariableInfo(varId, "com.cj.youtube.FeedBean", true, VariableInfo.AT_END);
		return new VariableInfo[] { info };
	}
}
