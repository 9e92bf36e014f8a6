/*
 * Parses a JSON object into a protobuf Message.Builder by recursive descent over a Tokenizer that
 * holds one token of lookahead. merge builds the tokenizer, and mergeObject walks the name/value
 * pairs, resolving each name against the builder's descriptor. mergeField, parseValue and
 * parseScalar then turn each value into a map entry, list element, nested message or scalar of the
 * field's type. An optional Interceptor is asked first for each known field, and when it returns
 * true it must already have consumed that value itself. Values under unknown names are skipped
 * whole, and errors surface as ParseException.
 */
package com.hihonor.magichome.datastore.utils;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Base64;

/**
 * Merges JSON text into a protobuf message builder. An {@link Interceptor} may parse a field's
 * value itself from the {@link Tokenizer}; unknown names are skipped.
 */
public final class JsonFormat {
    private JsonFormat() {
    }

    /**
     * Parses one field's value in place of the default parser.
     */
    public interface Interceptor {
        /**
         * @return true when the value was consumed, false to leave it to the default parser
         */
        boolean intercept(Tokenizer tokenizer, Message.Builder builder, Descriptors.FieldDescriptor field);
    }

    /**
     * Malformed JSON or a value that does not fit its field.
     */
    public static class ParseException extends IOException {
        public ParseException(String message) {
            super(message);
        }
    }

    /**
     * Merges the JSON object in input into builder.
     *
     * @param input JSON object text
     * @param builder builder to merge into
     * @param interceptor may be null
     * @throws ParseException on malformed input
     */
    public static void merge(CharSequence input, Message.Builder builder, Interceptor interceptor)
        throws ParseException {
        // The constructor already reads the first token, so null or empty input reaches
        // mergeObject with no token and fails at expect("{").
        Tokenizer tokenizer = new Tokenizer(input);
        mergeObject(tokenizer, builder, interceptor);
        // Rejects anything after the closing brace, such as a second object.
        if (!tokenizer.atEnd()) {
            throw new ParseException("Expected end of input at " + tokenizer.pos);
        }
    }

    /**
     * Consumes one whole object, braces included, and leaves the lookahead on the token after it.
     * Nested message values come back here through parseValue with the same interceptor.
     */
    private static void mergeObject(Tokenizer tokenizer, Message.Builder builder, Interceptor interceptor)
        throws ParseException {
        tokenizer.expect("{");
        while (!tokenizer.tryConsume("}")) {
            String name = tokenizer.consumeString();
            tokenizer.expect(":");
            // findField returns null for an unknown name, and that routes the value to skipValue.
            Descriptors.FieldDescriptor field = findField(builder.getDescriptorForType(), name);
            if (field == null) {
                skipValue(tokenizer);
            } else if (interceptor == null || !interceptor.intercept(tokenizer, builder, field)) {
                mergeField(tokenizer, builder, field, interceptor);
            }
            // Each value must be followed by a comma or the closing brace. The brace is left for
            // the loop test to consume, so a comma just before it is accepted, as in {"a":1,}.
            if (!tokenizer.tryConsume(",") && !tokenizer.lookingAt("}")) {
                throw new ParseException("Expected \",\" or \"}\" at " + tokenizer.pos);
            }
        }
    }

    /**
     * Linear scan that returns the first field whose JSON name or proto name equals name, so a
     * field device_id matches both "deviceId" and "device_id".
     */
    private static Descriptors.FieldDescriptor findField(Descriptors.Descriptor type, String name) {
        for (Descriptors.FieldDescriptor field : type.getFields()) {
            if (field.getJsonName().equals(name) || field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static void mergeField(Tokenizer tokenizer, Message.Builder builder, Descriptors.FieldDescriptor field,
        Interceptor interceptor) throws ParseException {
        // An unquoted null leaves the field untouched. A quoted "null" is not matched here,
        // because lookingAt ignores string literals.
        if (tokenizer.tryConsume("null")) {
            return;
        }
        // A map is a JSON object whose string keys are converted by parseScalar to the key type,
        // so "7" becomes 7 for an int32 key. Each pair is appended as one entry message, and
        // commas between pairs are taken when present.
        if (field.isMapField()) {
            Descriptors.Descriptor entryType = field.getMessageType();
            Descriptors.FieldDescriptor keyField = entryType.findFieldByName("key");
            Descriptors.FieldDescriptor valueField = entryType.findFieldByName("value");
            tokenizer.expect("{");
            while (!tokenizer.tryConsume("}")) {
                Message.Builder entry = builder.newBuilderForField(field);
                entry.setField(keyField, parseScalar(keyField, tokenizer.consumeString()));
                tokenizer.expect(":");
                entry.setField(valueField, parseValue(tokenizer, entry, valueField, interceptor));
                builder.addRepeatedField(field, entry.build());
                tokenizer.tryConsume(",");
            }
        } else if (field.isRepeated()) {
            // Elements are appended after any already in the builder. A null element is not
            // special-cased here and goes to parseValue like any other token.
            tokenizer.expect("[");
            while (!tokenizer.tryConsume("]")) {
                builder.addRepeatedField(field, parseValue(tokenizer, builder, field, interceptor));
                tokenizer.tryConsume(",");
            }
        } else {
            // Replaces any earlier value. For a message field, the sub-message comes from a fresh
            // builder and is not merged into the old value.
            builder.setField(field, parseValue(tokenizer, builder, field, interceptor));
        }
    }

    private static Object parseValue(Tokenizer tokenizer, Message.Builder builder, Descriptors.FieldDescriptor field,
        Interceptor interceptor) throws ParseException {
        if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
            Message.Builder sub = builder.newBuilderForField(field);
            mergeObject(tokenizer, sub, interceptor);
            return sub.build();
        }
        String text = tokenizer.current;
        boolean quoted = tokenizer.quoted;
        // A missing token or bare punctuation cannot be a value, but a quoted "{" passes because
        // it is a string.
        if (text == null || (!quoted && text.length() == 1 && "{}[]:,".contains(text))) {
            throw new ParseException("Expected a value for " + field.getName() + " at " + tokenizer.pos);
        }
        tokenizer.next();
        // String fields need a quoted token, while other scalars accept either form, so both 42
        // and "42" give 42 for an int32 field.
        if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.STRING && !quoted) {
            throw new ParseException("Expected a string for " + field.getName());
        }
        return parseScalar(field, text);
    }

    private static Object parseScalar(Descriptors.FieldDescriptor field, String text) throws ParseException {
        try {
            switch (field.getType()) {
                case INT32:
                case SINT32:
                case SFIXED32:
                    return Integer.parseInt(text);
                case UINT32:
                case FIXED32:
                    // The text is parsed as a long and narrowed, keeping the low 32 bits, so
                    // "4294967295" becomes -1, the int form protobuf uses for that unsigned value.
                    return (int) Long.parseLong(text);
                case INT64:
                case SINT64:
                case SFIXED64:
                    return Long.parseLong(text);
                case UINT64:
                case FIXED64:
                    return new BigInteger(text).longValue();
                case FLOAT:
                    return Float.parseFloat(text);
                case DOUBLE:
                    return Double.parseDouble(text);
                case BOOL:
                    // Only these exact words are accepted, since Boolean.parseBoolean would turn
                    // any other text into false.
                    if ("true".equals(text) || "false".equals(text)) {
                        return Boolean.parseBoolean(text);
                    }
                    throw new ParseException("Expected a boolean for " + field.getName() + ": " + text);
                case STRING:
                    return text;
                case BYTES:
                    // Uses the standard Base64 alphabet. Invalid input throws
                    // IllegalArgumentException, which the catch below reports.
                    return ByteString.copyFrom(Base64.getDecoder().decode(text));
                case ENUM:
                    // The symbolic name is tried first, then the text as a number, so "2" finds
                    // the value numbered 2. An unknown non-numeric name throws
                    // NumberFormatException and ends in the catch.
                    Descriptors.EnumValueDescriptor value = field.getEnumType().findValueByName(text);
                    if (value == null) {
                        value = field.getEnumType().findValueByNumber(Integer.parseInt(text));
                    }
                    if (value == null) {
                        throw new ParseException("Unknown enum value for " + field.getName() + ": " + text);
                    }
                    return value;
                default:
                    throw new ParseException("Unsupported field " + field.getName());
            }
        } catch (IllegalArgumentException e) {
            // NumberFormatException is an IllegalArgumentException, so out-of-range or non-numeric
            // text becomes a ParseException. ParseException is an IOException, so it passes
            // through this catch unchanged.
            throw new ParseException("Bad value for " + field.getName() + ": " + text);
        }
    }

    /**
     * Consumes one value of any shape, recursing through nested objects and arrays, so an unknown
     * field's value is dropped whole. Commas inside it are taken when present.
     */
    private static void skipValue(Tokenizer tokenizer) throws ParseException {
        if (tokenizer.tryConsume("{")) {
            while (!tokenizer.tryConsume("}")) {
                tokenizer.consumeString();
                tokenizer.expect(":");
                skipValue(tokenizer);
                tokenizer.tryConsume(",");
            }
        } else if (tokenizer.tryConsume("[")) {
            while (!tokenizer.tryConsume("]")) {
                skipValue(tokenizer);
                tokenizer.tryConsume(",");
            }
        } else if (tokenizer.current == null) {
            throw new ParseException("Unexpected end of input");
        } else {
            tokenizer.next();
        }
    }

    /**
     * Splits JSON text into punctuation, string literals (unescaped) and bare words.
     */
    public static final class Tokenizer {
        private static final String PUNCTUATION = "{}[]:,";

        private final CharSequence text;

        /**
         * Offset just past the lookahead token, so positions in error messages point after the
         * token they name, not at its start.
         */
        private int pos;

        /**
         * Text of the lookahead token, or null once input is exhausted. String literals are held
         * already unescaped.
         */
        private String current;

        /**
         * Marks current as a string literal, so that a string such as "}" is never mistaken for
         * punctuation.
         */
        private boolean quoted;

        Tokenizer(CharSequence text) throws ParseException {
            this.text = text == null ? "" : text;
            next();
        }

        boolean atEnd() {
            return current == null;
        }

        boolean lookingAt(String token) {
            return !quoted && token.equals(current);
        }

        /**
         * Consumes the given punctuation or word if it comes next.
         *
         * @param token expected token
         * @return whether it was consumed
         * @throws ParseException on malformed input after it
         */
        public boolean tryConsume(String token) throws ParseException {
            if (lookingAt(token)) {
                next();
                return true;
            }
            return false;
        }

        /**
         * Consumes the given token or fails.
         *
         * @param token expected token
         * @throws ParseException when another token comes next
         */
        public void expect(String token) throws ParseException {
            if (!tryConsume(token)) {
                throw new ParseException("Expected \"" + token + "\" at " + pos + " but found " + current);
            }
        }

        /**
         * Consumes a string literal.
         *
         * @return its unescaped value
         * @throws ParseException when no string comes next
         */
        public String consumeString() throws ParseException {
            if (!quoted) {
                throw new ParseException("Expected a string at " + pos + " but found " + current);
            }
            String value = current;
            next();
            return value;
        }

        void next() throws ParseException {
            // Skips whitespace, then reads one token: a single punctuation character, a string
            // literal or a bare word.
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            quoted = false;
            if (pos >= text.length()) {
                current = null;
                return;
            }
            char c = text.charAt(pos);
            if (PUNCTUATION.indexOf(c) >= 0) {
                current = String.valueOf(c);
                pos++;
            } else if (c == '"') {
                current = readString();
                quoted = true;
            } else {
                // A bare word runs until whitespace, punctuation or a quote, so true, yields true
                // and then a comma. Words are not validated here; parseScalar or the callers
                // reject bad ones.
                int start = pos;
                while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))
                    && PUNCTUATION.indexOf(text.charAt(pos)) < 0 && text.charAt(pos) != '"') {
                    pos++;
                }
                current = text.subSequence(start, pos).toString();
            }
        }

        private String readString() throws ParseException {
            StringBuilder value = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return value.toString();
                }
                if (c != '\\') {
                    value.append(c);
                    continue;
                }
                // A backslash as the last character ends the loop and falls through to the
                // unterminated-string error.
                if (pos >= text.length()) {
                    break;
                }
                char escaped = text.charAt(pos++);
                switch (escaped) {
                    case 'n':
                        value.append('\n');
                        break;
                    case 't':
                        value.append('\t');
                        break;
                    case 'r':
                        value.append('\r');
                        break;
                    case 'b':
                        value.append('\b');
                        break;
                    case 'f':
                        value.append('\f');
                        break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw new ParseException("Bad unicode escape at " + pos);
                        }
                        try {
                            value.append((char) Integer.parseInt(text.subSequence(pos, pos + 4).toString(), 16));
                        } catch (NumberFormatException e) {
                            throw new ParseException("Bad unicode escape at " + pos);
                        }
                        pos += 4;
                        break;
                    // Any other escaped character stands for itself, which covers \" and \\ and
                    // \/.
                    default:
                        value.append(escaped);
                        break;
                }
            }
            throw new ParseException("Unterminated string");
        }
    }
}
