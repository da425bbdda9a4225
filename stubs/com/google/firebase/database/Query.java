// Stand-in for the Firebase realtime database client's Query: a location, and the child whose
// value orders its children. See FirebaseDatabase.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderBy;

    Query(FirebaseDatabase database, String path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        // Firebase throws on a second orderBy; this stub replaces it.
        return new Query(database, path, child);
    }

    /**
     * Gets the current data now and again after every change at, under or above this location,
     * until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
