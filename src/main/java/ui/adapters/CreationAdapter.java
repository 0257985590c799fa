/*
 * Lists image files from a path list as rows with a thumbnail, the file name and a checkbox.
 * Binding decodes each file into a bitmap, sets the checkbox from ImageUtils.savedFiles, or
 * checked when selectAll is set, and attaches a CheckBoxClickListener and an ImageClickListener
 * for that row's position. Those listeners read the adapter's public paths, context, selectedCount
 * and selectionListener, so the count and the shared list change only through checkbox clicks.
 */
package ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.MyCreationActivity;

import editor.listener.SizeProgressListener;
import util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {
    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * When true, every bound row is shown checked; when false a row's check state is left as the
     * selection list (ImageUtils.savedFiles) has it.
     */
    public boolean selectAll;
    /**
     * Counts selections made through checkbox clicks; it starts at zero even when selectAll or
     * savedFiles already show rows as checked.
     */
    public int selectedCount = 0;
    public SizeProgressListener selectionListener;

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_image_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CreationViewHolder viewHolder, int i) {
        Log.e("TAG", "onBindViewHolder: "+this.paths.get(i));
        // The whole file is decoded on every bind; a path that can't be decoded gives a null
        // bitmap and an empty image.
        viewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(i)));
        viewHolder.titleView.setText(new File(this.paths.get(i)).getName());
        Log.e("TAG", "onBindViewHolder: file name"+new File(this.paths.get(i)).getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both entries of the colour list are equal, so checked and unchecked boxes get the
            // same tint.
            viewHolder.checkBox.setButtonTintList(new ColorStateList(new int[][]{new int[]{16842911},new int[]{-16842911}}, new int[]{-16777216,-16777216}));
        }
        // Set on every bind because row views are reused; without it a recycled row would keep the
        // previous row's check state.
        viewHolder.checkBox.setChecked(ImageUtils.savedFiles.contains(this.paths.get(i)));
        if (this.selectAll) {
            viewHolder.checkBox.setChecked(this.selectAll);
        }
        // New listeners are made on each bind so each one holds the position being bound now.
        viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, viewHolder, i));
        viewHolder.imageView.setOnClickListener(new ImageClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public CreationAdapter(MyCreationActivity myCreationActivity, ArrayList<String> filesList, boolean selectAll) {
        this.context = myCreationActivity;
        this.paths.clear();
        // The caller's list is kept itself, not copied, so the clear above only empties the
        // field's initial list.
        this.paths = filesList;
        this.selectAll = selectAll;
        this.selectionListener = myCreationActivity;
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView imageView;
        public TextView titleView;

        public CreationViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageview_id);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }
}
