// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwSectionIndexer of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

public class HwSectionIndexer {
}
