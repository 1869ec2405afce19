<%@ taglib uri="urn:cj:videofeed" prefix="v" %>
<v:youTubeData id="feed" uri="${param.feed}" ttl="${param.ttl}"/>
read=${feed.date.time}
<v:forEachVideo id="video" data="${param.data}">[${video.title}]</v:forEachVideo>
id=<v:getVideoId>${param.watch}</v:getVideoId>
