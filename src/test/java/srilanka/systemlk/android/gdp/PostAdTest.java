/*
 * Walks the post-ad steps as a signed-in user would: the Post Ad menu, then the kind, type,
 * detail, location and contact screens. It then reads back the one record written under Items.
 * openAdType must run first in each test, because it signs in, starts the app and stores the uid
 * the saved ad is checked against. location and contact fill the shared last two steps and press
 * their buttons, so each test ends on whatever screen the app's checks leave it on.
 */
package srilanka.systemlk.android.gdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Posting sale, rental and land ads through the steps from AdTypeFragment, and the steps' rules. */
public class PostAdTest extends AppTest {

    String user;

    void openAdType() {
        user = signIn("a@b.c");
        start();
        menu(R.id.menu_post_ad);
        assertTrue(screen() instanceof AdTypeFragment);
    }

    void location(String line1, String line3) {
        type(R.id.et_location_l1, line1);
        type(R.id.et_location_l3, line3);
        click(R.id.btn_location_continue);
    }

    void contact(String phone) {
        type(R.id.et_contact_name, "Nimal");
        type(R.id.et_contact_c1, phone);
        type(R.id.et_contact_short_des, "Nice place");
        type(R.id.et_contact_price, "5000");
        // Name, short text and price are fixed and only the phone varies, which lets one test post
        // with an empty phone.
        click(R.id.btn_contact_post);
    }

    /** The one record under Items. */
    static Map<?, ?> onlyAd() {
        // Push keys start with a letter, so Items reads back as a Map keyed by them rather than as
        // a List.
        Map<?, ?> items = (Map<?, ?>) read("Items");
        assertEquals(1, items.size());
        return (Map<?, ?>) items.values().iterator().next();
    }

    @Test
    public void saleAdThroughATileIsSavedAndListed() {
        openAdType();
        click(R.id.btn_ad_type_sales);
        click(R.id.l_house);
        assertTrue(screen() instanceof RoomsFragment);
        // With the rooms left untouched, bed and bath are saved as "-" and floor as "1".
        click(R.id.btn_rooms_continue);
        assertTrue(screen() instanceof LocationFragment);
        location("12 Main St", "Kandy");
        assertTrue(screen() instanceof ContactFragment);
        contact("0771234567");

        Map<?, ?> ad = onlyAd();
        assertEquals("Sales", ad.get("ad"));
        assertEquals("House", ad.get("type"));
        assertEquals("-", ad.get("bed"));
        assertEquals("-", ad.get("bath"));
        assertEquals("1", ad.get("floor"));
        assertEquals("Kandy", ad.get("city"));
        assertEquals("12 Main St, Kandy", ad.get("address"));
        assertEquals(user, ad.get("user"));
        assertEquals("Available", ad.get("available"));
        assertEquals("", ad.get("note"));
        assertEquals("-", ad.get("image1"));
        assertEquals("-", ad.get("image_link"));
        assertEquals("0771234567", ad.get("c1"));
        assertEquals("5000", ad.get("price"));
        // The date is set at post time, so only its presence is checked.
        assertFalse(((String) ad.get("date")).isEmpty());
        // Posting returns to the listing, which already shows the new ad.
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(Collections.singletonList("Kandy"), rows(activity.findViewById(R.id.r_view), R.id.txt_city));
    }

    @Test
    public void rentalAdThroughATypedTypeKeepsTheRooms() {
        openAdType();
        click(R.id.btn_ad_type_rentals);
        type(R.id.et_rentals_text, "Villa");
        click(R.id.btn_rentals_continue);
        type(R.id.et_rooms_bed, "3");
        type(R.id.et_rooms_bath, "2");
        type(R.id.et_rooms_floor, "2");
        type(R.id.et_rooms_area, "1500");
        type(R.id.et_rooms_park, "1");
        // Toggling the pet switch changes the stored pet value from No to Yes.
        click(R.id.sw_rooms_pet);
        click(R.id.btn_rooms_continue);
        location("5 Beach Rd", "Galle");
        contact("0777");

        Map<?, ?> ad = onlyAd();
        assertEquals("Rentals", ad.get("ad"));
        assertEquals("Villa", ad.get("type"));
        assertEquals("3", ad.get("bed"));
        assertEquals("2", ad.get("bath"));
        assertEquals("2", ad.get("floor"));
        assertEquals("1500", ad.get("area"));
        assertEquals("1", ad.get("park"));
        assertEquals("Yes", ad.get("pet"));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void landAdThroughARadioButtonStoresTheSwitches() {
        openAdType();
        click(R.id.btn_ad_type_land);
        // A land radio button leads straight to the land details, and its label, Tea Land, is
        // saved as the type.
        click(R.id.rbn_land_tea);
        assertTrue(screen() instanceof LandDetailsFragment);
        type(R.id.et_land_detail_size, "20 perches");
        click(R.id.sw_land_well);
        click(R.id.btn_land_details_continue);
        location("Estate Rd", "Nuwara Eliya");
        contact("0712");

        Map<?, ?> ad = onlyAd();
        assertEquals("Land", ad.get("ad"));
        assertEquals("Tea Land", ad.get("type"));
        // The land step reuses the room fields: Well goes into bed, the two untouched switches go
        // into bath and floor as No, and the size goes into area. Park is saved as 0.
        assertEquals("Yes", ad.get("bed"));
        assertEquals("No", ad.get("bath"));
        assertEquals("No", ad.get("floor"));
        assertEquals("20 perches", ad.get("area"));
        assertEquals("0", ad.get("park"));
        assertEquals("No", ad.get("pet"));
    }

    @Test
    public void stepsHoldBackIncompleteInput() {
        openAdType();
        click(R.id.btn_ad_type_land);
        click(R.id.rbn_land_paddy);
        // Continue with no size entered leaves the details screen open.
        click(R.id.btn_land_details_continue);
        assertTrue(screen() instanceof LandDetailsFragment);

        type(R.id.et_land_detail_size, "1 acre");
        click(R.id.btn_land_details_continue);
        location("Field Rd", "");
        assertEquals("Please fill Line 1 and Line 3!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LocationFragment);

        location("Field Rd", "Ampara");
        assertTrue(screen() instanceof ContactFragment);
        contact("");
        assertEquals("Please enter a phone number!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof ContactFragment);
        // None of the refused steps wrote anything, so Items is still absent.
        assertNull(read("Items"));
    }

    @Test
    public void backButtonsPopOrOpenTheAdType() {
        openAdType();
        click(R.id.btn_ad_type_sales);
        click(R.id.l_house);
        // Rooms Back pops its own entry, returning to the Sales screen.
        click(R.id.btn_rooms_Back);
        assertTrue(screen() instanceof SalesFragment);
        click(R.id.btn_sales_Back);
        assertTrue(screen() instanceof AdTypeFragment);
        // pushed, not popped: menu, Sales and the new AdTypeFragment
        assertEquals(3, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
