package com.bralerix.plugin.state;

import android.content.Context;

public abstract class State {

    // The keyboard that the latest state is about; the ready states' static startKeyboard methods read it.
    protected static String pkgName;

    public State(String imePkgName) {
        pkgName = imePkgName;
    }

    public abstract void action(Context context);
}
