// Stand-in for the Firebase realtime database client's DataSnapshot: an unchanging node of the
// in-memory tree. See FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;
    private final List<DataSnapshot> children = new ArrayList<>();

    DataSnapshot(Object value, final String orderBy) {
        this.value = value;
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getValue(), null));
            }
        }
        if (orderBy != null) {
            // Children without that child come first; a stable sort keeps ties in key order.
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    return compareValues(a.childValue(orderBy), b.childValue(orderBy));
                }
            });
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    /** The stored value, or an object of that type with its public fields read from the node. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                for (Field field : type.getFields()) {
                    // A field whose type doesn't match is left unset here; Firebase throws a
                    // DatabaseException.
                    if (field.getName().equals(entry.getKey()) && field.getType().isInstance(entry.getValue())) {
                        field.set(object, entry.getValue());
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
        }
    }

    private Object childValue(String child) {
        return value instanceof Map ? ((Map<?, ?>) value).get(child) : null;
    }

    /** Nothing first, then numbers by size, then other values by their text. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Booleans sort by text here; Firebase puts them before numbers.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
