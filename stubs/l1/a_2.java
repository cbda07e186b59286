// Stand-in for libGDX's FileHandle under its minified name (part of the plain stand-in engine in stubs/):
// d = exists, b = delete, h = list, k = mkdirs, m = nameWithoutExtension, z = write.
package l1;

import java.io.File;
import java.io.OutputStream;

import files.FileHandle;

public class a_2 extends FileHandle {
    public a_2(String path, boolean internal, File file) {
        super(path, internal, file);
    }

    public boolean d() { return exists(); }

    public boolean b() { return delete(); }

    public void k() { file.mkdirs(); }

    public a_2[] h() {
        File[] children = file.listFiles();
        if (children == null) return new a_2[0];
        a_2[] handles = new a_2[children.length];
        String folder = path.endsWith("/") ? path : path + "/";
        for (int i = 0; i < children.length; i++)
            handles[i] = new a_2(folder + children[i].getName(), internal, children[i]);
        return handles;
    }

    public String m() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    public OutputStream z(boolean append) { return write(append); }
}
