package com.cj.youtube;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a new String scripting variable, named by the id attribute, usable after the end tag;
 * without an id, none is declared.
 */
public class strVariable extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		String varId = data.getAttributeString("id");
		if (varId == null) return null;
		VariableInfo info = new VariableInfo(varId, "java.lang.String", true, VariableInfo.AT_END);
		return new VariableInfo[] { info };
	}
}
