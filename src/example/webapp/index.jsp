<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:cj:videofeed" prefix="v" %>
<html>
<body>
<v:youTubeData id="feed" uri="${param.feed}" ttl="60"/>
<p>Videos in the feed: ${feed.totalResults}</p>
<ul>
<v:forEachVideo id="video" data="feed" count="${param.count}">
  <li>${video.title} by ${video.author.name}: ${video.media.player} (${video.statistics} views)</li>
</v:forEachVideo>
</ul>
<v:getVideoId id="videoId">${param.watch}</v:getVideoId>
<p>Video id of the watch page: ${videoId}</p>
</body>
</html>
