/*
 * Pins removeSpaces: null stays null, a string of only spaces and tabs becomes empty, and inner
 * spaces are dropped while an inner tab is kept.
 */
package com.cyralin.eastfirst;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TinkerHelperTest {

    @Test
    public void removeSpacesDropsOnlyBlanks() {
        assertNull(TinkerHelper.removeSpaces(null));
        assertEquals("", TinkerHelper.removeSpaces(" \t "));
        assertEquals("MiNote\t3", TinkerHelper.removeSpaces(" Mi Note\t3 "));
    }
}
