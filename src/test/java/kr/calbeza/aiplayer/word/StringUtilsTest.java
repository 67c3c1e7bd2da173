/*
 * Checks that replaceAsterisk turns every character except spaces and tabs into a star,
 * punctuation included. Its boolean form returns the text unchanged when true, and an empty string
 * stays empty.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kr.calbeza.aiplayer.word.utils.StringUtils;

public class StringUtilsTest {

    @Test
    public void masksKeepLengthAndSpacesAndShowGivesTheText() {
        assertEquals("* ** ***", StringUtils.replaceAsterisk("I am ok."));
        assertEquals("***\t****", StringUtils.replaceAsterisk("tab\there"));
        assertEquals("사과 나무", StringUtils.replaceAsterisk(true, "사과 나무"));
        assertEquals("** **", StringUtils.replaceAsterisk(false, "사과 나무"));
        assertEquals("", StringUtils.replaceAsterisk(""));
    }
}
