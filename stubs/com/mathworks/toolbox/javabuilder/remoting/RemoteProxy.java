// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteProxy
{
    /** Exports a proxy that implements remoteInterface by calling impl's public method of the same signature. */
    public static <T extends Remote> T newProxyFor(Object impl, Class<T> remoteInterface) throws RemoteException
    {
        InvocationHandler handler = (proxy, method, args) -> {
            try {
                return impl.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(impl, args);
            } catch (InvocationTargetException e) {
                throw new RemoteException(e.getCause().getMessage());
            }
        };
        Remote proxy = (Remote) Proxy.newProxyInstance(remoteInterface.getClassLoader(),
                                                        new Class<?>[] {remoteInterface}, handler);
        return remoteInterface.cast(UnicastRemoteObject.exportObject(proxy, 0));
    }
}
