package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 编辑多媒体展示、同步event
 */
public class EditMediaEvent extends BaseEvent {
}
