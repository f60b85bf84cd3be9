package com.obraren.debugtools.model;

/** The setting behind one item of a debug page: what the item shows. */
public interface IDebugModelItemSetting {

    String showTitle();
}
