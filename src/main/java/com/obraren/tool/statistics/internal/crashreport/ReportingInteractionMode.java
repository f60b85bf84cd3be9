package com.obraren.tool.statistics.internal.crashreport;

/** How a crash report is brought to the user. */
public enum ReportingInteractionMode {
    SILENT, NOTIFICATION, DIALOG
}
