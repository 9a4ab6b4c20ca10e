/*
 * A one-method callback that receives the chosen item as a string, either its address or its file
 * path.
 */
package app.editor.ui;

/** Told which item of a picker or grid was chosen: its address or its local file. */
public interface ItemClickListener {
    void onItemClick(String item);
}
