/*
 * Shows the files from a folder under the public Pictures directory as swipeable pages, opening on
 * the page whose index arrives in the "selected" intent extra. The folder is listed once in
 * onCreate, so files added later appear only after the activity is recreated.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import ui.adapters.ImagePagerAdapter;
import util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Page positions follow this list, built in listFiles order, which Java does not guarantee to
     * be sorted.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    public ViewPager viewPager;

    public TMBannerAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // Tints the status bar to the primary color.
        ImageUtils.tintStatusBar(this, R.color.colorPrimary);
        ImageView imageView = findViewById(R.id.image);
        viewPager = findViewById(R.id.view_pager);
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString()+"/Quillpoint Studio/";
        File tree_directory = new File(path);
        ArrayList<String> temp = new ArrayList<>();
        if (tree_directory.exists() && tree_directory.isDirectory()) {
            File[] files = tree_directory.listFiles();
            // A null listing, from an I/O error or a non-directory, becomes an empty pager.
            if (files == null) files = new File[0];
            for (File file : files) {
                temp.add(file.getAbsolutePath());
            }
        }
       imagePaths= temp;
        viewPager.setAdapter(new ImagePagerAdapter(ImageViewActivity.this, imagePaths));
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // getInt returns 0 when the key is absent, so a missing "selected" extra opens the
            // first page.
            int selected= extras.getInt("selected");
            viewPager.setCurrentItem(selected);
        } else {
            viewPager.setCurrentItem(0);
        }

        bannerAd=findViewById(R.id.banner_container);
        bannerAd.load(this, TMBannerAdSizes.STANDARD, new TMAdListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner when the activity is destroyed.
        if (bannerAd!=null)
            bannerAd.destroy(this);
    }
}
