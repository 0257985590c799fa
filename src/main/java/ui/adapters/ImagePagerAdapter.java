/*
 * Pages through image files by path, one full view per file. Each page is inflated, filled with
 * the decoded bitmap, given a toolbar menu handled by an ImageMenuHandler for its position, and
 * added to the container; destroyItem removes it again. The page view itself is the key object,
 * which is why isViewFromObject compares by identity.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;

    public LayoutInflater inflater;


    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Set by ImageMenuHandler on every menu click to the file of the page acted on; it is shared
     * by all pages, so it holds the last one clicked.
     */
    public File currentFile;


    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paths = paths;
    }



    @Override
    public int getCount() {
        return this.paths.size();
    }

    /**
     * A page shows the file's picture under a toolbar whose menu deletes or shares that file.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = this.inflater.inflate(R.layout.image_pager_item, container, false);
        ImageView imageView = page.findViewById(R.id.page_image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(position)));
        Toolbar toolbar = page.findViewById(R.id.page_toolbar);
        toolbar.inflateMenu(R.menu.image_view_menu);
        toolbar.setOnMenuItemClickListener(new ImageMenuHandler(this, position));
        // The pager expects instantiateItem to add the view itself; returning it without adding
        // would leave the page blank.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
