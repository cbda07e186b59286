// Stand-in for libGDX's InternalFileHandleResolver under the name the files use (part of the plain
// stand-in engine in stubs/): assets are internal files.
package resolvers;

import files.FileHandle;

public class ResolutionStrategy implements FileHandleResolver {
    public FileHandle resolve(String fileName) { return core.Log.files.internal(fileName); }
}
