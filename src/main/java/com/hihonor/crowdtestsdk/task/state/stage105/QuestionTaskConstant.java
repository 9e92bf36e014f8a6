/*
 * Registry of the question type keys and option select type keys that this stage handles, filled
 * once in the static block. The isSupport lookups report whether a key from task data is one of
 * them. Both lists are public ArrayLists returned directly, so anything a caller adds to them
 * changes what the lookups accept.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import java.util.ArrayList;
import java.util.List;

/**
 * Stage105 Question Task Constant
 */
public class QuestionTaskConstant {
    public static final List<String> QUESTION_TYPE_LIST = new ArrayList<>();

    public static final List<String> QUESTION_SELECT_TYPE_LIST = new ArrayList<>();

    static {
        QUESTION_TYPE_LIST.add(QuestionType.INPUT);
        QUESTION_TYPE_LIST.add(QuestionType.RATING);
        QUESTION_TYPE_LIST.add(QuestionType.CHECKBOX);
        QUESTION_TYPE_LIST.add(QuestionType.RADIOBUTTON);
        QUESTION_SELECT_TYPE_LIST.add(QuestionSelectType.OPTION_INPUT);
        QUESTION_SELECT_TYPE_LIST.add(QuestionSelectType.OPTION);
    }

    public static List<String> getQuestionTypeList() {
        return QUESTION_TYPE_LIST;
    }

    /**
     * ArrayList.contains uses String.equals, so this match is case-sensitive and a null type gives
     * false. QuestionnaireAnswerView compares types with equalsIgnoreCase instead.
     */
    public static boolean isSupportQuestionType(String questionType) {
        return QUESTION_TYPE_LIST.contains(questionType);
    }

    public static List<String> getQuestionSelectTypeList() {
        return QUESTION_SELECT_TYPE_LIST;
    }

    public static boolean isSupportQuestionSelectType(String selectType) {
        return QUESTION_SELECT_TYPE_LIST.contains(selectType);
    }

    /**
     * These inner classes only hold string constants, which are reached statically as
     * QuestionType.X and QuestionSelectType.X.
     */
    public class QuestionType {
        public static final String INPUT = "task_question_type_4";
        public static final String RATING = "task_question_type_3";
        public static final String CHECKBOX = "task_question_type_2";
        public static final String RADIOBUTTON = "task_question_type_1";
    }

    public class QuestionSelectType {
        public static final String OPTION_INPUT = "task_question_select_type_2";
        public static final String OPTION = "task_question_select_type_1";
    }
}
