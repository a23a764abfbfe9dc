/*
 * Runs HttpUtil against a local JDK HttpServer on a free port. The server records the path, query,
 * content type and body of the last request, and answers with the status and bytes the test has
 * put in fields. Each test sets response (and status where needed), calls HttpUtil, and then reads
 * what was recorded. It covers postJson's request and its decoding of a gzip-then-Base64 reply,
 * and the ##-prefixed codes for a 500 reply and for a closed port. It also covers openStream
 * dropping the query only when the URL's host equals webServiceHost.
 */
package com.alvivia.acloud.os.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	/**
	 * Handler and test share these fields: the handler writes the request fields on the server
	 * thread, and the test reads them after the blocking HttpUtil call returns.
	 */
	private HttpServer server;
	private String requestPath;
	private String requestQuery;
	private String requestType;
	private String requestBody;
	private int status = 200;
	/**
	 * Must be set before any request, since the handler sends response.length as the content
	 * length.
	 */
	private byte[] response;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; backlog 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requestPath = exchange.getRequestURI().getPath();
			requestQuery = exchange.getRequestURI().getQuery();
			requestType = exchange.getRequestHeaders().getFirst("Content-Type");
			InputStream in = exchange.getRequestBody();
			requestBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, response.length);
			OutputStream out = exchange.getResponseBody();
			out.write(response);
			out.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String base() {
		// postJson is given this base and the method name, and the request arrives at the base
		// path plus "/" plus the method, as the first test asserts.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/WebSrv.asmx";
	}

	/** The server's coding of a reply: gzip, then Base64. */
	private static byte[] encode(String text) throws Exception {
		// The gzip stream must be closed before toByteArray so its trailer is written; only then
		// is the whole block Base64-encoded.
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(zipped);
		gzip.write(text.getBytes(StandardCharsets.UTF_8));
		gzip.close();
		return Base64.getEncoder().encode(zipped.toByteArray());
	}

	@Test
	public void postsTheJsonToTheMethodAndDecodesTheGzippedBase64Reply() throws Exception {
		String reply = "[[\"item_id\",\"item_name\"],[\"1\",\"Acme\"]]";
		response = encode(reply);

		String result = HttpUtil.postJson(base(), "JsonItemSelect", "{\"sessionID\":\"s1\"}");

		assertEquals(reply, result);
		assertEquals("/WebSrv.asmx/JsonItemSelect", requestPath);
		assertEquals("application/json", requestType);
		assertEquals("{\"sessionID\":\"s1\"}", requestBody);
	}

	@Test
	public void failuresComeBackAsHashPrefixedCodes() throws Exception {
		status = 500;
		response = "server error".getBytes(StandardCharsets.UTF_8);
		// A 500 reply gives ##10005; a stopped server, whose port refuses connections, gives
		// ##10004 below.
		String refusedByServer = HttpUtil.postJson(base(), "JsonItemSelect", "{}");
		assertEquals("##10005", refusedByServer);
		assertTrue(HtmlTextUtils.isHashTagged(refusedByServer));

		int port = server.getAddress().getPort();
		server.stop(0);
		String unreachable = HttpUtil.postJson("http://127.0.0.1:" + port + "/WebSrv.asmx", "JsonItemSelect", "{}");
		assertEquals("##10004", unreachable);
		// Restarts the server so that stopServer in @After has a running server to stop.
		startServer();
	}

	@Test
	public void openStreamDropsTheQueryOnlyOnTheWebServiceHost() throws Exception {
		response = "file".getBytes(StandardCharsets.UTF_8);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/data/a.png?id=7";
		// webServiceHost is static and shared, so it is set empty first and reset at the end;
		// empty leaves the query on the request, while this server's host:port makes openStream
		// send the path alone.
		HttpUtil.webServiceHost = "";
		HttpUtil.openStream(url).close();
		assertEquals("id=7", requestQuery);

		HttpUtil.webServiceHost = "127.0.0.1:" + server.getAddress().getPort();
		HttpUtil.openStream(url).close();
		assertEquals("/data/a.png", requestPath);
		assertEquals(null, requestQuery);
		HttpUtil.webServiceHost = "";
	}
}
