// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** Where a component's ctf archive is unpacked. */
public class MWCtfExtractLocation
{
    /** A folder under java.io.tmpdir named by the component id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public File getDirectory(String componentId)
    {
        return fPath != null ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
    }
}
