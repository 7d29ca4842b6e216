package Texture;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote counterpart of TextureTool for pooled use; each call may fail with RemoteException on top
 * of MATLAB errors, and dispose() must be called to release the remote object's native resources.
 */
public interface TextureToolRemote extends Poolable
{

    /**
     * Provides the interface for calling the <code>Texture</code> MATLAB
     * function where the input arguments are passed as an array.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     * @throws RemoteException An error occurred during the function call.
     */
    Object[] Texture(int nargout, Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote object
     * @throws RemoteException An error occurred during the function call.
     */
    void dispose() throws RemoteException;
}
