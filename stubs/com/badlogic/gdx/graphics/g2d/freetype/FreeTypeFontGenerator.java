// Stand-in for libGDX's FreeTypeFontGenerator (part of the plain stand-in engine in stubs/): opens the
// font file; a generated font has the asked pixel size on a glyph page that is never filled.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.files.FileHandle;

public class FreeTypeFontGenerator {
    public static class FreeTypeFontParameter {
        public int size = 16;
    }

    public FreeTypeFontGenerator(FileHandle fontFile) {
        fontFile.readBytes();
    }

    public BitmapFont generateFont(FreeTypeFontParameter parameter) {
        Texture page = new Texture(new Pixmap(parameter.size, parameter.size, Pixmap.Format.RGBA8888));
        return new BitmapFont(new BitmapFont.BitmapFontData(parameter.size), new TextureRegion(page));
    }

    /**
     * Frees nothing here; libGDX's dispose releases the native FreeType face.
     */
    public void dispose() { }
}
