// Stand-in for com.gyf.barlibrary.OnKeyboardListener (the immersion bar library's soft keyboard
// callback; no registry serves that library).
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
