// Stand-in for libGDX's Pixmap (part of the plain stand-in engine in stubs/): RGBA8888 pixels in memory,
// decoded from an encoded image with the host JVM's ImageIO.
package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The format is ignored and dispose frees nothing, unlike libGDX's native-memory pixmaps.
 */
public class Pixmap {
    public enum Format { RGBA8888 }

    private final int width;
    private final int height;
    private final int[] pixels;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public Pixmap(byte[] encoded, int offset, int length) {
        this(decode(encoded, offset, length));
    }

    private Pixmap(BufferedImage image) {
        this(image.getWidth(), image.getHeight(), Format.RGBA8888);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int argb = image.getRGB(x, y);
                pixels[y * width + x] = (argb << 8) | (argb >>> 24);
            }
    }

    private static BufferedImage decode(byte[] encoded, int offset, int length) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(encoded, offset, length));
            if (image != null) return image;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap from image data", e);
        }
        throw new RuntimeException("Couldn't load pixmap from image data");
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The RGBA8888 pixel at x, y. */
    public int getPixel(int x, int y) { return pixels[y * width + x]; }

    /**
     * Overwrites the pixel; libGDX blends it in, SourceOver by default.
     */
    public void drawPixel(int x, int y, int rgba8888) { pixels[y * width + x] = rgba8888; }

    public void dispose() { }
}
