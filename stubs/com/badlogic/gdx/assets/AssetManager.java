// Stand-in for libGDX's AssetManager (part of the plain stand-in engine in stubs/): loads assets from their
// files with the loader set for their class (sounds as internal files by default), one queued asset per
// update(). An asset that fails to load is reported to the error listener (or thrown when there is none)
// and is not loaded; get() of it fails, naming it.
package com.badlogic.gdx.assets;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class AssetManager {
    private final HashMap<Class<?>, AssetLoader> loaders = new HashMap<>();
    private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    private final HashMap<String, Object> assets = new HashMap<>();
    private AssetErrorListener listener;

    public AssetManager() {
        // Only sounds get a loader by default here; libGDX's AssetManager also registers loaders
        // for textures, atlases and other types.
        setLoader(Sound.class, new SoundLoader(new InternalFileHandleResolver()));
    }

    public void setLoader(Class<?> type, AssetLoader loader) { loaders.put(type, loader); }

    public void setErrorListener(AssetErrorListener listener) { this.listener = listener; }

    public void load(String fileName, Class<?> type) {
        if (!assets.containsKey(fileName)) queue.put(fileName, type);
    }

    /** Loads the next queued asset; true once nothing is left in the queue. */
    public boolean update() {
        Iterator<Map.Entry<String, Class<?>>> next = queue.entrySet().iterator();
        if (next.hasNext()) {
            Map.Entry<String, Class<?>> entry = next.next();
            next.remove();
            try {
                // A type with no loader fails here with a null loader reported as the asset's
                // error; libGDX's load() refuses such a type at once.
                assets.put(entry.getKey(), loaders.get(entry.getValue()).load(entry.getKey()));
            } catch (RuntimeException e) {
                if (listener == null) throw e;
                listener.error(new AssetDescriptor(entry.getKey()), e);
            }
        }
        return queue.isEmpty();
    }

    public void finishLoading() {
        while (!update()) { }
    }

    public <T> T get(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
        return type.cast(asset);
    }

    public void unload(String fileName) {
        queue.remove(fileName);
        assets.remove(fileName);
    }

    public void dispose() {
        queue.clear();
        assets.clear();
    }
}
