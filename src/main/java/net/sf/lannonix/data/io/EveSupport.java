/*
 * Starts GetEveSkillTree, GetEveRefTypes and GetEveMapSov requests and hands the listener the
 * validated root node, leaving interpretation to the caller. A reply with the wrong root name or
 * version becomes an EveApiSupportException instead.
 */
package net.sf.lannonix.data.io;

import com.alsutton.xmlparser.objectmodel.Node;

import net.sf.lannonix.data.io.api.EveApiCall;
import net.sf.lannonix.data.io.api.GetEveMapSov;
import net.sf.lannonix.data.io.api.GetEveRefTypes;
import net.sf.lannonix.data.io.api.GetEveSkillTree;

public class EveSupport extends EveApiSupport {

	public EveSupport() {
	}

	protected void processResult(EveApiCall eveApiCall, Object object) {
		if (!(object instanceof Node)) {
			getSupportListener().setResult(object);
		} else {
			Node root = (Node)object;
			if (! "eveapi".equals(root.getName()) ) {
				getSupportListener().setResult(
                                    new EveApiSupportException("Wrong XML type: " + root.getName()));
			} else if (! API_VERSION.equals(root.getAttribute("version")) ) {
				getSupportListener().setResult(
                                    new EveApiSupportException("Wrong version: " + root.getAttribute("version")));
			} else {
				getSupportListener().setResult(root);
			}
		}
	}

	/**
	 * Each call returns immediately; the result arrives later through setResult.
	 */
	public void getSkillTree() {
		processRequest(new GetEveSkillTree());
	}

	public void getRefTypes() {
		processRequest(new GetEveRefTypes());
	}

	public void getMapSov() {
		processRequest(new GetEveMapSov());
	}

}
