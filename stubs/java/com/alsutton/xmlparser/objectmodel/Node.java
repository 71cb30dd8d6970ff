// Stand-in for the outside small XML parser library's tree node. Filled by TreeBuilder.
package com.alsutton.xmlparser.objectmodel;

import java.util.Hashtable;
import java.util.Vector;

public class Node {

    /** Child Nodes in document order. */
    public Vector children = new Vector();

    /** Attribute name to value, both Strings. */
    public Hashtable attributes = new Hashtable();

    private final String name;

    private String text = "";

    Node(String name) {
        this.name = name;
    }

    void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    /** The element's own character data, trimmed; "" when there is none. */
    public String getText() {
        return text;
    }

    public Vector getChildren() {
        return children;
    }
}
