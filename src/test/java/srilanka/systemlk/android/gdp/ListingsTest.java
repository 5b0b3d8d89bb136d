/*
 * Checks the home listing and the property screen against ads written straight into the in-memory
 * database before the app starts, and checks two Helper methods on their own. Rows are read in
 * their order on screen. The database's listener count is compared before and after moving around,
 * so a screen that leaves a listener behind fails.
 */
package srilanka.systemlk.android.gdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

public class ListingsTest extends AppTest {

    @Test
    public void startsOnTheListingsNewestOnTop() {
        putAd("Sales", "Kandy", "u1");
        putAd("Rentals", "Galle", "u2");
        start();

        assertTrue(screen() instanceof HomeFragment);
        assertEquals("SL Golden Properties", activity.getTitle().toString());
        ViewGroup list = activity.findViewById(R.id.r_view);
        // Galle was written second, so its later push key makes it the newest, and it is drawn
        // above Kandy.
        assertEquals(Arrays.asList("Galle", "Kandy"), rows(list, R.id.txt_city));
        assertEquals(Arrays.asList("Rentals", "Sales"), rows(list, R.id.txt_ad));
        assertEquals(Arrays.asList("Short Galle", "Short Kandy"), rows(list, R.id.txt_des));
    }

    @Test
    public void eachFilterShowsJustItsAds() throws Exception {
        putAd("Sales", "Kandy", "u1");
        putAd("Rentals", "Galle", "u1");
        putAd("Land", "Matara", "u1");
        putAd("Sales", "Jaffna", "u1");
        start();
        // The count is taken once the home screen has settled; switching filters must end with
        // this many listeners, not one more per tap.
        int attached = listeners();
        ViewGroup list = activity.findViewById(R.id.r_view);

        click(R.id.rbn_search_sales);
        assertEquals(Arrays.asList("Jaffna", "Kandy"), rows(list, R.id.txt_city));
        click(R.id.rbn_search_rentals);
        assertEquals(Collections.singletonList("Galle"), rows(list, R.id.txt_city));
        click(R.id.rbn_search_lands);
        assertEquals(Collections.singletonList("Matara"), rows(list, R.id.txt_city));
        // All is ordered by kind too, newest first within each kind.
        click(R.id.rbn_search_all);
        // Unlike the start screen, which orders by age alone, All groups Sales, then Rentals, then
        // Land.
        assertEquals(Arrays.asList("Jaffna", "Kandy", "Galle", "Matara"), rows(list, R.id.txt_city));
        assertEquals(attached, listeners());
    }

    @Test
    public void aRowTapOpensThatAd() throws Exception {
        putAd("Sales", "Kandy", "u1");
        String key = putAd("Land", "Galle", "u1");
        start();
        int attached = listeners();

        RecyclerView list = activity.findViewById(R.id.r_view);
        // By the assertions below, adapter position 1 holds Galle, the second ad written, even
        // though the newest ad is drawn on top.
        list.getLayoutManager().findViewByPosition(1).performClick();
        idle();

        assertTrue(screen() instanceof PropertyFragment);
        assertEquals(key, screen().getArguments().getString("key"));
        assertEquals("Galle", text(R.id.txt_property_city));
        assertEquals("Short Galle", text(R.id.txt_property_des));
        assertEquals("1000", text(R.id.txt_property_price));
        assertEquals("Long Galle", text(R.id.txt_property_description));
        assertEquals("Owner\n0771\n0772\no@b.c", text(R.id.txt_property_contact));
        // The ad's bed, bath and floor values 3, 2 and 1 show here as Well, Water and Electricity,
        // and its area 10 shows as Size. This matches how the land step stores its switches.
        assertEquals("Size: 10\nWell: 3\nWater: 2\nElectricity: 1", text(R.id.txt_property_details));

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof HomeFragment);
        // Back must drop the property screen's listener, leaving the count as it was on the home
        // screen.
        assertEquals(attached, listeners());
    }

    @Test
    public void categoriesComeFromAListOfMaps() {
        // A list is stored under keys 0 and 1, and the snapshot turns such keys back into a List,
        // which is the shape Helper reads.
        FirebaseDatabase.getInstance().getReference("Categories").setValue(Arrays.asList(
                Collections.singletonMap("Name", "House"), Collections.singletonMap("Name", "Land")));
        // Helper puts the given first entry, here Select, ahead of each Name.
        assertEquals(Arrays.asList("Select", "House", "Land"),
                Arrays.asList(Helper.getCategoryArrayFromSnapshot(snapshot("Categories"), "Select")));

        // Equal entries are all kept, and an entry that is not a Map is skipped.
        FirebaseDatabase.getInstance().getReference("Categories").setValue(Arrays.asList(
                Collections.singletonMap("Name", "House"), Collections.singletonMap("Name", "House"), "Plot",
                Collections.singletonMap("Name", "Land")));
        assertEquals(Arrays.asList("Select", "House", "House", "Land"),
                Arrays.asList(Helper.getCategoryArrayFromSnapshot(snapshot("Categories"), "Select")));

        FirebaseDatabase.getInstance().getReference("Categories").setValue("House");
        // A value that is not a list of entries gives null, not an array holding just Select.
        assertNull(Helper.getCategoryArrayFromSnapshot(snapshot("Categories"), "Select"));
    }

    @Test
    public void setImageWithoutAViewDownloadsTheImage() throws Exception {
        File file = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageView image = new ImageView(org.robolectric.RuntimeEnvironment.getApplication());

        Helper.setImage((View) null, file.toURI().toString(), image);
        // The load finishes off the main thread; idling the looper for up to about two seconds
        // lets the image arrive.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
    }
}
