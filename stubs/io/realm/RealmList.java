// Stand-in for Realm Java's RealmList: the list type of model fields. A plain list; when its owner is
// copied into the in-memory Realm, the list is copied too and model elements are stored with it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }
}
