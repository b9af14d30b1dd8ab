// Stand-in for Realm Java's RealmResults: the live result of findAll. It runs its query again when
// objects were added or removed or a write transaction ended since it last looked; iteration goes
// over the objects found when it starts.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        long current = realm.store.version();
        if (rows == null || current != version) {
            rows = query.matches();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /** Removes the object at that position from the Realm (inside a write transaction only). */
    public void deleteFromRealm(int location) {
        realm.checkInTransaction();
        realm.store.remove(rows().get(location));
    }
}
