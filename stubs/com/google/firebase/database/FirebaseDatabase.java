// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree per process (per application).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** The application this instance serves: a new application (a new process, or a new Robolectric test) starts empty. */
    private Object app;

    /** The whole tree: nested TreeMaps of String -> Object, leaves Strings; null when empty. */
    private Object root;
    private int pushCount;
    private final List<Object[]> listeners = new ArrayList<>(); // {path, listener, last delivered value}

    public static synchronized FirebaseDatabase getInstance() {
        Object current = android.app.ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseDatabase();
            instance.app = current;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized String nextPushKey() {
        return String.format("-N%08d", ++pushCount);
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String part : parts(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return copy(node);
    }

    synchronized void set(String path, Object value) {
        root = put(root, parts(path), 0, value);
        for (Object[] l : listeners) {
            Object now = get((String) l[0]);
            if (now == null ? l[2] != null : !now.equals(l[2])) {
                l[2] = now;
                deliver(l, now);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        Object[] l = {path, listener, get(path)};
        listeners.add(l);
        deliver(l, l[2]);
    }

    /** Delivers the value at path once, without registering the listener. */
    synchronized void listenOnce(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(path, get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    /** Posts the value to l's listener; a listener removed before the post runs gets nothing, as in Firebase. */
    private void deliver(Object[] l, Object value) {
        DataSnapshot snapshot = new DataSnapshot((String) l[0], value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isListening(l)) ((ValueEventListener) l[1]).onDataChange(snapshot);
        });
    }

    private synchronized boolean isListening(Object[] l) {
        return listeners.contains(l);
    }

    private static String[] parts(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Returns node with value stored under parts[i..]; empty maps collapse to null. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] parts, int i, Object value) {
        if (i == parts.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(parts[i]), parts, i + 1, value);
        if (child == null) map.remove(parts[i]);
        else map.put(parts[i], child);
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }
}
