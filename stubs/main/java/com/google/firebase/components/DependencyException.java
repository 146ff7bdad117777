// Stand-in for Firebase components (com.google.firebase.components.DependencyException), which cannot be had here.
package com.google.firebase.components;

public class DependencyException extends RuntimeException {
    public DependencyException(String msg) {
        super(msg);
    }
}
