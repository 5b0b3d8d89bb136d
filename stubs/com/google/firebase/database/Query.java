// Stand-in for the Firebase class of this name, written for this app: reads and listens on the
// in-memory tree. Listeners hear of the tree as it then is on the main thread, after the caller's
// code has returned, as from the real one.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    /** Keys that are integers come first in numeric order, then the rest in string order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asInteger(a), y = asInteger(b);
            if (x == null || y == null) {
                return x != null ? -1 : y != null ? 1 : a.compareTo(b);
            }
            return x.compareTo(y);
        }
    };

    final FirebaseDatabase db;
    /** "" at the root, else keys joined by "/". */
    final String path;
    private final String orderBy, start, end;

    Query(FirebaseDatabase db, String path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        watch(listener, false, new Object());
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        watch(listener, true, new LinkedHashMap<String, Object>());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        removeWatch(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        removeWatch(listener, true);
    }

    // One object may listen in both ways, as FirebaseUI's list does, so each watch knows its way.
    private void watch(Object listener, boolean children, Object nothingYet) {
        Watch w = new Watch(this, listener, children, nothingYet);
        db.watches.add(w);
        later(w);
    }

    private void removeWatch(Object listener, boolean children) {
        for (Watch w : new ArrayList<>(db.watches)) {
            if (w.listener == listener && w.children == children && w.query.path.equals(path)) {
                db.watches.remove(w);
            }
        }
    }

    /** Called after every write: each listener still attached hears what changed for it. */
    static void fire(FirebaseDatabase db) {
        for (Watch w : db.watches) {
            later(w);
        }
    }

    private static void later(final Watch w) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (w.query.db.watches.contains(w)) {
                    w.query.deliver(w);
                }
            }
        });
    }

    private void deliver(Watch w) {
        Map<String, Object> now = children();
        if (!w.children) {
            Object value = orderBy == null && start == null && end == null ? get(db.root, path) : now.isEmpty() ? null : now;
            if (!Objects.equals(value, w.last)) {
                w.last = value;
                ((ValueEventListener) w.listener).onDataChange(new DataSnapshot(getRef(), value));
            }
            return;
        }
        // Keeps a list of the children as last told in step: removals first, then in the new
        // order additions, and changes with any move they cause.
        ChildEventListener listener = (ChildEventListener) w.listener;
        Map<String, Object> old = (Map<String, Object>) w.last;
        w.last = now;
        List<String> keys = new ArrayList<>(old.keySet());
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                keys.remove(e.getKey());
                listener.onChildRemoved(new DataSnapshot(getRef().child(e.getKey()), e.getValue()));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            String key = e.getKey();
            DataSnapshot snapshot = new DataSnapshot(getRef().child(key), e.getValue());
            // Right after the previous child; indexOf(null) is -1, so the first goes to the front.
            int at = keys.indexOf(previous) + 1;
            int j = keys.indexOf(key);
            if (j < 0) {
                keys.add(at, key);
                listener.onChildAdded(snapshot, previous);
            } else if (!e.getValue().equals(old.get(key))) {
                listener.onChildChanged(snapshot, previous);
                if (j != at) {
                    keys.remove(j);
                    keys.add(keys.indexOf(previous) + 1, key);
                    listener.onChildMoved(snapshot, previous);
                }
            }
            previous = key;
        }
    }

    /** The children in this query's range and order. */
    private Map<String, Object> children() {
        Object node = get(db.root, path);
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if ((start == null || compare(e, start) >= 0) && (end == null || compare(e, end) <= 0)) {
                    list.add(e);
                }
            }
        }
        if (orderBy != null) {
            // A stable sort of children in key order, so ties stay in key order.
            Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(get(a.getValue(), orderBy), get(b.getValue(), orderBy));
                }
            });
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    private int compare(Map.Entry<String, Object> child, String bound) {
        return orderBy == null ? KEY_ORDER.compare(child.getKey(), bound) : compareValues(get(child.getValue(), orderBy), bound);
    }

    /** Absent first, then false, true, numbers, strings and last objects. */
    private static int compareValues(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    /** The value at a path below a node, or null. */
    static Object get(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    private static Long asInteger(String key) {
        try {
            Long n = Long.valueOf(key);
            return n.toString().equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static class Watch {
        final Query query;
        final Object listener;
        final boolean children;
        /** What the listener was last told: a value, or the children for a child listener. */
        Object last;

        Watch(Query query, Object listener, boolean children, Object last) {
            this.query = query;
            this.listener = listener;
            this.children = children;
            this.last = last;
        }
    }
}
