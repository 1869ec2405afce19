<%@ page import="com.cj.youtube.*" %><%@ taglib uri="urn:cj:videofeed" prefix="v" %>
<v:youTubeData id="feed" uri="${param.feed}"/>
<%
// Two uses of one handler whose attributes were set once, as a pooling container may do.
ForEachVideoTag tag = new ForEachVideoTag();
tag.setPageContext(pageContext);
tag.setData("feed");
tag.setId("video");
tag.setCount(1);
for (int i = 0; i < 2; i++) {
	tag.doStartTag();
	tag.setBodyContent(pageContext.pushBody());
	out.print("[" + ((VideoBean) pageContext.getAttribute("video")).getTitle() + " " + tag.doAfterBody() + "]");
	pageContext.popBody();
	tag.doEndTag();
}
%>
