package srilanka.systemlk.android.gdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class ListingsTest extends AppTest {

    @Test
    public void startsOnTheListingsNewestOnTop() {
        putAd("Sales", "Kandy", "u1");
        putAd("Rentals", "Galle", "u2");
        start();

        assertTrue(screen() instanceof HomeFragment);
        assertEquals("SL Golden Properties", activity.getTitle().toString());
        assertEquals(Arrays.asList("Galle", "Kandy"), rows(activity.findViewById(R.id.r_view), R.id.txt_city));
    }
}
