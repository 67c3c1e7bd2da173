// Stand-in for the app's server, which cannot be had here: okhttp's MockWebServer on 127.0.0.1,
// at the port of the "api.base" setting that API.init reads, answering API.ApiInterface's
// form-encoded POSTs from stand-in-server.json; contents are for known accounts only. Sign-in is
// only stood in for: every account is unpaid unless a test's own call marks it paid.
package kr.calbeza.aiplayer.word.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer extends Dispatcher {
    private static StandInServer sServer;

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, List<Map<String, String>>> received = Collections.synchronizedMap(new HashMap<>());

    private StandInServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/stand-in-server.json"), StandardCharsets.UTF_8), JsonObject.class);
        server.setDispatcher(this);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("api.base")).getPort());
    }

    /** The one server of this run, started at the first call. */
    public static synchronized StandInServer get() throws IOException {
        if (sServer == null) {
            sServer = new StandInServer();
        }
        return sServer;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** Only a test marks an account paid; the payment service itself is not rebuilt. */
    public void markPaid(String id) {
        paid.add(id);
    }

    /** The forms posted to a path so far, oldest first. */
    public List<Map<String, String>> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
        }
    }

    public void clear() {
        paid.clear();
        received.clear();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Map<String, String> form = parseForm(request.getBody().readUtf8());
        synchronized (received) {
            received.computeIfAbsent(path, key -> new ArrayList<>()).add(form);
        }
        if (path.matches("/app/wp/(cate|list|practice|sentence)_api.php") && !data.getAsJsonObject("accounts").has(form.get("ID"))) {
            return new MockResponse().setResponseCode(403);
        }
        JsonElement answer;
        switch (path) {
            case "/app/wp/login_api.php":
                answer = login(form.get("ID"), form.get("PW"));
                break;
            case "/app/wp/cate_api.php":
                answer = categories(form.get("mode"));
                break;
            case "/app/wp/list_api.php":
                answer = lists(form.get("cate_idx"));
                break;
            case "/app/wp/practice_api.php":
                answer = item(form.get("cate_idx"), form.get("idx"), "word");
                break;
            case "/app/wp/sentence_api.php":
                answer = item(form.get("cate_idx"), form.get("idx"), "sentence");
                break;
            case "/app/wp/api/level.php":
                answer = level(form.get("ID"), form.get("name"));
                break;
            case "/app/wp/api/lecture_api.php":
            case "/app/study_log.php":
                answer = new JsonObject();
                break;
            default:
                answer = null;
        }
        return answer == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    private JsonElement login(String id, String password) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        JsonObject answer = new JsonObject();
        if (id == null || !accounts.has(id)) {
            answer.addProperty("result", "false");
            answer.addProperty("error", "id_not_exist");
        } else if (!accounts.get(id).getAsString().equals(password)) {
            answer.addProperty("result", "false");
            answer.addProperty("error", "pw_incorrect");
        } else if (!paid.contains(id)) {
            answer.addProperty("result", "false");
            answer.addProperty("error", "not_paid");
        } else {
            answer.addProperty("result", "true");
        }
        return answer;
    }

    private JsonElement categories(String mode) {
        return copyEach(data.getAsJsonObject("categories"), mode,
                category -> category.addProperty("cate_thum", url("/img/" + category.get("cate_no").getAsString() + ".png")));
    }

    private JsonElement lists(String cateIdx) {
        return copyEach(data.getAsJsonObject("lists"), cateIdx, list -> list.addProperty("cateIdx", cateIdx));
    }

    /** A copy of the array under key, each entry completed from the request; null for no such key. */
    private static JsonElement copyEach(JsonObject table, String key, Consumer<JsonObject> complete) {
        JsonElement found = key == null ? null : table.get(key);
        if (found == null) {
            return null;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : found.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            complete.accept(entry);
            answer.add(entry);
        }
        return answer;
    }

    /** An item of a list of that category and mode, its audio files as URLs on this server. */
    private JsonElement item(String cateIdx, String idx, String mode) {
        if (!categoryHasList(mode, cateIdx, idx)) {
            return null;
        }
        JsonObject item = data.getAsJsonObject("items").getAsJsonObject(idx).deepCopy();
        item.addProperty("list_idx", Integer.parseInt(idx));
        for (JsonElement sentence : item.getAsJsonArray("sentence")) {
            toUrl(sentence.getAsJsonObject(), "sentence_file", idx);
            for (JsonElement word : sentence.getAsJsonObject().getAsJsonArray("word")) {
                toUrl(word.getAsJsonObject(), "word_file", idx);
            }
        }
        return item;
    }

    private boolean categoryHasList(String mode, String cateIdx, String idx) {
        boolean inMode = false;
        for (JsonElement category : data.getAsJsonObject("categories").getAsJsonArray(mode)) {
            inMode |= category.getAsJsonObject().get("cate_no").getAsString().equals(cateIdx);
        }
        JsonElement lists = data.getAsJsonObject("lists").get(cateIdx);
        if (!inMode || lists == null || !data.getAsJsonObject("items").has(idx)) {
            return false;
        }
        for (JsonElement list : lists.getAsJsonArray()) {
            if (list.getAsJsonObject().get("list_idx").getAsString().equals(idx)) {
                return true;
            }
        }
        return false;
    }

    private void toUrl(JsonObject entry, String field, String idx) {
        entry.addProperty(field, url("/audio/" + idx + "/" + entry.get(field).getAsString()));
    }

    private JsonElement level(String id, String name) {
        JsonElement names = id == null ? null : data.getAsJsonObject("levels").get(id);
        boolean member = false;
        if (names != null) {
            for (JsonElement element : names.getAsJsonArray()) {
                member |= element.getAsString().equals(name);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("member", String.valueOf(member));
        JsonArray resultSet = new JsonArray();
        resultSet.add(result);
        JsonObject answer = new JsonObject();
        answer.add("resultSet", resultSet);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                form.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
