// Stand-in for libGDX's Skin (part of the plain stand-in engine in stubs/): styles kept by name and type;
// a widget asks for the style of its type (or a subtype) under a name. A missing one fails naming it.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.List;

public class Skin {
    private final List<Object[]> styles = new ArrayList<>();

    public void add(String name, Object style, Class<?> type) {
        styles.add(new Object[] { name, style, type });
    }

    public <T> T get(String name, Class<T> type) {
        for (Object[] entry : styles)
            if (entry[0].equals(name) && type.isAssignableFrom((Class<?>) entry[2])) return type.cast(entry[1]);
        throw new RuntimeException("No " + type.getName() + " registered with name: " + name);
    }

    public void dispose() {
    }
}
