// Stand-in for libGDX's Skin (part of the plain stand-in engine in stubs/): styles kept by name and type;
// a widget asks for the style of its type (or a subtype) under a name. A missing one fails naming it.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.List;

public class Skin {
    private record Entry(String name, Object style, Class<?> type) { }

    private final List<Entry> styles = new ArrayList<>();

    /**
     * Duplicates append and get finds the first; libGDX replaces them.
     */
    public void add(String name, Object style, Class<?> type) {
        styles.add(new Entry(name, style, type));
    }

    public <T> T get(String name, Class<T> type) {
        for (Entry entry : styles)
            if (entry.name.equals(name) && type.isAssignableFrom(entry.type)) return type.cast(entry.style);
        throw new RuntimeException("No " + type.getName() + " registered with name: " + name);
    }

    public void dispose() {
    }
}
