/*
 * Holds the paging numbers current, next, total and size; size can be set but has no getter here.
 */
package com.garvotro.app.model;

public class Page {

    private int current;
    private int next;
    private int total;
    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
