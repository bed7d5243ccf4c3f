/*
 * Stands in for the app's market web server, which can't be had. It answers the requests the app's
 * code sends (ServerConfigFetcher, MarketSyncAdapter, ThemeListFragment, UploadFragment,
 * RateTextMarketDialog, MarketUtils.saveItem, FeedbackReporter) from state held in memory and
 * seeded from seed.json next to this file.
 */
package market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The market server on 127.0.0.1. Every answer is UTF-8 with "Cache-Control: no-cache"; a JSON
 * answer is "application/json; charset=utf-8", any other "text/plain; charset=utf-8". A bad request
 * gets 400, an unknown item id 404, a wrong method 405.
 * <ul>
 * <li>GET /server/egurl: the endpoint URLs below under the config keys pr, eg, md, ul, ec, egc,
 * ecl, olu, built from the Host the request came to.</li>
 * <li>GET /server/categories ie, ln: a JSON array of {ct,n,msg,d,u}, the emoji-art categories when
 * ie=true or ln=emoji, else the text ones; d is the sum of the downloads of the category's items.</li>
 * <li>GET /server/items t, p, [uid], [la], [ct]: {"it":[...]}, page p (from 0) of PAGE_SIZE items
 * of language la and category ct, t=tr by rating, mr newest first, mp by downloads, ut only the
 * items uploaded with this uid, newest first; "iut" tells whether the item's uid is the request's.</li>
 * <li>GET /server/itemsbyid ids, [uid]: {"it":[...]} of the stored items among the comma-joined ids.</li>
 * <li>POST /server/upload with the JSON {cn,n,ct,ln,c,[ui],[uid]}: stores a new item and answers
 * {"id":...}.</li>
 * <li>GET /server/rate id, uid, [ra]: with ra, stores ra as uid's rating of item id and recomputes
 * its r (mean) and rc (count); answers uid's rating as text, -1 for none. Without uid nothing is
 * stored, as there is no user to keep the rating under.</li>
 * <li>GET /server/downloaded i, [cid]: adds 1 to item i's download count d and answers it.</li>
 * <li>GET /server/earo i, re: stores the report text re on item i.</li>
 * </ul>
 */
public final class MarketServer {
	private static final int PAGE_SIZE = 20;
	/** The item keys the app reads; "t" (creation time) stays on the server. */
	private static final String[] ITEM_KEYS = {"id", "c", "n", "ln", "cn", "uid", "ui", "r", "rc", "d", "ec", "ct"};
	/**
	 * The upload fields UploadFragment.validate() makes the user fill in before it submits. An upload
	 * lacking one is not a complete item, so it is held back with {"e":...} and not stored.
	 */
	private static final String[] REQUIRED = {"cn", "n", "ct", "ln", "c"};

	private final HttpServer server;
	private final List<JSONObject> categories = new ArrayList<>();
	private final Map<String, JSONObject> items = new LinkedHashMap<>();
	/** item id → (uid → rating) */
	private final Map<String, Map<String, Double>> ratings = new HashMap<>();
	private final List<JSONObject> reports = new ArrayList<>();
	private long uploads;

	/** An answer other than 200, with its text. */
	private static final class Status extends Exception {
		final int code;

		Status(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private interface Handler {
		/** Returns a JSONObject or JSONArray for a JSON answer, a String for a text answer. */
		Object handle(HttpExchange exchange, Map<String, String> query) throws Exception;
	}

	private MarketServer(int port) throws IOException, JSONException {
		seed();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		route("/server/egurl", "GET", this::config);
		route("/server/categories", "GET", this::categories);
		route("/server/items", "GET", this::list);
		route("/server/itemsbyid", "GET", this::byIds);
		route("/server/upload", "POST", this::upload);
		route("/server/rate", "GET", this::rate);
		route("/server/downloaded", "GET", this::downloaded);
		route("/server/earo", "GET", this::report);
		server.start();
	}

	/** Starts the server on this port of 127.0.0.1, or on a free one for 0. */
	public static MarketServer start(int port) {
		try {
			return new MarketServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad seed.json", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The stored item as the list answers give it, without "iut"; null for an unknown id. */
	public synchronized JSONObject item(String id) {
		try {
			return items.containsKey(id) ? new JSONObject(items.get(id), ITEM_KEYS) : null;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reports received so far, oldest first, each {i: item id, re: text, t: time in ms}. */
	public synchronized List<JSONObject> reports() {
		return new ArrayList<>(reports);
	}

	/** Port as the first argument, 8080 if none. */
	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
	}

	private void seed() throws IOException, JSONException {
		JSONObject seed;
		try (InputStream in = MarketServer.class.getResourceAsStream("seed.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), UTF_8));
		}
		JSONArray list = seed.getJSONArray("categories");
		for (int i = 0; i < list.length(); i++)
			categories.add(list.getJSONObject(i));
		list = seed.getJSONArray("items");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			Map<String, Double> byUser = new HashMap<>();
			JSONObject given = (JSONObject) item.remove("ra");
			if (given != null)
				for (Iterator<String> uids = given.keys(); uids.hasNext(); ) {
					String uid = uids.next();
					byUser.put(uid, given.getDouble(uid));
				}
			ratings.put(item.getString("id"), byUser);
			rerate(item, byUser);
			items.put(item.getString("id"), item);
		}
	}

	private void route(String path, String method, Handler handler) {
		server.createContext(path, exchange -> {
			int status = 200;
			Object body;
			try {
				if (!path.equals(exchange.getRequestURI().getPath()))
					throw new Status(404, "no such path");
				if (!method.equals(exchange.getRequestMethod()))
					throw new Status(405, "use " + method);
				synchronized (this) {
					body = handler.handle(exchange, query(exchange));
				}
			} catch (Status e) {
				status = e.code;
				body = e.getMessage();
			} catch (Exception e) {
				status = 500;
				body = String.valueOf(e);
			}
			byte[] bytes = body.toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", (body instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
			exchange.getResponseHeaders().set("Cache-Control", "no-cache");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	/** The query parameters, each decoded once; the app leaves a trailing "&". */
	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		return query;
	}

	private static String required(Map<String, String> query, String key) throws Status {
		String value = query.get(key);
		if (value == null)
			throw new Status(400, "missing " + key);
		return value;
	}

	private JSONObject find(Map<String, String> query, String key) throws Status {
		JSONObject item = items.get(required(query, key));
		if (item == null)
			throw new Status(404, "no item " + query.get(key));
		return item;
	}

	private static JSONObject forApp(JSONObject item, String uid) throws JSONException {
		return new JSONObject(item, ITEM_KEYS).put("iut", uid != null && uid.equals(item.optString("uid", null)));
	}

	private static void rerate(JSONObject item, Map<String, Double> byUser) throws JSONException {
		double sum = 0;
		for (double rating : byUser.values())
			sum += rating;
		item.put("r", byUser.isEmpty() ? 0 : sum / byUser.size()).put("rc", byUser.size());
	}

	private JSONObject config(HttpExchange exchange, Map<String, String> query) throws JSONException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/server/";
		return new JSONObject().put("pr", base + "rate").put("eg", base + "items").put("md", base + "downloaded")
				.put("ul", base + "upload").put("ec", base + "categories").put("egc", base + "categories")
				.put("ecl", base + "categories").put("olu", base + "itemsbyid");
	}

	private JSONArray categories(HttpExchange exchange, Map<String, String> query) throws JSONException {
		boolean emoji = "true".equals(query.get("ie")) || "emoji".equals(query.get("ln"));
		JSONArray list = new JSONArray();
		for (JSONObject category : categories)
			if (category.optBoolean("emoji") == emoji) {
				long downloads = 0;
				for (JSONObject item : items.values())
					if (category.getString("ct").equals(item.optString("ct")))
						downloads += item.getLong("d");
				list.put(new JSONObject(category, new String[]{"ct", "n", "msg", "u"}).put("d", downloads));
			}
		return list;
	}

	private JSONObject list(HttpExchange exchange, Map<String, String> query) throws Exception {
		String type = query.get("t"), uid = query.get("uid"), la = query.get("la"), ct = query.get("ct");
		Comparator<JSONObject> order;
		if ("tr".equals(type))
			order = Comparator.comparingDouble((JSONObject item) -> item.optDouble("r")).thenComparingLong(item -> item.optLong("rc")).reversed();
		else if ("mr".equals(type) || "ut".equals(type))
			order = Comparator.comparingLong((JSONObject item) -> item.optLong("t")).reversed();
		else if ("mp".equals(type))
			order = Comparator.comparingLong((JSONObject item) -> item.optLong("d")).reversed();
		else
			throw new Status(400, "unknown t " + type);
		int page;
		try {
			page = Integer.parseInt(query.getOrDefault("p", "0"));
		} catch (NumberFormatException e) {
			throw new Status(400, "p is not a number");
		}
		if (page < 0)
			throw new Status(400, "p is negative");
		// Newest first before the (stable) sort, so ties go to the newer item.
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject item : items.values())
			if ((la == null || la.equals(item.optString("ln"))) && (ct == null || ct.equals(item.optString("ct")))
					&& (!"ut".equals(type) || (uid != null && uid.equals(item.optString("uid", null)))))
				found.add(0, item);
		found.sort(order);
		JSONArray it = new JSONArray();
		for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++)
			it.put(forApp(found.get(i), uid));
		return new JSONObject().put("it", it);
	}

	private JSONObject byIds(HttpExchange exchange, Map<String, String> query) throws Exception {
		JSONArray it = new JSONArray();
		for (String id : required(query, "ids").split(","))
			if (items.containsKey(id))
				it.put(forApp(items.get(id), query.get("uid")));
		return new JSONObject().put("it", it);
	}

	private JSONObject upload(HttpExchange exchange, Map<String, String> query) throws Exception {
		JSONObject sent;
		try {
			sent = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		} catch (JSONException e) {
			throw new Status(400, "the body is not a JSON object");
		}
		for (String key : REQUIRED)
			if (sent.optString(key).trim().isEmpty())
				return new JSONObject().put("e", "missing " + key);
		String id = String.format("%08x%016x", System.currentTimeMillis() / 1000, ++uploads);
		JSONObject item = new JSONObject(sent, new String[]{"cn", "n", "ct", "ln", "c", "ui", "uid"});
		item.put("id", id).put("r", 0).put("rc", 0).put("d", 0).put("ec", false).put("t", System.currentTimeMillis());
		items.put(id, item);
		ratings.put(id, new HashMap<>());
		return new JSONObject().put("id", id);
	}

	private String rate(HttpExchange exchange, Map<String, String> query) throws Exception {
		JSONObject item = find(query, "id");
		String uid = query.get("uid"), ra = query.get("ra");
		Map<String, Double> byUser = ratings.get(item.getString("id"));
		if (ra != null && uid != null) {
			try {
				byUser.put(uid, Double.valueOf(ra));
			} catch (NumberFormatException e) {
				throw new Status(400, "ra is not a number");
			}
			rerate(item, byUser);
		}
		Double own = uid == null ? null : byUser.get(uid);
		return own == null ? "-1" : String.valueOf(own);
	}

	private String downloaded(HttpExchange exchange, Map<String, String> query) throws Exception {
		JSONObject item = find(query, "i");
		item.put("d", item.getLong("d") + 1);
		return String.valueOf(item.getLong("d"));
	}

	private String report(HttpExchange exchange, Map<String, String> query) throws Exception {
		String id = find(query, "i").getString("id");
		reports.add(new JSONObject().put("i", id).put("re", required(query, "re")).put("t", System.currentTimeMillis()));
		return "";
	}
}
