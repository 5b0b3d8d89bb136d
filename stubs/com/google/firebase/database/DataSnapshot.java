// Stand-in for the Firebase class of this name, written for this app: an unchanging view of a
// node of the in-memory tree, or of a query's children in its order.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Query.get(value, path));
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Long, Double, Boolean, a List when the keys are exactly 0..n-1, else a Map copy. */
    public Object getValue() {
        return plain(value);
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            copy.put(e.getKey(), plain(e.getValue()));
        }
        List<Object> list = new ArrayList<>();
        while (copy.containsKey(String.valueOf(list.size()))) {
            list.add(copy.get(String.valueOf(list.size())));
        }
        return list.size() == copy.size() ? list : copy;
    }

    private static Object convert(Object value, Class<?> type) {
        Object plain = plain(value);
        if (plain == null || type.isInstance(plain) || type.isPrimitive()) {
            return plain;
        }
        if (value instanceof Map) {
            return fill(type, (Map<String, Object>) value);
        }
        throw new DatabaseException("Can't convert " + plain.getClass().getName() + " to " + type.getName());
    }

    /** A new object of the type with each key set in its field of that name. */
    private static Object fill(Class<?> type, Map<String, Object> map) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                try {
                    Field field = type.getDeclaredField(e.getKey());
                    field.setAccessible(true);
                    field.set(bean, convert(e.getValue(), field.getType()));
                } catch (NoSuchFieldException unknown) {
                    // a key with no field is left out
                }
            }
            return bean;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't make " + type.getName() + ": " + e);
        }
    }
}
