// Stand-in for com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

public class HnItemTouchHelper {
}
