package b.q.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the internals of androidx LocalBroadcastManager that the app touches directly:
 * the receiver map {@code b}, the action map {@code c} and the record class {@code c_2}.
 */
public final class a_2 {
    private static a_2 instance;

    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    public static a_2 a(Context context) {
        synchronized (a_2.class) {
            if (instance == null) {
                instance = new a_2();
            }
            return instance;
        }
    }

    /** One registration of a receiver for a filter. */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            this.a = filter;
            this.b = receiver;
        }
    }
}
