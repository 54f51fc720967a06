/*
 * Immutable value for one beacon notification: its ID, its beacon's ID, message, action, direction
 * and active time window, all set once in the constructor.
 */
package com.syrivel.beacon.common.beacon;

import java.util.Date;

public class BeaconNotification {

    /**
     * Expected values for direction; the constructor accepts any string without checking.
     */
    public static final String DIRECTION_ENTER = "enter";
    public static final String DIRECTION_EXIT = "exit";

    private final int id;
    private final int beaconID;

    private final String message;
    private final String action;
    private final String direction;

    /**
     * BetweenDateFilter calls methods on both dates, so a notification with a null bound throws
     * there.
     */
    private final Date startTime;
    private final Date endTime;

    public BeaconNotification(int id, int beaconID, String message, String action, String direction, Date startTime, Date endTime) {
        this.id = id;
        this.beaconID = beaconID;
        this.message = message;
        this.action = action;
        this.direction = direction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getDirection() {
        return direction;
    }

    public int getBeaconID() {
        return beaconID;
    }

    public int getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

}
