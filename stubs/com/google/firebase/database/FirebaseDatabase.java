// Stand-in for the Firebase realtime database client, whose server this app can't reach here: one
// in-memory tree per process. Nodes are maps ordered by key, leaves are strings, numbers and
// booleans; a write copies the maps on its path, so a snapshot never changes once taken.
// Listeners stay attached until removed and get their data on the main thread, as on Android.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private long lastPush;
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();

    /**
     * Needs no FirebaseApp set up first, unlike Firebase.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Fixed-width keys from a rising clock, so a later key sorts after an earlier one. */
    synchronized String pushKey() {
        // Keys are a dash and 19 digits, not Firebase's 20-character push IDs, though both sort in
        // push order.
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return String.format("-%019d", lastPush);
    }

    synchronized void write(String path, Object value) {
        root = put(root, path.split("/"), 0, toTree(value));
        for (Map.Entry<Query, ValueEventListener> entry : listeners) {
            String listened = entry.getKey().path;
            if ((path + "/").startsWith(listened + "/") || (listened + "/").startsWith(path + "/")) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
        deliver(query, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getKey().path.equals(path) && entry.getValue() == listener);
    }

    private void deliver(Query query, final ValueEventListener listener) {
        Object node = root;
        for (String key : query.path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(node, query.orderBy);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) {
            map.remove(path[i]);
        } else {
            map.put(path[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A value as it is stored: a leaf as it is, an object as a map of its set public fields. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        try {
            // Maps public fields only; Firebase also maps getters.
            for (Field field : value.getClass().getFields()) {
                Object fieldValue = Modifier.isStatic(field.getModifiers()) ? null : toTree(field.get(value));
                if (fieldValue != null) {
                    map.put(field.getName(), fieldValue);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map.isEmpty() ? null : map;
    }
}
