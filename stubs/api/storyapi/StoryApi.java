/*
 * Stand-in for the story web API that Config's five URLs name, which can't be had here: a small
 * working replacement on loopback, on the JDK's com.sun.net.httpserver. It reads its stories from
 * stubs/api/stories.tsv (id, date, title, source, image file or empty, HTML content), pages them
 * 3 at a time, keeps each device's bookmarks in memory and draws a small PNG for each image.
 */
package storyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoryApi {
	static final int PER_PAGE = 3;
	static final int ID = 0, DATE = 1, TITLE = 2, SOURCE = 3, IMAGE = 4, CONTENT = 5;

	private final List<String[]> stories = new ArrayList<String[]>();
	private final Map<String, Set<String>> bookmarks = new HashMap<String, Set<String>>();
	private final HttpServer server;

	/** Starts on the given port, or on a free one for 0. */
	public StoryApi(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/api/stories.tsv"), StandardCharsets.UTF_8))
			if (!line.isEmpty())
				stories.add(line.split("\t", -1));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base URL, ending in "/", that the API's pages hang from. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		String path = exchange.getRequestURI().getPath();
		String type = "text/html; charset=UTF-8";
		byte[] body;
		try {
			if (path.startsWith("/image/")) {
				type = "image/png";
				body = png(path.substring("/image/".length()));
			} else {
				String reply = reply(path, q);
				if (reply == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				body = reply.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(500, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The reply to one of the API's pages, or null for a page it doesn't have. */
	private String reply(String path, Map<String, String> q) throws Exception {
		if (path.equals("/cerita.php"))
			return page(stories, q);
		if (path.equals("/search.php")) {
			String keyword = q.getOrDefault("keyword", "").toLowerCase();
			List<String[]> found = new ArrayList<String[]>();
			for (String[] s : stories)
				if ((s[TITLE] + s[CONTENT]).toLowerCase().contains(keyword))
					found.add(s);
			return page(found, q);
		}
		if (path.equals("/ceritadetail.php"))
			return detail(q.get("id_cerita"), q.getOrDefault("uid", ""));
		if (path.equals("/submitbookmark.php"))
			return submitBookmark(q.get("id_cerita"), q.getOrDefault("uid", ""), q.get("status"));
		if (path.equals("/bookmarks.php")) {
			List<String[]> marked = new ArrayList<String[]>();
			for (String id : bookmarksOf(q.getOrDefault("uid", "")))
				marked.add(story(id));
			return page(marked, q);
		}
		return null;
	}

	/** The list shape: one page of PER_PAGE stories, page 1 when none is asked. */
	private String page(List<String[]> list, Map<String, String> q) throws Exception {
		int page = Integer.parseInt(q.getOrDefault("page", "1"));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(list.size(), page * PER_PAGE); i++) {
			String[] s = list.get(i);
			data.put(new JSONObject().put("id_cerita", s[ID]).put("title", s[TITLE])
					.put("date", s[DATE]).put("content", s[CONTENT]));
		}
		return new JSONObject().put("page", page)
				.put("pagetotal", (list.size() + PER_PAGE - 1) / PER_PAGE).put("data", data).toString();
	}

	private String detail(String id, String uid) throws Exception {
		String[] s = story(id);
		if (s == null)
			return "0";
		return new JSONObject().put("id_cerita", s[ID]).put("title", s[TITLE]).put("date", s[DATE])
				.put("content", s[CONTENT]).put("source", s[SOURCE])
				.put("image", s[IMAGE].isEmpty() ? "" : url() + "image/" + s[IMAGE])
				.put("bookmark", String.valueOf(bookmarksOf(uid).contains(id))).toString();
	}

	/** status "true" means the story was bookmarked before this call, so it is removed. */
	private synchronized String submitBookmark(String id, String uid, String status) {
		if (story(id) == null || uid.isEmpty())
			return "0";
		Set<String> marked = bookmarks.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
		if ("true".equalsIgnoreCase(status))
			marked.remove(id);
		else
			marked.add(id);
		return "1";
	}

	private synchronized List<String> bookmarksOf(String uid) {
		return new ArrayList<String>(bookmarks.getOrDefault(uid, new LinkedHashSet<String>()));
	}

	private String[] story(String id) {
		for (String[] s : stories)
			if (s[ID].equals(id))
				return s;
		return null;
	}

	/** A small PNG of one colour, made from the image's name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
