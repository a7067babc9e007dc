// Stand-in for Realm (which cannot run on a desktop JVM). A small in-memory store with only the
// members the app calls: one table per model class, kept for the whole JVM (static). Rows are
// copies of the objects handed to copyToRealm/copyToRealmOrUpdate (fields marked @Ignore are not
// copied); queries hand back those stored rows themselves, so a setter called on a row that a
// query returned is what later queries see. Fields are read by reflection by their names, and a
// field marked @PrimaryKey allows one row per value. Transactions mark the write span only:
// writes show at once and a failed transaction keeps what it already wrote, unless cancelTransaction
// puts back the rows each table held at beginTransaction (setter changes stay). executeTransactionAsync
// runs at once on the calling thread. The store lives as long as its file: init(Context) names
// files/default.realm, getDefaultInstance creates it, and when the file has gone (first start, or
// the app's data folder deleted on logout) the store starts empty again.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static File realmFile;

    private boolean inTransaction;
    private boolean closed;
    private Map<Class<?>, List<RealmObject>> rowsAtBegin;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
        synchronized (tables) {
            realmFile = new File(context.getFilesDir(), "default.realm");
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (tables) {
            if (realmFile != null && !realmFile.exists()) {
                tables.clear();
                try {
                    realmFile.getParentFile().mkdirs();
                    realmFile.createNewFile();
                } catch (IOException e) {
                    throw new IllegalStateException("Could not create " + realmFile, e);
                }
            }
        }
        return new Realm();
    }

    public String getPath() {
        return realmFile != null ? realmFile.getAbsolutePath() : "default.realm";
    }

    public void close() {
        // The rows belong to the store, not to this instance: there is nothing to release.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        synchronized (tables) {
            rowsAtBegin = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                rowsAtBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction to cancel");
        }
        inTransaction = false;
        synchronized (tables) {
            tables.clear();
            tables.putAll(rowsAtBegin);
        }
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction");
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            new Realm().executeTransaction(transaction);
        } catch (Throwable error) {
            onError.onError(error);
            return;
        }
        onSuccess.onSuccess();
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(store(object, false));
        }
        return rows;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store(object, true);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object, boolean update) {
        synchronized (tables) {
            List<RealmObject> table = table(object.getClass());
            for (Field key : fields(object.getClass())) {
                if (key.isAnnotationPresent(PrimaryKey.class)) {
                    Object value = read(key, object);
                    for (RealmObject row : table) {
                        if (Objects.equals(read(key, row), value)) {
                            if (!update) {
                                throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
                            }
                            copyFields(object, row);
                            return (E) row;
                        }
                    }
                }
            }
            try {
                Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                E row = (E) constructor.newInstance();
                copyFields(object, row);
                table.add(row);
                return row;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(object.getClass() + " needs a no-argument constructor", e);
            }
        }
    }

    private static void copyFields(RealmObject from, RealmObject to) {
        for (Field field : fields(from.getClass())) {
            if (!field.isAnnotationPresent(Ignore.class)) {
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static List<RealmObject> table(Class<?> clazz) {
        synchronized (tables) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    static void delete(RealmObject row) {
        synchronized (tables) {
            table(row.getClass()).remove(row);
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Field field, RealmObject row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
