// Stand-in for libGDX's BitmapFont (part of the plain stand-in engine in stubs/): a font of a pixel size
// on one glyph page; nothing is drawn, text is measured from the size (GlyphLayout).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class BitmapFont {
    public static class BitmapFontData {
        public float lineHeight;
        public float scaleX = 1f;
        public float scaleY = 1f;
        /** markupEnabled: [#rrggbbaa] colour tags are not drawn as text. */
        public boolean markupEnabled;

        public BitmapFontData(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        public void setScale(float scale) {
            scaleX = scale;
            scaleY = scale;
        }
    }

    private final BitmapFontData data;
    private final TextureRegion region;
    private final Color color = new Color(1f, 1f, 1f, 1f);

    public BitmapFont(BitmapFontData data, TextureRegion region) {
        this.data = data;
        this.region = region;
    }

    public BitmapFontData getData() { return data; }

    public TextureRegion getRegion() { return region; }

    public void setColor(Color color) { this.color.set(color); }

    public void setColor(float r, float g, float b, float a) { setColor(new Color(r, g, b, a)); }

    public void draw(Batch batch, CharSequence text, float x, float y) { }

    public void draw(Batch batch, GlyphLayout layout, float x, float y) { }

    public void dispose() { }
}
