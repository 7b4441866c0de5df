package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the ad server, which can't be had here: a plain HTTP server on 127.0.0.1, on a free
 * port, for the tests and the example. POST /ssp/sdk reads the JSON that DeviceInfo.toJson builds
 * and answers 400 without a non-empty ad unit id "l", else 200 with a small HTML ad made from the
 * request: the unit id, the ad size (m_adw x m_adh) and one http link to click. Point
 * AdConfig.AD_HOST at getBaseUrl().
 */
public class AdServer {
	private final HttpServer server;
	private volatile JSONObject lastRequest;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ssp/sdk", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The JSON body of the last request, or null before any. */
	public JSONObject getLastRequest() {
		return lastRequest;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 400;
		String body = "";
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			lastRequest = request;
			String unitId = request.optString("l", "");
			if (!unitId.isEmpty()) {
				status = 200;
				body = html(unitId, request.optString("m_adw"), request.optString("m_adh"));
			}
		} catch (Exception e) {
			// Not JSON: answered 400.
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}

	/** The ad page for one request. */
	public static String html(String unitId, String width, String height) {
		return "<html><body><div id=\"ad\">Ad " + unitId + " " + width + "x" + height + "</div>"
				+ "<a href=\"http://www.example.com/landing?unit=" + unitId + "\">Learn more</a></body></html>";
	}
}
