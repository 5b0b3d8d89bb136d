/*
 * Holds every value of one advertisement as a String, filled once through the constructor and then
 * written to the database. Firebase's object mapping serialises it through its public getters, so
 * each getter name fixes the key the value is stored under in Items/<key>. Renaming a getter
 * changes that key, and readers that go by name, such as Property and PropertyFragment's value
 * lookups, would no longer find it. There are no setters and no no-argument constructor, so this
 * class only writes; reading goes through Property or raw snapshots.
 */
package srilanka.systemlk.android.gdp;

/**
 * One advertisement as stored under Items/<key>; the database writes it through its getters, so
 * each value is stored under the name that EditAdFragment reads back.
 */
public class Advertisement {

    /**
     * Every value is text, including counts and the price. For land ads, bed, bath and floor carry
     * Yes or No answers rather than numbers, as PropertyFragment's display shows.
     */
    private String short_description, description, price, city, image_link, image_link2, image_link3,
            ad, type, bed, bath, floor, area, park, pet, address, c1, c2, email, name, user, date,
            available, note, image1, image2, image3;

    /**
     * All 27 parameters are String, so arguments given in the wrong order still compile and
     * silently store values under the wrong keys. The call in ContactFragment must match this
     * order exactly.
     */
    public Advertisement(String short_description, String description, String price, String city,
                         String image_link, String image_link2, String image_link3, String ad,
                         String type, String bed, String bath, String floor, String area,
                         String park, String pet, String address, String c1, String c2,
                         String email, String name, String user, String date, String available,
                         String note, String image1, String image2, String image3) {
        this.short_description = short_description;
        this.description = description;
        this.price = price;
        this.city = city;
        this.image_link = image_link;
        this.image_link2 = image_link2;
        this.image_link3 = image_link3;
        this.ad = ad;
        this.type = type;
        this.bed = bed;
        this.bath = bath;
        this.floor = floor;
        this.area = area;
        this.park = park;
        this.pet = pet;
        this.address = address;
        this.c1 = c1;
        this.c2 = c2;
        this.email = email;
        this.name = name;
        this.user = user;
        this.date = date;
        this.available = available;
        this.note = note;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    /**
     * The stored key is the getter name without "get" and with its first letter lower-cased. For
     * example, getShort_description becomes short_description and getC1 becomes c1, which are the
     * names PropertyFragment reads back.
     */
    public String getShort_description() {
        return short_description;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getCity() {
        return city;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getImage_link2() {
        return image_link2;
    }

    public String getImage_link3() {
        return image_link3;
    }

    public String getAd() {
        return ad;
    }

    public String getType() {
        return type;
    }

    public String getBed() {
        return bed;
    }

    public String getBath() {
        return bath;
    }

    public String getFloor() {
        return floor;
    }

    public String getArea() {
        return area;
    }

    public String getPark() {
        return park;
    }

    public String getPet() {
        return pet;
    }

    public String getAddress() {
        return address;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public String getDate() {
        return date;
    }

    public String getAvailable() {
        return available;
    }

    public String getNote() {
        return note;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
