/*
 * Lists every function shown on the family space pages, each tied to the one widget that draws it.
 * getPtFunction picks the protection functions from the defaults of the parent devices and the
 * child watch. getEduFunction copies the study defaults. getEduSpportList asks the study service
 * which of those study functions it supports. All three build new lists, so callers may change
 * them.
 */
package com.hihonor.magichome.familyspace.ui.function;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IWidget;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.impl.AiHomeWorkCorrectionWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AiPgWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AiPhotoQAWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AiWritingAssistantWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AiWritingCorrectionWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AntiFraudReminderWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AppAdvancedGuardWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AppLimitWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.ArithmetiCorrectionWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.ContentLimitWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.DeviceOperationLimitWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EarProtectWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EduTaskWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EnableTimeWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.LocationWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.NoWorkHintWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.PaperErasureWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.PaperInformationWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.PhoneCallWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.PhotographHomeworkWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.RelaxHintWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.StopTimeWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.StudyAnalyzeWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.VideoCallWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.WrongQuestionWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The functions of the family space pages. Each function holds one widget, which gives its icon,
 * name and navigation (see IFunction). Functions are stored on the server by enum name.
 */
public enum Function implements IFunction {
    /**
     * getPtFunction returns functions in this declaration order. getEduSpportList sends the
     * constant names to the study service, so renaming a constant changes what is asked.
     */
    ENABLE_TIME(new EnableTimeWidget()),
    LOCATION(new LocationWidget()),
    STOP_TIME(new StopTimeWidget()),
    APP_LIMIT(new AppLimitWidget()),
    EAR_PROTECT(new EarProtectWidget()),
    APP_ADVANCED_GUARD(new AppAdvancedGuardWidget()),
    CONTENT_LIMIT(new ContentLimitWidget()),
    RELAX_HINT(new RelaxHintWidget()),
    DEVICE_MANAGE(new DeviceOperationLimitWidget()),
    NO_WORK_HINT(new NoWorkHintWidget()),
    /**
     * FZ_HINT and STUDY_TASK use widget classes that Card also uses, but each constant builds its
     * own widget instance.
     */
    FZ_HINT(new AntiFraudReminderWidget()),
    STUDY_TASK(new EduTaskWidget()),
    ARITHMETI_CORRECTION(new ArithmetiCorrectionWidget()),
    WRONG_QUESTION(new WrongQuestionWidget()),
    STUDY_ANALYZE(new StudyAnalyzeWidget()),
    PHOTOGRAPH_HOMEWORK(new PhotographHomeworkWidget()),
    AI_PHOTO_QA(new AiPhotoQAWidget()),
    PAPER_INFORMATION(new PaperInformationWidget()),
    PAPER_ERASURE(new PaperErasureWidget()),
    AI_WRITING_CORRECTION(new AiWritingCorrectionWidget()),
    AI_HOMEWORK_CORRECTION(new AiHomeWorkCorrectionWidget()),
    AI_WRITING_ASSISTANT(new AiWritingAssistantWidget()),
    AI_PG(new AiPgWidget()),
    PHONE_CALL(new PhoneCallWidget()),
    VIDEO_CALL(new VideoCallWidget()),

    ;

    /**
     * Each constant holds one widget instance, which every caller of getWidget shares for the life
     * of the process.
     */
    private final IWidget<?, ?> widget;

    Function(IWidget<?, ?> widget) {
        this.widget = widget;
    }

    /**
     * The cast is unchecked: the caller picks V and C. A wrong choice is not caught here and fails
     * later, when the widget is used with the wrong types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V extends IWidgetInfo, C extends IWidgetContext> IWidget<V, C> getWidget() {
        return (IWidget<V, C>) widget;
    }

    /**
     * The protection functions available for the given devices: the default functions of the
     * parent devices and of the child watch, each function once, in declaration order. The list
     * can grow and shrink.
     */
    public static List<Function> getPtFunction(PtConfigParams params) {
        // A null params gives an empty list, not null.
        List<Function> available = new ArrayList<>();
        if (params == null) {
            return available;
        }
        // Both devices may list the same function, so this list can hold duplicates. The loop
        // below keeps each function only once.
        List<Function> defaults = new ArrayList<>();
        if (params.existParentDevice) {
            defaults.addAll(FDevice.PARENT.getDefaultFunction());
        }
        if (params.existChildWatch) {
            defaults.addAll(FDevice.CHILD_WATCH.getDefaultFunction());
        }
        // Walking values() fixes both order and uniqueness. For example, parent defaults
        // [APP_LIMIT, ENABLE_TIME] plus watch defaults [LOCATION, ENABLE_TIME] give [ENABLE_TIME,
        // LOCATION, APP_LIMIT].
        for (Function function : values()) {
            if (defaults.contains(function)) {
                available.add(function);
            }
        }
        return available;
    }

    /**
     * The study functions, in a new list that callers may change.
     */
    public static Collection<Function> getEduFunction() {
        // The order follows FDevice.PARENT_EDU's list, not the declaration order. The copy keeps
        // callers' changes away from that list.
        return new ArrayList<>(FDevice.PARENT_EDU.getDefaultFunction());
    }

    /**
     * Names of the study functions the study service supports, asked one by one as
     * namePrefix + enum name under the given feature type.
     */
    public static List<String> getEduSpportList(IEduApi service, String featureType, String namePrefix) {
        // A null service gives an empty list, so no study function counts as supported.
        List<String> supported = new ArrayList<>();
        if (service == null) {
            return supported;
        }
        // Each study function is asked about on its own. The result keeps the order of
        // getEduFunction and holds only the functions the service confirms.
        for (Function function : getEduFunction()) {
            // The service is asked about the prefixed name, for example namePrefix "x_" with
            // STUDY_TASK asks "x_STUDY_TASK". The list stores only the bare enum name.
            if (service.isSupportEduFeature(featureType, namePrefix + function.name())) {
                supported.add(function.name());
            }
        }
        return supported;
    }
}
