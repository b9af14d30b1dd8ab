// Stand-in for Realm Java's Realm: an in-memory object store with Realm's API as the app uses it.
// One store per Realm "file" (the path a RealmConfiguration names in the app's files directory), one
// reference-counted instance per thread, write transactions serialised across threads, and
// cancelTransaction (or closing with a transaction open) restoring the state found at
// beginTransaction. Stored objects are copies of the objects handed in; the objects that queries
// return are the stored ones, so changes the app makes to them are kept.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<String, Map<Thread, Realm>> INSTANCES = new HashMap<>();

    private final RealmConfiguration configuration;
    final RealmStore store;
    private final Thread thread;
    private int referenceCount;
    private volatile boolean closed;
    private RealmStore.Snapshot transaction;

    private Realm(RealmConfiguration configuration, RealmStore store, Thread thread) {
        this.configuration = configuration;
        this.store = store;
        this.thread = thread;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != applicationContext) {
            applicationContext = appContext;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            RealmConfiguration configuration = defaultConfiguration;
            Map<Thread, Realm> perThread = INSTANCES.get(configuration.getPath());
            if (perThread == null) {
                perThread = new HashMap<>();
                INSTANCES.put(configuration.getPath(), perThread);
            }
            // A thread that ended with a write transaction open would hold the write lock forever.
            perThread.entrySet().removeIf(e -> {
                if (e.getKey().isAlive()) {
                    return false;
                }
                Realm dead = e.getValue();
                if (dead.transaction != null) {
                    dead.store.restore(dead.transaction);
                    dead.transaction = null;
                    dead.store.unlockWrite();
                }
                return true;
            });
            Realm realm = perThread.get(Thread.currentThread());
            if (realm == null) {
                RealmStore store = STORES.get(configuration.getPath());
                if (store == null) {
                    store = new RealmStore(configuration.getSchemaVersion());
                    STORES.put(configuration.getPath(), store);
                }
                realm = new Realm(configuration, store, Thread.currentThread());
                perThread.put(Thread.currentThread(), realm);
            }
            realm.referenceCount++;
            return realm;
        }
    }

    // ---- transactions

    public void beginTransaction() {
        checkIfValid();
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in "
                    + configuration.getPath());
        }
        store.lockForWrite();
        transaction = store.snapshot();
    }

    public void commitTransaction() {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        transaction = null;
        store.committed();
        store.unlockWrite();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        RealmStore.Snapshot snapshot = transaction;
        transaction = null;
        store.restore(snapshot);
        store.unlockWrite();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return transaction != null;
    }

    /** Runs the block in a write transaction; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- reading

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Unmanaged copies of the given objects: changing them changes nothing stored. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.detach(object, done));
        }
        return copies;
    }

    /** An unmanaged copy of the given object: changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return RealmStore.detach(realmObject, new IdentityHashMap<>());
    }

    // ---- writing (inside a write transaction only)

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            stored.add(store.copyIn(object, false, done));
        }
        return stored;
    }

    /** Stores the object, or gives the stored object with the same primary key its values. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clearAll();
    }

    // ---- closing

    /**
     * Gives back one reference from getDefaultInstance. The last one closes this thread's instance;
     * a write transaction still open then is cancelled.
     */
    @Override
    public void close() {
        synchronized (Realm.class) {
            if (closed) {
                return;
            }
            if (--referenceCount > 0) {
                return;
            }
            Map<Thread, Realm> perThread = INSTANCES.get(configuration.getPath());
            if (perThread != null && perThread.get(thread) == this) {
                perThread.remove(thread);
            }
        }
        if (transaction != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
