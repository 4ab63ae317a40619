/*
 * Stand-in for the app's server (the helloapp service behind every *Req class), which can't be had
 * here. A small working replacement, started in the same JVM on 127.0.0.1 at the port of the setting
 * helloapp.server. It keeps its data in memory, reads each request body as GsonRequest posts it
 * (the JSON of the RequestParams) and answers as the *Resp classes read it.
 *
 * Settings (Java system properties, read on each request):
 *   helloapp.storeDir           the folder served under /helloapp/store/ (default stubs/store)
 *   helloapp.newestVersionName  the newest app version /helloapp/cross names (default 1.1)
 *   helloapp.newestVersionCode  its version code (default 2)
 */
package helloapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HelloAppServer {

	private final HttpServer server;

	// assetId -> its archive (UpdatePersonArchiveReq), its family, its location log (SendNviReq)
	private final Map<String, JsonObject> archives = new HashMap<String, JsonObject>();
	private final Map<String, Set<String>> families = new HashMap<String, Set<String>>();
	private final Map<String, List<JsonObject>> locations = new HashMap<String, List<JsonObject>>();
	private final JsonArray talks = new JsonArray();

	public HelloAppServer() throws IOException {
		int port = URI.create(System.getProperty("helloapp.server")).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/helloapp/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/helloapp/".length());
		if (name.startsWith("store/")) {
			File file = new File(store(), name.substring("store/".length()));
			if (file.isFile()) {
				send(exchange, "application/octet-stream", Files.readAllBytes(file.toPath()));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			return;
		}
		JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
		JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		String assetId = string(request, "assetId");
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 0);
		reply.addProperty("message", "ok");
		JsonArray list = null;
		switch (name) {
		case "wxmyfriend":
			list = new JsonArray();
			for (String member : family(assetId)) {
				list.add(member(member, exchange.getRequestHeaders().getFirst("Host")));
			}
			break;
		case "check":
			family(assetId).add(string(request, "friend"));
			family(string(request, "friend")).add(assetId);
			break;
		case "dirtester":
			log(assetId).add(request);
			break;
		case "output":
			archives.put(assetId, request);
			break;
		case "greet":
			list = new JsonArray();
			for (JsonObject location : log(assetId)) {
				list.add(location);
			}
			break;
		case "getTalk":
			list = talks;
			break;
		case "sendTalk":
			JsonObject talk = new JsonObject();
			talk.addProperty("assetId", assetId);
			talk.addProperty("content", string(request, "content"));
			String nick = archives.containsKey(assetId) ? string(archives.get(assetId), "nickName") : null;
			talk.addProperty("nick", nick != null ? nick : assetId);
			talks.add(talk);
			break;
		case "cross":
			reply.addProperty("status", 8888);
			reply.addProperty("message", System.getProperty("helloapp.newestVersionName", "1.1"));
			reply.addProperty("version", System.getProperty("helloapp.newestVersionCode", "2"));
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		if (list != null) {
			JsonObject page = new JsonObject();
			page.addProperty("pagecount", 1);
			JsonObject data = new JsonObject();
			data.add("list", list);
			data.add("page", page);
			reply.add("data", data);
		}
		send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	// one family member as wxmyfriend lists it: its nickName and latest location, and its avatar if the store has one
	private JsonObject member(String assetId, String host) {
		JsonObject member = new JsonObject();
		member.addProperty("assetId", assetId);
		if (archives.containsKey(assetId)) {
			member.addProperty("nickName", string(archives.get(assetId), "nickName"));
		}
		List<JsonObject> log = log(assetId);
		if (!log.isEmpty()) {
			JsonObject latest = log.get(log.size() - 1);
			member.addProperty("longitude", string(latest, "longtitude"));
			member.addProperty("latitude", string(latest, "latitude"));
			member.addProperty("time", string(latest, "time"));
		}
		if (new File(store(), assetId + ".png").isFile()) {
			member.addProperty("imgeUrl", "http://" + host + "/helloapp/store/" + assetId + ".png");
		}
		return member;
	}

	private static String store() {
		return System.getProperty("helloapp.storeDir", "stubs/store");
	}

	private Set<String> family(String assetId) {
		if (!families.containsKey(assetId)) {
			families.put(assetId, new LinkedHashSet<String>());
		}
		return families.get(assetId);
	}

	private List<JsonObject> log(String assetId) {
		if (!locations.containsKey(assetId)) {
			locations.put(assetId, new ArrayList<JsonObject>());
		}
		return locations.get(assetId);
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
