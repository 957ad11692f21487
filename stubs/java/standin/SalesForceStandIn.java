/*
 * Unlike the real service, which is served over HTTPS and expires its sessions, this one speaks
 * plain HTTP on the loopback address, and the single access token it takes from the file never
 * expires.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;

/**
 * Stand-in for the Salesforce service: a small REST server on 127.0.0.1 serving the one org of a
 * JSON file (API versions, OAuth2 password login, sobjects, describe, SOQL and tooling queries).
 * Every answer is computed from that file. Sign-in is a plain stand-in: the file's login gets the
 * file's access token. Usage: SalesForceStandIn ORG_FILE [PORT], 0 for any free port.
 */
public class SalesForceStandIn {

	private static final Pattern SOQL = Pattern.compile("(?i)SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+LIMIT\\s+(\\d+))?");
	private static final Pattern DESCRIPTIONS = Pattern
			.compile("SELECT Description,\\(SELECT DeveloperName,Description FROM Fields\\) FROM EntityDefinition WHERE QualifiedApiName='((?:[^'\\\\]|\\\\.)*)'");

	private record Answer(int code, Object body) {
	}

	private final JSONObject org, login;
	private final HttpServer server;

	public SalesForceStandIn(String orgFile, int port) throws Exception {
		org = (JSONObject) new JSONParser().parse(Files.readString(Paths.get(orgFile)));
		login = (JSONObject) org.get("login");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		System.out.println(new SalesForceStandIn(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0).getBaseUrl());
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Answer answer = answer(exchange);
		byte[] body = JSONValue.toJSONString(answer.body()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(answer.code(), body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Answer answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/services/oauth2/token") && exchange.getRequestMethod().equals("POST")) {
			return login(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		if (path.matches("/services/data/?")) {
			return new Answer(200, org.get("versions"));
		}
		if (!path.startsWith("/services/data/v")) {
			return error(404, "NOT_FOUND", "The requested resource does not exist");
		}
		if (!("Bearer " + login.get("access_token")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			return error(401, "INVALID_SESSION_ID", "Session expired or invalid");
		}
		for (Object version : (JSONArray) org.get("versions")) {
			String url = (String) ((JSONObject) version).get("url");
			if (!url.isEmpty() && path.startsWith(url + "/")) {
				String rest = path.substring(url.length());
				String soql = params(exchange.getRequestURI().getRawQuery()).getOrDefault("q", "");
				Matcher describe = Pattern.compile("/sobjects/(\\w+)/describe/?").matcher(rest);
				if (rest.equals("/sobjects/")) {
					JSONArray sObjects = new JSONArray();
					for (Object object : (JSONArray) org.get("objects")) {
						sObjects.add(json("name", ((JSONObject) object).get("name")));
					}
					return new Answer(200, json("sobjects", sObjects));
				} else if (describe.matches()) {
					return describe(describe.group(1));
				} else if (rest.equals("/query/")) {
					return query(soql);
				} else if (rest.equals("/tooling/query/")) {
					return descriptions(soql);
				}
			}
		}
		return error(404, "NOT_FOUND", "The requested resource does not exist");
	}

	private Answer login(Map<String, String> form) {
		boolean granted = "password".equals(form.get("grant_type"));
		for (String key : new String[] { "username", "password", "client_id", "client_secret" }) {
			granted &= login.get(key).equals(form.get(key));
		}
		if (!granted) {
			return new Answer(400, json("error", "invalid_grant", "error_description", "authentication failure"));
		}
		// The real token response also carries id, issued_at and signature fields; this one has
		// only these three.
		return new Answer(200, json("access_token", login.get("access_token"), "instance_url", getBaseUrl(), "token_type", "Bearer"));
	}

	/** Fields with every key the real service sends, the file's values over its defaults */
	private Answer describe(String name) {
		JSONObject object = object(name);
		if (object == null) {
			return error(404, "NOT_FOUND", "The requested resource does not exist");
		}
		JSONArray fields = new JSONArray();
		for (Object fileField : (JSONArray) object.get("fields")) {
			JSONObject field = json("soapType", "xsd:string", "precision", 0L, "scale", 0L, "nillable", true, "unique", false, "referenceTo", new JSONArray());
			field.putAll((JSONObject) fileField);
			field.remove("description");
			fields.add(field);
		}
		return new Answer(200, json("name", object.get("name"), "fields", fields));
	}

	/**
	 * Only SELECT fields FROM object with an optional LIMIT is understood, where the real service
	 * takes full SOQL. Records lack the attributes entry that the real one adds to each. Results
	 * are never paged, so done is always true and there is no nextRecordsUrl.
	 */
	private Answer query(String soql) {
		Matcher matcher = SOQL.matcher(soql.trim());
		JSONObject object = matcher.matches() ? object(matcher.group(2)) : null;
		if (object == null) {
			return error(400, "INVALID_TYPE", "sObject type is not supported: " + soql);
		}
		String[] names = matcher.group(1).split(",");
		for (int i = 0; i < names.length; i++) {
			names[i] = fieldName(object, names[i].trim());
			if (names[i] == null) {
				return error(400, "INVALID_FIELD", "No such column on entity '" + object.get("name") + "': " + soql);
			}
		}
		int limit = matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) : Integer.MAX_VALUE;
		JSONArray records = new JSONArray();
		for (Object fileRecord : (JSONArray) object.get("records")) {
			if (records.size() < limit) {
				JSONObject record = new JSONObject();
				for (String name : names) {
					record.put(name, ((JSONObject) fileRecord).get(name));
				}
				records.add(record);
			}
		}
		return new Answer(200, json("totalSize", records.size(), "done", true, "records", records));
	}

	/** The EntityDefinition query of the object's and fields' descriptions */
	private Answer descriptions(String soql) {
		// Only this exact EntityDefinition query is served; the real Tooling API accepts any query
		// on its objects.
		Matcher matcher = DESCRIPTIONS.matcher(soql);
		if (!matcher.matches()) {
			return error(400, "MALFORMED_QUERY", "Unsupported tooling query: " + soql);
		}
		JSONObject object = object(matcher.group(1).replaceAll("\\\\(.)", "$1"));
		JSONArray records = new JSONArray();
		if (object != null) {
			JSONArray fields = new JSONArray();
			for (Object field : (JSONArray) object.get("fields")) {
				String name = (String) ((JSONObject) field).get("name");
				fields.add(json("DeveloperName", name.replaceFirst("__c$", ""), "Description", ((JSONObject) field).get("description")));
			}
			records.add(json("Description", object.get("description"), "Fields", json("totalSize", fields.size(), "done", true, "records", fields)));
		}
		return new Answer(200, json("totalSize", records.size(), "done", true, "records", records));
	}

	private JSONObject object(String name) {
		for (Object object : (JSONArray) org.get("objects")) {
			if (name.equalsIgnoreCase((String) ((JSONObject) object).get("name"))) {
				return (JSONObject) object;
			}
		}
		return null;
	}

	private static String fieldName(JSONObject object, String name) {
		for (Object field : (JSONArray) object.get("fields")) {
			String fieldName = (String) ((JSONObject) field).get("name");
			if (fieldName.equalsIgnoreCase(name)) {
				return fieldName;
			}
		}
		return null;
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> params = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	private static Answer error(int code, String errorCode, String message) {
		JSONArray errors = new JSONArray();
		errors.add(json("errorCode", errorCode, "message", message));
		return new Answer(code, errors);
	}

	@SuppressWarnings("unchecked")
	private static JSONObject json(Object... keyValues) {
		JSONObject json = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			json.put(keyValues[i], keyValues[i + 1]);
		}
		return json;
	}
}
