/*
 * Holds a message string and an org.json payload object, each assigned separately through its own
 * setter.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

public class PayloadEvent {
    private String message;
    private JSONObject payload;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }
}
