/*
 * Robolectric tests that drive the single activity through login, password reset, the My Ads list
 * and the ad editor. They assert on the current fragment, the latest toast or dialog, and the
 * stored database values. Tests that need data sign in and write ads with inherited helpers before
 * start() opens the activity, so the screens load that data. The private helpers at the end find a
 * row by its city, press a dialog button, read a check state and write one field of an ad.
 */
package srilanka.systemlk.android.gdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

public class AccountTest extends AppTest {

    @Test
    public void logInOpensMyAdsAndRejectsBadInput() {
        start();
        // With nobody signed in, the My Ads menu item leads to LoginFragment.
        menu(R.id.menu_my_ads);
        assertTrue(screen() instanceof LoginFragment);

        // The password is still empty, so validation stops the login before any sign-in attempt.
        type(R.id.et_login_email, "a@b.c");
        click(R.id.btn_login);
        assertEquals("Please enter email and password!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginFragment);

        // An unusable address makes the sign-in fail; the screen stays on login and no user is
        // set.
        type(R.id.et_login_email, "nobody");
        type(R.id.et_login_password, "secret");
        click(R.id.btn_login);
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginFragment);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The password field still holds "secret" from the previous step, so only the email
        // changes; this time the sign-in succeeds.
        type(R.id.et_login_email, "a@b.c");
        click(R.id.btn_login);
        assertTrue(screen() instanceof MyAdFragment);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordSendsTheResetThenOpensLogin() {
        start();
        menu(R.id.menu_my_ads);
        click(R.id.btn_login_forgot);
        assertTrue(screen() instanceof ForgotPasswordFragment);

        // A malformed address gets an inline error text and no dialog.
        type(R.id.et_forgot_Email, "nobody");
        click(R.id.btn_forgot_send);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("The email address is badly formatted.", text(R.id.txt_forgot_Email));
        assertTrue(screen() instanceof ForgotPasswordFragment);

        // Spaces around the address are expected to be accepted.
        type(R.id.et_forgot_Email, " a@b.c ");
        click(R.id.btn_forgot_send);
        assertEquals("Please check your mails", text(R.id.txt_forgot_Email));
        assertEquals("Password Reset", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The positive button of the "Password Reset" dialog leads back to login.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void myAdsListsOnlyTheUsersAdsAndOpensOneInTheEditor() {
        // Two ads belong to this user and one to another user; only the first two may be listed.
        String uid = signIn("a@b.c");
        putAd("Sales", "Kandy", uid);
        putAd("Sales", "Jaffna", "someone else");
        String key = putAd("Rentals", "Galle", uid);

        start();
        menu(R.id.menu_my_ads);
        // Galle was pushed last, and it comes first because the list is drawn reversed.
        assertEquals(Arrays.asList("Galle", "Kandy"), rows(activity.findViewById(R.id.r_view_my_ad), R.id.txt_city));
        tap("Galle");
        assertTrue(screen() instanceof EditAdFragment);
        assertEquals(key, screen().getArguments().getString("key"));
        // The editor is expected to be filled from the stored ad, with its ad kind and
        // availability shown on the radio buttons and the switch.
        assertEquals("Galle", text(R.id.edit_city));
        assertEquals("3", text(R.id.edit_bed));
        assertEquals("Owner", text(R.id.edit_name));
        assertTrue(checked(R.id.rbn_edit_rentals));
        assertFalse(checked(R.id.rbn_edit_sales));
        assertTrue(checked(R.id.sw_edit_available));
    }

    @Test
    public void updateWritesTheChangedForm() {
        String uid = signIn("a@b.c");
        String key = putAd("Sales", "Kandy", uid);
        edit("Kandy");

        type(R.id.edit_city, "Colombo");
        type(R.id.edit_bed, "5");
        ((CompoundButton) activity.findViewById(R.id.sw_edit_available)).setChecked(false);
        click(R.id.rbn_edit_rentals);
        // The radio buttons are exclusive, so choosing rentals clears sales.
        assertFalse(checked(R.id.rbn_edit_sales));
        click(R.id.btn_edit_save);

        assertEquals("Update", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Map<?, ?> ad = (Map<?, ?>) read("Items/" + key);
        assertEquals("Colombo", ad.get("city"));
        assertEquals("5", ad.get("bed"));
        // bath was not edited, so it keeps the value it had when stored.
        assertEquals("2", ad.get("bath"));
        assertEquals("Not Available", ad.get("available"));
        assertEquals("Rentals", ad.get("ad"));
        assertEquals(uid, ad.get("user"));
    }

    @Test
    public void theEditorsFabsOpenMyAdsAndHome() throws Exception {
        putAd("Sales", "Kandy", signIn("a@b.c"));
        start();
        // The listener counts taken on Home and on My Ads are the baselines; leaving the editor
        // must bring the count back to them.
        int home = listeners();
        menu(R.id.menu_my_ads);
        int myAds = listeners();
        tap("Kandy");
        click(R.id.fab_edit_Back);
        assertTrue(screen() instanceof MyAdFragment);
        // The screens that were left no longer listen.
        assertEquals(myAds, listeners());
        tap("Kandy");
        click(R.id.fab_edit_Home);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(home, listeners());
    }

    @Test
    public void updateWritesALandAdFromItsSwitchesAndSize() {
        String uid = signIn("a@b.c");
        // The land values are written straight into the stored ad before the editor opens, so the
        // form can be checked against them.
        String key = putAd("Land", "Matara", uid);
        set(key, "bed", "Yes");
        set(key, "bath", "No");
        set(key, "floor", "Yes");
        set(key, "area", "20");
        edit("Matara");
        assertTrue(checked(R.id.rbn_edit_land));
        assertEquals("20", text(R.id.edit_size));
        assertTrue(checked(R.id.sw_edit_well));
        assertFalse(checked(R.id.sw_edit_water));

        ((CompoundButton) activity.findViewById(R.id.sw_edit_well)).setChecked(false);
        ((CompoundButton) activity.findViewById(R.id.sw_edit_water)).setChecked(true);
        type(R.id.edit_size, "25");
        // Park is typed in, but the assertions below expect a land save to store "0" for park and
        // "No" for pet regardless.
        type(R.id.edit_park, "4");
        click(R.id.btn_edit_save);

        Map<?, ?> ad = (Map<?, ?>) read("Items/" + key);
        assertEquals("Land", ad.get("ad"));
        assertEquals("No", ad.get("bed"));
        assertEquals("Yes", ad.get("bath"));
        assertEquals("Yes", ad.get("floor"));
        assertEquals("25", ad.get("area"));
        assertEquals("0", ad.get("park"));
        assertEquals("No", ad.get("pet"));
        assertEquals(uid, ad.get("user"));
    }

    @Test
    public void deleteAsksTwiceThenRemovesTheAdAndItsImage() throws Exception {
        // A small file is uploaded under ad/img1.jpg. The path of its download URL is then treated
        // as a file, so the test can watch the stored copy being removed.
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final Uri[] stored = new Uri[1];
        FirebaseStorage.getInstance().getReference().child("ad").child("img1.jpg").putFile(Uri.fromFile(picture))
                .addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                        stored[0] = task.getResult().getDownloadUrl();
                    }
                });
        String uid = signIn("a@b.c");
        String key = putAd("Sales", "Kandy", uid);
        set(key, "image1", "img1.jpg");
        File copy = new File(stored[0].getPath());
        assertTrue(copy.exists());
        edit("Kandy");

        // Deleting takes two confirmations. A negative at the first one, and then a positive
        // followed by a negative, both leave the ad, the image and the editor in place.
        click(R.id.btn_edit_delete);
        press(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.btn_edit_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(read("Items/" + key));
        assertTrue(copy.exists());
        assertTrue(screen() instanceof EditAdFragment);

        // Two positives remove the ad and its image, and the screen returns to My Ads.
        click(R.id.btn_edit_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(read("Items/" + key));
        assertFalse(copy.exists());
        assertTrue(screen() instanceof MyAdFragment);
    }

    /** Opens My Ads from the menu and taps the row of the given city. */
    private void edit(String city) {
        start();
        menu(R.id.menu_my_ads);
        tap(city);
    }

    /**
     * Only rows currently laid out as children of the RecyclerView are searched; a city with no
     * such row fails the test with the AssertionError.
     */
    private void tap(String city) {
        ViewGroup list = activity.findViewById(R.id.r_view_my_ad);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_city)).getText().toString().equals(city)) {
                row.performClick();
                // idle() lets the transaction started by the click run before the caller's
                // assertions.
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + city);
    }

    private boolean checked(int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Writes one child of Items/<key> directly, bypassing the app's forms.
     */
    private static void set(String key, String field, String value) {
        FirebaseDatabase.getInstance().getReference("Items").child(key).child(field).setValue(value);
    }

    /**
     * Acts on the latest dialog, which must still be showing; pressing a button on a dismissed
     * dialog fails the assertion.
     */
    private static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }
}
