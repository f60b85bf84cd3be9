package com.quavafen.stepaward.module.redpacket_rain.model.bean;

/** The red-packet rain's doubled award (its fields are the server's; none is read here). */
public class RespDouble {
}
