/*
 * An empty type with no state, so its class is its only content.
 */
package com.quavafen.stepaward.business.event;

public class MarkerEvent {
}
