/*
 * Stand-in for the enquiry server's insertEnquiry.php, which cannot be reached from here. It takes
 * the flat JSON object of strings that EnquiryFragment posts, keeps each enquiry, and answers 200
 * with a JSON "message", or 500 when the name or the mobile is missing.
 * Run: java stubs/server/enquiry/EnquiryServer.java PORT
 */
package enquiry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnquiryServer {

    private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public final List<Map<String, String>> enquiries = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public EnquiryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/insertEnquiry.php", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> enquiry = new HashMap<>();
        Matcher pair = PAIR.matcher(body);
        while (pair.find()) {
            enquiry.put(unescape(pair.group(1)), unescape(pair.group(2)));
        }
        String name = enquiry.get("name"), mobile = enquiry.get("mobile");
        int status = 500;
        String message = "Name and mobile are required";
        if (name != null && !name.isBlank() && mobile != null && !mobile.isBlank()) {
            enquiries.add(enquiry);
            status = 200;
            message = "Enquiry " + enquiries.size() + " from " + name + " received";
        }
        byte[] reply = ("{\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        new EnquiryServer(Integer.parseInt(args[0]));
        System.out.println("Enquiry stand-in on http://127.0.0.1:" + args[0] + "/insertEnquiry.php");
    }
}
