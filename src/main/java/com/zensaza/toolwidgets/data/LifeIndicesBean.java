package com.zensaza.toolwidgets.data;

/** One life index of the weather data (RealTimeBean); its fields are the weather server's, none is read here. */
public class LifeIndicesBean {
}
