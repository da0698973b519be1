// Stand-in for the tracking and cost web service the app calls (AppState.trackUrl / costUrl).
package courierservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loopback-only HTTP server. POST /track and POST /cost take form-encoded fields and answer JSON
 * read from the tab-separated files below (paths relative to the working directory, the project
 * root). The files are read again on every request.
 */
public final class CourierServer {
    static final String SHIPMENTS = "stubs/courierservice/shipments.tsv";
    static final String TARIFFS = "stubs/courierservice/tariffs.tsv";

    private CourierServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/track", ex -> handle(ex, true));
        server.createContext("/cost", ex -> handle(ex, false));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("CourierServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange ex, boolean track) throws IOException {
        Map<String, String> form = parseForm(readBody(ex.getRequestBody()));
        byte[] out = (track ? track(form) : cost(form)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String track(Map<String, String> form) throws IOException {
        String kurir = field(form, "kurir").toLowerCase();
        String resi = field(form, "resi");
        String matched = null;
        String status = "";
        String penerima = "";
        StringBuilder lacak = new StringBuilder();
        int n = 0;
        // Columns: kurir, resi, status, penerima, tanggal, jam, posisi, keterangan.
        for (String[] row : readTsv(SHIPMENTS)) {
            if (resi.isEmpty() || !row[1].equals(resi)) {
                continue;
            }
            if (matched == null) {
                if (!kurir.equals("all") && !kurir.equals(row[0])) {
                    continue;
                }
                matched = row[0];
                status = row[2];
                penerima = row[3];
            } else if (!matched.equals(row[0])) {
                continue; // same number under another courier
            }
            lacak.append(n == 0 ? "" : ",")
                    .append("{\"id\":").append(quote(Integer.toString(++n)))
                    .append(",\"tanggal\":").append(quote(row[4]))
                    .append(",\"jam\":").append(quote(row[5]))
                    .append(",\"posisi\":").append(quote(row[6]))
                    .append(",\"keterangan\":").append(quote(row[7])).append('}');
        }
        if (matched == null) {
            return "{\"pesan\":\"Resi tidak ditemukan\"}";
        }
        return "{\"pesan\":\"sukses\",\"status\":{\"status\":" + quote(status)
                + ",\"penerimapaket\":" + quote(penerima) + "},\"lacak\":[" + lacak + "]}";
    }

    static String cost(Map<String, String> form) throws IOException {
        String kurir = field(form, "kurir").toLowerCase();
        int berat;
        try {
            berat = Integer.parseInt(field(form, "berat"));
        } catch (NumberFormatException e) {
            berat = 0;
        }
        if (berat < 1) {
            return "{\"pesan\":\"Berat tidak valid\"}";
        }
        // Columns: kurir, nama, service, deskripsi, harga_per_kg, etd. Couriers keep file order.
        Map<String, StringBuilder> costs = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (String[] row : readTsv(TARIFFS)) {
            if (!kurir.equals("all") && !kurir.equals(row[0])) {
                continue;
            }
            int value = Integer.parseInt(row[4]) * berat;
            StringBuilder sb = costs.get(row[0]);
            if (sb == null) {
                costs.put(row[0], sb = new StringBuilder());
                names.put(row[0], row[1]);
            } else {
                sb.append(',');
            }
            sb.append("{\"service\":").append(quote(row[2]))
                    .append(",\"description\":").append(quote(row[3]))
                    .append(",\"cost\":[{\"value\":").append(value)
                    .append(",\"etd\":").append(quote(row[5]))
                    .append(",\"note\":\"\"}]}");
        }
        StringBuilder biaya = new StringBuilder();
        for (Map.Entry<String, StringBuilder> e : costs.entrySet()) {
            biaya.append(biaya.length() == 0 ? "" : ",")
                    .append("{\"code\":").append(quote(e.getKey()))
                    .append(",\"name\":").append(quote(names.get(e.getKey())))
                    .append(",\"costs\":[").append(e.getValue()).append("]}");
        }
        return "{\"pesan\":\"sukses\",\"biaya\":[" + biaya + "]}";
    }

    /** Data rows of a tab-separated file with a header line; blank lines are skipped. */
    static List<String[]> readTsv(String file) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        List<String[]> rows = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.trim().isEmpty()) {
                continue;
            }
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int r; (r = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, r);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes application/x-www-form-urlencoded text as UTF-8. */
    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(name, value);
        }
        return form;
    }

    private static String field(Map<String, String> form, String name) {
        String v = form.get(name);
        return v == null ? "" : v.trim();
    }

    /** A JSON string literal with quotes, backslashes and control characters escaped. */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }
}
