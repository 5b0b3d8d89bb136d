/*
 * Shows one advertisement. The arguments must hold city, des, price and key. The first three are
 * shown at once; then a value listener on Items/<key> fills in the images, details, availability,
 * date and contact, and fills them again each time the stored ad changes. The listener is
 * registered in onActivityCreated and removed in onDestroyView through the ref and listener
 * fields. Every stored value is read through value(), which turns a missing child into an empty
 * string.
 */
package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * One advertisement: the city, description and price handed over from the listing row, and the
 * rest read from Items/<key>.
 */
public class PropertyFragment extends Fragment {

    TextView city, des, price, type, description, address, details, available, date, contact;
    ImageView img1, img2, img3;
    private DatabaseReference ref;
    private ValueEventListener listener;

    public PropertyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("SL Golden Properties");

        city = getActivity().findViewById(R.id.txt_property_city);
        des = getActivity().findViewById(R.id.txt_property_des);
        price = getActivity().findViewById(R.id.txt_property_price);
        type = getActivity().findViewById(R.id.txt_property_type);
        description = getActivity().findViewById(R.id.txt_property_description);
        address = getActivity().findViewById(R.id.txt_property_address);
        details = getActivity().findViewById(R.id.txt_property_details);
        available = getActivity().findViewById(R.id.txt_property_available);
        date = getActivity().findViewById(R.id.txt_property_date);
        contact = getActivity().findViewById(R.id.txt_property_contact);
        img1 = getActivity().findViewById(R.id.img_property_1);
        img2 = getActivity().findViewById(R.id.img_property_2);
        img3 = getActivity().findViewById(R.id.img_property_3);

        Bundle bundle = getArguments();
        city.setText(bundle.getString("city"));
        des.setText(bundle.getString("des"));
        price.setText(bundle.getString("price"));

        // key is the push id of the ad the listing row was built from.
        ref = FirebaseDatabase.getInstance().getReference("Items").child(bundle.getString("key"));
        // addValueEventListener returns the listener it was given. Keeping it lets onDestroyView
        // remove exactly this one. The callback fires once with the current data and again after
        // every change.
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the ad has been deleted or was never there, the texts from the arguments stay
                // and the other views are left untouched.
                if (!dataSnapshot.exists()) {
                    return;
                }
                // Each of the three slots is handed to Helper.setImage as stored. ContactFragment
                // stores "-" in slots that have no image yet.
                Helper.setImage(getActivity(), value(dataSnapshot, "image_link"), img1);
                Helper.setImage(getActivity(), value(dataSnapshot, "image_link2"), img2);
                Helper.setImage(getActivity(), value(dataSnapshot, "image_link3"), img3);

                type.setText(value(dataSnapshot, "type"));
                description.setText(value(dataSnapshot, "description"));
                address.setText(value(dataSnapshot, "address"));
                // Land ads keep well, water and electricity in bed, bath and floor.
                if (value(dataSnapshot, "ad").equals("Land")) {
                    // For example, area 20, bed Yes, bath No and floor Yes give four lines: "Size:
                    // 20", "Well: Yes", "Water: No" and "Electricity: Yes".
                    details.setText("Size: " + value(dataSnapshot, "area") + "\nWell: " + value(dataSnapshot, "bed")
                            + "\nWater: " + value(dataSnapshot, "bath") + "\nElectricity: " + value(dataSnapshot, "floor"));
                } else {
                    // Park and pet are shown only for sales and rental ads. Any absent value
                    // appears as an empty text after its label.
                    details.setText("Bedrooms: " + value(dataSnapshot, "bed") + "\nBathrooms: " + value(dataSnapshot, "bath")
                            + "\nFloors: " + value(dataSnapshot, "floor") + "\nArea: " + value(dataSnapshot, "area")
                            + "\nParking: " + value(dataSnapshot, "park") + "\nPets: " + value(dataSnapshot, "pet"));
                }
                available.setText(value(dataSnapshot, "available"));
                date.setText(value(dataSnapshot, "date"));
                // The contact block is four lines: name, two phone numbers and email. An empty c2
                // leaves a blank line between the phone number and the email.
                contact.setText(value(dataSnapshot, "name") + "\n" + value(dataSnapshot, "c1") + "\n"
                        + value(dataSnapshot, "c2") + "\n" + value(dataSnapshot, "email"));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops onDataChange from firing after the views are gone. Without
        // it, the callback would keep calling setText and getActivity() for a screen that has been
        // left.
        ref.removeEventListener(listener);
    }

    /**
     * Reads any stored type as text. For example, a bed child stored as the number 3 gives "3",
     * and an absent child gives "".
     */
    private static String value(DataSnapshot dataSnapshot, String name) {
        Object value = dataSnapshot.child(name).getValue();
        return value == null ? "" : value.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_property, container, false);
    }
}
