/*
 * Sticker callbacks that reach Act_Remover through a StickerLoader holder. A delete removes the
 * held view from overlayViews and overlayLayout, and an edit moves the selection to the tapped
 * view.
 */
package ui.listeners;

import com.belvador.auto.cut.background.changer.Act_Remover;

import app.editor.ui.StickerView;

public class RemoverInnerItemListener implements StickerView.StickerViewListener {
    public final Act_Remover.StickerLoader holder;
    public final StickerView view;

    public RemoverInnerItemListener(Act_Remover.StickerLoader holder, StickerView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onStickerChanged(StickerView view) {

    }

    @Override
    public void onDelete() {
        holder.remover.overlayViews.remove(view);
        holder.remover.overlayLayout.removeView(view);
    }

    @Override
    public void onEdit(StickerView view) {
        // selectedView must already be non-null, because it is used before it is replaced.
        // Clearing its edit state first leaves one sticker at most in edit mode.
        holder.remover.selectedView.setInEdit(false);
        holder.remover.selectedView = view;
        view.setInEdit(true);
        holder.remover.selectedView.bringToFront();
    }
}
