/*
 * Turns a streamed text directive, whose payload carries the full text so far, into speakable
 * increments. parseDirective cuts off the part already handed out and strips markdown from the
 * rest. It holds that part back until it forms a phrase worth speaking. displayedText is the state
 * kept between calls and marks how much of the current stream has been returned.
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.yoyo.utils.Logger;

import java.util.Optional;

public final class DisplayTextStream extends DirectiveParser {
    public String displayedText = "";

    public DisplayTextStream() {
        super("DisplayTextStream");
    }

    @Override
    public final String parseDirective(@NonNull JsonObject message) {
        JsonObject payload = getPayload(message);
        if (payload == null) {
            return "";
        }

        String text = Optional.ofNullable(payload.get("text"))
                .map(JsonElement::getAsString)
                .orElse("");

        // The stream counts as ended when isFinish is true or llmStatus is GENERATING_FINAL; ended
        // decides below whether the stored prefix is reset for the next answer.
        ended = payload.get("isFinish").getAsBoolean() ||
                "GENERATING_FINAL".equals(payload.get("llmStatus").getAsString());

        int index = payload.get("index").getAsInt();

        // index is the frame sequence number; a jump such as pendingCount 3 to index 6 gives diff
        // 3 and logs skipped frames, but the latest full text is still processed.
        int diff = index - pendingCount;
        if (diff > 1) {
            Logger.warn(logTag, "skipped frames=%d, between %d and %d", diff, pendingCount, index);
        }
        pendingCount = index;

        // A stored prefix longer than the new text means a new stream has begun, so the whole new
        // text is treated as unseen.
        if (displayedText.length() > text.length()) {
            displayedText = "";
        }

        // Only the suffix beyond displayedText is new; for example displayedText "Hi." and text
        // "Hi. It is sunny." give " It is sunny." before markdown stripping.
        String resultStream = MessageUtil.stripMarkdown(text.substring(displayedText.length()));

        boolean sendTts = false;
        if (!TextUtils.isEmpty(resultStream)) {
            if (isPending()) {
                sendTts = true;
            } else {
                // Outside the pending case, text is held until its trimmed end is one of
                // punctuationChars and it has more than five characters, so speech gets whole
                // phrases rather than fragments.
                boolean endWithPunctuation = resultStream != null
                        && !resultStream.trim().isEmpty()
                        && punctuationChars.contains(resultStream.trim().charAt(resultStream.trim().length() - 1));
                if (endWithPunctuation && resultStream.trim().length() > 5) {
                    sendTts = true;
                }
            }
        }

        // displayedText advances only when text is returned, so an unsent suffix keeps growing in
        // later frames until it qualifies.
        if (sendTts) {
            displayedText = text;
            // After the final frame the prefix is cleared so the next stream starts from nothing.
            if (ended) {
                displayedText = "";
            }
            return resultStream;
        }
        // An empty string tells the caller there is nothing to speak yet.
        return "";
    }
}
