package com.bralerix.plugin.state;

import android.content.Context;

// No keyboard is listed: there is nothing to do.
public class EmptyState extends State {

    public EmptyState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
    }
}
