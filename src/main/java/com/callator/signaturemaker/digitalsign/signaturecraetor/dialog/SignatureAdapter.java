/*
 * Shows one saved picture per cell: each path in the list is decoded to a bitmap when its cell is
 * bound. The list is held by reference, not copied. A cell tap passes the holder's current adapter
 * position to DocSignActivity.setSize, where the activity takes over.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.dialog;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.DocSignActivity;

import java.util.ArrayList;

/**
 * The signature picker's grid: one saved signature picture per cell; a tap hands its position to
 * the activity's setSize.
 */
public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.SignatureViewHolder> {
    public DocSignActivity activity;
    public ArrayList<String> paths;

    public SignatureAdapter(DocSignActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new SignatureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.signature_picker_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SignatureViewHolder viewHolder, int i) {
        // decodeFile returns null for a missing or unreadable file, and setImageBitmap(null) then
        // leaves the cell blank.
        viewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(i)));
    }

    @Override
    public int getItemCount() {
        // One cell per path; an empty list gives an empty grid.
        return paths.size();
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public SignatureViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.signature_image);
            // The holder is the row's click listener, so each row reports its own position.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the position at click time and returns NO_POSITION (-1)
            // while the row is being removed or the data has changed since the last layout.
            activity.setSize(getAdapterPosition());
        }
    }
}
