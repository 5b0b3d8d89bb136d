/*
 * Shows the sale property categories of the ad-creation flow and opens RoomsFragment with the
 * chosen one. Four category rows each write "ad" = "Sales" and a fixed "type" into one shared
 * Bundle, and Continue takes the type from a free-text field instead. Every path then replaces
 * R.id.mainLayout with a new RoomsFragment carrying that Bundle and pushes the transaction onto
 * the back stack. Views and listeners are bound in onActivityCreated, after onCreateView has
 * inflated fragment_sales. Back pushes a fresh AdTypeFragment rather than popping.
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
import android.widget.LinearLayout;

public class SalesFragment extends Fragment {

    Button next,back;
    /**
     * Four category rows: house, bungalow, apartment and commercial property, going by the ids
     * they are bound to.
     */
    LinearLayout l1,l2,l3,l4;
    EditText other;
    /**
     * One Bundle for all listeners: a later click overwrites "ad" and "type", and the same object
     * is passed to each RoomsFragment started from here.
     */
    Bundle bundle;

    // Constructor
    public SalesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement"); //Create Advertisement

        bundle = new Bundle();

        // Found through the activity, which holds the inflated layout at this point in the
        // lifecycle. An id absent from the layout gives null, and the listener setup then throws.
        l1=getActivity().findViewById(R.id.l_house);
        l2=getActivity().findViewById(R.id.l_bungalow);
        l3=getActivity().findViewById(R.id.l_apartment);
        l4=getActivity().findViewById(R.id.l_commercial);
        other=getActivity().findViewById(R.id.et_sales_text);
        next=getActivity().findViewById(R.id.btn_sales_next);
        back=getActivity().findViewById(R.id.btn_sales_Back);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "ad" value marks this as a sale rather than a rental, and RoomsFragment
                // copies it forward unchanged.
                bundle.putString("ad", "Sales");
                bundle.putString("type", "House");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                // Recording the transaction lets RoomsFragment's Back button pop straight back to
                // this list.
                transaction.addToBackStack(null).commit();
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Sales");
                bundle.putString("type", "Bungalow");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Sales");
                bundle.putString("type", "Apartment");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });



        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Sales");
                bundle.putString("type", "Commercial Property");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Sales");
                String subtype = other.getText().toString();
                // Only an exactly empty field becomes "Other"; typed text, even spaces alone, is
                // used as the type.
                if (subtype==null || subtype.equals(""))
                    subtype = "Other";
                bundle.putString("type", subtype);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Pushes a new AdTypeFragment rather than popping, adding one back stack entry per
                // press.
                transaction.replace(R.id.mainLayout, new AdTypeFragment());
                transaction.addToBackStack(null).commit();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_sales, container, false);
    }
}
