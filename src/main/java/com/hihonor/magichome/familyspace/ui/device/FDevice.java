/*
 * Maps each family-device kind to the default functions and the default cards shown for it. The
 * two methods are independent lookups that switch on the constant and share no state. A function
 * or card can belong to several kinds; for example, LOCATION appears under both PARENT and
 * CHILD_WATCH.
 */
package com.hihonor.magichome.familyspace.ui.device;

import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.function.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FamilyDevice
 */
public enum FDevice {
    PARENT,
    PARENT_EDU,
    CHILD_WATCH,

    ;

    public List<Function> getDefaultFunction() {
        return switch (this) {
            case PARENT -> Arrays.asList(Function.ENABLE_TIME, Function.LOCATION, Function.STOP_TIME, Function.APP_LIMIT, Function.EAR_PROTECT, Function.APP_ADVANCED_GUARD, Function.CONTENT_LIMIT, Function.RELAX_HINT, Function.DEVICE_MANAGE, Function.NO_WORK_HINT, Function.FZ_HINT);
            case PARENT_EDU -> Arrays.asList(Function.STUDY_TASK, Function.ARITHMETI_CORRECTION, Function.WRONG_QUESTION, Function.STUDY_ANALYZE, Function.PHOTOGRAPH_HOMEWORK, Function.AI_PHOTO_QA, Function.PAPER_INFORMATION, Function.PAPER_ERASURE, Function.AI_WRITING_CORRECTION, Function.AI_HOMEWORK_CORRECTION, Function.AI_WRITING_ASSISTANT, Function.AI_PG);
            case CHILD_WATCH -> Arrays.asList(Function.LOCATION, Function.STOP_TIME, Function.PHONE_CALL, Function.VIDEO_CALL);
            // The listed cases return fixed-size lists from Arrays.asList, so callers cannot add
            // or remove entries; only a constant with no case here would get a new, growable empty
            // list.
            default -> new ArrayList<>();
        };
    }

    public List<Card> getDefaultPtCard() {
        return switch (this) {
            case PARENT -> Arrays.asList(Card.USAGE_STATISTICS, Card.LOCATION, Card.ANTI_FRAUD_REMINDER, Card.APP_RANK);
            case PARENT_EDU -> Arrays.asList(Card.EDU_TASK, Card.EDU_DURATION, Card.TASK_SQUARE);
            case CHILD_WATCH -> Arrays.asList(Card.USAGE_STATISTICS, Card.CHILD_WATCH, Card.LOCATION);
            default -> new ArrayList<>();
        };
    }
}
