// Stand-in for the places nearby-search web service, which can't be had here: a small HTTP server
// on the JDK alone. It answers GET ...?location=lat,lng&radius=metres&keyword=word from a data
// file of lines "category|name|vicinity|lat|lng", with the places whose category or name holds the
// keyword (case-insensitive) within the radius, nearest first, in the service's JSON shape.
// Start: java stubs/places/PlacesServer.java stubs/places/places.txt 8099
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {
    public static void main(String[] args) throws Exception {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank()) {
                places.add(line.split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            // Any key parameter is ignored; the real service answers REQUEST_DENIED without a
            // valid key.
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            // A missing location becomes 0,0 here; the real service answers INVALID_REQUEST
            // instead.
            String[] at = query.getOrDefault("location", "0,0").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            double radius = Double.parseDouble(query.getOrDefault("radius", "5000"));
            String keyword = query.getOrDefault("keyword", "").toLowerCase();
            List<String> results = new ArrayList<>();
            // All matches come in one list with only name, vicinity and geometry; the real service
            // pages them, 20 at most per page.
            places.stream()
                    .filter(p -> (p[0] + "|" + p[1]).toLowerCase().contains(keyword))
                    .filter(p -> metres(lat, lng, p) <= radius)
                    .sorted(Comparator.comparingDouble(p -> metres(lat, lng, p)))
                    .forEach(p -> results.add(String.format("{\"name\":\"%s\",\"vicinity\":\"%s\","
                            + "\"geometry\":{\"location\":{\"lat\":%s,\"lng\":%s}}}", json(p[1]), json(p[2]), p[3], p[4])));
            byte[] body = String.format("{\"status\":\"%s\",\"results\":[%s]}",
                    results.isEmpty() ? "ZERO_RESULTS" : "OK", String.join(",", results)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Places server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Great-circle distance from lat,lng to the place, in metres. */
    static double metres(double lat, double lng, String[] place) {
        double dLat = Math.toRadians(Double.parseDouble(place[3]) - lat);
        double dLng = Math.toRadians(Double.parseDouble(place[4]) - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(Double.parseDouble(place[3]))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
