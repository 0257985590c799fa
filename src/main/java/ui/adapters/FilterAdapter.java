/*
 * Shows one row per FilterItem, each previewing the current image with that item's filter, and a
 * tap applies the tapped filter to the editor of the DocSignActivity given as the listener.
 * Binding loads imagePath into the row's PhotoEditorView, wraps that view in a fresh PhotoEditor
 * and sets the filter effect on it. The click handler casts the listener to DocSignActivity, so
 * the adapter works only with that activity as its listener.
 */
package ui.adapters;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.DocSignActivity;

import editor.filter.FilterItem;
import editor.listener.TextStyleMarker;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public List<FilterItem> filters;
    public TextStyleMarker filterListener;
    public String imagePath;
    public FilterAdapter(List<FilterItem> filters, TextStyleMarker filterListener, String imagePath) {
        this.filterListener = filterListener;
        this.filters = filters;
        this.imagePath = imagePath;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int i) {
        FilterItem filterItem = filters.get(i);
        // With a null or empty path the preview keeps whatever image its source view already had.
        if(this.imagePath!=null && !this.imagePath.isEmpty()){
            viewHolder.photoEditorView.getSource().setImageURI(Uri.parse(this.imagePath));
        }

        Log.e("TAG", "onBindViewHolder: "+this.imagePath);
        PhotoEditorView photoEditorView = viewHolder.photoEditorView;
        PhotoFilter filter = filterItem.filter;
        // Errors from building the editor or applying the filter are printed and that row stays
        // unfiltered, so one bad preview doesn't stop the rest of the list binding.
        try {
            // Build an editor around the preview so the filter is rendered on it
            PhotoEditor.Builder builder = new PhotoEditor.Builder(photoEditorView.getContext(), photoEditorView);
            builder.isTextPinchScalable = true;
            builder.build().setFilterEffect(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Holders are marked not recyclable, so a filtered preview view is never handed to another
        // position.
        viewHolder.setIsRecyclable(false);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PhotoEditorView photoEditorView;

        public FilterViewHolder(View view) {
            super(view);
            photoEditorView = (PhotoEditorView) view.findViewById(R.id.imgFilterView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            TextStyleMarker listener = filterListener;
            int position = getAdapterPosition();
            // Apply the chosen filter directly to the activity's editor
            PhotoEditor photoEditor = ((DocSignActivity) listener).editor;
            // Looks the filter up in FilterItem.createAll(), not in this adapter's list, so
            // the two must have the same order.
            PhotoFilter filter = FilterItem.createAll().get(position).filter;
            photoEditor.setFilterEffect(filter);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
