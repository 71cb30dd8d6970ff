/*
 * Loads one localized XML string table once, when the class initializes, and serves it as char
 * arrays by dotted key. The file is chosen by the device locale, then its language prefix, then
 * English. Nested nodes are flattened into keys joined with dots.
 */
package net.sf.lannonix.gui;

import com.alsutton.xmlparser.objectmodel.Node;
import com.alsutton.xmlparser.objectmodel.TreeBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Will load an XML resource and map the contents in an easily accessible manner
 */
public class Resources {

	private final static Resources res = new Resources();

	private final Hashtable values = new Hashtable();
		
	private Resources()
	{
		InputStream is;

		String locale = System.getProperty("microedition.locale");

		// For locale "de-DE" the lookups are "/de-DE.xml", then "/de.xml", then "/en.xml"; a null
		// locale gives "/null.xml" before the English fallback.
		String name = "/"+locale + ".xml";
		is = getClass().getResourceAsStream(name);
		// if the locale was created with minimum 4 characters "de-DE"
		if (is == null && locale != null && locale.indexOf("-")>0) {
			// try with leading 2 characters
			name = "/"+locale.substring(0, locale.indexOf("-"))+".xml";
			is  = getClass().getResourceAsStream(name);
		}
		if (is == null) {
			is  = getClass().getResourceAsStream("/en.xml");
		}

		// When no file is found, the table stays empty and every get returns the "?name?"
		// placeholder.
		if (is != null)
		try
		{
			try
			{
				TreeBuilder builder = new TreeBuilder();
				Node root = builder.createTree(new InputStreamReader(is));
				
				Enumeration e = root.children.elements();
				while(e.hasMoreElements())
				{
					Node node = (Node) e.nextElement();
					loadNode(null, node);
				}
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * Builds keys recursively: a node named "training" under a node named "chrs" is stored as
	 * "chrs.training". Nodes without a value are not stored, but their names still prefix their
	 * children's keys.
	 */
	private void loadNode(String prefix, Node node)
	{
		String name = node.getAttribute("name");
		String value = node.getAttribute("value");
		
		if (prefix != null)
			name = prefix + '.' + name;
		
		if (value != null)
			values.put(name, value);

		Vector children = node.getChildren();
		
		if (children != null)
		{
			Enumeration e = children.elements();
			while (e.hasMoreElements())
			{
				Node child = (Node) e.nextElement();
				loadNode(name, child);
			}
		}
	}
	
	public static char[] get(String name)
	{
		// A missing key yields a visible placeholder rather than null, for example "?opts?".
		if (!res.values.containsKey(name))
			return ("?" + name + "?").toCharArray();
		
		return ((String)res.values.get(name)).toCharArray();
	}
}
