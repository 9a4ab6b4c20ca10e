package app.restore.listener;

import com.zalratec.restore.RestorePic;

/**
 * Holds the RestorePic it was built with; a() leaves it untouched.
 */
public class AnalyzerResultListener implements c.k.b.a.a.x.c_2 {

    public final RestorePic restorePic;

    public AnalyzerResultListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void a(c.k.b.a.a.x.b_2 result) {

    }
}
