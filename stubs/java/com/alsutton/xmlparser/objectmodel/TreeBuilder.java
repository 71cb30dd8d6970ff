// Stand-in for the outside small XML parser library's tree builder. It hands parsing to the
// JDK's SAX parser and returns the root Node.
package com.alsutton.xmlparser.objectmodel;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TreeBuilder {

    public TreeBuilder() {
    }

    public Node createTree(Reader reader) throws IOException {
        Handler handler = new Handler();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), handler);
        } catch (SAXException e) {
            throw new IOException(e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        }
        return handler.root;
    }

    private static class Handler extends DefaultHandler {

        Node root;

        // Open elements, each paired with a buffer for its own text.
        private final Stack nodes = new Stack();
        private final Stack texts = new Stack();

        public void startElement(String uri, String localName, String qName, Attributes atts) {
            Node node = new Node(qName);
            for (int i = 0; i < atts.getLength(); i++) {
                node.attributes.put(atts.getQName(i), atts.getValue(i));
            }
            if (nodes.isEmpty()) {
                root = node;
            } else {
                ((Node) nodes.peek()).children.addElement(node);
            }
            nodes.push(node);
            texts.push(new StringBuffer());
        }

        public void endElement(String uri, String localName, String qName) {
            Node node = (Node) nodes.pop();
            node.setText(texts.pop().toString().trim());
        }

        public void characters(char[] ch, int start, int length) {
            if (!texts.isEmpty()) {
                ((StringBuffer) texts.peek()).append(ch, start, length);
            }
        }
    }
}
