/*
 * Builds MainGameAct as Android would and checks two things: Robolectric's application,
 * UserApp.curApp and UserAppEnv.getAppMain are one object, and UserAppHelper's app context is the
 * activity just created.
 */
package com.common.common;

import static org.junit.Assert.assertSame;

import com.common.UserAppEnv;
import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.UserAppHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAsAndroidDoes() {
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        assertSame(UserApp.curApp(), UserAppEnv.getAppMain());
        assertSame(act, UserAppHelper.getInstance().getAppContext());
    }
}
