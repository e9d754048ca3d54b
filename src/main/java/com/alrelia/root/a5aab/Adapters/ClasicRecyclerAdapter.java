/*
 * Shows a list of ride records as RecyclerView rows inflated from the ride_row layout.
 * onCreateViewHolder inflates a row, and RideHolder looks up its six text views once, so
 * onBindViewHolder only copies one ride's fields into them. The adapter keeps the list it was
 * given by reference and reads its size and items each time it is asked. Every bound row gets the
 * one click listener passed to the constructor.
 */
package com.alrelia.root.a5aab.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelia.root.a5aab.ModelClass.RideList;
import com.alrelia.root.a5aab.R;

import java.util.List;

public class ClasicRecyclerAdapter extends RecyclerView.Adapter<ClasicRecyclerAdapter.RideHolder> {

    private Context ctx;
    private List<RideList> rides;
    private View.OnClickListener rowClick;

    public ClasicRecyclerAdapter(Context ctx, List<RideList> rides, View.OnClickListener rowClick) {
        this.ctx = ctx;
        this.rides = rides;
        this.rowClick = rowClick;
    }

    @Override
    public RideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        return new RideHolder(LayoutInflater.from(ctx).inflate(R.layout.ride_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RideHolder holder, int position) {
        RideList ride = rides.get(position);
        holder.name.setText(ride.getName());
        // Only from, to and km get added text ("From: ", "To: ", " km"), so a ride with km "18"
        // shows "18 km"; name, date and time are shown as stored.
        holder.from.setText("From: " + ride.getFrom());
        holder.to.setText("To: " + ride.getTo());
        holder.date.setText(ride.getDate());
        holder.time.setText(ride.getTime());
        holder.km.setText(ride.getKm() + " km");
        // The same listener object serves every row, so it cannot tell rows apart by itself;
        // HistoryActivity passes null, which gives rows no click action.
        holder.itemView.setOnClickListener(rowClick);
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    static class RideHolder extends RecyclerView.ViewHolder {
        TextView name, from, to, date, time, km;

        RideHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ride_name);
            from = itemView.findViewById(R.id.ride_from);
            to = itemView.findViewById(R.id.ride_to);
            date = itemView.findViewById(R.id.ride_date);
            time = itemView.findViewById(R.id.ride_time);
            km = itemView.findViewById(R.id.ride_km);
        }
    }
}
