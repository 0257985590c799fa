/*
 * Writes every colour the user taps in the picker into the activity's public color field, before
 * OK or Cancel is pressed and whichever of them follows.
 */
package app.signature.maker.digital.sign.handler;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ManualSignActivity;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Keeps the colour under selection in the activity's color, so the picker reopens on the last
 * choice.
 */
public class ColorPickerRendererListener implements OnColorSelectedListener {
    public final ManualSignActivity activity;

    public ColorPickerRendererListener(ManualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        activity.color = selectedColor;
    }
}
