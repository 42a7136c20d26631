package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Realm database, whose native library won't load here: an in-memory table per
 * model class. Async transactions run later on the caller's looper.
 */
public class Realm {

    private static Map<Class<?>, List<RealmObject>> tables;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /**
     * Wipes all tables in this stub; real Realm keeps its data in a file across init calls.
     */
    public static void init(Context context) {
        tables = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static Object get(RealmObject row, Field field) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, tables.computeIfAbsent(clazz, c -> new ArrayList<>()));
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> table = where(object.getClass()).table;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                table.removeIf(row -> Objects.equals(get(row, field), get(object, field)));
            }
        }
        table.add(object);
        return object;
    }

    public void close() {
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * Runs later on the caller's looper here; real Realm runs the transaction on a background
     * thread.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                transaction.execute(Realm.this);
                if (onSuccess != null) onSuccess.onSuccess();
            }
        });
    }
}
