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

import f.a.a.p;
import f.a.a.r;
import f.a.a.v;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.List;

/**
 * Shows one preview row per filter, each rendering the same image with that row's filter so the
 * user can compare them.
 */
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
        // With a null or empty path the preview keeps whatever image the layout already holds, but
        // the filter is still applied to it.
        if(this.imagePath!=null && !this.imagePath.isEmpty()){
            viewHolder.photoEditorView.getSource().setImageURI(Uri.parse(this.imagePath));
        }

        Log.e("TAG", "onBindViewHolder: "+this.imagePath);
        PhotoEditorView photoEditorView = viewHolder.photoEditorView;
        v filter = filterItem.filter;
        try {
            // Build an editor around the preview so the filter is rendered on it
            p.a_2 builder = new p.a_2(photoEditorView.getContext(), photoEditorView);
            // Set before the builder is wrapped, so the editor it produces is created with this
            // option on.
            builder.e = true;
            new r(builder).a.setFilterEffect(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each row carries its own filtered editor state, so holders are not reused for other
        // positions.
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
            int position = e();
            // Apply the chosen filter directly to the activity's editor
            p photoEditor = ((DocSignActivity) listener).photoEditor;
            // Looks the filter up in FilterItem.getFilterList(), not in this adapter's list, so
            // the two must have the same order.
            v filter = FilterItem.getFilterList().get(position).filter;
            ((r) photoEditor).a.setFilterEffect(filter);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
