// Stand-in for libGDX's GlyphLayout (part of the plain stand-in engine in stubs/): measures text from
// the font's size (a character is 0.6 of the line height wide), wrapping at word breaks when asked.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class GlyphLayout {
    public float width, height;

    public void setText(BitmapFont font, CharSequence text) {
        setText(font, text, null, 0f, 8, false);
    }

    /**
     * Colour and halign are ignored here; libGDX uses them to colour and align the lines.
     */
    public void setText(BitmapFont font, CharSequence text, Color color, float targetWidth, int halign, boolean wrap) {
        BitmapFont.BitmapFontData data = font.getData();
        String plain = data.markupEnabled ? text.toString().replaceAll("\\[[^\\]]*\\]", "") : text.toString();
        float charWidth = data.lineHeight * 0.6f * data.scaleX;
        int maxChars = wrap ? Math.max(1, (int) (targetWidth / charWidth)) : Integer.MAX_VALUE;
        int lines = 0, longest = 0;
        for (String paragraph : plain.split("\n", -1)) {
            int line = 0;
            for (String word : paragraph.split(" ")) {
                int added = line == 0 ? word.length() : line + 1 + word.length();
                if (line > 0 && added > maxChars) {
                    lines++;
                    longest = Math.max(longest, line);
                    added = word.length();
                }
                line = added;
            }
            lines++;
            longest = Math.max(longest, line);
        }
        width = longest * charWidth;
        height = lines * data.lineHeight * data.scaleY;
    }
}
