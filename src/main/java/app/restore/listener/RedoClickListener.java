/*
 * Reapplies the most recently undone state. It pops redoStack, pushes that bitmap back onto
 * undoStack and draws it over a cleared canvas. It then refreshes the result for the current mode
 * and the undo and redo buttons.
 */
package app.restore.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import com.zalratec.restore.RestorePic;

public class RedoClickListener implements View.OnClickListener {
    public final RestorePic restorePic;

    public RedoClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View v) {
        Log.d("redo: ", "clicked");
        if (restorePic.redoStack.size() > 0) {
            // Clearing with CLEAR mode drops every pixel first, so transparent areas of the popped
            // bitmap stay transparent instead of showing the old canvas.
            restorePic.canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
            Bitmap bitmap = restorePic.redoStack.pop();
            restorePic.undoStack.push(bitmap);
            restorePic.canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // Runs even when redoStack is empty, so a click still refreshes the view and the buttons.
        if (restorePic.currentMode == restorePic.maskMode) {
            restorePic.restoreErasedPixels();
        } else {
            restorePic.applyErasedMask();
        }
        restorePic.updateUndoRedoButtons();
    }
}
