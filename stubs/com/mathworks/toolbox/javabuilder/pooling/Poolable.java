// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A remote interface of a component. */
public interface Poolable extends Remote
{
}
