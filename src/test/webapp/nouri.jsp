<%@ taglib uri="urn:cj:videofeed" prefix="v" %>
<v:youTubeData id="feed"/>
