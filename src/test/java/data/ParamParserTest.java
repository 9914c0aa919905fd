package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamParserTest {
    @Test
    public void badOrEmptyArrayTextGivesEmptyArray() {
        assertEquals(0, ParamParser.toJsonArray("{not json").length());
        assertEquals(0, ParamParser.toJsonArray("").length());
        assertEquals(0, ParamParser.toJsonArray(null).length());
    }

    @Test
    public void badValuesGiveCallerDefault() {
        assertEquals(7, ParamParser.parseInt("x", 7));
        assertEquals(7, ParamParser.parseInt(null, 7));
        assertEquals(40L, ParamParser.parseLong("4.5", 40));
        assertEquals(1.0f, ParamParser.parseFloat("", 1.0f), 0f);
        assertEquals(true, ParamParser.parseBoolean("1", true));
        assertEquals(false, ParamParser.parseBoolean(" FALSE ", true));
    }

    @Test
    public void byteArrayNeedsNumbers() {
        assertEquals(2, ParamParser.toByteArray("[1, 255]").length);
        assertEquals(0, ParamParser.toByteArray("[1, \"a\"]").length);
        assertEquals(0, ParamParser.toByteArray("oops").length);
        assertNull(ParamParser.toStringArray(null));
    }
}
