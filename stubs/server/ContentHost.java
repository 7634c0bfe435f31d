// Stand-in for the app's content host, which is not to be had here. It serves on 127.0.0.1 the
// app document (the bundled src/main/assets/app.json, its links pointed at this host) and a small
// one-page PDF for each file that the document links; anything else is 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ContentHost {
    public static final String DOCUMENT_PATH = "/app_json/ncert.json";
    private final HttpServer server;

    public ContentHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String documentUrl() {
        return base() + DOCUMENT_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private String document() throws IOException {
        String asset = new String(Files.readAllBytes(Paths.get("src/main/assets/app.json")), StandardCharsets.UTF_8);
        return asset.replace("https://content.example", base());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals(DOCUMENT_PATH)) {
            body = document().getBytes(StandardCharsets.UTF_8);
            // No charset, as the real host sends it: Volley then reads it as ISO-8859-1.
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (path.startsWith("/files/") && path.endsWith(".pdf") && document().contains("\"" + base() + path + "\"")) {
            body = pdf(path.substring("/files/".length()));
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * A valid one-page PDF that prints the given line.
     */
    static byte[] pdf(String line) {
        String text = "BT /F1 18 Tf 72 720 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
