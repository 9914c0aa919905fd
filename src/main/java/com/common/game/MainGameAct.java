package com.common.game;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.host.UserAppHelper;

/**
 * The launcher activity and the engine's host: it holds the engine view over which the bridge
 * places its widgets.
 */
public class MainGameAct extends Activity {
    private GLSurfaceView gameGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        gameGLSurfaceView = new GLSurfaceView(this);
        root.addView(gameGLSurfaceView);
        setContentView(root);
        UserAppHelper.getInstance().onAppStart(this);
        UserAppHelper.getInstance().setCurrentActivity(this);
    }

    public GLSurfaceView getGameGLSurfaceView() {
        return gameGLSurfaceView;
    }
}
