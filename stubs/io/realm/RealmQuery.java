// Replacement for the local store's query (see Realm): conditions on the model's fields, by name,
// over the stored rows of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    public final Realm realm;
    public final Class<E> clazz;
    /** The conditions, all of which a row must meet. */
    public final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** field equals value */
    public RealmQuery<E> equalTo(String field, String value) {
        // An unknown field fails here only when a stored row is tested, and never if none is
        // stored; Realm rejects it when the condition is added.
        conditions.add(row -> Objects.equals(value(row, field), value));
        return this;
    }

    /** field equals value */
    public RealmQuery<E> equalTo(String field, int value) {
        return between(field, value, value);
    }

    /** from <= field <= to */
    public RealmQuery<E> between(String field, int from, int to) {
        conditions.add(row -> {
            long v = ((Number) value(row, field)).longValue();
            return v >= from && v <= to;
        });
        return this;
    }

    /** Joins the next condition to those before it: both must hold. */
    public RealmQuery<E> and() {
        realm.checkIfValid();
        if (conditions.isEmpty()) {
            throw new IllegalStateException("No condition to join to");
        }
        return this;
    }

    /** The largest value of field among the matches, or null when none matches. */
    public Number max(String field) {
        return findAll().rows.stream().map(row -> (Number) value(row, field))
                .max(Comparator.comparingDouble(Number::doubleValue)).orElse(null);
    }

    /** The smallest value of field among the matches, or null when none matches. */
    public Number min(String field) {
        return findAll().rows.stream().map(row -> (Number) value(row, field))
                .min(Comparator.comparingDouble(Number::doubleValue)).orElse(null);
    }

    /** The first match, or null. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.size() == 0 ? null : all.get(0);
    }

    /** All matches, in id order where the model has an id. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> matches = new ArrayList<>();
        for (Object row : Realm.rows) {
            if (clazz.isInstance(row) && conditions.stream().allMatch(c -> c.test(row))) {
                matches.add(clazz.cast(row));
            }
        }
        // Sorts by id here, while Realm gives no set order without an explicit sort.
        if (field("id") != null) {
            matches.sort(Comparator.comparingLong(row -> ((Number) value(row, "id")).longValue()));
        }
        return new RealmResults<>(matches);
    }

    public Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public Object value(Object row, String name) {
        Field f = field(name);
        if (f == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no field " + name);
        }
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
