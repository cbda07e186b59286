// Stand-in for libGDX's PixmapIO PNG writer, under the name TextureCache calls (part of the plain stand-in
// engine in stubs/): encodes a Pixmap as an RGBA PNG file.
package game.marriage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.badlogic.gdx.graphics.Pixmap;

class PngEncoder {
    static byte[] encode(Pixmap pixmap) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DataOutputStream deflated = new DataOutputStream(new DeflaterOutputStream(rows))) {
            for (int y = 0; y < pixmap.getHeight(); y++) {
                // Each row gets PNG filter type 0 (none); libGDX's PixmapIO writer filters rows
                // with Paeth instead, so the bytes differ though the pixels decode alike.
                deflated.write(0);
                for (int x = 0; x < pixmap.getWidth(); x++) deflated.writeInt(pixmap.getPixel(x, y));
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(pixmap.getWidth());
        ihdr.writeInt(pixmap.getHeight());
        ihdr.write(new byte[] { 8, 6, 0, 0, 0 });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] { (byte) 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a }); // the PNG signature
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
