// Stand-in for Unity's UnityPlayerActivity, the engine's activity that hosts the game; Unity itself
// is not part of this project. It only gives the activity a content view, as Unity sets its player
// view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
