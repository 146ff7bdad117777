// Stand-in for Firebase components (com.google.firebase.components.DependencyCycleException), which cannot be had here.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    public DependencyCycleException(List<?> componentsInCycle) {
        super("Dependency cycle detected: " + Arrays.toString(componentsInCycle.toArray()));
    }
}
