// Stand-in for libGDX's Array as a group's or stage's actors come back (part of the plain stand-in
// engine in stubs/): a snapshot of the actors.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Array<T> implements Iterable<T> {
    private final List<T> items;
    public final int size;

    public Array(Collection<? extends T> items) {
        this.items = new ArrayList<>(items);
        size = this.items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
