/*
 * Defines seven calls that can be made across processes through Android's Binder, in the shape
 * AIDL uses. Stub is the service side: it attaches itself under a descriptor string and turns each
 * incoming transaction code into a call on the implementation. Proxy is the client side: each
 * method writes the descriptor token and its arguments into a Parcel, sends it with a fixed code
 * and reads back the result. The codes 1 to 7 and the order of values in each Parcel must match on
 * both sides, or calls reach the wrong method or read the wrong values.
 */
package cn.ixvatra.chat.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

    int getVersion() throws RemoteException;

    String getName() throws RemoteException;

    String getDeviceId() throws RemoteException;

    int getState() throws RemoteException;

    void report(int key, String digit, String text) throws RemoteException;

    void release() throws RemoteException;

    void setConfig(String conf) throws RemoteException;

    /**
     * Subclass Stub and implement the seven methods to serve them. The class supplies the Binder
     * plumbing, and asBinder returns the stub itself.
     */
    public abstract static class Stub extends Binder implements IRemoteService {

        /**
         * Token written by each proxy call and checked by each numbered Stub case; it also answers
         * INTERFACE_TRANSACTION. Both sides must use the same string.
         */
        private static final String DESCRIPT = "cn.ixvatra.chat.ipc.IRemoteService";

        public Stub() {
            // Registering itself under DESCRIPT lets queryLocalInterface find this object when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPT);
        }

        /**
         * Returns null for a null binder. It returns the local object when queryLocalInterface
         * finds one, so same-process calls skip Parcel marshalling. Otherwise it wraps the binder
         * in a new Proxy that sends each call through transact.
         */
        public static IRemoteService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPT);
            if(iin != null && iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numbered case checks the interface token, calls the implementation and writes
            // writeNoException before any result, matching the Proxy's readException followed by
            // the read.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPT);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPT);
                    int version = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                }

                case 2: {
                    data.enforceInterface(DESCRIPT);
                    String name = this.getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }

                case 3: {
                    data.enforceInterface(DESCRIPT);
                    String deviceId = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                }

                case 4: {
                    data.enforceInterface(DESCRIPT);
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }

                case 5: {
                    data.enforceInterface(DESCRIPT);
                    // Arguments are read in the order the proxy's report writes them: an int, then
                    // two strings.
                    int event = data.readInt();
                    String digit = data.readString();
                    String msg = data.readString();
                    this.report(event, digit, msg);
                    reply.writeNoException();
                    return true;
                }

                case 6: {
                    data.enforceInterface(DESCRIPT);
                    this.release();
                    reply.writeNoException();
                    return true;
                }

                case 7: {
                    data.enforceInterface(DESCRIPT);
                    String conf = data.readString();
                    this.setConfig(conf);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper around a remote IBinder; it keeps no state beyond that reference.
         */
        private static class Proxy implements IRemoteService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getVersion() throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    // Flags 0 make this a two-way call: transact returns only after the reply has
                    // been filled, so the reads below see it.
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply;
                    // the int is read only after that check passes.
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public int getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public void report(int key, String digit, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    // The write order of key, digit and text must match the reads in case 5.
                    _data.writeInt(key);
                    _data.writeString(digit);
                    _data.writeString(msg);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    // Even with no result, the reply is checked for an exception so that a failure
                    // on the service side reaches the caller.
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setConfig(String conf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPT);
                    _data.writeString(conf);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
