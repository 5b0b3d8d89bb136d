// Stand-in for the image cropper library's activity, written for this app: with no user interface,
// it cuts the largest centred part of the image with the asked aspect ratio, writes it as a JPEG
// into the cache folder and finishes with its uri, or with the error when the image can't be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source == null) {
                throw new IOException("Can't read the image " + intent.getData());
            }
            int x = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), y = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int width = Math.min(source.getWidth(), source.getHeight() * x / y);
            int height = Math.min(source.getHeight(), width * y / x);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
