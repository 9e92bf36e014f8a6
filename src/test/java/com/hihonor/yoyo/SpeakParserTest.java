/*
 * Feeds Gson objects to SpeakParser. parse returns the text of the directive named Speak and fills
 * public fields: found, the session id, whether the original directive is the weather tool, and
 * whether that tool's task has a location. Malformed answers give the empty string, and isRiskCode
 * checks the top-level code.
 */
package com.hihonor.yoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice assistant's answer parsing: the text of the Speak directive, the session, the weather
 * tool with or without a location, and malformed answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakParserTest {

    /**
     * Parses the literal and takes it as a JSON object.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void speakTextAndWeatherTool() {
        SpeakParser parser = new SpeakParser();
        // The first directive, named Other, is passed over; the Speak directive comes second. The
        // original directive named check_weather in the Tool.tool namespace has a location among
        // its task parameters.
        String answer = "{\"session\":{\"sessionId\":\"s1\"},"
            + "\"origndirectives\":[{\"header\":{\"name\":\"check_weather\",\"namespace\":\"Tool.tool\"},"
            + "\"payload\":{\"tasks\":[{\"parameters\":{\"location\":\"Paris\"}}]}}],"
            + "\"directives\":[{\"header\":{\"name\":\"Other\"},\"payload\":{\"text\":\"no\"}},"
            + "{\"header\":{\"name\":\"Speak\"},\"payload\":{\"text\":\"Sunny today\"}}]}";
        // The result is the payload text of the Speak directive, not of the directive before it.
        assertEquals("Sunny today", parser.parse(json(answer)));
        assertTrue(parser.found);
        assertEquals("s1", parser.sessionId);
        assertTrue(parser.isWeatherTool);
        assertTrue(parser.hasLocation);
    }

    @Test
    public void missingOrMalformedDirectivesGiveNoText() {
        SpeakParser parser = new SpeakParser();
        // With no Speak directive the result is empty and found stays false.
        assertEquals("", parser.parse(json("{\"directives\":[{\"header\":{\"name\":\"Other\"}}]}")));
        assertFalse(parser.found);
        // "directives" that is not an array is logged and answered with no text.
        assertEquals("", parser.parse(json("{\"directives\":{\"header\":{\"name\":\"Speak\"}}}")));
        // A code of RISK-01 counts as a risk code; OK does not.
        assertTrue(SpeakParser.isRiskCode(json("{\"code\":\"RISK-01\"}")));
        assertFalse(SpeakParser.isRiskCode(json("{\"code\":\"OK\"}")));
    }
}
