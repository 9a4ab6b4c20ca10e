/*
 * Receives the ads SDK initialization callback and ignores the reported status. The public final
 * field lets other code reach the RestorePic screen through this listener.
 */
package app.restore.listener;

import com.zalratec.restore.RestorePic;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Holds the RestorePic it was built with; onInitializationComplete leaves it untouched.
 */
public class AnalyzerResultListener implements OnInitializationCompleteListener {

    public final RestorePic restorePic;

    public AnalyzerResultListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onInitializationComplete(InitializationStatus result) {

    }
}
