package com.obraren.content.model;

/** A content scene's configuration: the resource place it shows in. */
public class SceneConfig {

    private String placeId;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
