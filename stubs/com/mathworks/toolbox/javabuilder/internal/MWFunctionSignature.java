// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder.internal;

/** Names a component's MATLAB function; Octave checks the argument counts. */
public class MWFunctionSignature
{
    final String fName;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin)
    {
        fName = name;
    }
}
