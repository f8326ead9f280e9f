/*
 * SAX handler that gathers the text of errorCode and url elements into a LiveResult, which
 * getResult returns once parsing ends.
 */
package com.fenrevel.app.help;

import com.fenrevel.app.mode.LiveResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHander extends DefaultHandler {

    private LiveResult result = null;
    private String tagName = null;
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startDocument() throws SAXException {

        // Each document starts with a new result, and each "person" element replaces it, so values
        // read before the last person are discarded.
        result = new LiveResult();

    }

    public LiveResult getResult()
    {
        return this.result;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (localName.equals("person")) {
            result = new LiveResult();
        }
        // The buffer is cleared at every opening tag so that text from an earlier element is not
        // carried into the next value.
        this.tagName = localName;
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        // SAX may deliver one text value in several calls, so the chunks are collected and the
        // whole value so far is passed to the setter.
        if (tagName != null) {
            text.append(ch, start, length);
            // The setter is called again for each chunk, so after the last chunk it holds the
            // element's complete text.
            if (tagName.equals("errorCode")) {
                result.setErrorCode(text.toString());
            } else if (tagName.equals("url")) {
                result.setUrl(text.toString());
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Once the tag is cleared, text between a closing tag and the next opening tag is ignored
        // by characters.
        this.tagName=null;
    }
}
