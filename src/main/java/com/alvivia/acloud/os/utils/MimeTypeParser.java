/*
 * SAX handler that finds the MIME type for the extension field. An extension element whose text
 * matches, ignoring case, arms a flag, and the text of the following mime-type element is then
 * stored. The caller sets extension before parsing and reads getMimeType afterwards; it stays null
 * if nothing matched.
 */
package com.alvivia.acloud.os.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class MimeTypeParser extends DefaultHandler {
	public String extension;

	private String mimeType;
	/**
	 * 0 before any element, 1 after an extension start, 2 after a mime-type start. No end-element
	 * handler resets it.
	 */
	int parseState = 0;
	int matched = 0;

	public String getMimeType() {
		return mimeType;
	}

	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		switch (parseState) {
		case 1:
			if (value.equalsIgnoreCase(extension)) {
				matched = 1;
			}
			break;

		case 2:
			if (matched == 1) {
				mimeType = value;
				matched = 0;
			}
			break;

		default:
			break;
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("extension".equals(localName)) {
			parseState = 1;
		} else if ("mime-type".equals(localName)) {
			parseState = 2;
		}
	}

}
