/*
 * Checks that the edit screen of the user's own ad takes a picture from the gallery through the
 * cropper, and writes it to the ad only when Save is pressed. After signing in and writing one ad
 * for that uid, the test opens the ad from My Ads. pick then drives the two activities the screen
 * starts for result, gallery first and cropper second, handing each result back by hand.
 */
package srilanka.systemlk.android.gdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

/**
 * Native graphics give Bitmap real pixels, so the PNG written here and the JPEG read back decode
 * to their true sizes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest extends AppTest {

    @Test
    public void aPickedImageIsCroppedUploadedAndSavedByUpdate() throws Exception {
        String uid = signIn("a@b.c");
        String key = putAd("Sales", "Kandy", uid);
        start();
        menu(R.id.menu_my_ads);
        ((RecyclerView) activity.findViewById(R.id.r_view_my_ad)).getChildAt(0).performClick();
        idle();

        File picked = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        String link = pick(picked);
        Map<?, ?> ad = (Map<?, ?>) read("Items/" + key);
        assertEquals("-", ad.get("image1"));
        click(R.id.btn_edit_save);
        ad = (Map<?, ?>) read("Items/" + key);
        String name = (String) ad.get("image1");
        // Save names the file after the user's uid, then ten digits, with a .jpg ending.
        assertTrue(name, name.matches(uid + "\\d{10}\\.jpg"));
        assertEquals(link, ad.get("image_link"));
        // The stored image is the picked one cut to 3:2.
        byte[] jpeg = Files.readAllBytes(new File(Uri.parse(link).getPath()).toPath());
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 300 by 300 square keeps its full width and loses a third of its height: 300 × 2 / 3
        // = 200.
        assertEquals(300, stored.getWidth());
        assertEquals(200, stored.getHeight());

        // A second pick for the same slot goes over the stored name.
        assertEquals(link, pick(picked));
        click(R.id.btn_edit_save);
        assertEquals(name, ((Map<?, ?>) read("Items/" + key)).get("image1"));
    }

    /** Taps thumbnail 1, picks the file and lets the cropper run; returns the shown link. */
    private String pick(File file) throws Exception {
        click(R.id.edit_img1);
        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked file goes back as the gallery result, and the screen answers by starting the
        // cropper for result.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper really runs on the crop intent, and the result code and data it sets are
        // passed back unchanged.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        ImageView img1 = activity.findViewById(R.id.edit_img1);
        // The image is loaded off the main thread, so this waits up to 100 × 20 ms, about two
        // seconds. The main looper is idled each round so the posted result can land.
        for (int i = 0; i < 100 && img1.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(img1.getDrawable() != null);
        return ((EditAdFragment) screen()).link1;
    }
}
