/*
 * Shows one text row per Typeface, each drawing the same sample text in that font, and reports a
 * tapped row's typeface and position to a FontSelectionListener. defaultText is public and read on
 * every bind, so the caller can change it and rebind to update all rows.
 */
package ui.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import editor.listener.FontSelectionListener;

import java.util.List;

public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.SignatureViewHolder> {
    public List<Typeface> typefaces;
    public FontSelectionListener signatureListener;
    /**
     * Empty at first, so rows show the fallback text until a caller sets it.
     */
    public String defaultText = "";

    public SignatureAdapter(List<Typeface> typefaces, FontSelectionListener signatureListener) {
        this.typefaces = typefaces;
        this.signatureListener = signatureListener;
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SignatureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_signature, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SignatureViewHolder viewHolder, int i) {
        viewHolder.signatureText.setTypeface(typefaces.get(i));
        // Null or empty text falls back to "Signature", so a row never shows blank.
        if(defaultText==null || defaultText.isEmpty()){
            viewHolder.signatureText.setText("Signature");
        }else {
            viewHolder.signatureText.setText(defaultText);
        }
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView signatureText;
        public SignatureViewHolder(View view) {
            super(view);
            signatureText = (TextView) view.findViewById(R.id.signature_text_card);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it matches the list as it stands then; both
            // calls return the same index within one click.
            signatureListener.setFont(typefaces.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }
}
