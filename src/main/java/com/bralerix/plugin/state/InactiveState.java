package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

// The keyboard is not the default input method: the system's settings, where the user switches it on.
public class InactiveState extends State {

    public InactiveState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
