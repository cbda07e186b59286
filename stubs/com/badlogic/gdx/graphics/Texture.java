// Stand-in for libGDX's Texture (part of the plain stand-in engine in stubs/): nothing is uploaded; a
// texture knows the size of its image (read from the PNG file's header).
package com.badlogic.gdx.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
    public enum TextureFilter { Linear }

    private final int width;
    private final int height;

    public Texture(FileHandle file) {
        try (DataInputStream in = new DataInputStream(file.read())) {
            byte[] header = new byte[16];
            in.readFully(header);
            // Only PNG is accepted here; libGDX's Texture also loads JPEG and BMP files.
            if (!new String(header, 1, 3, StandardCharsets.US_ASCII).equals("PNG") || !new String(header, 12, 4, StandardCharsets.US_ASCII).equals("IHDR"))
                throw new IOException("not a PNG file");
            width = in.readInt();
            height = in.readInt();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
    }

    public Texture(Pixmap pixmap) {
        width = pixmap.getWidth();
        height = pixmap.getHeight();
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) { }

    public void dispose() { }
}
