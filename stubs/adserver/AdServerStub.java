/*
 * Stand-in for the ad server (an ad service, not rebuilt here). It serves the files under
 * stubs/data by request path, query ignored: the JSON lists of ads, placeholder icons and a
 * placeholder APK. In .json files the text {host} becomes http://<host:port>/ of the request.
 * Run by hand: java stubs/adserver/AdServerStub.java [port]; without a port it takes the one in
 * the SDK's base-URL setting (ge_base_url in src/main/res/values/strings.xml).
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServerStub {
	private static final Path ROOT = Paths.get("stubs", "data").toAbsolutePath().normalize();
	private final HttpServer server;

	public AdServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		byte[] body;
		int status = 200;
		if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
			status = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
		} else if (file.toString().endsWith(".json")) {
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{host}", host)
					.getBytes(StandardCharsets.UTF_8);
		} else {
			body = Files.readAllBytes(file);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * The port of the SDK's base-URL setting.
	 */
	public static int configuredPort() throws IOException {
		String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("name=\"ge_base_url\">([^<]+)<").matcher(strings);
		if (!m.find()) {
			throw new IOException("ge_base_url not found");
		}
		return URI.create(m.group(1)).getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
		new AdServerStub(port);
		System.out.println("ad server stand-in on port " + port + ", serving " + ROOT);
	}
}
