// Stand-in for the Firebase Realtime Database SDK (not served here): a JSON tree read once from a local data file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the stand-in database. The tree is read from the file named by the system
 * property {@code firebase.database.file} (default {@code stubs/firebase-database.json}) on first
 * use; writes stay in memory.
 */
public class FirebaseDatabase {

    private static final String TAG = "FirebaseDatabase";
    private static final String FILE_PROPERTY = "firebase.database.file";
    private static final String DEFAULT_FILE = "stubs/firebase-database.json";

    private static FirebaseDatabase instance;

    private final Gson gson = new Gson();
    private final List<Registration> valueListeners = new ArrayList<>();
    private Object root;
    private boolean loaded;

    private FirebaseDatabase() {
    }

    /** Returns the single database of this process. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Returns a reference to the node at the given slash-separated path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, append(new ArrayList<String>(), path));
    }

    /** Returns a new path: {@code base} followed by the segments of {@code path}. */
    static List<String> append(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                result.add(key);
            }
        }
        return result;
    }

    /** Calls the listener on the main looper with the value at the path; keeps it if asked. */
    synchronized void listen(List<String> path, ValueEventListener listener, boolean keep) {
        if (keep) {
            valueListeners.add(new Registration(path, listener));
        }
        deliver(path, listener);
    }

    /** Writes the value at the path and tells the value listeners above, at or below it. */
    synchronized void write(List<String> path, Object value) {
        ensureLoaded();
        Object plain = toPlain(gson.toJsonTree(value));
        root = put(root, path, 0, plain);
        for (Registration registration : valueListeners) {
            if (isPrefix(path, registration.path) || isPrefix(registration.path, path)) {
                deliver(registration.path, registration.listener);
            }
        }
    }

    private void deliver(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(find(path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = toPlain(new JsonParser().parse(reader));
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, "Cannot read database file " + file + "; the database is empty", e);
            root = null;
        }
    }

    private Object find(List<String> path) {
        ensureLoaded();
        Object node = root;
        for (String key : path) {
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(key);
            } else if (node instanceof List) {
                List<?> list = (List<?>) node;
                int index = index(list, key);
                node = index < 0 ? null : list.get(index);
            } else {
                return null;
            }
        }
        return node;
    }

    /** Returns the node with the value put at path[i..]; creates Maps along the way. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        String key = path.get(i);
        if (node instanceof List) {
            List<Object> list = (List<Object>) node;
            int index = index(list, key);
            if (index >= 0) {
                list.set(index, put(list.get(index), path, i + 1, value));
                return list;
            }
        }
        Map<String, Object> map = node instanceof Map
                ? (Map<String, Object>) node : new LinkedHashMap<String, Object>();
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static int index(List<?> list, String key) {
        try {
            int index = Integer.parseInt(key);
            return index >= 0 && index < list.size() ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && prefix.equals(path.subList(0, prefix.size()));
    }

    /** Converts parsed JSON to the plain values the SDK hands out (Map, List, Long, Double, ...). */
    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object value = toPlain(entry.getValue());
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            try {
                return Long.parseLong(primitive.getAsString());
            } catch (NumberFormatException e) {
                return primitive.getAsDouble();
            }
        }
        return primitive.getAsString();
    }

    /** Deep copy, so a snapshot does not change with later writes. */
    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) node) {
                list.add(copy(item));
            }
            return list;
        }
        return node;
    }

    /** A value listener kept with its path. */
    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
