// Stand-in for the outside small XML parser library's event listener interface.
package com.alsutton.xmlparser;

import java.util.Hashtable;

public interface XMLEventListener {

    void tagStarted(String name, Hashtable attributes);

    void tagEnded(String name);

    void plaintextEncountered(String text);
}
