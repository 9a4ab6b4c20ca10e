/*
 * Sticker callbacks bound directly to Act_Remover. A delete takes the held view out of the tracked
 * list and the layout, and an edit moves the selection to the tapped sticker.
 */
package ui.listeners;

import com.belvador.auto.cut.background.changer.Act_Remover;

import app.editor.ui.StickerView;

public class RemoverItemListener implements StickerView.StickerViewListener {
    public final Act_Remover remover;
    public final StickerView view;

    public RemoverItemListener(Act_Remover remover, StickerView view) {
        this.remover = remover;
        this.view = view;
    }

    @Override
    public void onStickerChanged(StickerView view) {

    }

    @Override
    public void onDelete() {
        remover.overlayViews.remove(view);
        remover.overlayLayout.removeView(view);
    }

    @Override
    public void onEdit(StickerView view) {
        remover.selectedView.setInEdit(false);
        remover.selectedView = view;
        view.setInEdit(true);
        // bringToFront runs after the swap, so the newly selected sticker draws above its
        // siblings.
        remover.selectedView.bringToFront();
    }
}
