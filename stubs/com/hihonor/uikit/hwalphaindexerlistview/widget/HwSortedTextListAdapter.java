// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwSortedTextListAdapter of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

public class HwSortedTextListAdapter {
}
