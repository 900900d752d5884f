<%@ taglib uri="urn:com.cj.link" prefix="x" %>
<html>
<body>
<p>
<x:gotoLink id="end" cond="${param.hide != 'y'}">Hidden by ?hide=y</x:gotoLink>
<x:gotoLink id="middle">
  To the middle
</x:gotoLink>
<x:gotoLink id="end" title="Last part" className="nav" style="color:green" rel="nofollow">To the end</x:gotoLink>
</p>
<div id="middle" style="margin-top:1500px">Middle</div>
<div id="end" style="margin:1500px 0">End</div>
</body>
</html>
