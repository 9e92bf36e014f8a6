/*
 * Holds two independent checks. The live data is observed with observeForever and no lifecycle
 * owner, so each setValue reaches the observer at once, in call order. The tip check sets its text
 * on a real HwTextView and then inspects the spans on that text.
 */
package com.hihonor.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import com.hihonor.operation.Util.MutableUniqueData;
import com.hihonor.operation.Util.NoNetworkSpUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The operation module's live data that drops repeats, and its no-network tip. */
@RunWith(RobolectricTestRunner.class)
public class OperationUtilTest {

    @Test
    public void uniqueDataDeliversOnlyChangedValuesAndRemovesByInnerObserver() {
        MutableUniqueData<String> data = new MutableUniqueData<>();
        List<String> seen = new ArrayList<>();
        // The observer is kept in a variable so that the same object can be passed to
        // removeObserver later.
        Observer<String> observer = seen::add;
        data.observeForever(observer);
        data.setValue("a");
        // This second "a" repeats the current value and is dropped. The later "a" follows "b" and
        // is delivered, so only back-to-back repeats are skipped.
        data.setValue("a");
        data.setValue("b");
        data.setValue("a");
        assertEquals(List.of("a", "b", "a"), seen);

        data.removeObserver(observer);
        // This holds only if removeObserver, given the caller's observer, also finds whatever the
        // data registered on its behalf.
        assertEquals(false, data.hasObservers());
    }

    @Test
    public void noNetworkTipLinksTheSettingsWords() {
        Context context = RuntimeEnvironment.getApplication();
        HwTextView view = new HwTextView(context);
        NoNetworkSpUtil.setNoNetworkText(context, view);

        String network = context.getString(R.string.setnetwork);
        CharSequence text = view.getText();
        // The span must begin exactly where the settings words appear in the full text.
        int start = text.toString().indexOf(network);
        assertTrue(start >= 0);
        // Wrapping the text in a SpannableString copies its spans, so getSpans works whatever
        // CharSequence type getText returns.
        ClickableSpan[] spans = new SpannableString(text).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is expected, not one per word.
        assertEquals(1, spans.length);
        assertEquals(start, new SpannableString(text).getSpanStart(spans[0]));
    }
}
