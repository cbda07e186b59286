// Stand-in for libGDX's Texture (part of the plain stand-in engine in stubs/): nothing is uploaded; a
// texture knows the size of its image (read from the PNG file's header). X() = getWidth, a() = dispose.
package com.badlogic.gdx.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import files.FileHandle;

public class Texture {
    public enum TextureFilter { Linear }

    private final int width;
    private final int height;

    public Texture(FileHandle file) {
        try (DataInputStream in = new DataInputStream(file.read())) {
            byte[] header = new byte[16];
            in.readFully(header);
            if ((header[1] & 0xff) != 'P' || header[12] != 'I' || header[15] != 'R')
                throw new IOException("not a PNG file");
            width = in.readInt();
            height = in.readInt();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
    }

    public Texture(Pixmap pixmap) {
        width = pixmap.Q();
        height = pixmap.N();
    }

    public int X() { return width; }

    public int getHeight() { return height; }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) { }

    public void dispose() { }

    public void a() { dispose(); }
}
