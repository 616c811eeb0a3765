/*
 * Declares a Binder-style remote interface. Each call takes an int and two strings, plus extra
 * strings or a Bundle, and returns either an int or a Bundle. Any call may fail with
 * RemoteException.
 */
package com.service.remote.api;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteQuery extends IInterface{
    public abstract int checkStatus(int i, String s, String s1)
        throws RemoteException;

    public abstract Bundle requestWithBundle(int i, String s, String s1, Bundle bundle)
        throws RemoteException;

    public abstract Bundle requestWithToken(int i, String s, String s1, String s2)
        throws RemoteException;

    public abstract Bundle requestWithPayload(int i, String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract int submitRequest(int i, String s, String s1)
        throws RemoteException;
}
