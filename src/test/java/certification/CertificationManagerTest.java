package certification;

import static org.junit.Assert.assertSame;

import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificationManagerTest {
    @Test
    public void holdsTheGameActivityOnceCreated() {
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        assertSame(act, CertificationManager.getInstance().getCurrentActivity());
    }
}
