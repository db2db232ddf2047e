// Stand-in for the vendor's Gprinter print-service SDK (a printer device behind an AIDL service; not
// served by any registry). Only what the app calls: the GpService interface with
// getPrinterConnectStatus, and its Stub (a Binder a service implements; asInterface gives a caller
// the local object directly, or a Parcel proxy for a binder from another process). No implementation
// of the service itself is given, because the app never binds one (KLPrintPresenter.connectService is
// empty); a test or run hands its own Stub subclass to the caller.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The Gprinter print service, as seen by a bound client. */
public interface GpService extends IInterface {

    /** Connection status of the printer registered under printerId. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Base class of a service implementation, and the way a client turns a binder into a GpService. */
    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";
        static final int TRANSACTION_getPrinterConnectStatus = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The GpService behind a binder handed to ServiceConnection.onServiceConnected: the service
         * object itself when it lives in this process, otherwise a proxy that calls it through the
         * binder. Null for a null binder.
         */
        public static GpService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) {
                return (GpService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getPrinterConnectStatus) {
                data.enforceInterface(DESCRIPTOR);
                int status = getPrinterConnectStatus(data.readInt());
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Calls a GpService in another process through its binder. */
        private static class Proxy implements GpService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getPrinterConnectStatus(int printerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(printerId);
                    mRemote.transact(TRANSACTION_getPrinterConnectStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
