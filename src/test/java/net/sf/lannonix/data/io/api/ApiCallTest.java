/*
 * Checks two API calls without any network. The corporate wallet journal call turns its set fields
 * into a query string. The sovereignty map loader filters rows out of a stream into a buffer: it
 * drops the row whose allianceID is 0 and writes the kept row with an explicit end tag.
 */
package net.sf.lannonix.data.io.api;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The parameters that the corporate calls send, and the filtered sovereignty map.
 */
public class ApiCallTest {

	@Test
	public void corporateWalletSendsCorporationIdAndFirstRefId() {
		GetCorpWalletJournal call = new GetCorpWalletJournal();
		call.setUserID(7);
		call.setApiKey("key");
		call.setCorporationID(5);
		// accountKey=1000 and beforeRefID=0 are not set by the test, so they come from the call's
		// own defaults; the comparison also fixes the order of the parameters.
		assertEquals("userID=7&apiKey=key&corporationID=5&accountKey=1000&beforeRefID=0", call.getParameters());
	}

	@Test
	public void sovereigntyDropsUnclaimedLastRowAndKeepsClosingTags() throws Exception {
		String xml = "<eveapi><result><rowset name=\"solarSystems\"><row allianceID=\"9\"/><row allianceID=\"0\"/>"
				+ "</rowset></result></eveapi>";
		StringBuffer sb = new StringBuffer();
		// The loader writes its output into sb; the result is read from the buffer, not from a
		// return value.
		new GetEveMapSov().loadStream(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), sb, -1);
		assertEquals("<eveapi><result><rowset name=\"solarSystems\"><row allianceID=\"9\"></row></rowset></result></eveapi>",
				sb.toString());
	}
}
