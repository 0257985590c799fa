/*
 * Shows three toggle icons for bold, italic and underline, keeps their on/off states in
 * preferences, and reports the combined style to a FontSelectionListener. onCreate takes the
 * listener from the arguments Bundle under the key "OnSignatureSelected". onViewCreated restores
 * each icon's selected state from preferences. Each click then flips one icon, saves all three
 * states and pushes them together. Between clicks, the icons' selected flags are the only record
 * of the current style.
 */
package editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import preferences.PreferenceUtils;
import editor.listener.FontSelectionListener;

public class FontFormatFragment extends Fragment implements View.OnClickListener {


    public ImageView boldIcon;
    public ImageView italicIcon;
    public ImageView underlineIcon;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment is created without
     * arguments.
     */
    public FontSelectionListener listener;

    public FontFormatFragment() {

    }


    @Override
    public void onClick(View v) {
        // Only one icon is toggled per click. A view with any other id matches no case, so the
        // click just saves and sends the unchanged states again.
        switch (v.getId()) {
            case R.id.imageViewBold:
                boldIcon.setSelected(!boldIcon.isSelected());
                break;

            case R.id.imageViewItalic:
                italicIcon.setSelected(!italicIcon.isSelected());
                break;

            case R.id.imageViewUnderline:
                underlineIcon.setSelected(!underlineIcon.isSelected());
                break;
        }

        // All three flags are written on every click, not only the one that changed, so after a
        // click the stored preferences match the icons.
        PreferenceUtils.putBoolean(getActivity(), getString(R.string.preferenceFontBold), boldIcon.isSelected());
        PreferenceUtils.putBoolean(getActivity(), getString(R.string.preferenceFontItalic), italicIcon.isSelected());
        PreferenceUtils.putBoolean(getActivity(), getString(R.string.preferenceFontUnderline), underlineIcon.isSelected());

        // The listener always gets the full style, e.g. turning italic on while bold is already on
        // sends (true, true, false).
        listener.setStyle(boldIcon.isSelected(), italicIcon.isSelected(), underlineIcon.isSelected());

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
        return inflater.inflate(R.layout.fragment_font_color, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boldIcon = view.findViewById(R.id.imageViewBold);
        italicIcon = view.findViewById(R.id.imageViewItalic);
        underlineIcon = view.findViewById(R.id.imageViewUnderline);

        boldIcon.setOnClickListener(this);
        italicIcon.setOnClickListener(this);
        underlineIcon.setOnClickListener(this);

        // setSelected only changes how the icons look and fires no click, so the listener learns
        // the style only after the first tap. A missing preference counts as off.
        boldIcon.setSelected(PreferenceUtils.getBoolean(getActivity(), getString(R.string.preferenceFontBold), false));
        italicIcon.setSelected(PreferenceUtils.getBoolean(getActivity(), getString(R.string.preferenceFontItalic), false));
        underlineIcon.setSelected(PreferenceUtils.getBoolean(getActivity(), getString(R.string.preferenceFontUnderline), false));

    }



}
