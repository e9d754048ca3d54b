/*
 * Shows the signed-in driver's completed rides in a list. onCreate reads the driver id from
 * SessionManager, builds a GET query for that driver's completed rides and queues it with Volley.
 * Volley calls the response listener on the main thread; the listener turns each entry of
 * "ride_list" into a RideList and gives the list to ClasicRecyclerAdapter with no row listener. A
 * failed request is only logged, and the list never gets an adapter.
 */
package com.alrelia.root.a5aab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alrelia.root.a5aab.Adapters.ClasicRecyclerAdapter;
import com.alrelia.root.a5aab.ModelClass.RideList;
import com.alrelia.root.a5aab.Session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {

    RecyclerView historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        historyList = findViewById(R.id.history_list);
        String DriverId = new SessionManager(this).getUserDetails().get(SessionManager.KEY_USERID);
        String url = "http://www.fleet-service.example/api/ride_list/?driver_id=" + DriverId + "&type=completed";
        // A new request queue is made on each onCreate. The cast on null chooses the
        // JsonObjectRequest constructor that takes a JSONObject body, here with no body.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<RideList> list = new ArrayList<>();
                    // The list is built before the success check, so any success value other than
                    // "1" still reaches setAdapter with zero rows.
                    if (response.getString("success").equals("1")) {
                        JSONArray rides = response.getJSONArray("ride_list");
                        for (int i = 0; i < rides.length(); i++) {
                            JSONObject item = rides.getJSONObject(i);
                            RideList ride = new RideList();
                            ride.setName(item.getString("name"));
                            ride.setFrom(item.getString("from"));
                            ride.setTo(item.getString("to"));
                            ride.setDate(item.getString("date"));
                            ride.setTime(item.getString("time"));
                            ride.setKm(item.getString("km"));
                            ride.setRideId(item.getString("ride_id"));
                            list.add(ride);
                        }
                    }
                    historyList.setAdapter(new ClasicRecyclerAdapter(HistoryActivity.this, list, null));
                } catch (JSONException e) {
                    // One missing field in any entry throws here, before setAdapter, so none of
                    // the entries parsed up to that point are shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }));
    }
}
