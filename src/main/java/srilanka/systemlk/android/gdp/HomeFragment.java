/*
 * Shows a scrolling list of properties read live from the Items node of the Firebase Realtime
 * Database and lets the user narrow it by each record's ad field. onCreateView inflates the
 * layout, onActivityCreated finds the list and four radio buttons and wires them, and onStart
 * attaches an adapter over all of Items. Each radio button calls dataSearch, which stops the
 * current adapter and attaches a new one over a prefix query. onStop stops whichever adapter is
 * current. Tapping a row opens PropertyFragment with that row's key and displayed text.
 */
package srilanka.systemlk.android.gdp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class HomeFragment extends Fragment {

    RecyclerView rView;
    DatabaseReference dRef;
    FirebaseDatabase fDb;
    View view;
    /**
     * Holds whichever adapter the list shows now; onStart and dataSearch replace it. The row click
     * handlers read keys from it, so it must match what rView displays.
     */
    private FirebaseRecyclerAdapter<Property,ViewHolder> firebaseRecyclerAdapter;

    /**
     * These act as a group by hand: each click handler unchecks the other three, so only the
     * tapped button appears selected.
     */
    RadioButton sale,rentals,land,all;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            return inflater.inflate(R.layout.fragment_home,container, false);

        } catch (Exception ex){
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Error")
                    .setMessage("\n" + ex.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
            AlertDialog dlg = alert.create();
            dlg.show();
        }
        // Reached only after the first inflate threw and the error dialog was shown; it inflates
        // again so that a view is still returned.
        return inflater.inflate(R.layout.fragment_home,container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            getActivity().setTitle("SL Golden Properties");
            rView = getActivity().findViewById(R.id.r_view);
            rView.setHasFixedSize(true);
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            // Together these two settings show the rows in reverse of the query's order, with the
            // last child at the top.
            lm.setReverseLayout(true);
            lm.setStackFromEnd(true);
            rView.setLayoutManager(lm);
            fDb = FirebaseDatabase.getInstance();
            // All listing records are children of Items, and dataSearch builds its queries on this
            // same reference.
            dRef = fDb.getReference("Items");

            sale = getActivity().findViewById(R.id.rbn_search_sales);
            rentals = getActivity().findViewById(R.id.rbn_search_rentals);
            land = getActivity().findViewById(R.id.rbn_search_lands);
            all = getActivity().findViewById(R.id.rbn_search_all);

            sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSearch("Sales");
                    rentals.setChecked(false);
                    land.setChecked(false);
                    all.setChecked(false);

                }
            });

            rentals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSearch("Rentals");
                    sale.setChecked(false);
                    land.setChecked(false);
                    all.setChecked(false);
                }
            });

            land.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSearch("Land");
                    sale.setChecked(false);
                    rentals.setChecked(false);
                    all.setChecked(false);
                }
            });
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSearch("");
                    sale.setChecked(false);
                    rentals.setChecked(false);
                    land.setChecked(false);
                }
            });

        } catch (Exception ex){
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Error")
                    .setMessage("\n" + ex.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
            AlertDialog dlg = alert.create();
            dlg.show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh adapter is built on every start because onStop cleans up the previous one. It
        // always lists all of Items, so a filter chosen before the stop is not restored.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Property, ViewHolder>(
                Property.class,
                R.layout.row,
                ViewHolder.class,
                dRef) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Property model, int position) {
                // Binding is handed to ViewHolder.setDetails, using the fields of the Property
                // mapped from each child record.
                viewHolder.setDetails(getActivity(),model.getCity(),model.getImage_link(),model.getShort_description(),model.getPrice(),model.getAd(),model.getAvailable());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The click listener is attached when a holder is created, not when it is bound,
                // so a recycled holder keeps its single listener.
                ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);

                viewHolder.setOnCLickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The record key is looked up from the view's layout position at click
                        // time, so it names the record that this row currently shows.
                        String selected = firebaseRecyclerAdapter.getRef(rView.getChildLayoutPosition(view)).getKey();

                        Toast.makeText(getActivity(),"Please wait",Toast.LENGTH_LONG).show();

                        TextView city = view.findViewById(R.id.txt_city);
                        TextView des = view.findViewById(R.id.txt_des);
                        TextView price = view.findViewById(R.id.txt_price);

                        // City, description and price are passed as the row's displayed text; only
                        // the key identifies the record itself.
                        String cit = city.getText().toString();
                        String descr = des.getText().toString();
                        String pr = price.getText().toString();

                        Bundle bundle = new Bundle();
                        bundle.putString("city",cit);
                        bundle.putString("des",descr);
                        bundle.putString("price",pr);
                        bundle.putString("key",selected);

                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        PropertyFragment frag = new PropertyFragment();
                        frag.setArguments(bundle);
                        transaction.replace(R.id.mainLayout,frag);
                        // Because the transaction is on the back stack, back returns to this list,
                        // where onStart builds a new unfiltered adapter.
                        transaction.addToBackStack(null).commit();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        rView.setAdapter(firebaseRecyclerAdapter);
    }

    /** The adapter stops listening while the fragment is stopped; onStart builds a new one. */
    @Override
    public void onStop() {
        super.onStop();
        firebaseRecyclerAdapter.cleanup();
    }

    public void dataSearch(String key){

        try{

            // Search from firebase realtime database.
            Query nameQuery = dRef.orderByChild("ad").startAt(key).endAt(key + "\uf8ff");

            // The adapter that the list shows now stops listening before it is replaced.
            firebaseRecyclerAdapter.cleanup();

            // Make firebaseRecyclerAdapter using that search query.
            firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Property, ViewHolder>(
                    Property.class,
                    R.layout.row,
                    ViewHolder.class,
                    nameQuery) {
                @Override
                protected void populateViewHolder(ViewHolder viewHolder, Property model, int position) {
                    viewHolder.setDetails(getActivity(),model.getCity(),model.getImage_link(),model.getShort_description(),model.getPrice(),model.getAd(),model.getAvailable());
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);

                    viewHolder.setOnCLickListener(new ViewHolder.ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // The field is read when the row is clicked, so this handler uses the
                            // filtered adapter held there after the swap.
                            String selected = firebaseRecyclerAdapter.getRef(rView.getChildLayoutPosition(view)).getKey();

                            Toast.makeText(getActivity(),"Please wait",Toast.LENGTH_LONG).show();

                            TextView city = view.findViewById(R.id.txt_city);
                            TextView des = view.findViewById(R.id.txt_des);
                            TextView price = view.findViewById(R.id.txt_price);

                            String cit = city.getText().toString();
                            String descr = des.getText().toString();
                            String pr = price.getText().toString();

                            Bundle bundle = new Bundle();
                            bundle.putString("city",cit);
                            bundle.putString("des",descr);
                            bundle.putString("price",pr);
                            bundle.putString("key",selected);

                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            PropertyFragment frag = new PropertyFragment();
                            frag.setArguments(bundle);
                            transaction.replace(R.id.mainLayout,frag);
                            transaction.addToBackStack(null).commit();
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                    return viewHolder;
                }
            };
            rView.setAdapter(firebaseRecyclerAdapter);

        } catch (Exception ex){
            // The exception's own message is shown; the OK handler only closes the dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Error")
                    .setMessage("\n" + ex.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;

                        }
                    });
            AlertDialog dlg = alert.create();
            dlg.show();
        }

    }

}
