/*
 * Lets the user pick a pen width with a seek bar and passes it to a PenSizeListener read from the
 * arguments under "OnSignatureSelected". It reuses the font-size layout. onViewCreated restores
 * the stored size (default 1) and tells the listener once. It then reports each change during a
 * drag and saves the final value to preferences when the drag ends.
 */
package editor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import editor.listener.PenSizeListener;

public class PenSizeFragment extends Fragment {

    public PenSizeListener listener;
    public TextView sizeText;

    public PenSizeFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            listener = (PenSizeListener) getArguments().getParcelable("OnSignatureSelected");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_size, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        sizeText = view.findViewById(R.id.progress);
        TextView startText = view.findViewById(R.id.first);
        startText.setText("1");

        SeekBar sizeSeekBar = view.findViewById(R.id.fontsize);

        // SeekBar.setMin exists only from API 26. On older devices the minimum stays 0, so
        // dragging to the far left sends 0 to the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sizeSeekBar.setMin(1);
            sizeText.setText("Pen Size:  10%");
        }
        // The fallback of 1 matches the minimum set above, so with nothing stored the bar starts
        // at the smallest width.
        int penSize = PreferenceUtils.getInt(getActivity(), getString(R.string.preferencePenSize), 1);
        // Progress is set before the change listener is attached, so no callback fires. The
        // listener is called directly on the next line instead.
        sizeSeekBar.setProgress(penSize);
        listener.setPenSize(penSize);
        // The view with id first now shows the current size, e.g. 5 when 5 was stored, not a fixed
        // starting value.
        startText.setText(penSize + "");
        sizeText.setText("Pen Size " + penSize + "%");
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags; the stored size was handed on above.
                listener.setPenSize(progress);
                Log.e("TAG Fragment", "Fragment Progress " + progress);
                sizeText.setText("Pen Size " + progress + "%");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Only the value at the end of a drag is saved. Widths in between reach the
                // listener but not the preferences.
                PreferenceUtils.putInt(getActivity(), getString(R.string.preferencePenSize), seekBar.getProgress());


            }
        });
    }


}
