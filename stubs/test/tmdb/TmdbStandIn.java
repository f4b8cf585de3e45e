// Stand-in for TMDb's API 2.1, which these machines cannot reach: answers Movie.search and
// Movie.getInfo from movies.json, and serves poster.png for every poster.
package tmdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TmdbStandIn {
	private static final String DIR = "stubs/test/tmdb/";
	private final HttpServer server;
	private final JSONArray movies;

	public TmdbStandIn() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		movies = new JSONArray(new String(Files.readAllBytes(Paths.get(DIR + "movies.json"))).replace("{base}", url()));
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	// /Movie.search/en/json/<key>/<name>, /Movie.getInfo/en/json/<key>/<id> or /posters/<file>
	private void handle(HttpExchange exchange) throws java.io.IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/", 6);
		byte[] body = parts[1].equals("posters") ? Files.readAllBytes(Paths.get(DIR + "poster.png")) : null;
		// The key segment parts[4] is never checked, unlike TMDb, which rejects unknown API keys.
		if (parts.length == 6 && parts[1].startsWith("Movie.")) {
			JSONArray found = new JSONArray();
			for (int i = 0; i < movies.length(); i++) {
				JSONObject movie = movies.optJSONObject(i);
				if (parts[1].equals("Movie.search") ? movie.optString("name").toLowerCase().contains(parts[5].toLowerCase())
						: movie.optString("id").equals(parts[5])) {
					found.put(movie);
				}
			}
			body = (found.length() == 0 ? "[\"Nothing found.\"]" : found.toString()).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
