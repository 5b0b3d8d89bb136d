/*
 * RecyclerView holder for one listing row, used by the Firebase list adapters. The constructor
 * registers click and long-click handlers on the whole row, which forward to the ClickListener
 * along with the row's adapter position. The listener must be set with setOnCLickListener before
 * the first tap reaches the row. setDetails rebinds the texts and the image each time the row is
 * reused for another ad.
 */
package srilanka.systemlk.android.gdp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of the listings; FirebaseRecyclerAdapter creates it through the (View) constructor.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    View mView;
    private ViewHolder.ClickListener mClickListener;

    public ViewHolder(View itemView) {
        super(itemView);
        mView = itemView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position in the adapter at the time of the
                // tap, which can differ from its position when it was bound.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });
    }

    public void setDetails(Activity activity, String city, String image, String short_description, String price, String ad, String available) {
        // The child views are looked up on every bind rather than cached in the holder.
        TextView txtCity = mView.findViewById(R.id.txt_city);
        TextView txtDes = mView.findViewById(R.id.txt_des);
        TextView txtPrice = mView.findViewById(R.id.txt_price);
        TextView txtAd = mView.findViewById(R.id.txt_ad);
        TextView txtAvailable = mView.findViewById(R.id.txt_available);
        ImageView imgRow = mView.findViewById(R.id.img_row);

        txtCity.setText(city);
        txtDes.setText(short_description);
        txtPrice.setText(price);
        txtAd.setText(ad);
        txtAvailable.setText(available);
        Helper.setImage(activity, image, imgRow);
    }

    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnCLickListener(ViewHolder.ClickListener clickListener) {
        mClickListener = clickListener;
    }
}
