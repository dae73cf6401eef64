/*
 * Binder that serves as its own IInterface and sends each accepted transaction to
 * handleTransaction, whose base version throws a NullPointerException.
 */
package com.google.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0xFFFFFF lie past the last user call code, so super gets the first try at them
    // and any it declines still reach handleTransaction. User codes must carry this interface's
    // descriptor, and enforceInterface rejects a parcel written for another interface.
    if (code > 0xFFFFFF) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return handleTransaction(code, data, reply);
  }

  public boolean handleTransaction(int code, Parcel data, Parcel reply) {
    throw null;
  }
}
