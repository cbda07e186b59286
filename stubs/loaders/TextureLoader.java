// Stand-in for libGDX's TextureLoader (part of the plain stand-in engine in stubs/).
package loaders;

import com.badlogic.gdx.graphics.Texture;

import files.FileHandle;
import resolvers.FileHandleResolver;

public class TextureLoader extends AssetLoader {
    public TextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    protected Object load(FileHandle file) { return new Texture(file); }
}
