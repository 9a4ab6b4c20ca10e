package app.restore.listener;

import android.view.View;

import com.zalratec.restore.RestorePic;

public class StartTaskClickListener implements View.OnClickListener {

    public final RestorePic restorePic;

    public StartTaskClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View view) {
        // Builds a fresh ProcessImageTask on every click, bound to this RestorePic.
        restorePic.new ProcessImageTask().execute();
    }
}
