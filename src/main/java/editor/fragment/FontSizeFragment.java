/*
 * Drives a font-size seek bar: it shows the stored size, passes every change to a
 * FontSelectionListener taken from the arguments, and saves the size to preferences when a drag
 * ends. The size is restored twice, in onCreateView and again in onResume. Both read the same
 * preference, with 52 as the fallback.
 */
package editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import preferences.PreferenceUtils;
import editor.listener.FontSelectionListener;

public class FontSizeFragment extends Fragment {
    public FontSelectionListener listener;
    public TextView progressText;
    public SeekBar sizeSeekBar;

    public FontSizeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            listener = (FontSelectionListener) getArguments().getParcelable("OnSignatureSelected");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_size, container, false);

        sizeSeekBar = view.findViewById(R.id.fontsize);
        progressText = view.findViewById(R.id.progress);

        // 52 is the default font size
        int value = PreferenceUtils.getInt(getActivity(), getString(R.string.preferenceFontSize), 52);

        // Progress is set before the change listener is attached, so no callback fires here. The
        // listener is told the size directly on the next line instead.
        sizeSeekBar.setProgress(value);
        listener.setFontSize(value);
        progressText.setText("Font Size: " + value);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress calls in onResume, so the
                // listener must already be set before the view is created.
                listener.setFontSize(progress);
                progressText.setText("Font Size : " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only at the end of a drag writes one value per gesture, not one per step.
                // Sizes seen mid-drag reach the listener but are not stored.
                PreferenceUtils.putInt(getActivity(), getString(R.string.preferenceFontSize), seekBar.getProgress());
            }
        });

        return view;
    }

    @Override
    public void onResume() {

        // Reads the preference again so the bar matches it each time the fragment resumes. If the
        // value equals the current progress, setProgress changes nothing and no callback fires.
        int fontSize = PreferenceUtils.getInt(getActivity(), getString(R.string.preferenceFontSize), 52);
        sizeSeekBar.setProgress(fontSize);
        progressText.setText("Font Size: " + fontSize);

        super.onResume();

    }

}
