/*
 * Holds only the empty EditorCallback interface that the editor's panels report through.
 */
package app.editor.ui;

/** The editor's panels report to the editor through this callback. */
public class EditorPanel {
    public interface EditorCallback {
    }
}
