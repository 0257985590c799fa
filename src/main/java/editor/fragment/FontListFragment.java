/*
 * Lists every font file in the app's "fonts" asset folder as a horizontal row of previews drawn
 * with the user's signature text. newInstance packs the FontSelectionListener and the signature
 * into the arguments, and onCreate unpacks them. onViewCreated finds the RecyclerView.
 * onActivityCreated, which the lifecycle runs after it, loads the typefaces and binds them through
 * a SignatureAdapter that also gets the listener.
 */
package editor.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import preferences.PreferenceUtils;
import editor.listener.FontSelectionListener;
import ui.adapters.SignatureAdapter;
import utils.FontNameComparator;
import utils.SpacingDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FontListFragment extends Fragment {

    public RecyclerView recyclerView;
    public SignatureAdapter adapter;
    public FontSelectionListener listener;
    public String signatureName;

    public FontListFragment() {
    }

    /**
     * Stores the listener as a Parcelable under "OnSignatureSelected", the same key the other
     * editor fragments read, and stores the signature under "signature".
     */
    public static FontListFragment newInstance(final FontSelectionListener listener, String signature) {
        FontListFragment fragment = new FontListFragment();
        Bundle args = new Bundle();
        args.putParcelable("OnSignatureSelected", listener);
        args.putString("signature", signature);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            signatureName = getArguments().getString("signature");
            listener = (FontSelectionListener) getArguments().getParcelable("OnSignatureSelected");

            if (null == listener) {
                Log.e("TAG", "onCreate: This null");
            } else {
                Log.e("TAG", "onCreate: Not Null");
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_style, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        int fontSize = PreferenceUtils.getInt(getActivity(), getString(R.string.preferenceFontSize), 52);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs recyclerView to be set already; onViewCreated does that, and the fragment
        // lifecycle calls it before this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingDecoration(16));

        Context context = requireContext();
        ArrayList<String> mFontList = null;

        try {
            // AssetManager.list returns bare file names, so the asset path is rebuilt below as
            // "fonts/" plus the name, e.g. "fonts/a.ttf".
            mFontList = new ArrayList<>(Arrays.asList(context.getAssets().list("fonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorting with FontNameComparator fixes the order, so with the same set of assets a font
        // keeps its position in this list and in the adapter.
        Collections.sort(mFontList, new FontNameComparator());


        ArrayList<Typeface> typefaceList = new ArrayList<>();
        // An empty folder leaves typefaceList empty, and the adapter then shows no rows.
        if (mFontList.size() > 0) {
            for (String fontName : mFontList) {
                typefaceList.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            }

        }


        adapter = new SignatureAdapter(typefaceList, listener);

        recyclerView.setAdapter(adapter);

        String signature = signatureName;

        Log.e("TAG 1", "updateCurrentSignature: " + signature);
        // defaultText is set after setAdapter, so notifyDataSetChanged is needed to rebind rows
        // that were already laid out, this time with the signature text.
        adapter.defaultText = signature;
        Log.e("Adapter ", "updateCurrentSignature: " + signature);
        adapter.notifyDataSetChanged();

    }


}
