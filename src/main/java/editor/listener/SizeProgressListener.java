/*
 * Declares a single callback that receives an integer size.
 */
package editor.listener;

public interface SizeProgressListener {
    void setSize(int size);
}
