<%@ page import="com.cj.link.GotoLinkTag, javax.servlet.jsp.tagext.BodyContent, javax.servlet.jsp.tagext.Tag" %><%
	// Runs two handlers through two tags each, setting their attributes only once, as a
	// container that reuses pooled handlers may do.
	GotoLinkTag shown = new GotoLinkTag();
	shown.setId("end");
	shown.setTitle("Last part");
	GotoLinkTag hidden = new GotoLinkTag();
	hidden.setId("end");
	hidden.setCond(false);
	for(GotoLinkTag tag : new GotoLinkTag[] { hidden, shown, hidden, shown })
	{
		tag.setPageContext(pageContext);
		if(tag.doStartTag() != Tag.SKIP_BODY)
		{
			BodyContent body = pageContext.pushBody();
			tag.setBodyContent(body);
			tag.doInitBody();
			body.print("To the end");
			tag.doAfterBody();
			pageContext.popBody();
		}
		tag.doEndTag();
	}
%>
