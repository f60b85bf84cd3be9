package com.obraren.sceneadsdk.adcore.global;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Processes of the app in which the SDK does not start (those of third-party services). */
public interface IProcess {

    Set<String> processNames = Collections.unmodifiableSet(new HashSet<>());
}
