package com.hihonor.magichome.devicemanager.view;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.hihonor.magichome.R;

/**
 * Long-press menu of a card. The options shown are the bits set in the mask passed to show: 8
 * rename, 16 or 1024 delete, 512 add the card to the home screen. The chosen option's bit comes
 * back to the listener with the extra object passed in.
 */
public class DevicePopMenu {
    public static final int OPTION_RENAME = 8;
    public static final int OPTION_DELETE = 16;
    public static final int OPTION_ADD_WIDGET = 512;
    public static final int OPTION_DELETE_CARD = 1024;

    private final Context context;

    private String fromTag;

    private PopupMenu popupMenu;

    public DevicePopMenu(Context context, int decoration) {
        // The card decoration only styles the card; the menu looks the same for all.
        this.context = context;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public void show(View anchor, OptionListener listener, Object extra, int optionMask) {
        dismiss();
        popupMenu = new PopupMenu(context, anchor);
        Menu menu = popupMenu.getMenu();
        addOption(menu, optionMask, OPTION_RENAME, R.string.rename);
        addOption(menu, optionMask, OPTION_DELETE, R.string.delete);
        addOption(menu, optionMask, OPTION_ADD_WIDGET, R.string.create_widget_create);
        addOption(menu, optionMask, OPTION_DELETE_CARD, R.string.delete);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (listener != null) {
                listener.onOptionSelected(item.getItemId(), extra);
            }
            return true;
        });
        popupMenu.setOnDismissListener(menuView -> popupMenu = null);
        popupMenu.show();
    }

    public void showMenu(View anchor, OptionListener listener, Object extra, int optionMask) {
        show(anchor, listener, extra, optionMask);
    }

    public boolean isMenuShowing() {
        return popupMenu != null;
    }

    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    public void dismissMenu() {
        dismiss();
    }

    private static void addOption(Menu menu, int optionMask, int option, int titleRes) {
        if ((optionMask & option) != 0) {
            menu.add(Menu.NONE, option, menu.size(), titleRes);
        }
    }

    public interface OptionListener {
        void onOptionSelected(int optionId, Object extra);
    }
}
