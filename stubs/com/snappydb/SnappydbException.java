// Stand-in for SnappyDB's SnappydbException (com.snappydb): a key that is absent or a store that cannot be read or written.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
