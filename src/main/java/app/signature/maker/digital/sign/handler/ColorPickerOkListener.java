/*
 * Applies the colour confirmed in the picker to the activity's signature pad. The isPen flag,
 * fixed at construction, decides whether the colour becomes the pen colour or the pad's background
 * colour.
 */
package app.signature.maker.digital.sign.handler;

import android.content.DialogInterface;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ManualSignActivity;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * OK on the manual screen's colour picker: the chosen colour goes on the pen when isPen, else on
 * the pad's background (which the transparent save leaves out).
 */
public class ColorPickerOkListener implements ColorPickerClickListener {
    public final ManualSignActivity activity;
    public final boolean isPen;

    public ColorPickerOkListener(ManualSignActivity activity, boolean isPen) {
        this.activity = activity;
        this.isPen = isPen;
    }

    @Override
    public void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
        // lastSelectedColor is the picker's ARGB int; it is passed to the pad unchanged in both
        // branches.
        if (isPen) {
            activity.signaturePad.setPenColor(lastSelectedColor);
        } else {
            activity.signaturePad.setBackgroundColor(lastSelectedColor);
        }
    }
}
