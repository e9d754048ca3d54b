/*
 * Shows a driver's dashboard: two arc gauges for upcoming and completed rides, and a panel for the
 * current ride. All of it is filled from one JSON GET keyed by the driver id held in the session.
 * onViewCreated binds the views, wires the taps and builds the Volley queue, and the request is
 * sent again on each onStart and onResume. Each response sets the static status string, which the
 * tap handlers pass on to the next screen. Each gauge is animated by a background thread that
 * raises a counter and posts setProgress to the main-thread Handler.
 */
package com.alrelia.root.a5aab.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.alrelia.root.a5aab.HistoryActivity;
import com.alrelia.root.a5aab.ProcessActivity;
import com.alrelia.root.a5aab.R;
import com.alrelia.root.a5aab.Session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends Fragment {

    Context ctx;
    private ProgressDialog pDialog;
    SessionManager session;
    ArcProgress upcommingprogress,completedprogress;
    TextView onging,completPro,upcomingPro;
    private SharedPreferences pref;
    String proupcoming, procompleted;
    String DriverId;
    private Snackbar snackbar;
    Context context;
    Activity mActivity;
    RequestQueue queue;
    RelativeLayout ongingstatus;
    SharedPreferences.Editor editor;
    UpComming upCommingfragment;
    TextView todashboard,fromdashboard;
    /**
     * Last value drawn by each animation thread. They start at 0 and are never reset, so a later
     * animation climbs on from where the previous one stopped rather than from zero.
     */
    private int mUpcomingProgress = 0;
    private int mCompletedProgress = 0;
    /**
     * Bound to the looper of the thread that builds the fragment. The animation threads post every
     * view update through it, because views may only be touched on that thread.
     */
    private Handler mHandler = new Handler();
    int upcomingprogresscount,completedprogresscount;
    /**
     * Static, so one value is shared by every DashBoard instance. It is reset in onViewCreated,
     * overwritten by each dashboard response, and handed to UpComming and ProcessActivity by the
     * taps.
     */
    public static String status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashbord_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = new SessionManager(getContext());

        // Defaults set before the request, so a tap made before the first response passes "0".
        // Both gauge labels start at 100.
        status = "0";
        proupcoming ="100";
        procompleted ="100";
        
        upcommingprogress =view.findViewById(R.id.arc_progress_upcomming);
        completedprogress =view.findViewById(R.id.arc_progress_completed);
        onging =view.findViewById(R.id.ongoing);
        upcomingPro =view.findViewById(R.id.upcome_progress);
        completPro =view.findViewById(R.id.complet_progress);
        ongingstatus =view.findViewById(R.id.Relative_ongoing);
        fromdashboard =view.findViewById(R.id.from_dashboard);
        todashboard =view.findViewById(R.id.to_dashboard);
        upcomingPro.setText("100");
        completPro.setText("100");

        // A non-cancelable dialog blocks the screen until either listener of getDashboartdata
        // calls hidepDialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        showpDialog();
        // The driver id is taken from the session and appended to the request URL as it is.
        DriverId = session.getUserDetails().get(SessionManager.KEY_USERID);
        System.out.println("upcoming :"+upcommingprogress.getProgress());
        // Swaps UpComming into the framewo_btmn container. The current status goes under the
        // "params" key, which UpComming reads in its onCreate.
        upcommingprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("params",status);
                UpComming comming = new UpComming();
                comming.setArguments(bundle);
                FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.abc_slide_in_top,R.anim.abc_slide_out_top);
                transaction.replace(R.id.framewo_btmn,comming,"Myfag");
                transaction.commit();
            }
        });
        completedprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go =new Intent(getActivity(), HistoryActivity.class);
                startActivity(go);
            }
        });
        onging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go =new Intent(getActivity(), ProcessActivity.class);
                go.putExtra("status",status);
                startActivity(go);
            }
        });
        // The queue must exist before getDashboartdata runs, since the request is added to it.
        queue = Volley.newRequestQueue(getActivity());
        getDashboartdata();
    }
    
    /**
     * Sends the dashboard GET. On success it updates the ongoing panel and status, then sets both
     * gauges and starts their animations. On a network error it shows a Snackbar whose Reload
     * action calls this method again.
     */
    private void getDashboartdata(){

        String url ="http://www.fleet-service.example/api/dashboard/?driver_id="+DriverId;

        // The null body makes this a plain GET with only the query string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hidepDialog();
                Log.d("Response", response.toString());

                try {
                    String success=response.getString("success");
                    String msg=response.getString("msg");

                    // Only "1" changes the screen. "0" just logs the message, and any other value
                    // is ignored.
                    if (success.equals("1")) {
                        Log.d("message :", msg);
                        String upcoming=response.getString("upcoming");
                        String completed=response.getString("completed");
                        String ongoing=response.getString("ongoing");
                        
                        // The "ongoing" field holds a JSON object encoded as a string, so it is
                        // parsed a second time.
                        JSONObject ongnd =new JSONObject(ongoing);
                        status = ongnd.getString("status");
                        // "0" or empty hides the panel and normalises status to "0". Values "1" to
                        // "5" show the panel with the from and to fields. Any other value leaves
                        // the panel as it is but keeps the raw status.
                        if (status.equals("0") || status.isEmpty()){

                            if (ongingstatus.getVisibility() == View.VISIBLE){
                                ongingstatus.setVisibility(View.GONE);
                            }
                            status = "0";
                           
                        }else if (status.equals("1")){
                            if (ongingstatus.getVisibility()== View.GONE){
                                ongingstatus.setVisibility(View.VISIBLE);
                            }
                            String from = ongnd.getString("from");
                            String to =ongnd.getString("to");

                            fromdashboard.setText(from);
                            todashboard.setText(to);
                           

                        }else if (status.equals("2")){
                            if (ongingstatus.getVisibility()== View.GONE){
                                ongingstatus.setVisibility(View.VISIBLE);
                            }
                            String from = ongnd.getString("from");
                            String to =ongnd.getString("to");

                            fromdashboard.setText(from);
                            todashboard.setText(to);
                            

                        }else if (status.equals("3")){
                            if (ongingstatus.getVisibility()== View.GONE){
                                ongingstatus.setVisibility(View.VISIBLE);
                            }
                            String from = ongnd.getString("from");
                            String to =ongnd.getString("to");

                            fromdashboard.setText(from);
                            todashboard.setText(to);
                            

                        }else if (status.equals("4")){
                            if (ongingstatus.getVisibility()== View.GONE){
                                ongingstatus.setVisibility(View.VISIBLE);
                            }
                            String from = ongnd.getString("from");
                            String to =ongnd.getString("to");

                            fromdashboard.setText(from);
                            todashboard.setText(to);

                        }else if (status.equals("5")){

                            if (ongingstatus.getVisibility()== View.GONE){
                                ongingstatus.setVisibility(View.VISIBLE);
                            }
                            String from = ongnd.getString("from");
                            String to =ongnd.getString("to");

                            fromdashboard.setText(from);
                            todashboard.setText(to);

                        }

                        upcomingprogresscount = Integer.parseInt(upcoming);

                        // The gauge first jumps to the full count, then the animation redraws it
                        // stepwise from mUpcomingProgress. For example, a count of 40 on the first
                        // load shows 40, drops to 1 and climbs back to 40 over about 40 × 60 ms =
                        // 2.4 s.
                        upcommingprogress.setProgress(upcomingprogresscount);
                        // A count of 100 or more raises the gauge maximum to 1000 and the label to
                        // "1000". For example, 150 is then drawn as 150 of 1000.
                        if (upcomingprogresscount >= 100){
                            upcommingprogress.setMax(1000);
                            upcomingPro.setText("1000");
                        }
                        animateUpcomingProgress();

                        completedprogresscount = Integer.parseInt(completed);

                        completedprogress.setProgress(completedprogresscount);
                        if (completedprogresscount >= 100){
                            completedprogress.setMax(1000);
                            completPro.setText("1000");
                        }
                        animateCompletedProgress();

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
                snackbar = Snackbar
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        queue.add(jsonObjectRequest);
    }
    /**
     * Starts a thread that raises mUpcomingProgress by one every 60 ms until it reaches
     * upcomingprogresscount. It posts one redraw per step, so 25 steps take about 1.5 s. If the
     * counter is already at or above the count, the loop does not run.
     */
    public void animateUpcomingProgress() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mUpcomingProgress < upcomingprogresscount) {
                    mUpcomingProgress += 1;
                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the posted task runs, not when it was posted,
                            // so a late task may draw a newer value.
                            upcommingprogress.setProgress(mUpcomingProgress);

                        }
                    });
                    try {
                        // Sleep for 60 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    /**
     * Same stepping as animateUpcomingProgress, but for the completed gauge and its own counter.
     */
    public void animateCompletedProgress() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mCompletedProgress < completedprogresscount) {
                    mCompletedProgress += 1;
                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completedprogress.setProgress(mCompletedProgress);

                        }
                    });
                    try {
                        // Sleep for 60 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * The guard keeps repeated calls from showing the dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * The guard makes extra calls harmless. This matters because each of the several dashboard
     * responses calls this method.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Same replacement as the upcoming-gauge tap, but without arguments. UpComming's status
     * therefore stays null until its own dashboard response arrives.
     */
    public void endFragment(){
        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_slide_in_top,R.anim.abc_slide_out_top);
        transaction.replace(R.id.framewo_btmn,new UpComming());
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Halts the queue's dispatchers when the view goes away. The next onViewCreated builds a
        // new queue.
        queue.stop();
    }

    @Override
    public void onResume() {
        // Together with the calls in onViewCreated and onStart, a fresh display sends three
        // dashboard requests. Each response redraws the same views.
        getDashboartdata();
        super.onResume();
    }

    @Override
    public void onStart() {
        getDashboartdata();
        super.onStart();
    }
}
