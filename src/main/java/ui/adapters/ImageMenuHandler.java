/*
 * Handles the toolbar menu of one ImagePagerAdapter page, acting on the file at that page's
 * position. Each click first stores that file as the adapter's currentFile; delete then removes it
 * from disk and closes the activity, and share sends it as a PNG through an ACTION_SEND intent.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import java.io.File;

public class ImageMenuHandler implements Toolbar.OnMenuItemClickListener {
    public final int position;
    public final ImagePagerAdapter adapter;
    public ImageMenuHandler(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onMenuItemClick(MenuItem item) {
        Uri imageuri;
        this.adapter.currentFile = new File(this.adapter.paths.get(position));

        switch (item.getItemId()) {
            case R.id.action_delete:
                // On failure only a toast is shown and the activity stays open.
                if (!this.adapter.currentFile.delete()) {
                    Toast.makeText(this.adapter.context, "Delete Failed", Toast.LENGTH_SHORT).show();
                    break;
                }
                ((Activity)this.adapter.context).finish();
                Toast.makeText(this.adapter.context, "Delete Successful", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // From API 23 a content URI from the FileProvider is shared with a read grant for
                // the receiving app; older versions share a plain file URI.
                if (Build.VERSION.SDK_INT >= 23) {
                    imageuri = FileProvider.getUriForFile(this.adapter.context, "com.callator.signaturemaker.digitalsign.signaturecraetor.fileprovider", this.adapter.currentFile);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageuri = Uri.fromFile(this.adapter.currentFile);
                }
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, imageuri);
                // The intent is sent only when some app can handle it, which avoids an
                // ActivityNotFoundException.
                if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
                    this.adapter.context.startActivity(intent);
                }
                break;
        }
        // Returning false reports the item as not consumed by this listener.
        return false;
    }
}
