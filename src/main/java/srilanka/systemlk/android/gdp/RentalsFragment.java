/*
 * Shows the rental property categories of the ad-creation flow and opens RoomsFragment with the
 * chosen one. Each of the eight category rows writes "ad" = "Rentals" and a fixed "type" into one
 * shared Bundle. The Continue button takes the type from a free-text field instead. Every path
 * then replaces R.id.mainLayout with a new RoomsFragment carrying that Bundle and pushes the
 * transaction onto the back stack. Views and listeners are bound in onActivityCreated, which the
 * fragment lifecycle runs after onCreateView has inflated fragment_rentals.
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

public class RentalsFragment extends Fragment {

    Button next,back;
    /**
     * Eight tappable category rows, l1 room through l8 commercial property, going by the layout
     * ids bound to them below.
     */
    LinearLayout l1,l2,l3,l4,l5,l6,l7,l8;
    EditText other;
    /**
     * Shared by every listener below: each click overwrites "ad" and "type" in this one object,
     * and the same instance becomes the arguments of every RoomsFragment started from here.
     */
    Bundle bundle;

    // Constructor
    public RentalsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement"); //Create Advertisement

        // Looked up through the activity rather than the fragment's own view; this works because
        // the inflated layout is attached by the time onActivityCreated runs. An id absent from
        // the layout gives null, and the setOnClickListener calls below then throw.
        l1=getActivity().findViewById(R.id.l_rentals_room);
        l2=getActivity().findViewById(R.id.l_rentals_house);
        l3=getActivity().findViewById(R.id.l_rentals_bungalow);
        l4=getActivity().findViewById(R.id.l_rentals_annexe);
        l5=getActivity().findViewById(R.id.l_rentals_apartment);
        l6=getActivity().findViewById(R.id.l_rentals_office);
        l7=getActivity().findViewById(R.id.l_rentals_hotel);
        l8=getActivity().findViewById(R.id.l_rentals_commercial);
        other=getActivity().findViewById(R.id.et_rentals_text);
        next=getActivity().findViewById(R.id.btn_rentals_continue);
        back=getActivity().findViewById(R.id.btn_rentals_Back);

        // Created on each onActivityCreated call, so a recreated fragment view starts with an
        // empty Bundle.
        bundle = new Bundle();

        // Each row listener follows the same pattern: set the two keys, build a new RoomsFragment,
        // replace the main container and record the transaction. RoomsFragment's Back button can
        // then pop straight back to this list.
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Room");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                // addToBackStack(null) records an unnamed entry; commit schedules the swap rather
                // than running it at once.
                transaction.addToBackStack(null).commit();
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "House");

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
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Bungalow");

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
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Annexe");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Apartment");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                // Multi-word values such as this are used as display text, and RoomsFragment
                // copies them forward unchanged.
                bundle.putString("type", "Office Building");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        l7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Hotel");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        l8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                bundle.putString("type", "Commercial Property");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RoomsFragment roomsfragment = new RoomsFragment();
                roomsfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, roomsfragment);
                transaction.addToBackStack(null).commit();
            }
        });

        // Continue covers categories not listed above, taking the type from the free-text field.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad", "Rentals");
                String subtype = other.getText().toString();
                // Only an exactly empty field falls back to "Other": a blank entry gives type
                // "Other", "Land" gives "Land", and spaces alone are passed on as typed.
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
                // Back builds a new AdTypeFragment and pushes it on the back stack instead of
                // popping, so each press adds one more entry.
                transaction.replace(R.id.mainLayout, new AdTypeFragment());
                transaction.addToBackStack(null).commit();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_rentals, container, false);
    }



}
