/*
 * Every endpoint goes through the private send, which joins the instance URL and a path, sets a
 * JSON Accept header and, when given, a bearer token, writes an optional form body, and reads the
 * body from the error stream once the code is 400 or more. login and getApiVersions go out without
 * a token; the other calls take a token and an ApiVersion whose url is appended right after the
 * instance URL, such as "/services/data/v60.0" in the tests.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the Salesforce REST API of one instance URL. Every call returns the response body; a
 * response code outside 2xx throws. When a request buffer is given, the method and URL are
 * appended to it, never the access token.
 */
public class SalesForceRestClient {

	private String instanceUrl;

	public SalesForceRestClient(String instanceUrl) {
		this.instanceUrl = instanceUrl.endsWith("/") ? instanceUrl.substring(0, instanceUrl.length() - 1) : instanceUrl;
	}

	/**
	 * OAuth2 username-password flow
	 */
	public String login(String username, String password, String clientId, String clientSecret) throws IOException, MIRException {
		// Each value is form-encoded, so a password such as "p&ss" goes out as "p%26ss" and cannot
		// split the form; null values become empty.
		String form = "grant_type=password&client_id=" + encode(clientId) + "&client_secret=" + encode(clientSecret) + "&username=" + encode(username)
				+ "&password=" + encode(password);
		// No request buffer is passed, so the form with the password and secret is never recorded.
		return send("POST", "/services/oauth2/token", null, form, null);
	}

	public String getApiVersions() throws IOException, MIRException {
		return send("GET", "/services/data", null, null, null);
	}

	public String getObjects(ApiVersion apiVersion, String accessToken, StringBuilder request) throws IOException, MIRException {
		return send("GET", apiVersion.getUrl() + "/sobjects/", accessToken, null, request);
	}

	public String describeObject(ApiVersion apiVersion, String objectName, String accessToken, StringBuilder request) throws IOException, MIRException {
		// The object name goes into the path unencoded.
		return send("GET", apiVersion.getUrl() + "/sobjects/" + objectName + "/describe/", accessToken, null, request);
	}

	/**
	 * @param soql already form-encoded, e.g. "SELECT+Id+FROM+Account"
	 */
	public String query(ApiVersion apiVersion, String soql, String accessToken, StringBuilder request) throws IOException, MIRException {
		// soql is appended raw after "q=", so callers must encode it, unlike soqlDescriptions,
		// which encodes its own query.
		return send("GET", apiVersion.getUrl() + "/query/?q=" + soql, accessToken, null, request);
	}

	/**
	 * Descriptions of the object and of its fields, from the tooling API
	 */
	public String soqlDescriptions(ApiVersion apiVersion, String objectName, String accessToken) throws IOException, MIRException {
		// Backslashes are doubled before quotes are escaped; in the other order the backslash
		// added before each quote would be doubled too. For example, O'Brien becomes 'O\'Brien'.
		String literal = "'" + objectName.replace("\\", "\\\\").replace("'", "\\'") + "'";
		String soql = "SELECT Description,(SELECT DeveloperName,Description FROM Fields) FROM EntityDefinition WHERE QualifiedApiName=" + literal;
		return send("GET", apiVersion.getUrl() + "/tooling/query/?q=" + encode(soql), accessToken, null, null);
	}

	private static String encode(String value) {
		// URLEncoder uses form encoding, so a space becomes "+" in both the login form and the
		// tooling query.
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}

	private String send(String method, String path, String accessToken, String form, StringBuilder request) throws IOException, MIRException {
		String url = instanceUrl + path;
		// The URL is recorded before connecting, so a failing request still shows in the buffer.
		if (request != null) {
			request.append(method).append(' ').append(url);
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("Accept", "application/json");
		if (accessToken != null) {
			connection.setRequestProperty("Authorization", "Bearer " + accessToken);
		}
		if (form != null) {
			// setDoOutput must be set before getOutputStream, or that call throws.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// This sends the request. Error codes are read from the error stream, because
		// getInputStream throws on them.
		int code = connection.getResponseCode();
		String body = "";
		try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
			// getErrorStream can return null when there is no error body; the body then stays "".
			if (in != null) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		// Codes such as 1xx or 3xx also throw, with the body read above.
		if (code < 200 || code > 299) {
			throw new MIRException(MBC_SLFS.SLFC_ERR_HTTP_RESPONSE_CODE.getMessage(String.valueOf(code), url, body));
		}
		return body;
	}
}
