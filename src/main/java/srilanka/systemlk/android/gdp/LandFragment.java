/*
 * Presents a choice of land categories and hands the chosen one to a LandDetailsFragment. Views
 * are bound in onActivityCreated, after onCreateView has inflated the layout, and the selection
 * listeners then write into one shared Bundle. Each of the seven radio buttons stores a fixed
 * category under "type", and the Next button stores the free text from the other field; all eight
 * put "Lands" under "ad" before swapping the details screen into mainLayout. The Back button
 * instead swaps in AdTypeFragment. Every swap is pushed onto the back stack, so the system back
 * key returns to this screen.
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
import android.widget.RadioButton;

public class LandFragment extends Fragment {
    /**
     * One radio button per fixed land category; the button a user taps decides the "type" string
     * sent onward, from "Empty Land" for r1 through "Cinnamon Land" for r7.
     */
    RadioButton r1,r2,r3,r4,r5,r6,r7;
    EditText other;
    Button next,back;
    /**
     * Created once per onActivityCreated and reused by every selection listener, so each click
     * overwrites "ad" and "type" in the same object before it is attached as arguments.
     */
    Bundle bundle;

    public LandFragment() {

    }

    /**
     * Views are looked up through the activity rather than through getView(), which relies on this
     * fragment's inflated layout already being attached to the activity's view hierarchy when this
     * callback runs; the ids must therefore not clash with other views shown in the activity.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Create Advertisement");
        r1 = getActivity().findViewById(R.id.rbn_land_empty);
        r2 = getActivity().findViewById(R.id.rbn_land_cultivated);
        r3 = getActivity().findViewById(R.id.rbn_land_coco);
        r4 = getActivity().findViewById(R.id.rbn_land_tea);
        r5 = getActivity().findViewById(R.id.rbn_land_paddy);
        r6 = getActivity().findViewById(R.id.rbn_land_rubber);
        r7 = getActivity().findViewById(R.id.rbn_land_cinnamon);
        other = getActivity().findViewById(R.id.et_land_text);
        next = getActivity().findViewById(R.id.btn_land_next);
        back = getActivity().findViewById(R.id.btn_land_Back);
        bundle = new Bundle();

        // Tapping a category acts at once: the radio buttons have no separate confirm step, only
        // the free-text option below does.
        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Empty Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                // addToBackStack(null) records the replacement without a name, so pressing back
                // pops the details screen and shows this category list again.
                transaction.addToBackStack(null).commit();
            }
        });

        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Cultivated Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        r3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Coconut Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Tea Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Paddy Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        r6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Rubber Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        r7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                bundle.putString("type","Cinnamon Land");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        // Next covers categories not in the radio list: whatever was typed into the other field
        // becomes the "type".
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("ad","Lands");
                String t = other.getText().toString();

                // Blank input falls back to "Other"; only an empty string counts as blank, so text
                // made of spaces, e.g. "   ", is passed on unchanged.
                if(t == null || t.equals("")){
                    t = "Other";
                }
                bundle.putString("type",t);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                LandDetailsFragment landDetailsFragment = new LandDetailsFragment();
                landDetailsFragment.setArguments(bundle);
                transaction.replace(R.id.mainLayout,landDetailsFragment);
                transaction.addToBackStack(null).commit();
            }
        });

        // Back pushes a new AdTypeFragment instead of popping the stack, so this list stays on the
        // back stack beneath it and the back key from there returns here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                AdTypeFragment adTypeFragment = new AdTypeFragment();
                transaction.replace(R.id.mainLayout,adTypeFragment);
                transaction.addToBackStack(null).commit();
            }
        });
    }

    /**
     * Only inflates the layout; wiring of its views waits for onActivityCreated, and attachToRoot
     * is false because the fragment manager adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_land, container, false);
    }
}
