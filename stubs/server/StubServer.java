/*
 * Stand-in for the online server that can't be had: a small HTTP server on this machine's
 * loopback address that speaks the app's envelope (the request body AES-encrypted with the app's
 * key and IV, the reply encrypted the same way with an Enc-Length header) and answers the servlets
 * from its own data file (see ServerData). It also serves the placeholder pictures under images/
 * and the web page under pages/. Run it alone with a port argument, or start it in-process with
 * start(port) and pointConfigHere().
 */
package server;

import com.brimeto.image.Config;
import com.brimeto.image.FibonacciSuffix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

	/** Path of the servlets, the one the app's own default Config.serverBaseUrl ends with. */
	public static final String SERVLET_PATH = "online_server/";
	/** Path of the pictures: GET name_400.ext or name_720.ext gives the picture name.ext. */
	public static final String IMAGE_PATH = "images/";
	/** Path of the web pages that the POI details' website links name. */
	public static final String PAGE_PATH = "pages/";

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final String baseUrl;
	private final ServerData data;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		data = ServerData.load(baseUrl);
		http.createContext("/" + SERVLET_PATH, this::servlet);
		http.createContext("/" + IMAGE_PATH, this::image);
		http.createContext("/" + PAGE_PATH, this::page);
		http.start();
	}

	/** Starts a stand-in on the loopback port given (0 = a free one). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The servlet address, with its trailing "/": the app appends the servlet's name. */
	public String getServletUrl() {
		return baseUrl + SERVLET_PATH;
	}

	/** Points the app's Config.serverBaseUrl at this stand-in. */
	public void pointConfigHere() {
		Config.serverBaseUrl = getServletUrl();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * One servlet call: decrypts the body, has ServerData answer it and sends back the encrypted
	 * {"result":true,"content":...}, or {"result":false} for a request it can't read, an unknown
	 * servlet or an unknown id.
	 */
	private void servlet(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(SERVLET_PATH.length() + 1);
		JsonElement content = null;
		try (InputStream in = exchange.getRequestBody()) {
			byte[] plain = crypt(Cipher.DECRYPT_MODE, in.readAllBytes());
			JsonObject body = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonObject("body");
			if (body != null) {
				content = data.answer(name, body);
			}
		} catch (RuntimeException | GeneralSecurityException e) {
			content = null;
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("result", content != null);
		if (content != null) {
			reply.add("content", content);
		}
		byte[] cipher;
		try {
			cipher = crypt(Cipher.ENCRYPT_MODE,
					GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Enc-Length", String.valueOf(cipher.length));
		send(exchange, cipher, "application/octet-stream");
	}

	/**
	 * The app's envelope: AES/CBC/PKCS5Padding, the key being the app's FibonacciSuffix.suffix
	 * (16 ASCII characters) and the IV "1234567890123456".
	 */
	private static byte[] crypt(int mode, byte[] bytes) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] key = FibonacciSuffix.suffix.getBytes(StandardCharsets.US_ASCII);
		byte[] iv = "1234567890123456".getBytes(StandardCharsets.US_ASCII);
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(bytes);
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length() + 1);
		// name_400.png and name_720.png are the two sizes of the placeholder name.png
		String file = name.replaceFirst("_(400|720)(\\.[A-Za-z]+)$", "$2");
		resource(exchange, IMAGE_PATH + file, "[A-Za-z0-9_-]+\\.png", "image/png");
	}

	private void page(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PAGE_PATH.length() + 1);
		resource(exchange, PAGE_PATH + name, "[A-Za-z0-9_-]+\\.html", "text/html; charset=utf-8");
	}

	/** Sends the resource of that path beside this class, or 404 when there is none. */
	private void resource(HttpExchange exchange, String path, String namePattern, String type)
			throws IOException {
		String name = path.substring(path.indexOf('/') + 1);
		InputStream in = name.matches(namePattern) ? StubServer.class.getResourceAsStream(path) : null;
		if (in == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		try (InputStream stream = in) {
			send(exchange, stream.readAllBytes(), type);
		}
	}

	private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the stand-in alone on the port given until the process is ended. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: server.StubServer <port>");
			System.exit(2);
		}
		StubServer server = start(Integer.parseInt(args[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Stand-in online server: servlets at " + server.getServletUrl()
				+ ", pictures at " + server.baseUrl + IMAGE_PATH);
		new CountDownLatch(1).await();
	}
}
