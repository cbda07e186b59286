// Stand-in for libGDX's FileHandleResolver (part of the plain stand-in engine in stubs/): turns an asset's
// name into its file.
package resolvers;

import files.FileHandle;

public interface FileHandleResolver {
    FileHandle resolve(String fileName);
}
