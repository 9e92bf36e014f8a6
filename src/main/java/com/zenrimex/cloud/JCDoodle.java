/*
 * Abstract entry point for the doodle feature, holding one shared instance. On first use, create
 * builds a JCDoodleImpl backed by the DoodleEngine singleton, and later calls return that same
 * object. destroy posts a task through JCClientThreadImpl that calls destroyObj and clears the
 * reference, so the next create builds a new instance. The string keys and ACTION_ codes are
 * constants shared by doodle actions.
 */
package com.zenrimex.cloud;

/**
 * Doodle.
 * 涂鸦。
 */
public abstract class JCDoodle {

    /**
     * Keys for the custom fields of a doodle action; they are package-private, so only classes in
     * this package can use them.
     */
    static final String KEY_CUSTOM_X = "x";
    static final String KEY_CUSTOM_Y = "y";
    static final String KEY_CUSTOM_ROTATE = "rotate";
    static final String KEY_CUSTOM_WIDTH = "width";
    static final String KEY_CUSTOM_HEIGHT = "height";
    static final String KEY_CUSTOM_STICKER_NAME = "name";
    static final String KEY_CUSTOM_STICKER_EMOJI_UNICODE = "emoji_unicode";
    static final String KEY_CUSTOM_TEXT = "text";
    static final String KEY_CUSTOM_END_X = "end_x";
    static final String KEY_CUSTOM_END_Y = "end_y";
    static final String KEY_CUSTOM_TEXTSIZE = "text_size";

    static final String KEY_TEXT_CONTENT = "text_content";
    static final String KEY_SHAPE_CONTENT = "shape_content";
    static final String KEY_STICKER_CONTENT = "sticker_content";
    static final String KEY_STICKER_USER_DEFINE = "sticker_user_define";

    /**
     * Action type codes, mostly hexadecimal in the 0x0100 range; ACTION_ARROW is written in
     * decimal as 270, which equals 0x010e.
     */
    public static final int ACTION_STOP = 0x0101;
    public static final int ACTION_START = 0x0100;
    public static final int ACTION_INVALID = 0xff;
    public static final int ACTION_EXTRA_BASE = 0x200;
    public static final int ACTION_CLEAR = 0x0103;
    public static final int ACTION_UNDO = 0x0102;
    public static final int ACTION_DRAW = 0x0104;
    public static final int ACTION_ERASER = 0x0105;
    public static final int ACTION_STICKER = 0x0106;
    public static final int ACTION_SELECT_PAGE = 0x0107;
    public static final int ACTION_FETCH = 0x0108;
    public static final int ACTION_REQUEST = 0x0109;
    public static final int ACTION_RESPONSE = 0x010a;
    public static final int ACTION_ARROW = 270;
    public static final int ACTION_TEXT = 0x010b;
    public static final int ACTION_OVAL = 0x010c;
    public static final int ACTION_RECT = 0x010d;
    public static final String DATA_TYPE_DOODLE = "DATA_TYPE_DOODLE";
    /**
     * The shared instance: null before the first create and again once the task posted by destroy
     * has run.
     */
    private static JCDoodle sDoodle;

    /**
     * Teardown is deferred: sDoodle is cleared only when the posted task runs, so a create call
     * made before then still returns the old instance.
     */
    public static void destroy() {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (sDoodle != null) {
                    sDoodle.destroyObj();
                    sDoodle = null;
                }
            }
        });
    }

    /**
     * The callback is used only when a new instance is built; later calls return the existing
     * object and ignore their argument.
     */
    public static JCDoodle create(final JCDoodleCallback callback) {
        if (sDoodle == null) {
            sDoodle = new JCDoodleImpl(callback, DoodleEngine.getInstance());
        }
        return sDoodle;
    }

    public abstract void bindDoodleInteractor(JCDoodleInteractor interactor);

    public abstract JCDoodleAction doodleActionFromString(String json);

    public abstract String stringFromDoodleAction(JCDoodleAction action);

    public abstract void generateDoodleAction(JCDoodleAction action);

    public abstract void destroyObj();
}
