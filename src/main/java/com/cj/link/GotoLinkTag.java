package com.cj.link;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/*
**************************************************

                     GotoLinkTag
					 
   This tag will generate a link that scrolls the page to
 the element with the given id, and it will produce the
 javascript to do so. The javascript is written to the page
 where the tag is located, instead of requiring it to be
 placed in the HEAD section of the page.
 NOTE: The javascript is written only once, on the first tag
 on page.
 
     Attributes:
 1.  id  :  ID of the target element
 2.  title  :  Description for the mouse over
 3.  className  :  The CSS class to be used for styling
     the link
 4.  style  :  The CSS style for the links in-line style
 5.  cond  :  If the cond is true the output will be 
     generated, otherwise the output will be supressed
 6.  rel  :  The rel attribute of the link
 
     Body Content:
 1.  The link TEXT

**************************************************
*/

public class GotoLinkTag extends BodyTagSupport
{
	// constants
	private static final String GOTO_LINK = "gtlnkcj2008";
	
	// internal data
  	private String id = null;
  	private String title = null;
	private String className = null;
  	private String style = null;
  	private String sBody = null;
  	private String rel = null;
  	private boolean cond = true;
	
    public GotoLinkTag() 
	{
		super();
	}
	
	public void setCond(boolean b) 
	{
		this.cond = b;
	}

    public boolean getCond() 
	{
		return cond;
	}
	
    public void setRel(String rel)
    {
        this.rel = rel;
    }

    public String getRel()
    {
        return rel;
    }
	
    public String getId() 
	{
        return id;
    }

    public void setId(String id) 
	{
        this.id = id;
    }

    public String getTitle() 
	{
        return title;
    }

    public void setTitle(String title) 
	{
        this.title = title;
    }

    public void setStyle(String style) 
	{
        this.style = style;
    }

    public String getStyle() 
	{
      return style;
    }

    public void setClassName(String className) 
	{
      this.className = className;
    }

    public String getClassName() 
	{
      return className;
    }

	public int doStartTag() throws JspException 
	{
		// When cond is false the body is never evaluated and doEndTag writes nothing, not even the
		// script.
		if(!cond) 
			return Tag.SKIP_BODY; 
	
		// Buffers the body into a BodyContent so the link text can be captured rather than written
		// straight to the page.
		return BodyTagSupport.EVAL_BODY_TAG;
	}
	
	public int doAfterBody() throws JspException
	{
		BodyContent body = getBodyContent();
		if(body != null) 
		{
			sBody = body.getString();
			// Clearing stops the buffered text from reaching the page on its own; it is written
			// only inside the anchor.
			body.clearBody();    
		}
		else
			sBody = "";
		
		// The body is evaluated once; its text becomes the link text.
		return Tag.SKIP_BODY;
	}

	public int doEndTag() throws JspException
	{
		// check if the tag is disabled, see if any data should be omited
		if(!cond) 
		{
			// Only the body text is reset; the attributes stay, because the container may reuse this
			// instance for the next tag without setting them again.
			sBody = null;
			return Tag.EVAL_PAGE; 
		}
		
		// this will hold the output HTML
		StringBuffer out = new StringBuffer("");
		
		// verifies the text for the link
		if(sBody == null)
			sBody = "";
		else
			sBody = trim(sBody);
		
		// verifies the javascript function previously injected
		if(pageContext.getAttribute(GOTO_LINK) == null)
		{
			// inject the functions only once, first goto link tag on page
			out.append(getJavaScript());
			// This page-scope marker makes only the first enabled tag on a page write the script;
			// later tags see it and skip.
			pageContext.setAttribute(GOTO_LINK, "Y", PageContext.PAGE_SCOPE);
		}
	
		// building the link
		out.append("<a href=\"javascript:void(0)\" ");
		// Scrolls to x 0 and to the target's y from goto_yid.
		out.append("onClick=\"window.scroll(0,goto_yid('");
		out.append(id);
		out.append("'))\"");		
		
        if(rel != null)
        {
            out.append(" rel=\"");
            out.append(rel);
            out.append("\"");
        }
        
        if(title != null)
		{
			out.append(" title=\"");
			out.append(title);
			out.append("\"");
		}
		
		if(className != null)
		{
			out.append(" class=\"");
			out.append(className);
			out.append("\"");
		}
		
		if(style != null)
		{
			out.append(" style=\"");
			out.append(style);
			out.append("\"");
		}
		
		out.append(">");
		out.append(sBody);
		out.append("</a>");
		
		JspWriter writer = pageContext.getOut();
		
		try
		{
		  writer.print(out.toString());
		}
		catch(IOException e)
		{
			throw new JspException("GotoLink tag: could not save data");
		}
		
		// Clears the body text so a reused instance does not carry it into the next tag; the
		// attributes stay for reuse and are cleared in release().
		sBody = null;
		return Tag.EVAL_PAGE;
	}

	public void release() 
	{
		dropData();
	}
	
	private void dropData()
	{
		// reset the tag state on release
  		id = null;
  		title = null;
		className = null;
  		style = null;
  		sBody = null;
  		rel = null;
  		// cond goes back to true because output is enabled unless the page says otherwise.
  		cond = true;	
	}
	
	/**
	 This method will construct the JavaScript function required
	 by this tag. The function is injected into the page only
	 once, so it is not repeated for every link tag on the page.
	 
	 @return String  :  the javascript function
	*/
	private String getJavaScript()
	{
		StringBuffer script = new StringBuffer();
		script.append("\n<script language=\"JavaScript\" type=\"text/javascript\">\n");
		
	    // Adds offsetTop up the offsetParent chain to get the element's y position in the
	    // document.
	    script.append("function goto_yid(id){var d=document.getElementById(id);var gy=d.offsetTop;if (d.offsetParent) while (d=d.offsetParent) gy+=d.offsetTop;return gy;}\n");
		
		script.append("</script>\n");
		return script.toString();
	}

	/**
	 Removes carriage returns, line feeds and spaces from both
	 ends of the given text.
	**/
	private String trim(String sValue)
	{
		// Strips only CR, LF and space, so tabs stay; "\n  Top \r\n" becomes "Top", and all-blank
		// text becomes "".
		String v = sValue;
		
		// match the left side
		while(v.length() > 0)
		{
			char c = v.charAt(0);
			if(c == '\r' || c == '\n' || c == ' ')
				v = v.substring(1, v.length());
			else
				break;
		}
		
		// match the right side
		while(v.length() > 0)
		{
			char c = v.charAt(v.length() - 1);
			if(c == '\r' || c == '\n' || c == ' ')
				v = v.substring(0, v.length() - 1);
			else
				break;
		}
		
		return v;
	}

}
