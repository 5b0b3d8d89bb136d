// Stand-in for the Firebase class of this name, written for this app: writes go straight into the
// in-memory tree of FirebaseDatabase, and its listeners then hear of them on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    private static long lastPush;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, join("", path), null, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, join(this.path, path));
    }

    /** A new child whose key sorts after every key pushed before it in this process. */
    public DatabaseReference push() {
        long n;
        synchronized (DatabaseReference.class) {
            n = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            lastPush = n;
        }
        return child(String.format(Locale.ROOT, "k%019d", n));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        db.root = put(db.root, path.isEmpty() ? new String[0] : path.split("/"), 0, toTree(value));
        fire(db);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    private static String join(String path, String more) {
        StringBuilder b = new StringBuilder(path);
        for (String key : more.split("/")) {
            if (!key.isEmpty()) {
                b.append(b.length() == 0 ? "" : "/").append(key);
            }
        }
        return b.toString();
    }

    /** A copy of the node with the value put at keys[i..]; maps left empty vanish. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** The stored form of a value: String, Long, Double, Boolean or a sorted map, or null. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    add(map, String.valueOf(e.getKey()), e.getValue());
                }
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    add(map, String.valueOf(i), list.get(i));
                }
            } else {
                // A plain object: its public fields, then its getters getX and isX as "x".
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        add(map, f.getName(), f.get(value));
                    }
                }
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    int skip = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (skip > 0 && name.length() > skip && !name.equals("getClass") && m.getParameterTypes().length == 0
                            && !Modifier.isStatic(m.getModifiers())) {
                        m.setAccessible(true);
                        add(map, Character.toLowerCase(name.charAt(skip)) + name.substring(skip + 1), m.invoke(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't store " + value.getClass().getName() + ": " + e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void add(Map<String, Object> map, String key, Object value) {
        Object stored = toTree(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }
}
