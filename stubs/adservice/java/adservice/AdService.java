/*
 * Stand-in for the ad service that MitGridAds talks to. A small HTTP server on 127.0.0.1 that
 * answers POST display_ads with the places JSON of its data file (where "${base}" stands for its
 * own address), answers POST download_app, and serves the files beside the data file (the icons).
 * It keeps each POST it gets, as "endpoint body".
 * By hand: java -cp target/test-classes adservice.AdService 8089 stubs/adservice/data/ads.json
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdService {

    private final HttpServer server;
    private final Path data;
    private final List<String> posts = Collections.synchronizedList(new ArrayList<>());

    public AdService(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> posts() {
        return new ArrayList<>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] reply = null;
        String type = "application/json";
        if (exchange.getRequestMethod().equals("POST")) {
            posts.add(name + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (name.equals("display_ads")) {
                reply = Files.readString(data).replace("${base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            } else if (name.equals("download_app")) {
                reply = "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            Path file = data.getParent().resolve(name).normalize();
            if (file.startsWith(data.getParent()) && Files.isRegularFile(file)) {
                reply = Files.readAllBytes(file);
                type = "image/png";
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        AdService service = new AdService(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Ad service stand-in at " + service.baseUrl());
    }
}
