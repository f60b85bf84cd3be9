/*
 * Empty holder type for AbstractRequester's config field, with an empty nested Placeholder class.
 */
package com.obraren.tool.network.core;

public class RequestHolders {

    public static class Placeholder{}
}
