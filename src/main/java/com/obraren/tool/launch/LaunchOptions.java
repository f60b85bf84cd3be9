package com.obraren.tool.launch;

/** How the app was launched this time, handed to the main provider. */
public class LaunchOptions {

    public static LaunchOptions current = new LaunchOptions();
}
