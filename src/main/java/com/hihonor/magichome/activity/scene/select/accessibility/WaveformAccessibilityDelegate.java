/*
 * Presents an audio waveform view to accessibility services as a host node with virtual children,
 * whose ids, node details and event details come from a subclass through three abstract hooks. The
 * node provider is built on first request and answers node, focus and action queries for the host
 * and each child. It tracks the one child that holds accessibility focus. Focus and clear-focus
 * actions update that id first and then send the matching event through the host's parent, so each
 * event is built from the updated state.
 */
package com.hihonor.magichome.activity.scene.select.accessibility;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.hihonor.magichome.activity.scene.select.AppUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The accessibility delegate for audio waveform.
 */
public abstract class WaveformAccessibilityDelegate extends View.AccessibilityDelegate {
    public AccessibilityNodeProvider nodeProvider;

    /**
     * The provider is created and the host adjusted only on the first call, and later calls return
     * the same provider even when given another view. Only the default auto importance is promoted
     * to yes, so a host that was explicitly set otherwise keeps its setting.
     */
    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        if (nodeProvider == null) {
            nodeProvider = new NodeProvider(host);
            host.setFocusable(true);
            if (ViewCompat.getImportantForAccessibility(host)
                    == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                ViewCompat.setImportantForAccessibility(host,
                    ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        return nodeProvider;
    }

    /**
     * Fills the empty list it is given, and null entries are dropped. A child cannot use
     * HOST_VIEW_ID, which would be taken for the host, or Integer.MIN_VALUE, which is the no-focus
     * marker.
     */
    public abstract void getChildIds(@NonNull List<Integer> ids);

    /**
     * Runs after the provider's defaults are set, so it may override any of them; the focus action
     * is added after it returns.
     */
    public abstract void populateNodeInfoForChild(int virtualViewId,
                                                  @NonNull AccessibilityNodeInfo node);

    /**
     * Runs after the event has been filled from the child's node, so it may replace the text or
     * the description.
     */
    public abstract void populateEventForChild(int virtualViewId,
                                               @NonNull AccessibilityEvent event);

    public class NodeProvider extends AccessibilityNodeProvider {
        /**
         * The rectangle is inverted, so it is empty. Every child reports it as both its parent and
         * its screen bounds unless populateNodeInfoForChild sets others.
         */
        public final Rect virtualBounds = new Rect(
                Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        public View hostView;
        /**
         * When null, no event is sent and every focus request fails.
         */
        public final AccessibilityManager accessibilityManager;
        // Integer.MIN_VALUE means no virtual child holds the accessibility focus
        public int accessibilityFocusedId = Integer.MIN_VALUE;

        public NodeProvider(@NonNull View host) {
            this.hostView = host;
            this.accessibilityManager = AppUtils.getAccessibilityManager();
        }

        /**
         * Only accessibility focus is tracked, so an input-focus query, or a query when no child
         * is focused, yields null.
         */
        @Nullable
        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            int cur = Integer.MIN_VALUE;
            switch (focus) {
                case AccessibilityNodeInfo.FOCUS_ACCESSIBILITY:
                    cur = accessibilityFocusedId;
                    break;
                default:
                    break;
            }
            return cur == Integer.MIN_VALUE ? null : createAccessibilityNodeInfo(cur);
        }

        /**
         * Actions on the host go to the view itself. Children handle only focus and clear-focus
         * and return false for any other action.
         */
        @Override
        public boolean performAction(int virtualViewId, int action, @Nullable Bundle arguments) {
            if (virtualViewId == HOST_VIEW_ID) {
                return performActionForHost(action, arguments);
            }
            return handleVirtualAction(virtualViewId, action);
        }

        @Override
        @NonNull
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            return virtualViewId == HOST_VIEW_ID ? createNodeInfoForHost()
                    : createNodeInfoForChild(virtualViewId);
        }

        /**
         * Does nothing for the no-focus marker, when accessibility is off or the manager is
         * missing, or when the host has no parent.
         */
        public void sendEventForVirtualView(int virtualViewId, int eventType) {
            if (virtualViewId == Integer.MIN_VALUE) {
                return;
            }
            if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
                return;
            }
            final ViewParent parent = hostView.getParent();
            if (parent == null) {
                LogUtil.logWarn("PlaybackDelegate", "sendEventForVirtualView: parent is null");
                return;
            }
            AccessibilityEvent event = createEvent(virtualViewId, eventType);
            parent.requestSendAccessibilityEvent(hostView, event);
        }

        /**
         * Succeeds only for the currently focused id. The marker is reset before the event is
         * built, so the node info the event copies from already shows the child as unfocused.
         */
        public final boolean clearAccessibilityFocus(int virtualViewId) {
            if (accessibilityFocusedId != virtualViewId) {
                return false;
            }
            accessibilityFocusedId = Integer.MIN_VALUE;
            sendEventForVirtualView(virtualViewId,
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
            return true;
        }

        /**
         * Also requires touch exploration. Requesting the id that is already focused returns false
         * and sends no event. Otherwise the previous child gets a cleared event, and the new id is
         * stored before its focused event is built.
         */
        public final boolean requestAccessibilityFocus(int virtualViewId) {
            if (accessibilityManager == null || !accessibilityManager.isEnabled()
                    || !accessibilityManager.isTouchExplorationEnabled()) {
                LogUtil.logWarn("PlaybackDelegate", "requestAccessibilityFocus: accessibility not enabled.");
                return false;
            }
            if (accessibilityFocusedId == virtualViewId) {
                return false;
            }
            if (accessibilityFocusedId != Integer.MIN_VALUE) {
                clearAccessibilityFocus(accessibilityFocusedId);
            }
            accessibilityFocusedId = virtualViewId;
            sendEventForVirtualView(virtualViewId,
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            return true;
        }

        public final boolean handleVirtualAction(int virtualViewId, int action) {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    return requestAccessibilityFocus(virtualViewId);
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    return clearAccessibilityFocus(virtualViewId);
                default:
                    return false;
            }
        }

        public final boolean performActionForHost(int action, @Nullable Bundle arguments) {
            return hostView.performAccessibilityAction(action, arguments);
        }

        @NonNull
        public final AccessibilityNodeInfo createNodeInfoForHost() {
            AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView);
            final ViewParent parent = hostView.getParentForAccessibility();
            if (parent instanceof View) {
                info.setParent((View) parent);
            }
            info.setEnabled(hostView.isEnabled());
            List<Integer> ids = new ArrayList<>();
            getChildIds(ids);
            // getChildIds is asked again on every call, so the set of children may change between
            // calls.
            ids.removeIf(new Predicate<Integer>() {
                @Override
                public boolean test(Integer integer) {
                    return Objects.isNull(integer);
                }
            });
            for (int id : ids) {
                info.addChild(hostView, id);
            }
            return info;
        }

        @NonNull
        public final AccessibilityNodeInfo createNodeInfoForChild(int virtualViewId) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setPackageName(hostView.getContext().getPackageName());
            node.setClassName("android.view.View");
            node.setBoundsInParent(virtualBounds);
            node.setBoundsInScreen(virtualBounds);
            node.setParent(hostView);
            node.setSource(hostView, virtualViewId);
            node.setFocusable(true);
            node.setEnabled(true);

            populateNodeInfoForChild(virtualViewId, node);
            // Decided after the subclass hook, from the tracked id: the focused child offers
            // clear-focus and every other child offers focus, which a screen reader then sends
            // back through handleVirtualAction.
            if (accessibilityFocusedId == virtualViewId) {
                node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
            } else {
                node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
            }
            return node;
        }

        @NonNull
        public final AccessibilityEvent createEventForHost(int eventType) {
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            hostView.onInitializeAccessibilityEvent(event);
            return event;
        }

        /**
         * Copies the class, package, text, description and state flags from a freshly built child
         * node and sets the child id as the source, all before the subclass hook. Empty text or an
         * empty description is only logged, and the event is still returned.
         */
        @NonNull
        public final AccessibilityEvent createEventForChild(int virtualViewId, int eventType) {
            AccessibilityNodeInfo nodeInfo = createAccessibilityNodeInfo(virtualViewId);
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            event.setClassName(nodeInfo.getClassName());
            event.setPackageName(nodeInfo.getPackageName());
            event.setSource(hostView, virtualViewId);
            event.getText().add(nodeInfo.getText());
            event.setContentDescription(nodeInfo.getContentDescription());
            event.setScrollable(nodeInfo.isScrollable());
            event.setPassword(nodeInfo.isPassword());
            event.setEnabled(nodeInfo.isEnabled());
            event.setChecked(nodeInfo.isChecked());

            populateEventForChild(virtualViewId, event);

            final List<CharSequence> text = event.getText();
            final CharSequence contentDescription = event.getContentDescription();
            if (text == null || text.isEmpty()) {
                LogUtil.logWarn("PlaybackDelegate",
                        "createEventForChild: text is empty");
            }
            if (TextUtils.isEmpty(contentDescription)) {
                LogUtil.logWarn("PlaybackDelegate",
                        "createEventForChild: content description is empty");
            }

            return event;
        }

        @NonNull
        public final AccessibilityEvent createEvent(int virtualViewId, int eventType) {
            // View.NO_ID and HOST_VIEW_ID are both -1 on the platform, so this matches the host
            // check in createAccessibilityNodeInfo.
            return virtualViewId == View.NO_ID ? createEventForHost(eventType)
                : createEventForChild(virtualViewId, eventType);
        }
    }
}
