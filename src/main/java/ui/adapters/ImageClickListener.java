/*
 * Opens ImageViewActivity for one row of a CreationAdapter, passing the row's position as the
 * "selected" extra; the position is fixed when the row is bound.
 */
package ui.adapters;

import android.content.Intent;
import android.view.View;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ImageViewActivity;

public class ImageClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final int position;

    public ImageClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, ImageViewActivity.class).putExtra("selected", this.position));
    }
}
