package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
    @Test
    public void badTextGivesCallerDefault() {
        assertEquals(12, ConfigParser.parseInt("12s", 12));
        assertEquals(1, ConfigParser.parseInt(null, 1));
        assertEquals(3, ConfigParser.parseInt(" 3 ", 0));
        assertEquals(true, ConfigParser.parseBoolean(null, true));
        assertEquals(true, ConfigParser.parseBoolean("yes", true));
        assertEquals(false, ConfigParser.parseBoolean("false", true));
    }
}
