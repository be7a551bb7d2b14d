// Stand-in for SnappyDB's DB (com.snappydb): the key-value calls the content caches make.
package com.snappydb;

public interface DB {
    void put(String key, Object value) throws SnappydbException;

    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException;

    void del(String key) throws SnappydbException;
}
