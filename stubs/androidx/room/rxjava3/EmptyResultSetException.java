// Stand-in for androidx.room:room-rxjava3 (not served): the error Room hands to an RxJava 3
// Single query that finds no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
