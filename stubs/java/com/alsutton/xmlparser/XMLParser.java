// Stand-in for the outside small XML parser library's event parser. It hands parsing to the
// JDK's SAX parser and passes the events on to an XMLEventListener.
package com.alsutton.xmlparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser {

    private final XMLEventListener listener;

    private boolean lowerCase;

    public XMLParser(XMLEventListener listener) {
        this.listener = listener;
    }

    public void convertAllTagNamesToLowerCase(boolean lowerCase) {
        this.lowerCase = lowerCase;
    }

    public void parse(InputStream is) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(is, new Handler());
        } catch (SAXException e) {
            throw new IOException(e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        }
    }

    private String tagName(String name) {
        return lowerCase ? name.toLowerCase() : name;
    }

    private class Handler extends DefaultHandler {

        // SAX may split text into pieces; it is collected and handed on in one piece.
        private final StringBuffer text = new StringBuffer();

        private void flushText() {
            if (text.length() > 0) {
                listener.plaintextEncountered(text.toString());
                text.setLength(0);
            }
        }

        public void startElement(String uri, String localName, String qName, Attributes atts) {
            flushText();
            Hashtable attributes = new Hashtable();
            for (int i = 0; i < atts.getLength(); i++) {
                attributes.put(atts.getQName(i), atts.getValue(i));
            }
            listener.tagStarted(tagName(qName), attributes);
        }

        public void endElement(String uri, String localName, String qName) {
            flushText();
            listener.tagEnded(tagName(qName));
        }

        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }
    }
}
