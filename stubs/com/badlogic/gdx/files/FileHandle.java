// Stand-in for libGDX's FileHandle (part of the plain stand-in engine in stubs/): internal files are
// read from the assets on the class path, local files live in the app's folder (Files.localRoot).
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Failures throw a plain RuntimeException, where libGDX throws its GdxRuntimeException.
 */
public class FileHandle {
    protected final String path;
    protected final boolean internal;
    protected final File file;

    public FileHandle(String path, boolean internal, File file) {
        this.path = path;
        this.internal = internal;
        this.file = file;
    }

    public String path() { return path; }

    public boolean exists() {
        return internal ? FileHandle.class.getClassLoader().getResource(path) != null : file.exists();
    }

    public InputStream read() {
        try {
            if (internal) {
                InputStream in = FileHandle.class.getClassLoader().getResourceAsStream(path);
                if (in == null) throw new FileNotFoundException(path);
                return in;
            }
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new RuntimeException("File not found: " + path + " (" + (internal ? "Internal" : "Local") + ")", e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public String readString() { return new String(readBytes(), StandardCharsets.UTF_8); }

    public OutputStream write(boolean append) {
        if (internal) throw new RuntimeException("Cannot write to an internal file: " + path);
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new RuntimeException("Error writing file: " + path, e);
        }
    }

    public void writeString(String text, boolean append) {
        try (OutputStream out = write(append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Error writing file: " + path, e);
        }
    }

    /**
     * Deletes an internal handle's file too; libGDX throws for internal files.
     */
    public boolean delete() { return file.delete(); }

    /**
     * No internal check here; libGDX throws on mkdirs of an internal file.
     */
    public void mkdirs() { file.mkdirs(); }

    public FileHandle[] list() {
        File[] children = file.listFiles();
        if (children == null) return new FileHandle[0];
        FileHandle[] handles = new FileHandle[children.length];
        String folder = path.endsWith("/") ? path : path + "/";
        for (int i = 0; i < children.length; i++)
            handles[i] = new FileHandle(folder + children[i].getName(), internal, children[i]);
        return handles;
    }

    public String nameWithoutExtension() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** The file of that name in this file's folder. */
    public FileHandle sibling(String name) {
        // No root check here; libGDX throws when the path is empty.
        return new FileHandle(path.substring(0, path.lastIndexOf('/') + 1) + name, internal,
                new File(file.getParentFile(), name));
    }
}
