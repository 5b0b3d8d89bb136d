package srilanka.systemlk.android.gdp;

/**
 * One listing row as read from a child of "Items"; the database fills the fields by name.
 */
public class Property {

    private String city, image_link, short_description, price, ad, available;

    public Property() {
        // Needed by DataSnapshot.getValue(Property.class)
    }

    public String getCity() {
        return city;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getPrice() {
        return price;
    }

    public String getAd() {
        return ad;
    }

    public String getAvailable() {
        return available;
    }
}
