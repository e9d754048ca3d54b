/*
 * Stand-in for the fleet service's server, which can't be had here: answers GET /api/dashboard/ and
 * /api/ride_list/ on 127.0.0.1, computed from a rides file (format in README.md). The app keeps its URLs;
 * useAsProxy() points the JVM's http.proxyHost and http.proxyPort at this server.
 */
package fleet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FleetService {
    private final List<String[]> rides = new ArrayList<>();
    private final HttpServer server;

    public FleetService(Path ridesFile) throws IOException {
        for (String line : Files.readAllLines(ridesFile)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rides.add(line.split("\\|", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/dashboard/", exchange -> reply(exchange, dashboard(param(exchange, "driver_id"))));
        server.createContext("/api/ride_list/",
                exchange -> reply(exchange, rideList(param(exchange, "driver_id"), param(exchange, "type"))));
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private String dashboard(String driverId) {
        List<String[]> mine = ridesOf(driverId);
        if (mine.isEmpty()) {
            return "{\"success\":\"0\",\"msg\":\"No rides for this driver\"}";
        }
        int upcoming = 0, completed = 0;
        String ongoing = "{\"status\":\"0\"}";
        for (String[] ride : mine) {
            if (ride[8].equals("upcoming")) {
                upcoming++;
            } else if (ride[8].equals("completed")) {
                completed++;
            } else {
                ongoing = "{\"status\":" + quote(ride[8]) + ",\"from\":" + quote(ride[3]) + ",\"to\":" + quote(ride[4]) + "}";
            }
        }
        return "{\"success\":\"1\",\"msg\":\"Dashboard\",\"upcoming\":\"" + upcoming + "\",\"completed\":\"" + completed
                + "\",\"ongoing\":" + ongoing + "}";
    }

    private String rideList(String driverId, String type) {
        List<String> list = new ArrayList<>();
        for (String[] ride : ridesOf(driverId)) {
            if (ride[8].equals(type)) {
                list.add("{\"ride_id\":" + quote(ride[1]) + ",\"name\":" + quote(ride[2]) + ",\"from\":" + quote(ride[3])
                        + ",\"to\":" + quote(ride[4]) + ",\"date\":" + quote(ride[5]) + ",\"time\":" + quote(ride[6])
                        + ",\"km\":" + quote(ride[7]) + "}");
            }
        }
        if (list.isEmpty()) {
            return "{\"success\":\"0\",\"msg\":\"No " + type + " rides\"}";
        }
        return "{\"success\":\"1\",\"msg\":\"Ride list\",\"ride_list\":[" + String.join(",", list) + "]}";
    }

    private List<String[]> ridesOf(String driverId) {
        List<String[]> mine = new ArrayList<>();
        for (String[] ride : rides) {
            if (ride[0].equals(driverId)) {
                mine.add(ride);
            }
        }
        return mine;
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
