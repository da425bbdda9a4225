// Stand-in for the Firebase realtime database client's DatabaseError. The in-memory tree has no
// rules or connection to fail, so nothing raises one; the listeners' code still handles it.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public RuntimeException toException() {
        // A plain RuntimeException, where Firebase gives a DatabaseException.
        return new RuntimeException(message);
    }
}
