/*
 * Concatenates HTML fragments and, on getHtml, places them in a jsoup page body. A script follows
 * them that reports to the Java interface whether rts_T was defined. Common entities in the
 * serialized page are then un-escaped.
 */
package com.rm.affilinet.communication;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Tag;

public class HTMLBuilder {
	public final String JS_INTERFACE_NAME = "jsinterface";
	private String html = "";
	
	public void appendHtml(String html) {
		this.html += html;
	}
	
	public String getHtml() {
		Document document = Jsoup.parse("<html />");
		document.body().html(html);
		
		Element finishedScript = new Element(Tag.valueOf("script"),"");
		
		finishedScript.attr("type", "text/javascript");
		finishedScript.text("window."+JS_INTERFACE_NAME+".isFinished(typeof rts_T != 'undefined')");
		document.body().appendChild(finishedScript);
		document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
		
		return sanitize(document.outerHtml());
	}

	/**
	 * Sanitize html
	 * 
	 * @param html
	 * @return
	 */
	private String sanitize(String html)
	{
		// The &amp; replacement runs first, so "&amp;quot;" ends as a plain quote; the marker br2n
		// becomes a newline.
		return html
				.replaceAll("&amp;",  "&")
				.replaceAll("&quot;", "\"")
				.replaceAll("&gt;",   ">")
				.replaceAll("&apos;", "'")
				.replaceAll("br2n",   "\n");
	}
}
