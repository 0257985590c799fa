package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through image files given as paths; the page count is the number of paths.
 */
public class ImagePagerAdapter extends b.x.a.a_2 {
    public Context context;

    public LayoutInflater inflater;


    public ArrayList<String> paths = new ArrayList<>();
    public File currentFile;


    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list itself, so later changes to it change the page count.
        this.paths = paths;
    }



    @Override
    public int a() {
        return this.paths.size();
    }


}
