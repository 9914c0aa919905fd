package game.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** 7064: the main game's name, from the manifest's MAIN_GAME_NAME. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper5MainGameTest {

    @Test
    public void mainGameNameComesFromTheManifest() throws Exception {
        assertEquals("main", GameBridgeHelper5.dispatchAction(7064, "", "", ""));
    }
}
