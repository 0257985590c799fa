/*
 * Keeps the shared selection in step with one row's checkbox: each click reads the box's new
 * state, adds or removes that row's path in ImageUtils.savedFiles, adjusts the adapter's
 * selectedCount and reports the new count to the adapter's selection listener.
 */
package ui.adapters;

import android.view.View;

import util.ImageUtils;

public class CheckBoxClickListener implements View.OnClickListener{
    public final CreationAdapter adapter;
    public final CreationAdapter.CreationViewHolder holder;
    /**
     * Fixed when the adapter binds the row, so it indexes adapter.paths as the list stood at that
     * bind.
     */
    public final int position;

    public CheckBoxClickListener(CreationAdapter adapter, CreationAdapter.CreationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.checkBox.isChecked()) {
            this.adapter.selectedCount++;
            this.adapter.selectionListener.setSize(adapter.selectedCount);
            ImageUtils.savedFiles.add(this.adapter.paths.get(this.position));
        } else {
           ImageUtils.savedFiles.remove(this.adapter.paths.get(this.position));
           this.adapter.selectedCount--;
            this.adapter.selectionListener.setSize(adapter.selectedCount);
        }
    }
}
