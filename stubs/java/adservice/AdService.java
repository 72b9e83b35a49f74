/*
 * Stand-in for the ad service, which can't be had here: a small HTTP server on 127.0.0.1. It answers
 * the SOAP POST with the JSON array kept in <folder>/<PackageID>.json, and serves the folder's other
 * files (the images that the configuration names) by name.
 * Run: java adservice.AdService <port> <folder>
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdService {

	private static final Pattern PACKAGE_ID = Pattern.compile("<PackageID>([^<]*)</PackageID>");

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = new File(exchange.getRequestURI().getPath()).getName();
				if ("POST".equals(exchange.getRequestMethod())) {
					String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					Matcher m = PACKAGE_ID.matcher(body);
					name = (m.find() ? m.group(1) : "") + ".json";
				}
				File file = new File(folder, name);
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] data = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, data.length);
					exchange.getResponseBody().write(data);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
