/*
 * Shows three buttons that choose the kind of advertisement to create, and swaps the matching form
 * fragment into the activity's mainLayout when one is tapped. The buttons are looked up in
 * onActivityCreated, after onCreateView has inflated fragment_ad_type, so they exist when the
 * listeners are attached. Every swap goes through open, which adds it to the back stack, so Back
 * returns to this chooser.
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

/**
 * First step of creating an advertisement: Sales, Rentals or Land opens that chooser.
 */
public class AdTypeFragment extends Fragment {

    Button sales, rentals, land;

    public AdTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement");

        // The views are found through the activity rather than the fragment's own view; this works
        // because by onActivityCreated the inflated layout is part of the activity's hierarchy.
        sales = getActivity().findViewById(R.id.btn_ad_type_sales);
        rentals = getActivity().findViewById(R.id.btn_ad_type_rentals);
        land = getActivity().findViewById(R.id.btn_ad_type_land);

        sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new SalesFragment());
            }
        });
        rentals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new RentalsFragment());
            }
        });
        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new LandFragment());
            }
        });
    }

    /**
     * Whatever currently fills mainLayout is replaced by frag. The unnamed back-stack entry lets
     * Back undo this replace.
     */
    private void open(Fragment frag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainLayout, frag);
        transaction.addToBackStack(null).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_ad_type, container, false);
    }
}
