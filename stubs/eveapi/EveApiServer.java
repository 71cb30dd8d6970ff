// Stand-in for the game's API server, for local runs of the MIDlet. Serves canned XML files from a
// data directory and blank portraits. JDK only; run with:
//   java EveApiServer.java PORT DATADIR [CACHE_SECONDS]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class EveApiServer {

    private static final Pattern API_PATH = Pattern.compile("/(\\w+)/(\\w+)\\.xml\\.aspx");

    private static Path dataDir;
    private static long cacheSeconds = 3600;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        dataDir = Paths.get(args[1]);
        if (args.length > 2) {
            cacheSeconds = Long.parseLong(args[2]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EveApiServer::handle);
        server.start();
        System.out.println("API stand-in listening on 127.0.0.1:" + port + ", data " + dataDir);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if ("/serv.asp".equals(path)) {
                int size = Integer.parseInt(params.getOrDefault("s", "64"));
                // Each portrait is a flat gray PNG of the size given in s (64 when absent), unlike
                // the real image service, which returns the character's own picture.
                send(ex, 200, "image/png", portrait(size));
                return;
            }
            Matcher m = API_PATH.matcher(path);
            if (!m.matches()) {
                send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body;
            String userId = params.get("userID");
            if (userId != null && !keyMatches(userId, params.get("apiKey"))) {
                body = "<error code=\"203\">Authentication failure.</error>";
            } else {
                Path file = findFile(m.group(1), m.group(2), params.get("characterID"), userId);
                if (file == null) {
                    send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                body = "<result>" + new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim()
                        + "</result>";
            }
            // cachedUntil is always now plus the one cacheSeconds value for every page, whereas
            // the real API gives each kind of call its own cache time.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            long now = System.currentTimeMillis();
            String xml = "<?xml version='1.0' encoding='UTF-8'?><eveapi version=\"2\"><currentTime>"
                    + fmt.format(new Date(now)) + "</currentTime>" + body + "<cachedUntil>"
                    + fmt.format(new Date(now + cacheSeconds * 1000)) + "</cachedUntil></eveapi>";
            send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // keys.txt holds lines "USERID APIKEY".
    private static boolean keyMatches(String userId, String apiKey) throws IOException {
        Path keys = dataDir.resolve("keys.txt");
        if (!Files.exists(keys)) {
            return false;
        }
        for (String line : Files.readAllLines(keys, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equals(userId) && parts[1].equals(apiKey)) {
                return true;
            }
        }
        return false;
    }

    // DIR/NAME/CHARACTERID.xml, else DIR/NAME/USERID.xml, else DIR/NAME.xml; null if none exists.
    private static Path findFile(String dir, String name, String characterId, String userId) {
        Path base = dataDir.resolve(dir);
        for (String id : new String[] {characterId, userId}) {
            if (id != null && id.matches("\\w+")) {
                Path p = base.resolve(name).resolve(id + ".xml");
                if (Files.isRegularFile(p)) {
                    return p;
                }
            }
        }
        Path p = base.resolve(name + ".xml");
        return Files.isRegularFile(p) ? p : null;
    }

    private static byte[] portrait(int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        ex.close();
    }
}
