/*
 * Adds nothing to CodeEvent, and its implicit constructor leaves code at 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class PlainEvent extends CodeEvent {

}
