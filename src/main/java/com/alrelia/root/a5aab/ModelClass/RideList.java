/*
 * Holds one ride's fields, all as strings exactly as read from the JSON, so no parsing or
 * formatting happens here. Values left unset stay null.
 */
package com.alrelia.root.a5aab.ModelClass;

public class RideList {

    /**
     * km and time are text, not numbers; the adapter adds the " km" suffix only for display.
     */
    private String name, from, to, date, km, rideId, time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
