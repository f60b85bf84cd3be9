package com.quavafen.stepaward.base.activity;

/** The view side of a presenter's screen. */
public interface BaseView {
}
