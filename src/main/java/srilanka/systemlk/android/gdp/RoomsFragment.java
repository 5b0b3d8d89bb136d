/*
 * Collects room details for an advertisement and forwards them to LocationFragment, together with
 * the ad and type it received. The caller must set arguments holding "ad" and "type". Continue
 * reads them, turns the switch and five text fields into strings, and fills in defaults for blank
 * fields. It writes all eight values into one Bundle that becomes LocationFragment's arguments.
 * Back returns to the previous screen when the back stack has an entry, and otherwise shows
 * AdTypeFragment.
 */
package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

public class RoomsFragment extends Fragment {

    Button Continue, back;
    EditText bed, bath, floor, area, park;
    Switch sw;
    /**
     * Filled from the arguments on each Continue click, not when the fragment is created.
     */
    String ad="", type="";
    /**
     * Default only; every Continue click sets it again from the switch.
     */
    String pet = "No";
    Bundle bundle;

    // Constructor
    public RoomsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement"); //Create Advertisement

        bundle = new Bundle();

        Continue=getActivity().findViewById(R.id.btn_rooms_continue);
        bed=getActivity().findViewById(R.id.et_rooms_bed);
        bath=getActivity().findViewById(R.id.et_rooms_bath);
        floor=getActivity().findViewById(R.id.et_rooms_floor);
        area=getActivity().findViewById(R.id.et_rooms_area);
        park=getActivity().findViewById(R.id.et_rooms_park);
        sw=getActivity().findViewById(R.id.sw_rooms_pet);
        back=getActivity().findViewById(R.id.btn_rooms_Back);

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are read at click time; a fragment started without setArguments gets
                // null here, and the next line throws.
                Bundle temp = getArguments();
                ad = temp.getString("ad");
                type = temp.getString("type");

                if (sw.isChecked()) {
                    pet ="Yes";
                } else {
                    pet = "No";
                }

                String beds=bed.getText().toString();
                String baths=bath.getText().toString();
                String floor1=floor.getText().toString();
                String area1=area.getText().toString();
                String park1=park.getText().toString();

                // Blank fields get placeholders so every outgoing key holds a value. For example,
                // an empty bed field sends "-" and an empty floor field sends "1", while a typed
                // "3" is kept as "3". Floor is the only field whose default is a number.
                if (beds==null || beds.equals("")) { beds = "-"; }
                if (baths==null || baths.equals("")) {baths = "-"; }
                if (floor1==null || floor1.equals("")) {floor1 = "1"; }
                if (area1==null || area1.equals("")) {area1 = "-"; }
                if (park1==null || park1.equals("")) {park1 = "-"; }

                bundle.putString("ad", ad);
                bundle.putString("type", type);
                bundle.putString("bed", beds);
                bundle.putString("bath", baths);
                bundle.putString("floor", floor1);
                bundle.putString("area", area1);
                bundle.putString("park", park1);
                bundle.putString("pet",pet);

                // The same Bundle object is reused across clicks, but each click rewrites all
                // eight keys, so no value from an earlier click survives.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LocationFragment locationfragment = new LocationFragment();
                locationfragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout, locationfragment);
                transaction.addToBackStack(null).commit();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // With an empty back stack there is no screen to return to, so AdTypeFragment is
                // shown instead. Otherwise popping undoes the transaction that opened this
                // fragment, such as the one from RentalsFragment or SalesFragment.
                if (manager.getBackStackEntryCount() == 0) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.mainLayout, new AdTypeFragment());
                    transaction.addToBackStack(null).commit();
                }
                else
                    manager.popBackStack();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rooms, container, false);
    }

}
