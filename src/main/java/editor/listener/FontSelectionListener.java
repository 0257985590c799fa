/*
 * Font callbacks; they are Parcelable so fragments can receive them through their argument Bundle.
 */
package editor.listener;

import android.graphics.Typeface;
import android.os.Parcelable;

public interface FontSelectionListener extends Parcelable {

    void setFont(Typeface typeface, int position);

    void setFontSize(int i);

    void setStyle(boolean isBold, boolean isItalic, boolean isUnderlines);
}
