/*
 * Starts an HttpServer on the loopback address and points the program's API and image roots at it
 * through system properties. Each request passes through handle, which counts it by path. A
 * portrait request gets a generated PNG; any other request gets a canned result that is looked up
 * by path and characterID and wrapped in an eveapi envelope. Tests change results and cachedUntil
 * between calls to change what the next request returns, and read calls to count downloads.
 * startClean and createAndLoad take the user interface to a known state, so a test must build an
 * Api before it drives the pages.
 */
package net.sf.lannonix.gui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import java.awt.image.BufferedImage;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.chr.ChrListPage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: a small local HTTP server that answers the API calls from canned results, keyed by
 * path and character id, and serves a red 32 x 32 PNG portrait. The API and image roots of the
 * program point at it.
 */
final class Api implements HttpHandler {

	/**
	 * The same key that MenuTest enters in the account form, so accounts created with it
	 * authenticate here.
	 */
	static final String KEY = MenuTest.KEY;

	/** Result bodies by "/dir/Name.xml.aspx" or "/dir/Name.xml.aspx#characterID". */
	final Map<String, String> results = new HashMap<String, String>();
	/**
	 * Requests per path; only touched under the instance lock through count and calls(path),
	 * because handler threads write it while the test thread reads it.
	 */
	final Map<String, Integer> calls = new HashMap<String, Integer>();
	/**
	 * Far in the future, so loaded accounts and characters stay in their waiting state; tests set
	 * a past date to allow a reload at once. It is volatile because handler threads read it.
	 */
	volatile String cachedUntil = "2099-01-01 00:00:00";
	private final HttpServer server;

	Api() throws Exception {
		// Port 0 lets the system pick a free port, so each test gets its own server; the real port
		// is read back for the roots.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		String root = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("eve.api.url", root);
		System.setProperty("eve.img.url", root);
		// The list gives Zed before Amy, so the tests can see that the program sorts characters by
		// name.
		results.put("/account/Characters.xml.aspx", "<rowset name=\"characters\" key=\"characterID\">"
				+ "<row name=\"Zed\" characterID=\"2\" corporationName=\"Zed Corp\" corporationID=\"6\"/>"
				+ "<row name=\"Amy\" characterID=\"1\" corporationName=\"Amy Corp\" corporationID=\"5\"/></rowset>");
		// Entries keyed "path#id" take precedence over the plain path entry for that character.
		results.put("/char/CharacterSheet.xml.aspx#1", sheet("Amy", "Female", "1000.5"));
		results.put("/char/CharacterSheet.xml.aspx#2", sheet("Zed", "Male", "20"));
		// Amy trains Analytical Mind from 2 to 3, Zed trains nothing
		results.put("/char/SkillInTraining.xml.aspx#1", "<trainingEndTime>2099-01-01 00:00:00</trainingEndTime>"
				+ "<trainingStartTime>2026-01-01 00:00:00</trainingStartTime><trainingTypeID>3377</trainingTypeID>"
				+ "<trainingStartSP>1415</trainingStartSP><trainingDestinationSP>8000</trainingDestinationSP>"
				+ "<trainingToLevel>3</trainingToLevel><skillInTraining>1</skillInTraining>");
		results.put("/char/SkillInTraining.xml.aspx#2", "<skillInTraining>0</skillInTraining>");
	}

	/**
	 * The two listed skills give a total of 8000 + 1415 = 9415 points; the row with typeID 99999
	 * is one that the tests expect the program to drop. Every sheet uses corporationID 5 whatever
	 * the name.
	 */
	static String sheet(String name, String gender, String balance) {
		return "<name>" + name + "</name><race>Caldari</race><bloodLine>Deteis</bloodLine><gender>" + gender
				+ "</gender><corporationName>" + name + " Corp</corporationName><corporationID>5</corporationID>"
				+ "<cloneName>Clone Grade Alpha</cloneName><cloneSkillPoints>900000</cloneSkillPoints>"
				+ "<balance>" + balance + "</balance><attributes><intelligence>7</intelligence><memory>8</memory>"
				+ "<charisma>6</charisma><perception>9</perception><willpower>10</willpower></attributes>"
				+ "<rowset name=\"skills\" key=\"typeID\"><row typeID=\"3374\" skillpoints=\"8000\"/>"
				+ "<row typeID=\"3377\" skillpoints=\"1415\"/><row typeID=\"99999\" skillpoints=\"5\"/></rowset>";
	}

	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			count(path);
			byte[] body;
			String type = "text/xml";
			// Portrait requests are told apart by path alone, and their parameters are ignored.
			if (path.equals("/serv.asp")) {
				BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
				// Only the top-left pixel is set; ChrPagesTest reads that pixel back from the
				// scaled portrait.
				img.setRGB(0, 0, 0xff0000);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(img, "png", png);
				body = png.toByteArray();
				type = "image/png";
			} else {
				// Parameters are read from the request body. An empty body leaves characterID
				// null, so the first lookup uses "path#null", misses, and falls back to the path
				// entry.
				Map<String, String> params = params(ex.getRequestBody());
				String result = results.get(path + "#" + params.get("characterID"));
				if (result == null) {
					result = results.get(path);
				}
				// Any apiKey other than KEY, including a missing one, replaces the result with
				// error 203, which ChrLoadTest expects to be shown as "203: Authentication
				// failure.".
				result = KEY.equals(params.get("apiKey")) ? "<result>" + result + "</result>"
						: "<error code=\"203\">Authentication failure.</error>";
				body = ("<?xml version='1.0' encoding='UTF-8'?><eveapi version=\"2\"><currentTime>2026-01-01 00:00:00"
						+ "</currentTime>" + result + "<cachedUntil>" + cachedUntil + "</cachedUntil></eveapi>").getBytes("UTF-8");
			}
			ex.getResponseHeaders().set("Content-Type", type);
			// The length is known before anything is written, because the whole body is built in
			// memory first.
			ex.sendResponseHeaders(200, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		} catch (Exception x) {
			// Failures are printed and not rethrown, so one bad request does not end the server.
			x.printStackTrace();
		}
	}

	private synchronized void count(String path) {
		Integer n = calls.get(path);
		calls.put(path, n == null ? 1 : n + 1);
	}

	synchronized int calls(String path) {
		Integer n = calls.get(path);
		return n == null ? 0 : n;
	}

	/**
	 * Reads the whole body, splits it on '&' and URL-decodes each value; names are not decoded.
	 * Pairs without '=' or with an empty name are skipped, and a repeated name keeps its last
	 * value. For example "userID=7&apiKey=a%20b" gives userID=7 and apiKey="a b".
	 */
	private static Map<String, String> params(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) {
			bytes.write(b);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	void stop() {
		// A delay of 0 stops at once; tests call this in their @After method.
		server.stop(0);
	}

	/**
	 * Starts the API helper and the MIDlet, back on the main menu and without characters.
	 */
	static Api startClean() throws Exception {
		// The server is created first, so its system properties are already set when the UI is
		// started.
		Api api = new Api();
		Ui.start();
		SkillPlanner.setCanvas(Ui.canvas);
		// Clears any full-screen page left over from an earlier test.
		Ui.canvas.setOverride(null);
		AccRecord[] accs = EveRecordManager.getInstance().getAccounts();
		// Every stored account is deleted through the character list page, so each test starts
		// without characters.
		for (int i = 0; i < accs.length; i++) {
			ChrListPage.getInstance().delete(accs[i]);
		}
		// Six LEFT presses go back to the root page, since LEFT on the root page keeps it there.
		for (int i = 0; i < 6; i++) {
			Ui.key(Canvas.LEFT);
		}
		return api;
	}

	/**
	 * Creates the account with the form and loads its characters from its page.
	 */
	static void createAndLoad(String name, String id, String key, final int added) throws Exception {
		MenuTest.create(name, id, key, "");
		Ui.shown(EveCanvas.class);
		Ui.choose(name);
		// Taken before loading, so the wait below counts only the characters this load adds.
		final int before = ChrListPage.getInstance().size();
		Ui.choose("Load characters");
		// With added > 0 the condition holds once the list has grown by exactly that many; with 0
		// it holds once something other than a Canvas is shown, such as the error alert.
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() throws Exception {
				return added > 0 ? ChrListPage.getInstance().size() == before + added : !(Ui.current() instanceof Canvas);
			}
		});
	}
}
