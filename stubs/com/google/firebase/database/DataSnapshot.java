// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the value at a path.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Children in key order (the stored maps are sorted). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(path.isEmpty() ? (String) e.getKey() : path + "/" + e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** null when absent, the value itself when it is a T, else a T from its no-argument constructor with each same-named field set. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (valueType.isInstance(value)) return valueType.cast(value);
        if (!(value instanceof Map)) throw new RuntimeException("Can't convert " + value + " to " + valueType.getName());
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field f : valueType.getDeclaredFields()) {
                Object v = ((Map<?, ?>) value).get(f.getName());
                if (!Modifier.isStatic(f.getModifiers()) && f.getType().isInstance(v)) {
                    f.setAccessible(true);
                    f.set(object, v);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
