// Stand-in for Android Image Cropper's CropImageActivity: shows the picture under the requested title with a crop
// button (the requested icon) in the options menu. Crop cuts the largest centred area of the requested aspect ratio
// out of the picture, saves it as a JPEG in the cache folder and returns it (RESULT_OK with CropImage's result
// extra); a picture that can't be decoded is returned as it is. Back returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library's activity, there is no crop window for the user to move or resize and no
 * rotating or flipping; crop() alone fixes the area.
 */
public class CropImageActivity extends Activity {
    public static final int CROP_MENU_ITEM_ID = Menu.FIRST;

    private static final int MAX_SIDE = 2048;

    private Uri source;
    private int aspectRatioX;
    private int aspectRatioY;
    private int cropIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        aspectRatioX = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_X, 0);
        aspectRatioY = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, 0);
        cropIcon = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_CROP_ICON, 0);
        CharSequence title = intent.getCharSequenceExtra(CropImage.CROP_IMAGE_EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(decode());
        setContentView(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem crop = menu.add(Menu.NONE, CROP_MENU_ITEM_ID, Menu.NONE, "Crop");
        if (cropIcon != 0) {
            crop.setIcon(cropIcon);
        }
        crop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == CROP_MENU_ITEM_ID) {
            Intent data = new Intent();
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(crop()));
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Uri crop() {
        Bitmap bitmap = decode();
        if (bitmap == null) {
            return source;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Without a ratio the whole picture is kept, where the library would let the user choose
        // any crop window.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else {
                height = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed save still reports RESULT_OK with the uncropped source, where the library
            // returns its error result code with the exception.
            return source;
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private InputStream open() throws IOException {
        if ("file".equals(source.getScheme())) {
            return new FileInputStream(source.getPath());
        }
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        return in;
    }
}
