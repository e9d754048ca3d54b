/*
 * Lists the driver's upcoming rides in a RecyclerView, with bottom navigation to the ongoing-ride
 * and history screens. Two JSON GETs share one Volley queue. The dashboard call only refreshes the
 * status field, while the ride-list call rebuilds the adapter from the ride_list array or shows
 * the empty view. status first comes from the "params" argument and is then replaced by each
 * dashboard response. The process tab reads it to choose between a Snackbar and opening
 * ProcessActivity. Both calls run again in onResume, and the ride list also runs on a swipe
 * refresh.
 */
package com.alrelia.root.a5aab.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alrelia.root.a5aab.Adapters.ClasicRecyclerAdapter;
import com.alrelia.root.a5aab.HistoryActivity;
import com.alrelia.root.a5aab.ModelClass.RecyclerViewModel;
import com.alrelia.root.a5aab.ModelClass.RideList;
import com.alrelia.root.a5aab.ProcessActivity;
import com.alrelia.root.a5aab.R;
import com.alrelia.root.a5aab.Session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpComming extends Fragment{

    RecyclerView clv;
    LinearLayout empty;
    ClasicRecyclerAdapter itemsAdapter;
    ArrayList<RecyclerViewModel> pname;
    SwipeRefreshLayout refreshLayout;
    private Context ctx;
    String DriverId;
    private ProgressDialog pDialog;
    private SessionManager session;
    private BottomNavigationView bottomNavigationView;
    /**
     * Starts as the "params" argument from onCreate, or null if there are no arguments. Each
     * successful dashboard response replaces it.
     */
    private String status;
    RequestQueue queue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upcomming_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog must be built before any request is queued, because every response and error
        // handler calls hidepDialog on it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        session = new SessionManager(getContext());
        bottomNavigationView =  view.findViewById(R.id.btmnavvw);

        refreshLayout=view.findViewById(R.id.swiperefresh);
        empty = view.findViewById(R.id.empty);
        // The driver id from the session is appended to both request URLs.
        DriverId = session.getUserDetails().get(SessionManager.KEY_USERID);
        queue = Volley.newRequestQueue(getActivity());
        getDashboartdata();
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.action_process:
                        Log.i("status",status);
                        // "0" is also what an empty server status is normalised to. It shows a
                        // Snackbar whose OK action re-checks the first menu item. Any other value
                        // opens ProcessActivity with that status.
                        if (status.equals("0")){
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "You Don't Have Any Work", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("OK", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bottomNavigationView.getMenu().getItem(0).setChecked(true);

                                        }
                                    })
                                    .show();
                        }else {
                            Intent go =new Intent(getActivity(), ProcessActivity.class);
                            go.putExtra("status",status);
                            startActivity(go);
                        }

                        break;
                    case R.id.action_history:
                        Intent go =new Intent(getActivity(), HistoryActivity.class);
                        startActivity(go);
                        break;
                }
                // Returning true lets the tapped item show as selected. onResume checks the first
                // item again on return.
                return true;
            }
        });
        // Volley delivers responses later on the main thread, so showing the dialog here still
        // comes before any hide. The first of the two responses to arrive dismisses it.
        showpDialog();
        getUpcommingWork();

        clv =view.findViewById(R.id.clistss);

        LayoutAnimationController controller= AnimationUtils.loadLayoutAnimation(getContext(),R.anim.layout_animation_fall_down);
        clv.setLayoutAnimation(controller);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        clv.setLayoutManager(layoutManager);

        clv.setHasFixedSize(true);

        // itemsAdapter is still null here. A real adapter is attached only when the ride list
        // arrives.
        clv.setAdapter(itemsAdapter);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 3 s, then sends the request and stops the spinner at once. The
                        // spinner therefore disappears before the response comes back.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUpcommingWork();
                                refreshLayout.setRefreshing(false);
                            }
                        }, 3000);
                    }
                }
        );

    }


    /**
     * Fetches upcoming rides. On success it turns each ride_list entry into a RideList and
     * installs a new adapter. On "0" it shows the empty view with an empty list. A network error
     * shows a Snackbar whose Reload action calls this method again.
     */
    private void getUpcommingWork(){
        String url ="http://www.fleet-service.example/api/ride_list/?driver_id="+DriverId+"&type=upcoming";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hidepDialog();
                Log.d("Responce :",response.toString());
                try {
                    String success=response.getString("success");
                    String msg=response.getString("msg");
                    // A fresh list per response, so a refresh replaces the rows instead of adding
                    // to them.
                    List<RideList> list = new ArrayList<>();
                    if (success.equals("1")){

                        Log.d("Messege :",msg);
                        JSONArray uppcome= response.getJSONArray("ride_list");

                        // A success with an empty array still hides the empty view, which leaves a
                        // blank list.
                        if (empty.getVisibility() == View.VISIBLE){
                            empty.setVisibility(View.GONE);
                        }

                        Log.i("count",String.valueOf(uppcome.length()));
                        for(int i = 0; i< uppcome.length(); i++){
                            RideList ride =new RideList();

                            JSONObject item= (JSONObject) uppcome.get(i);

                            // Each entry needs all seven keys. A missing key throws JSONException,
                            // which skips the adapter update, so the previous rows stay on screen.
                            String name = item.getString("name");
                            String from = item.getString("from");
                            String to =item.getString("to");
                            String date =item.getString("date");
                            String km =item.getString("km");
                            String rideid = item.getString("ride_id");
                            String time = item.getString("time");

                            Log.d("datas :",name + from + to + date + km + rideid);
                            ride.setDate(date);
                            ride.setName(name);
                            ride.setFrom(from);
                            ride.setRideId(rideid);
                            ride.setTo(to);
                            ride.setKm(km);
                            ride.setTime(time);

                            list.add(ride);
                        }
                        // A new adapter is built on every response and set on the RecyclerView,
                        // replacing the earlier one.
                        itemsAdapter = new ClasicRecyclerAdapter(getActivity(),list,null);
                        clv.setAdapter(itemsAdapter);
                        itemsAdapter.notifyDataSetChanged();

                    }else if (success.equals("0")){
                        Log.d("Messege :",msg);
                        // An empty adapter is installed so that rows from an earlier load are
                        // cleared.
                        empty.setVisibility(View.VISIBLE);
                        itemsAdapter = new ClasicRecyclerAdapter(getActivity(),list,null);
                        clv.setAdapter(itemsAdapter);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());

                hidepDialog();
                if (getActivity() == null)
                    return;
                Snackbar snackbar=Snackbar
                        .make(getActivity().findViewById(android.R.id.content), "Make Sure Internet Connection", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Reload", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUpcommingWork();
                            }
                        });
                snackbar.show();

            }
        });
        // 20 s timeout, one retry and backoff multiplier 1. Volley adds timeout × multiplier
        // before retrying, so the retry waits up to 40 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        queue.add(jsonObjectRequest);
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onResume() {
        // Tapping the process or history item leaves it selected, so the first item is checked
        // again on return.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        // With the calls in onViewCreated, a first display sends each request twice.
        getDashboartdata();
        getUpcommingWork();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        queue.stop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the argument's status is in place before any tap.
        // Without arguments, status stays null until the dashboard response arrives.
        if (getArguments()!=null){
            status= getArguments().getString("params");
            Log.i("status :",status);
        }

    }
    /**
     * Shows a non-cancelable message dialog whose OK button re-checks the first navigation item.
     */
    public void Alertscheck(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setTitle("Message");
        builder.setMessage("\tNo Ongoing Work!\n " +"\tStart A new Work ");


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bottomNavigationView.getMenu().getItem(0).setChecked(true);
            }
        });
        builder.show();
    }
    /**
     * Same dashboard request as DashBoard, but it only updates status. upcoming and completed are
     * read just so that a missing key throws JSONException before status changes.
     */
    private void getDashboartdata(){

        String url ="http://www.fleet-service.example/api/dashboard/?driver_id="+DriverId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hidepDialog();
                Log.d("Response", response.toString());

                try {
                    String success=response.getString("success");
                    String msg=response.getString("msg");

                    if (success.equals("1")) {
                        Log.d("message :", msg);
                        response.getString("upcoming");
                        response.getString("completed");
                        String ongoing=response.getString("ongoing");

                        JSONObject ongnd =new JSONObject(ongoing);
                        status = ongnd.getString("status");
                        // Each branch assigns the value it just matched, so the only real change
                        // is "" becoming "0". Any other value is kept as received.
                        if (status.equals("0") || status.isEmpty()){

                            status = "0";

                        }else if (status.equals("1")){
                            status = "1";

                        }else if (status.equals("2")){
                            status = "2";


                        }else if (status.equals("3")){
                            status = "3";


                        }else if (status.equals("4")){
                            status = "4";


                        }else if (status.equals("5")){

                            status = "5";

                        }

                    }else if (success.equals("0")){
                        Log.d("message :", msg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Error.Response", error.toString());
                hidepDialog();
                if (getActivity() == null)
                    return;
                Snackbar snackbar = Snackbar
                        .make(getActivity().findViewById(android.R.id.content), "Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Reload", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                 getDashboartdata();
                            }
                        });
                snackbar.show();

            }
        });
        // 10 s timeout with one retry. With multiplier 1 the retry may take up to 20 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        queue.add(jsonObjectRequest);
    }

    /**
     * Enables swiping and replaces the listener set in onViewCreated with one that does nothing.
     * After a call, a swipe starts the spinner but sends no request.
     */
    private void initSwipeToRefreshView() {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                    }
                }
        );
    }

    /**
     * Posted to the layout's own queue so that it takes effect after pending layout work. Swiping
     * is disabled while the spinner shows.
     */
    public void showRefreshProgressBar() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.setEnabled(false);
                }
            });
        }
    }

    /**
     * Reverses showRefreshProgressBar: stops the spinner and re-enables swiping. It does nothing
     * unless a refresh is showing.
     */
    public void hideRefreshProgressBar() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }
            });
        }
    }

}
