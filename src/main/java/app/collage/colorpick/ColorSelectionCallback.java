/*
 * A callback with one method that receives the picked colour as a packed int.
 */
package app.collage.colorpick;

/** Told which colour was picked in the colour grid. */
public interface ColorSelectionCallback {
    void onColorSelected(int color);
}
