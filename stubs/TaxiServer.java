// Stand-in for the taxi server (get_taxi_light.php), which can't be had here: a small working
// replacement for tries and tests on this machine. It keeps orders and events in memory and answers
// the map lookups from the address table addresses.csv beside it. Dispatcher side, as the dispatch
// office would: command=set_status (id_order, status, optional lat and lng of the car) and
// command=add_event (id, type, text, reusable, updated_at).
// Run from the project root: java stubs/TaxiServer.java 8088
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TaxiServer {
    static final Map<String, String> statuses = new HashMap<>();
    static final Map<String, List<String>> routes = new HashMap<>();
    static final Map<String, String> events = new LinkedHashMap<>();
    static List<String[]> addresses;

    public static void main(String[] args) throws Exception {
        addresses = Files.readAllLines(Path.of("stubs/addresses.csv")).stream().map(line -> line.split(",")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/taxi/client_app/get_taxi_light.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] body;
            int code = 200;
            try {
                body = answer(query).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                code = 400;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static synchronized String answer(Map<String, String> q) {
        String order = q.get("id_order");
        switch (q.getOrDefault("command", "")) {
            case "order_status":
                String status = statuses.getOrDefault(order, "CAR_SEARCH");
                return "{\"status\":" + str(status) + ",\"evaluate\":" + status.equals("ORDER_COMPLETE")
                        + ",\"route\":[" + String.join(",", routes.getOrDefault(order, List.of()))
                        + "],\"events\":[" + String.join(",", events.values()) + "]}";
            case "set_status":
                statuses.put(order, q.get("status"));
                if (q.containsKey("lat")) {
                    routes.computeIfAbsent(order, k -> new ArrayList<>()).add("{\"lat\":" + Double.parseDouble(q.get("lat"))
                            + ",\"lng\":" + Double.parseDouble(q.get("lng")) + "}");
                }
                return "{}";
            case "add_event":
                events.put(q.get("id"), "{\"id\":" + Integer.parseInt(q.get("id")) + ",\"type\":" + Integer.parseInt(q.get("type"))
                        + ",\"text\":" + str(q.get("text")) + ",\"reusable\":" + Boolean.parseBoolean(q.get("reusable"))
                        + ",\"updated_at\":" + str(q.get("updated_at")) + "}");
                return "{}";
            case "map_reverse_geocode_v2":
                return nearest(q, "").stream().limit(1).collect(Collectors.joining(",", "[", "]"));
            case "map_nearest":
                return nearest(q, "").stream().collect(Collectors.joining(",", "[", "]"));
            case "map_search":
            case "map_geocode":
                return nearest(q, q.get("text").toLowerCase()).stream().collect(Collectors.joining(",", "[", "]"));
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    /**
     * The addresses whose name holds text (any case), nearest to lat, lng first, as JSON objects.
     */
    static List<String> nearest(Map<String, String> q, String text) {
        double lat = Double.parseDouble(q.get("lat"));
        double lng = Double.parseDouble(q.get("lng"));
        double scale = Math.cos(Math.toRadians(lat));
        return addresses.stream().filter(a -> a[0].toLowerCase().contains(text))
                .sorted(Comparator.comparingDouble(a -> Math.hypot(Double.parseDouble(a[2]) - lat, (Double.parseDouble(a[3]) - lng) * scale)))
                .map(a -> "{\"name\":" + str(a[0]) + ",\"city\":" + str(a[1]) + ",\"lat\":" + a[2] + ",\"lng\":" + a[3] + "}")
                .collect(Collectors.toList());
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
