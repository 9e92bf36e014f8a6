package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.view.OrderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the care functions of the "more" page: the permanent ones shown on the home card (at most
 * eight, in the saved "APPSORDER" order of the bound child) and the others the child's device
 * supports.
 */
public class OtherFunctionPresenter extends BasePresenter2 {
    private static final String TAG = "OtherFunctionPresenter";

    private static final String ORDER_KEY = "APPSORDER";

    private static final int MAX_APP_COUNT = 8;

    private final Context context;

    private final OrderListView view;

    private int userType;

    private boolean[] supports = new boolean[7];

    private List<Item> allItems = new ArrayList<>();

    private List<Item> items = new ArrayList<>();

    private List<Item> subItems = new ArrayList<>();

    public OtherFunctionPresenter(Context context, OrderListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * Keeps the child's type and the functions its device supports.
     */
    public void setCareConfig(int userType, boolean geo, boolean restReminder, boolean contentControl,
        boolean sightProtect, boolean concentration, boolean remoteLock, boolean devOptPtt) {
        this.userType = userType;
        supports = new boolean[] {geo, restReminder, contentControl, sightProtect, concentration, remoteLock,
            devOptPtt};
    }

    /**
     * Builds the list of every function the child can use, the "more" entry left out.
     */
    public void loadAppList() {
        allItems = DataUtils.getAppListWithoutCareMore(context);
        int[] ids = {3, 8, 9, 10, 13, 16, 14};
        for (Iterator<Item> iterator = allItems.iterator(); iterator.hasNext();) {
            int id = iterator.next().getAppID();
            boolean isRemoved = id == 99 || (userType == 0 && (id == 7 || id == 9 || id == 10 || id == 13));
            for (int i = 0; i < ids.length; i++) {
                isRemoved |= ids[i] == id && !supports[i];
            }
            if (isRemoved) {
                iterator.remove();
            }
        }
    }

    /**
     * Splits the functions into the saved permanent ones and the others, and shows both.
     */
    public void loadOrder() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        List<Item> care = DataUtils.getParentCareModelList(context, userId, imId);
        items = new ArrayList<>();
        subItems = new ArrayList<>();
        for (Item item : care) {
            if (item.getAppID() != 99 && indexOf(allItems, item.getAppID()) >= 0) {
                items.add(item);
            }
        }
        for (Item item : allItems) {
            if (indexOf(items, item.getAppID()) < 0) {
                subItems.add(item);
            }
        }
        view.updateItems(items, subItems, true);
    }

    /**
     * Moves a permanent function down to the others.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        subItems.add(items.remove(position));
        view.updateItems(items, subItems, false);
    }

    /**
     * Moves one of the others up to the permanent functions while there is room.
     */
    public void addItem(int position) {
        if (position < 0 || position >= subItems.size() || items.size() >= MAX_APP_COUNT) {
            Logger2.info(TAG, "addItem -> no room or bad position: " + position);
            return;
        }
        items.add(subItems.remove(position));
        view.updateItems(items, subItems, false);
    }

    /**
     * Moves a permanent function to another place in the order.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        items.add(toPosition, items.remove(fromPosition));
        view.onItemMoved(fromPosition, toPosition, items);
    }

    /**
     * Puts back the lists as they were when editing began.
     */
    public void restoreOrder(List<Item> originalItems, List<Item> originalSubItems) {
        items = new ArrayList<>(originalItems);
        subItems = new ArrayList<>(originalSubItems);
    }

    /**
     * Saves the permanent functions' order for the bound child, ids joined by commas.
     */
    public void saveData() {
        StringBuilder order = new StringBuilder();
        for (Item item : items) {
            order.append(item.getAppID()).append(',');
        }
        String value = order.length() == 0 ? "0" : order.substring(0, order.length() - (items.size() > 1 ? 1 : 0));
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        SharedPreferencesUtils.setStringValueByUserId(context, userId, imId, ORDER_KEY, value);
        Logger2.info(TAG, "saveData -> order: " + value);
        view.updateItems(items, subItems, true);
    }

    private static int indexOf(List<Item> list, int appId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAppID() == appId) {
                return i;
            }
        }
        return -1;
    }
}
