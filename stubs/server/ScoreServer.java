import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's online score server (www.scores.example/site/Scores/), which can't be
 * had. The game reaches it through the JVM's proxy setting, so the full URL arrives in the request
 * line. It takes the game's form posts: action=submit&game=ID&name=NAME&score=N keeps the entry in
 * memory; action=list&game=ID answers that game's top ten, best first, as "name~~score~~" pairs,
 * or "null~~null" when it holds none.
 *
 * Run: java stubs/server/ScoreServer.java PORT
 */
public final class ScoreServer {
    private final Map<String, List<Object[]>> entries = new HashMap<>();
    private final HttpServer server;

    public ScoreServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = parse(read(exchange.getRequestBody()));
            String answer = answer(form);
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(answer.isEmpty() ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(Map<String, String> form) {
        List<Object[]> game = entries.computeIfAbsent(String.valueOf(form.get("game")), k -> new ArrayList<>());
        if ("submit".equals(form.get("action"))) {
            game.add(new Object[] {form.get("name"), Integer.valueOf(form.get("score"))});
            game.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
            return "saved";
        }
        if (!"list".equals(form.get("action"))) {
            return "";
        }
        if (game.isEmpty()) {
            return "null~~null";
        }
        StringBuilder list = new StringBuilder();
        for (Object[] entry : game.subList(0, Math.min(10, game.size()))) {
            list.append(entry[0]).append("~~").append(entry[1]).append("~~");
        }
        return list.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[256];
        for (int n; (n = in.read(chunk)) != -1;) {
            bytes.write(chunk, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> parse(String body) throws java.io.IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws Exception {
        ScoreServer scores = new ScoreServer(Integer.parseInt(args[0]));
        scores.start();
        System.out.println("Score server stand-in listening on 127.0.0.1:" + scores.port());
    }
}
