/*
 * Pen width callback; it is Parcelable so PenSizeFragment can read it from its arguments.
 */
package editor.listener;

import android.os.Parcelable;

public interface PenSizeListener extends Parcelable {

    void setPenSize(int width);
}
