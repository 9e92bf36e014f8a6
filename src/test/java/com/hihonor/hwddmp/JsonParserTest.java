/*
 * Round-trips values through JsonParser, which writes each TypedObject as {"type","value"} text
 * and reads it back. Basic values keep both value and declared class, including primitive classes,
 * and argument arrays keep their order. An RObjectStub comes back as a stub with the same handle
 * and the wrapped object's class name as its type. A value with no text form comes back with a
 * null object, serializing null gives a result with a null type, and RObject.getHandle returns 0
 * for text that is not JSON.
 */
package com.hihonor.hwddmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Values cross the control bus as {"type","value"} text: basic values and remote object stubs come
 * back with their types, argument lists keep their order, and what has no text form becomes null.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test gets its own parser, built on the Robolectric application context.
     */
    private final JsonParser parser = new JsonParser(context);

    @Test
    public void basicValuesAndArgumentListsRoundTrip() {
        TypedObject[] args = {
            new TypedObject("dev-1", String.class), new TypedObject(42, int.class), new TypedObject(true, boolean.class)
        };
        TypedObject[] back = parser.parseObjectArray(parser.serializeObjectArray(args));

        // The declared classes survive, so 42 comes back typed as int.class, not Integer.class.
        assertArrayEquals(new Class<?>[] {String.class, int.class, boolean.class},
            TypedObject.typedObjectArray2Type(back));
        assertArrayEquals(new Object[] {"dev-1", 42, true}, TypedObject.typedObjectArray2Object(back));
    }

    @Test
    public void stubTravelsAsHandleAndType() {
        // The stub wraps a StringBuilder; its two null arguments are not used by this round trip.
        RObjectStub stub = new RObjectStub(context, null, null, new TypedObject(new StringBuilder("x"),
            StringBuilder.class));
        // Only the stub's handle and type cross the text, not the wrapped StringBuilder.
        TypedObject back = parser.parseObject(parser.serializeObject(new TypedObject(stub, RObjectStub.class)));

        assertTrue(back.obj instanceof RObjectStub);
        RObjectStub received = (RObjectStub) back.obj;
        assertEquals(stub.getHandle(), received.getHandle());
        // The received stub's type is the wrapped object's class name, not RObjectStub.
        assertEquals(StringBuilder.class.getName(), received.getType());
        // The handle can be read straight from the stub's own serialized text as well.
        assertEquals(stub.getHandle(), RObject.getHandle(stub.serialize()));
    }

    @Test
    public void valuesWithoutTextFormBecomeNull() {
        // A plain Object has no text form, so it comes back with a null object.
        TypedObject back = parser.parseObject(parser.serializeObject(new TypedObject(new Object(), Object.class)));
        assertNull(back.obj);
        assertNull(parser.parseObject(parser.serializeObject(null)).type);
        // Text that cannot be parsed gives handle 0 instead of an exception.
        assertEquals(0, RObject.getHandle("not json"));
    }
}
