/*
 * Integration tests that fetch pages over HTTP and check the generated anchors and script purely
 * by string matching. page returns the whole response body, count tallies literal occurrences, and
 * each test compares against exact fragments built from LINK.
 */
package com.cj.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.junit.Test;

/*
   Requests the example page, and the test pages in src/test/webapp, from the Jetty that the
 build starts, and checks the HTML that the gotoLink tags write on them.
*/
public class GotoLinkIT
{
	private static final String SCRIPT = "function goto_yid(id)";
	/**
	 * Fixed prefix of every generated anchor, up to the quote opening the id argument.
	 */
	private static final String LINK = "<a href=\"javascript:void(0)\" onClick=\"window.scroll(0,goto_yid('";

	private String page(String query) throws Exception
	{
		try(InputStream in = new URL("http://localhost:8080/" + query).openStream();
			Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A"))
		{
			return s.next();
		}
	}

	private int count(String html, String text)
	{
		// Limit -1 keeps trailing empty pieces, so "xAyA" split on "A" gives three pieces, meaning
		// two occurrences.
		return html.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void linkScrollsToTheIdWithTheTrimmedBody() throws Exception
	{
		assertTrue(page("").contains(LINK + "middle'))\">To the middle</a>"));
	}

	@Test
	public void scriptIsWrittenOnceBeforeTheFirstLinkOnEveryRequest() throws Exception
	{
		// A second request shows the script is written again rather than suppressed by earlier
		// state.
		for(int i = 0; i < 2; i++)
		{
			String html = page("");
			assertEquals(1, count(html, SCRIPT));
			assertTrue(html.indexOf(SCRIPT) < html.indexOf("<a "));
		}
	}

	@Test
	public void optionalAttributesBecomeLinkAttributes() throws Exception
	{
		assertTrue(page("").contains(LINK + "end'))\" rel=\"nofollow\" title=\"Last part\""
			+ " class=\"nav\" style=\"color:green\">To the end</a>"));
	}

	@Test
	public void reusedHandlerKeepsItsAttributes() throws Exception
	{
		String html = page("reuse.jsp");
		assertEquals(2, count(html, LINK));
		assertEquals(2, count(html, LINK + "end'))\" title=\"Last part\">To the end</a>"));
	}

	@Test
	public void condFalseWritesNeitherLinkNorBody() throws Exception
	{
		String html = page("?hide=y");
		assertFalse(html.contains("Hidden by"));
		assertEquals(2, count(html, LINK));
		// the script still comes from the next enabled tag
		assertEquals(1, count(html, SCRIPT));
	}
}
