/*
 * This is the last form in the create-ad flow. It checks the contact and text fields, then merges
 * them with the property values carried in the fragment's arguments into an Advertisement, and
 * pushes that to Items. The arguments bundle is expected to hold city, ad, type, bed, bath, floor,
 * area, park, pet and address; Bundle.getString returns null for any key that is absent. Once the
 * write has been started, a toast is shown and HomeFragment replaces this screen.
 */
package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Last step of creating an advertisement: takes the contact and the ad's texts, then saves the ad
 * with the values that LocationFragment hands on under Items/<push key>.
 */
public class ContactFragment extends Fragment {

    EditText name, c1, c2, email, short_des, des, price;
    Button post;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement");

        name = getActivity().findViewById(R.id.et_contact_name);
        c1 = getActivity().findViewById(R.id.et_contact_c1);
        c2 = getActivity().findViewById(R.id.et_contact_c2);
        email = getActivity().findViewById(R.id.et_contact_email);
        short_des = getActivity().findViewById(R.id.et_contact_short_des);
        des = getActivity().findViewById(R.id.et_contact_des);
        price = getActivity().findViewById(R.id.et_contact_price);
        post = getActivity().findViewById(R.id.btn_contact_post);

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one is reported. The c2,
                // email and des fields are not checked, so they may be saved empty.
                if (Helper.isEmpty(name)) {
                    Toast.makeText(getContext(), "Please enter the contact name!", Toast.LENGTH_LONG).show();
                } else if (Helper.isEmpty(c1)) {
                    Toast.makeText(getContext(), "Please enter a phone number!", Toast.LENGTH_LONG).show();
                } else if (Helper.isEmpty(short_des)) {
                    Toast.makeText(getContext(), "Please enter a short description!", Toast.LENGTH_LONG).show();
                } else if (Helper.isEmpty(price)) {
                    Toast.makeText(getContext(), "Please enter the price!", Toast.LENGTH_LONG).show();
                } else {
                    Bundle b = getArguments();
                    // The date is stored as text in yyyy-MM-dd form using the device's default
                    // time zone. In this form, string order matches date order.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                    // The uid ties the ad to its owner; MyAdFragment lists the ads whose user
                    // child equals it. A signed-in user is required here, and MainActivity sends
                    // users without one to LoginFragment before this flow starts.
                    String user = FirebaseAuth.getInstance().getCurrentUser().getUid();

                    // No images yet: "-" marks an empty slot, as EditAdFragment expects.
                    Advertisement advertisement = new Advertisement(short_des.getText().toString(), des.getText().toString(), price.getText().toString(), b.getString("city"), "-", "-", "-", b.getString("ad"), b.getString("type"), b.getString("bed"), b.getString("bath"), b.getString("floor"), b.getString("area"), b.getString("park"), b.getString("pet"), b.getString("address"), c1.getText().toString(), c2.getText().toString(), email.getText().toString(), name.getText().toString(), user, date, "Available", "", "-", "-", "-");

                    // push() creates a new, unique, time-ordered key under Items, so each post
                    // adds a child and never overwrites an existing ad.
                    DatabaseReference item = FirebaseDatabase.getInstance().getReference("Items").push();
                    // The write runs asynchronously and is not awaited, so the toast below appears
                    // before the write has completed.
                    item.setValue(advertisement);

                    Toast.makeText(getContext(), "Advertisement posted!", Toast.LENGTH_LONG).show();
                    // This replace is not added to the back stack, so Back does not reverse it.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.mainLayout, new HomeFragment());
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
}
