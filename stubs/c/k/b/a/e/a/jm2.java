package c.k.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the Mobile Ads ad loader builder and the loader it builds. There is no ad
 * service, so a load ends in the ad listener's failure callback (no fill).
 */
public class jm2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public l5 loadedListener;
    public o2 options;
    public qk2 adListener;

    public void P6(l5 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void p3(o2 adOptions) throws RemoteException {
        options = adOptions;
    }

    public void Y5(qk2 listener) throws RemoteException {
        adListener = listener;
    }

    public jm2 Z6() throws RemoteException {
        return this;
    }

    public void M6(fo2 request) throws RemoteException {
        if (adListener != null && adListener.a != null) {
            adListener.a.s(ERROR_CODE_NO_FILL);
        }
    }
}
