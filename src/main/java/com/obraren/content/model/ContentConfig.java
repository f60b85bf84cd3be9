package com.obraren.content.model;

/** The server's configuration of one content id: the vendor platform, its style and the vendor's position id. */
public class ContentConfig {

    public String platform;

    public String style;

    public String adId;
}
