// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads the ctf archive as a resource of a class's package. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    public InputStream open(String ctfName) throws FileNotFoundException
    {
        InputStream in = fClass.getResourceAsStream(ctfName);
        if (in == null) {
            throw new FileNotFoundException("resource " + ctfName + " of " + fClass.getName());
        }
        return in;
    }
}
