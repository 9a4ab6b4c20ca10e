/*
 * Steps back one edit. It moves the top of undoStack onto redoStack, clears the canvas and redraws
 * the new top, or originalBitmap when none is left. It then refreshes the result for the current
 * mode and the undo and redo buttons.
 */
package app.restore.listener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.zalratec.restore.RestorePic;

public class UndoClickListener implements View.OnClickListener {
    public final RestorePic restorePic;

    public UndoClickListener(RestorePic restorePic) {
        this.restorePic = restorePic;
    }

    @Override
    public void onClick(View v) {
        if (restorePic.undoStack.size() > 0) {
            restorePic.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            restorePic.redoStack.push(restorePic.undoStack.pop());

            // With a single entry, for example after one stroke, undoing it empties the stack and
            // the canvas falls back to originalBitmap.
            if (restorePic.undoStack.empty())
                restorePic.canvas.drawBitmap(restorePic.originalBitmap, 0, 0, null);
            else
                restorePic.canvas.drawBitmap(restorePic.undoStack.peek(), 0, 0, null);
        }

        // Runs even when undoStack was already empty, so a click still refreshes the view.
        if (restorePic.currentMode == restorePic.maskMode) {
            restorePic.restoreErasedPixels();
        } else {
            restorePic.applyErasedMask();
        }

        restorePic.updateUndoRedoButtons();
    }
}
