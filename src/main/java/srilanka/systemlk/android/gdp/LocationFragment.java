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
import android.widget.Toast;

public class LocationFragment extends Fragment {
    Button Continue;
    Bundle bundle;
    EditText l1,l2,l3;
    Button back;
    /**
     * Holders for the incoming arguments; their empty-string defaults are replaced on Continue, by
     * null for any key the arguments lack, since Bundle.getString returns null for a missing key.
     */
    String ad = "",type = "",bed = "",bath = "",floor = "",area = "",park = "",pet = "";

    public LocationFragment() {
        // Required empty public constructor
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement");
        bundle = new Bundle();
        Continue = getActivity().findViewById(R.id.btn_location_continue);
        l1 = getActivity().findViewById(R.id.et_location_l1);
        l2 = getActivity().findViewById(R.id.et_location_l2);
        l3 = getActivity().findViewById(R.id.et_location_l3);
        back = getActivity().findViewById(R.id.btn_location_Back);

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes this fragment was created with arguments; a null result here would throw
                // on the next line.
                final Bundle argumentB = getArguments();
                ad = argumentB.getString("ad");
                type =  argumentB.getString("type");
                bed = argumentB.getString("bed");
                bath = argumentB.getString("bath");
                floor = argumentB.getString("floor");
                area = argumentB.getString("area");
                park = argumentB.getString("park");
                pet = argumentB.getString("pet");

                // Only these eight keys are carried forward; any other entry in the incoming
                // arguments is dropped.
                bundle.putString("ad",ad);
                bundle.putString("type",type);
                bundle.putString("bed",bed);
                bundle.putString("bath",bath);
                bundle.putString("floor",floor);
                bundle.putString("area",area);
                bundle.putString("park",park);
                bundle.putString("pet",pet);

                String line1,line2 = "",line3;
                line1 = l1.getText().toString();
                line2 = l2.getText().toString();
                line3 = l3.getText().toString();
                // Commas are stripped from each line so the ", " separators added below are the
                // only commas in the address, e.g. "12, Main St" becomes "12 Main St".
                line1 = line1.replace(",", "");
                line2 = line2.replace(",","");
                line3 = line3.replace(",","");
                // An empty middle line is left out rather than leaving a double separator: "No 5",
                // "", "Kandy" yields "No 5, Kandy".
                if(line2 != null && !line2.equals("")) {
                    bundle.putString("address", line1 + ", " + line2 + ", " + line3);
                }else{
                    bundle.putString("address", line1 + ", " + line3);
                }
                // Validation runs after the address is stored, but the bundle only leaves this
                // screen on success; on failure the user stays here and sees a toast.
                if(line3.equals("") || line1.equals("")){
                   Toast.makeText(getContext(), "Please fill Line 1 and Line 3!", Toast.LENGTH_LONG).show();
                }else{
                    bundle.putString("city",line3);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ContactFragment contactFragment = new ContactFragment();
                    contactFragment.setArguments(bundle);
                    transaction.replace(R.id.mainLayout,contactFragment);
                    transaction.addToBackStack(null).commit();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm =getActivity().getSupportFragmentManager();
                // With nothing on the back stack a new AdTypeFragment is pushed; otherwise popping
                // returns to whichever screen led here.
                if (fm.getBackStackEntryCount() == 0) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    AdTypeFragment adTypeFragment = new AdTypeFragment();
                    transaction.replace(R.id.mainLayout, adTypeFragment);
                    transaction.addToBackStack(null).commit();
                }else{
                    fm.popBackStack();
                }
            }
        });

    }

    /**
     * Inflates only; the views are bound later in onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location, container, false);
    }
}
