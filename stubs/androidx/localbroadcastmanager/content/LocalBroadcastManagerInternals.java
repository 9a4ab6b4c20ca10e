/*
 * Only holds the maps and one shared instance: nothing here registers or sends, while androidx
 * LocalBroadcastManager fills them in registerReceiver.
 */
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the internals of androidx LocalBroadcastManager that the app touches directly:
 * the receiver map, the action map and the record of one registration.
 */
public final class LocalBroadcastManagerInternals {
    private static LocalBroadcastManagerInternals instance;

    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    public static LocalBroadcastManagerInternals getInstance(Context context) {
        synchronized (LocalBroadcastManagerInternals.class) {
            if (instance == null) {
                instance = new LocalBroadcastManagerInternals();
            }
            return instance;
        }
    }

    /** One registration of a receiver for a filter. */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
