/*
 * Defines the member-card equity entries, each built from a literal string and an R.string
 * resource id, and a lookup by name over them. findByName fills equityByName from allEquities on
 * any call that finds the map empty, then answers from that map. Once filled, later calls skip the
 * fill. The key is each item's getName() value, and a name that is not in the map returns null.
 */
package com.hihonor.membercard.internal;

import com.hihonor.membercard.R;
import com.hihonor.membercard.utils.LocalCardMultilingualObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Constants {
    /**
     * Each entry passes a literal string first and the matching R.string resource id second.
     */
    public static final LocalCardMultilingualObject airportEquity = new LocalCardMultilingualObject("机场贵宾厅", R.string.mine_equity_airport);
    public static final LocalCardMultilingualObject vipService = new LocalCardMultilingualObject("VIP客服", R.string.mine_equity_vipservice);
    public static final LocalCardMultilingualObject art = new LocalCardMultilingualObject("艺术焕新背膜", R.string.mine_equity_art);
    public static final LocalCardMultilingualObject birthdayMultiplePoints = new LocalCardMultilingualObject("生日月多倍积分", R.string.mine_equity_birthdaymultiple);
    public static final LocalCardMultilingualObject cashCredit = new LocalCardMultilingualObject("积分抵现", R.string.mine_equity_cashcredit);
    public static final LocalCardMultilingualObject equipmentEquity = new LocalCardMultilingualObject("设备权益", R.string.mine_equity_equityequiment);
    public static final LocalCardMultilingualObject exclusiveCoupon = new LocalCardMultilingualObject("专属优惠券", R.string.mine_equity_exclusivecoupon);
    public static final LocalCardMultilingualObject extendedDiscount = new LocalCardMultilingualObject("延长宝优惠", R.string.mine_equity_discountyanchang);
    public static final LocalCardMultilingualObject freeMail = new LocalCardMultilingualObject("寄修免邮", R.string.mine_equity_freemail);
    public static final LocalCardMultilingualObject memberDay = new LocalCardMultilingualObject("会员日", R.string.mine_equity_memberday);
    public static final LocalCardMultilingualObject pointsRedemption = new LocalCardMultilingualObject("积分兑换", R.string.mine_equity_pointssredemp);
    public static final LocalCardMultilingualObject pointsShop = new LocalCardMultilingualObject("购物积分", R.string.mine_equity_pointsshop);
    public static final LocalCardMultilingualObject serviceVipChannel = new LocalCardMultilingualObject("服务中心VIP通道", R.string.mine_equity_servicevipchannel);
    /**
     * Lists all thirteen constants once each, in an order that differs from their declaration
     * order. It must come after them, because static fields initialize in text order and constants
     * declared later would still be null here.
     */
    public static final LocalCardMultilingualObject[] allEquities = {airportEquity, vipService, art, pointsRedemption, birthdayMultiplePoints, equipmentEquity, pointsShop, exclusiveCoupon, cashCredit, freeMail, extendedDiscount, serviceVipChannel, memberDay};
    /**
     * Starts empty and is filled only inside findByName.
     */
    public static final Map<String, LocalCardMultilingualObject> equityByName = new HashMap();

    public static LocalCardMultilingualObject findByName(String name) {
        // Lazily fill the lookup map on first use
        if (equityByName.isEmpty()) {
            // Sized to allEquities.length. If two items return the same getName() value, the later
            // one in the array replaces the earlier.
            HashMap<String, LocalCardMultilingualObject> tempMap = new HashMap<>(allEquities.length);
            for (LocalCardMultilingualObject item : allEquities) {
                tempMap.put(item.getName(), item);
            }
            equityByName.putAll(Collections.unmodifiableMap(tempMap));
        }
        // Returns null for any name that no entry's getName() produced.
        return equityByName.get(name);
    }
}
