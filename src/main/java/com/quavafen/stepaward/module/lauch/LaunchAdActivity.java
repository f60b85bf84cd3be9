package com.quavafen.stepaward.module.lauch;

/** The launch screen as the step notification's withdraw button opens it (its extras name the page). */
public class LaunchAdActivity extends LaunchActivity {
}
