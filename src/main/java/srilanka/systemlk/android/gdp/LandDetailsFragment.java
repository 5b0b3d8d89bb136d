/*
 * Collects the land details of a new advertisement and passes them on to LocationFragment,
 * together with the type received in this fragment's arguments. The three switches are stored as
 * "Yes" or "No" under the keys bed, bath and floor. Parking is fixed at "0" and pets at "No". Back
 * pops the back stack to the previous step.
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

public class LandDetailsFragment extends Fragment{

    EditText size;
    Button next,back;
    /**
     * There is one Bundle per fragment instance, and every Next tap refills it, so earlier values
     * are overwritten rather than added to.
     */
    Bundle bundle;
    Switch sw1,sw2,sw3;
    String type;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement");
        size = getActivity().findViewById(R.id.et_land_detail_size);
        next = getActivity().findViewById(R.id.btn_land_details_continue);
        back = getActivity().findViewById(R.id.btn_land_details_Back);
        bundle = new Bundle();
        sw1 = getActivity().findViewById(R.id.sw_land_well);
        sw2 = getActivity().findViewById(R.id.sw_land_water);
        sw3 = getActivity().findViewById(R.id.sw_land_electricity);

        // The fragment must be created with arguments; without them, getArguments returns null and
        // this line throws.
        type = this.getArguments().getString("type");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("ad","Land");
                bundle.putString("type",type);
                bundle.putString("park","0");
                bundle.putString("pet","No");

                // The area is not trimmed, so a field holding only spaces counts as filled, while
                // an empty field does not.
                String area = size.getText().toString();
                String well = "";
                String electricity = "";
                String water = "";

                if (sw1.isChecked()){
                    well = "Yes";
                } else {
                    well = "No";
                }

                if (sw2.isChecked()){
                    water = "Yes";
                } else {
                    water = "No";
                }

                if (sw3.isChecked()){
                    electricity = "Yes";
                } else {
                    electricity = "No";
                }

                bundle.putString("bed",well);
                bundle.putString("bath",water);
                bundle.putString("floor",electricity);
                bundle.putString("area",area);

                // An empty area keeps the user on this screen with no message. Otherwise the
                // filled bundle becomes LocationFragment's arguments.
                if (area == null || area.equals("")){
                } else {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    LocationFragment frag = new LocationFragment();
                    frag.setArguments(bundle);
                    transaction.replace(R.id.mainLayout,frag);
                    transaction.addToBackStack(null).commit();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // Popping returns to the fragment that was shown before this one, and the values
                // entered here are not kept.
                manager.popBackStack();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_land_details,container,false);
    }
}
