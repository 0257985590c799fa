/*
 * Holds app-wide image state and helpers: a shared list of selected file paths, a timestamp
 * format, a bitmap saver and a status bar tint. saveBitmap writes a PNG into a folder under the
 * public Pictures directory, through MediaStore from Android Q on and as a plain file before that,
 * and returns a URI for the result.
 */
package util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageUtils {

    /**
     * Shared by every CreationAdapter and its checkbox listeners; entries are file paths, matched
     * with equals.
     */
    public static ArrayList<String> savedFiles = new ArrayList<>();
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    public static Uri saveBitmap(Context context, Bitmap bitmap, String folderName, String title) throws IOException {
        OutputStream fos;
        File image = null;
        Uri imageUri = null;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // The folder is given as a path relative to Pictures rather than as an absolute path.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + File.separator + folderName;

            File file = new File(imagesDir);

            if (!file.exists()) {
            file.mkdir();
            }

             // Before Q the title gets a .png suffix here; from Q on the title goes in unchanged
             // as DISPLAY_NAME.
             image = new File(imagesDir, title + ".png");

            fos = new FileOutputStream(image);
        }

        // The quality value of 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();

        // image is set only on the pre-Q path, so this branch scans the new file into the media
        // store and returns a file URI; from Q on the content URI from insert is returned.
        if (image != null) {
            MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, null);
            return Uri.fromFile(image);
        }
        return imageUri;
    }
    public static void tintStatusBar(Activity act, int newColor) {
        // Below Lollipop the status bar is left as it is; newColor is a colour resource id,
        // resolved through the activity's resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(act.getResources().getColor(newColor));
        }
    }

}
