package com.cj.youtube;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a new VideoBean scripting variable named by the id attribute, visible only inside the
 * tag body; no id means no variable.
 */
public class YouTubeDataVar1 extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		String varId = data.getAttributeString("id");
		if (varId == null) return null;
		VariableInfo info = new VariableInfo(varId, "com.cj.youtube.VideoBean", true, VariableInfo.NESTED);
		return new VariableInfo[] { info };
	}
}
