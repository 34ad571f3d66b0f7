// Stand-in for the SoundCloud, YouTube and Flickr web APIs, which can't be reached here: a small
// HTTP server on 127.0.0.1 that answers the app's requests from the files of one folder.
// A request for https://HOST/PATH is expected at http://127.0.0.1:PORT/HOST/PATH.
//   soundcloud/                  the audio files; each is a track titled by its file name
//   soundcloud-limited.txt       client ids, one a line, whose streams answer HTTP 429
//   youtube.txt                  the videos, one a line: video id, a tab, the title
//   flickr/GROUP_ID/             the image files of that group's pool
package webapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local HTTP server that answers the app's SoundCloud, YouTube and Flickr requests from files
 * under root, so the app can run with no network. One catch-all context hands every request to
 * handle, which dispatches on the decoded path and the query map, builds plain maps and lists, and
 * lets json or send write the reply. No state is kept between requests: folders and text files are
 * read again on each call, so edits take effect at once. Track ids and photo names are derived
 * from sorted file listings, which keeps them stable across requests.
 */
public class LocalApiServer {
    private static final Pattern STREAM = Pattern.compile("/api\\.soundcloud\\.com/tracks/(\\d+)/stream");
    /**
     * The greedy middle group runs to the last underscore, so
     * /live.staticflickr.com/42/cat_png.jpg maps to flickr/42/cat.png: the folder is the group,
     * then the base name, and the secret is the file extension.
     */
    private static final Pattern PHOTO = Pattern.compile("/live\\.staticflickr\\.com/([^/]+)/(.+)_([^_]+)\\.jpg");
    private final File root;
    private final HttpServer server;

    public LocalApiServer(File root) throws IOException {
        this.root = root;
        // Port 0 lets the system pick a free port, which getPort reports; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                // Any runtime exception, such as a bad number in the query, becomes a 500 whose
                // body is the exception text; IOExceptions go on to the HttpServer.
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /**
     * Reads the bound port, since the constructor asked for port 0.
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Delay 0 stops at once without waiting for open exchanges.
     */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher stream = STREAM.matcher(path);
        Matcher photo = PHOTO.matcher(path);
        if (path.equals("/api.soundcloud.com/tracks")) {
            json(exchange, tracks());
        } else if (stream.matches()) {
            // Ids are 1-based, so id 1 is the first sorted file; id 0 gives -1, and the failed
            // list lookup ends as a 500.
            int index = Integer.parseInt(stream.group(1)) - 1;
            List<File> files = files(new File(root, "soundcloud"));
            // The rate limit is checked before the track lookup, so a limited client gets 429 even
            // for an id with no file.
            if (limitedClientIds().contains(query.get("client_id"))) {
                send(exchange, 429, "text/plain", "Rate limit exceeded".getBytes(StandardCharsets.UTF_8));
            } else if (index < files.size()) {
                send(exchange, 200, "audio/mpeg", Files.readAllBytes(files.get(index).toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } else if (path.equals("/www.googleapis.com/youtube/v3/search")) {
            search(exchange, query);
        } else if (path.equals("/api.flickr.com/services/rest/")
                && "flickr.groups.pools.getPhotos".equals(query.get("method"))) {
            json(exchange, pool(query));
        } else if (photo.matches()) {
            File file = new File(new File(new File(root, "flickr"), photo.group(1)), photo.group(2) + "." + photo.group(3));
            // The file is checked twice, and a missing file answers 404 with an empty body.
            send(exchange, file.isFile() ? 200 : 404, "image/jpeg",
                    file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private List<Map<String, Object>> tracks() {
        List<Map<String, Object>> tracks = new ArrayList<>();
        List<File> files = files(new File(root, "soundcloud"));
        for (int i = 0; i < files.size(); i++) {
            Map<String, Object> track = new LinkedHashMap<>();
            // The same 1-based id that the stream branch turns back into a list index.
            track.put("id", i + 1);
            track.put("title", baseName(files.get(i)));
            // The URL names the real host, so the app must route it back here like any other
            // request.
            track.put("stream_url", "https://api.soundcloud.com/tracks/" + (i + 1) + "/stream");
            tracks.add(track);
        }
        return tracks;
    }

    /**
     * The file is read on each stream request; when it is absent, no client is limited.
     */
    private List<String> limitedClientIds() throws IOException {
        File file = new File(root, "soundcloud-limited.txt");
        return file.isFile() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }

    /**
     * Videos whose titles hold every word of q, maxResults a page; the page token is the offset of
     * the page's first video.
     */
    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        // A blank or missing q splits into one empty word, which every title contains, so all
        // videos match; "  Red Car " gives the words red and car.
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Map<String, Object>> matches = new ArrayList<>();
        File list = new File(root, "youtube.txt");
        for (String line : list.isFile() ? Files.readAllLines(list.toPath()) : new ArrayList<String>()) {
            // The limit 2 keeps tabs inside a title; a line with no tab gives one part and is
            // skipped.
            String[] video = line.split("\t", 2);
            if (video.length == 2 && containsAll(video[1].toLowerCase(Locale.ROOT), words)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", single("videoId", video[0]));
                item.put("snippet", single("title", video[1]));
                matches.add(item);
            }
        }
        int start;
        try {
            start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "invalidPageToken".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // With 7 matches and maxResults 5, token 0 gives items 0 to 4 and nextPageToken "5", and
        // token 5 gives items 5 and 6 with no further token.
        int end = Math.min(matches.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
        Map<String, Object> page = new LinkedHashMap<>();
        // Clamping start to end turns a token past the last match into an empty page instead of a
        // subList error.
        page.put("items", matches.subList(Math.min(start, end), end));
        if (end < matches.size()) {
            page.put("nextPageToken", String.valueOf(end));
        }
        json(exchange, page);
    }

    /**
     * Plain substring tests, so "cat" also matches "concatenate"; the order of the words does not
     * matter.
     */
    private static boolean containsAll(String title, String[] words) {
        for (String word : words) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> pool(Map<String, String> query) {
        String group = query.get("group_id");
        // With no group_id the child name is null, and File throws, which the constructor's
        // handler turns into a 500.
        File folder = new File(new File(root, "flickr"), group);
        if (!folder.isDirectory()) {
            Map<String, Object> fail = new LinkedHashMap<>();
            fail.put("stat", "fail");
            fail.put("message", "Group not found");
            return fail;
        }
        List<Map<String, Object>> photos = new ArrayList<>();
        for (File file : files(folder)) {
            // per_page is parsed on each pass; 0 gives an empty pool, and a value of at least the
            // file count returns every file.
            if (photos.size() == Integer.parseInt(query.getOrDefault("per_page", "100"))) {
                break;
            }
            String name = file.getName();
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", baseName(file));
            photo.put("secret", name.substring(name.lastIndexOf('.') + 1));
            // The server field carries the group id so the app's photo URL leads back to the PHOTO
            // pattern's folder.
            photo.put("server", group);
            photo.put("title", baseName(file));
            photos.add(photo);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("photos", single("photo", photos));
        answer.put("stat", "ok");
        return answer;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Sorting fixes the order that track ids and pool order depend on; a missing folder lists as
     * null and gives an empty list.
     */
    private static List<File> files(File folder) {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static String baseName(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /**
     * A repeated key keeps its last value, and a key without "=" maps to "".
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
            }
        }
        return query;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        // Length -1 tells HttpExchange no body follows, which fits both HEAD and empty replies.
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
