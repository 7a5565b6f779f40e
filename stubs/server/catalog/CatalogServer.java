// Stand-in for the app's wallpaper catalog server, which can't be had: serves the catalog JSON
// from wallpapers.txt and generated PNG pictures, on 127.0.0.1 only. Pure JDK 17.

package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class CatalogServer {
	public static final int DEFAULT_PORT = 8765;

	/** Catalog version sent in the JSON; starts at the file's value, tests may raise it. */
	public volatile int verzija;

	private final int port;
	private final List<String[]> entries = new ArrayList<>(); // id, ime, autor, sajt, licenca, flag
	private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
	private HttpServer server;
	private ExecutorService executor;

	public CatalogServer(int port, Path dataFile) throws IOException {
		this.port = port;
		boolean haveVersion = false;
		for (String raw : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (!haveVersion) {
				if (!line.startsWith("verzija=")) {
					throw new IOException("first line must be verzija=<n>: " + line);
				}
				verzija = Integer.parseInt(line.substring("verzija=".length()).trim());
				haveVersion = true;
				continue;
			}
			String[] parts = line.split("\\|", -1);
			String[] e = new String[6];
			for (int i = 0; i < 6; i++) {
				e[i] = i < parts.length ? parts[i].trim() : "";
			}
			entries.add(e);
		}
		if (!haveVersion) {
			throw new IOException("no verzija line in " + dataFile);
		}
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Number of requests so far whose path starts with pathPrefix. */
	public int requests(String pathPrefix) {
		int n = 0;
		for (Map.Entry<String, AtomicInteger> e : counts.entrySet()) {
			if (e.getKey().startsWith(pathPrefix)) {
				n += e.getValue().get();
			}
		}
		return n;
	}

	private int boundPort() {
		HttpServer s = server;
		return s != null ? s.getAddress().getPort() : port;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			counts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
			if (!"GET".equals(ex.getRequestMethod())) {
				sendText(ex, 405, "Method not allowed\n");
			} else if (path.equals("/wallpapers.json")) {
				send(ex, 200, "application/json", catalogJson().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/slike/")) {
				servePicture(ex, path.substring("/slike/".length()));
			} else {
				sendText(ex, 404, "Not found\n");
			}
		} finally {
			ex.close();
		}
	}

	private String catalogJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"verzija\": ").append(verzija).append(", \"wallpapers\": [");
		String base = "http://127.0.0.1:" + boundPort() + "/slike/";
		for (int i = 0; i < entries.size(); i++) {
			String[] e = entries.get(i);
			sb.append(i == 0 ? "\n" : ",\n");
			sb.append("  {\"jedinstvenIdWallpapera\": ").append(quote(e[0]));
			sb.append(", \"imeSlike\": ").append(quote(e[1]));
			sb.append(", \"autorSlike\": ").append(quote(e[2]));
			sb.append(", \"sajtAutora\": ").append(quote(e[3]));
			sb.append(", \"licenca\": ").append(quote(e[4]));
			sb.append(", \"link_na_sliku\": ").append(quote(base + e[0])).append('}');
		}
		sb.append("\n]}\n");
		return sb.toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	private void servePicture(HttpExchange ex, String id) throws IOException {
		int index = -1;
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i)[0].equals(id)) {
				index = i;
			}
		}
		if (index < 0 || entries.get(index)[5].equalsIgnoreCase("missing")) {
			sendText(ex, 404, "No such picture: " + id + "\n");
			return;
		}
		int width = Math.max(1, Math.min(4000, widthParam(ex.getRequestURI().getRawQuery())));
		int height = (int) Math.round(width * 16 / 9.0);
		send(ex, 200, "image/png", picture(index, width, height));
	}

	private static int widthParam(String query) {
		if (query != null) {
			for (String kv : query.split("&")) {
				if (kv.startsWith("w=")) {
					try {
						return Integer.parseInt(kv.substring(2));
					} catch (NumberFormatException e) {
						return 480;
					}
				}
			}
		}
		return 480;
	}

	private byte[] picture(int index, int width, int height) throws IOException {
		float hue = index / (float) Math.max(1, entries.size());
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.getHSBColor(hue, 0.7f, 0.6f));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.getHSBColor(hue, 0.3f, 0.95f));
		int d = Math.min(width, height) / 2;
		g.fillOval((width - d) / 2, (height - d) / 2, d, d);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(img, "png", out)) {
			throw new IOException("no PNG writer");
		}
		return out.toByteArray();
	}

	private static void sendText(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/wallpapers.txt");
		CatalogServer s = new CatalogServer(port, data);
		s.start();
		System.out.println("Catalog: http://127.0.0.1:" + s.boundPort() + "/wallpapers.json");
	}
}
