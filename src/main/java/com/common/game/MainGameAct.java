/*
 * Launcher activity that builds its view tree in code: a FrameLayout root holds the GLSurfaceView
 * and, drawn on top of it, a black welcome image until removeWeclomeBg is called. At creation it
 * hands itself to the host, certification and bridge helpers, then tracks the soft keyboard height
 * on every layout pass. Setters change flags that filter touch and back events. Permission results
 * go to the permission requester and FileCopier, and activity results go to the photo-pick
 * provider and FilePicker.
 */
package com.common.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.route.photopick.IntentPhotoPickProvider;

import R.BackgroundStartFix;
import app.game.GameActHolder;
import app.host.UserAppHelper;
import app.util.FileCopier;
import certification.CertificationManager;
import filepicker.FilePicker;
import game.bridge.GameBridgeHelper5;
import permission.PermissionUtil;
import permissions.PermissionCallback;
import permissions.PermissionRequester;
import tools.OpenAppInfo;

/**
 * The launcher activity and the engine's host: it holds the engine view over which the bridge
 * places its widgets.
 */
public class MainGameAct extends Activity implements GameActHolder {
    private GLSurfaceView gameGLSurfaceView;
    private ImageView welcomeBg;
    private FrameLayout u3dFrameLayout;
    /**
     * Starts true, so every touch passes until the bridge turns it off.
     */
    private boolean multipleTouchEnabled = true;
    private boolean forbiddenBackPress;
    /**
     * Only the latest request's requester receives permission results.
     */
    private PermissionRequester cameraAlbumRequester;
    private int keyboardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        u3dFrameLayout = root;
        gameGLSurfaceView = new GLSurfaceView(this);
        // The GL view is added first and the image second, so the image is drawn over it.
        root.addView(gameGLSurfaceView);
        welcomeBg = new ImageView(this);
        welcomeBg.setBackgroundColor(Color.BLACK);
        welcomeBg.setScaleType(ImageView.ScaleType.CENTER);
        welcomeBg.setImageResource(R.mipmap.app_icon);
        root.addView(welcomeBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The views exist before the helpers below run, so the getters already return non-null
        // views when those helpers use this activity.
        setContentView(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> measureKeyboard(root));
        UserAppHelper.getInstance().onAppStart(this);
        CertificationManager.getInstance().setCurrentActivity(this);
        GameBridgeHelper5.initGame(this);
        BackgroundStartFix.registerBackgroundFix();
        // getDataString is null when the launch intent carries no data URI.
        OpenAppInfo.setInfo(getIntent().getDataString());
    }

    /** The soft keyboard's height: the root view's height less the visible frame's bottom; stored when it changes. */
    private void measureKeyboard(FrameLayout root) {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // Example: a root view 2400 high with a visible frame bottom of 1500 gives 900. Later
        // layout passes at the same height are not sent to the bridge again.
        int height = root.getRootView().getHeight() - frame.bottom;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            GameBridgeHelper5.setKeyBoardHeight(height);
        }
    }

    @Override
    public Activity getAct() {
        return this;
    }

    public void finishAct() {
        finish();
    }

    /** Asks the player whether to leave the game; yes finishes the activity. */
    public void showExitGame() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishAct())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Takes away the welcome picture that covers the engine view until the first scene is shown. */
    public void removeWeclomeBg() {
        // The null check and clearing the field make a second call do nothing.
        if (welcomeBg != null) {
            ((ViewGroup) welcomeBg.getParent()).removeView(welcomeBg);
            welcomeBg = null;
        }
    }

    public GLSurfaceView getGameGLSurfaceView() {
        return gameGLSurfaceView;
    }

    /** The frame that holds the engine view. */
    public FrameLayout getU3dFrameLayout() {
        return u3dFrameLayout;
    }

    /** The engine's surface. */
    public SurfaceView getJSSurfaceView() {
        // The same object as getGameGLSurfaceView, typed as its SurfaceView superclass.
        return gameGLSurfaceView;
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        multipleTouchEnabled = enabled;
    }

    public void setForbiddenBackPress(boolean forbidden) {
        forbiddenBackPress = forbidden;
    }

    /** Without multiple touch, events of a second finger do not reach the game. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!multipleTouchEnabled && event.getPointerCount() > 1) {
            // Returning true consumes the event before any view sees it; while two fingers are
            // down, this drops the first finger's moves too.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // When forbidden, the back press is swallowed and the activity stays open.
        if (!forbiddenBackPress) {
            super.onBackPressed();
        }
    }

    /** Answers whether the camera and photo permissions are held, asking the player when not. */
    public void checkCameraAlbumPermission(final permissioncheck.PermissionCallback callback) {
        // Each call replaces the earlier requester, so results only reach the latest request's
        // requester.
        cameraAlbumRequester = new PermissionRequester(this, new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                return PermissionUtil.getPhotoCameraPermissions();
            }

            @Override
            public void onGranted() {
                callback.onResult(true);
            }

            @Override
            public void onDenied() {
                callback.onResult(false);
            }

            @Override
            public int getRequestCode() {
                // 6074 differs from the photo-pick request codes 6070 and 6071.
                return 6074;
            }
        });
        cameraAlbumRequester.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until a camera and album check has run.
        if (cameraAlbumRequester != null) {
            cameraAlbumRequester.handleResult(requestCode, permissions, grantResults);
        }
        // FileCopier receives every permission result, whatever its request code.
        FileCopier.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers get every result; the photo-pick provider ignores codes other than its
        // own 6070 and 6071.
        IntentPhotoPickProvider.onActivityResult(this, requestCode, resultCode, data);
        FilePicker.onActivityResult(this, requestCode, resultCode, data);
    }
}
