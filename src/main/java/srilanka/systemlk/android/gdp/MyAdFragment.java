/*
 * Lists the signed-in user's ads in a RecyclerView backed by a FirebaseRecyclerAdapter over a
 * query on Items, filtered by the user child. Each child is read as a Property and bound through
 * ViewHolder.setDetails. Tapping a row passes that row's database key to EditAdFragment as the
 * "key" argument. The adapter keeps a live listener on the query for as long as it exists, so
 * onDestroyView cleans it up. getCurrentUser() is dereferenced directly, so this screen needs a
 * signed-in user.
 */
package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * Lists the signed-in user's advertisements, newest on top; a tap opens EditAdFragment for it.
 */
public class MyAdFragment extends Fragment {

    RecyclerView rView;
    private FirebaseRecyclerAdapter<Property, ViewHolder> firebaseRecyclerAdapter;

    public MyAdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("My Advertisements");

        rView = getActivity().findViewById(R.id.r_view_my_ad);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        // All matching children share the same user value, so the query returns them in ascending
        // push-key order, which is also posting order. The reversed layout, stacked from the end,
        // draws the last one at the top. For example, if Kandy is posted and then Galle, Galle is
        // listed first.
        lm.setReverseLayout(true);
        lm.setStackFromEnd(true);
        rView.setLayoutManager(lm);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Both bounds are the same value, so only children whose user equals uid exactly are kept.
        Query myAds = FirebaseDatabase.getInstance().getReference("Items").orderByChild("user").startAt(uid).endAt(uid);

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Property, ViewHolder>(
                Property.class,
                R.layout.row,
                ViewHolder.class,
                myAds) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Property model, int position) {
                // Only the six list fields are bound. The activity is passed on for
                // Helper.setImage.
                viewHolder.setDetails(getActivity(), model.getCity(), model.getImage_link(), model.getShort_description(), model.getPrice(), model.getAd(), model.getAvailable());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // super inflates R.layout.row and builds the ViewHolder through its (View)
                // constructor. The click listener is attached here, once per holder, rather than
                // on every bind.
                ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnCLickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Bundle bundle = new Bundle();
                        // getRef(position) is the reference of the snapshot shown in that row, and
                        // its key is the push id that EditAdFragment loads.
                        bundle.putString("key", firebaseRecyclerAdapter.getRef(position).getKey());

                        EditAdFragment frag = new EditAdFragment();
                        frag.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainLayout, frag);
                        transaction.addToBackStack(null).commit();
                    }

                    // Long presses do nothing on this screen; the method exists only because
                    // ClickListener declares it.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        rView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cleanup() detaches the adapter from the query. Without it, the listener would keep
        // running after this screen is left, and AccountTest's listener count would stay raised.
        firebaseRecyclerAdapter.cleanup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ad, container, false);
    }
}
