// Stand-in for libGDX's Array as a group's or stage's actors come back (part of the plain stand-in engine
// in stubs/): a snapshot of the actors; b = size.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Array<T> implements Iterable<T> {
    private final List<T> items;
    public final int b;

    @SuppressWarnings("unchecked")
    Array(Collection<? extends a_2> items) {
        this.items = new ArrayList<>((Collection<T>) items);
        b = this.items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
