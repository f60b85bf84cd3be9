package com.noah.keeplivedemo;

/** Stand-in for the keep-alive library's notification settings (not served); the code only holds it. */
public class NotificationConfig {
}
