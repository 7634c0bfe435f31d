// Stand-in for the translation service that Translator asks, which is not to be had here. On
// 127.0.0.1 it answers GET /api/translate?sl=..&tl=..&q=.. for English <-> Hindi word by word
// from a small word list, leaving unknown words as they are, with {"text": "..."}; an empty text
// or another language pair is a 400 error.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslationService {
    private static final String[][] WORDS = {
            {"hello", "नमस्ते"}, {"book", "किताब"}, {"books", "किताबें"}, {"water", "पानी"},
            {"good", "अच्छा"}, {"morning", "सुबह"}, {"school", "विद्यालय"}, {"friend", "दोस्त"},
            {"i", "मैं"}, {"you", "तुम"}, {"read", "पढ़ता"}, {"a", "एक"}, {"is", "है"},
            {"this", "यह"}, {"my", "मेरा"}, {"teacher", "शिक्षक"}, {"student", "छात्र"},
            {"thank", "धन्यवाद"}, {"india", "भारत"}, {"and", "और"}};
    private final HttpServer server;

    public TranslationService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/translate", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/translate";
    }

    public void stop() {
        server.stop(0);
    }

    static String translate(String from, String to, String text) {
        Map<String, String> words = new HashMap<>();
        for (String[] pair : WORDS) {
            if (from.equals("en")) words.put(pair[0], pair[1]);
            else words.put(pair[1], pair[0]);
        }
        StringBuilder result = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String known = words.get(word.toLowerCase());
            if (result.length() > 0) result.append(' ');
            result.append(known != null ? known : word);
        }
        return result.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String from = query.getOrDefault("sl", ""), to = query.getOrDefault("tl", ""), text = query.getOrDefault("q", "");
        boolean pair = (from.equals("en") && to.equals("hi")) || (from.equals("hi") && to.equals("en"));
        int code = 200;
        String body;
        if (!pair) {
            code = 400;
            body = "unsupported language pair " + from + "-" + to;
        } else if (text.trim().isEmpty()) {
            code = 400;
            body = "empty text";
        } else {
            body = "{\"text\": \"" + translate(from, to, text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
