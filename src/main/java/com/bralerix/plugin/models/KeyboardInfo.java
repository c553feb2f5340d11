package com.bralerix.plugin.models;

public class KeyboardInfo implements Comparable<KeyboardInfo> {

    public String packageName;

    // The lower the priority, the sooner the keyboard is looked for.
    public int priority;

    public KeyboardInfo(String packageName, int priority) {
        this.packageName = packageName;
        this.priority = priority;
    }

    @Override
    public int compareTo(KeyboardInfo other) {
        return Integer.compare(priority, other.priority);
    }
}
