/*
 * Drives a page that lists a family member's education devices and lets the user view, edit and
 * save the member's education functions. Two loads run on io threads and report on the main
 * thread. loadEduDevice builds one item per device, flagged by whether the edu service supports
 * its bound account. loadFunctions splits the known edu functions into selected and unselected
 * lists. startEdit, addFunction and selectFunction replace functionData's value with a new
 * component in edit mode. saveFunctions uploads the selection and reloads; on failure, revertEdit
 * restores editComponent, the last loaded snapshot.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.EduFunctionDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEduDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionEditComponent;
import com.hihonor.magichome.familyspace.domain.bean.FunctionRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.helper.EducationManager;
import com.hihonor.magichome.familyspace.ui.function.Function;
import com.hihonor.magichome.home.family.bean.ParentHelperEduDeviceItemBean;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

/**
 * EduMoreFunctionVM educationMoreFunctionViewModel
 */
public class EduMoreFunctionVM extends ViewModel {
    private static final String TAG = "EduMoreFunctionVM";
    /**
     * pageEvent
     */
    public final PageEventViewModel pageEvent = new PageEventViewModel();
    /**
     * eduDevices
     */
    public final DataViewModel<FamilyMemberEduDevice> eduDevices = new DataViewModel<>();
    /**
     * functionData
     */
    public DataViewModel<FunctionEditComponent> functionData = new DataViewModel<>();
    public final EduFunctionDomain eduDomain = new EduFunctionDomain();
    /**
     * editComponent
     */
    public FunctionEditComponent editComponent;

    /**
     * Throws an app error instead of returning false when the edu service is unavailable. Because
     * toEduItem calls this inside loadEduDevices, that exception ends the device load. StringUtil
     * extracts a user id and an IM id from the bound id before the query.
     */
    public final boolean isEduSupported(String bindUserId) {
        IEduApi service = FamilySpaceService.inst().getEduApi();

        if (service == null) {
            throw ResponseException.createAppErrorCode("1003");
        } else {
            boolean supportEduFeature = service.isSupportEduFeature(
                    StringUtil.extractUserId(bindUserId),
                    StringUtil.extractImId(bindUserId));

            LogUtil.debug(TAG, "isSupportEduFeature: supportEduFeature " + supportEduFeature
                    + " bindUserId:" + bindUserId);
            return supportEduFeature;
        }
    }

    public final void loadEduDevices(FamilyMemberDevice device, String memberId,
                                     SingleEmitter<FamilyMemberEduDevice> emitter) throws Throwable {
        // A null device, or one with an empty parent list, still succeeds with a result built only
        // from memberId and no device list set, so the page leaves the loading state.
        if (device == null || device.getParentList().isEmpty()) {
            LogUtil.info(TAG, "loadEduDevice: no familyMemberDevice");
            FamilyMemberEduDevice eduDevice = new FamilyMemberEduDevice(memberId);
            emitter.onSuccess(eduDevice);
        } else {
            // When the edu service is not yet available, this blocks the io thread until
            // EducationManager reports whether binding succeeded. A false result fails the load
            // with an app error code.
            if (FamilySpaceService.inst().getEduApi() == null) {
                Boolean isBindSuccess = EducationManager.getInstance()
                        .getStatusMaybeBindServer()
                        .subscribeOn(Schedulers.io()).blockingGet();
                LogUtil.info(TAG, "loadEduDevice: isBindSuccess " + isBindSuccess);
                if (!isBindSuccess) {
                    emitter.onError(ResponseException.createAppErrorCode("1003"));
                    return;
                }
            }
            LogUtil.info(TAG, "loadEduDevice: eduApi service enable");
            // Each parent device becomes an item through toEduItem, which queries the edu service
            // once per device. If a query throws, the exception leaves the create lambda and
            // reaches onEduDeviceLoadError.
            List<ParentHelperEduDeviceItemBean> devices = device.getParentList()
                    .stream()
                    .map(this::toEduItem)
                    .collect(Collectors.toList());
            // Unlike the empty branch, this result is built from the device's family id rather
            // than from memberId.
            FamilyMemberEduDevice eduDevice = new FamilyMemberEduDevice(device.getFamilyId());
            eduDevice.setDevice(devices);
            emitter.onSuccess(eduDevice);
        }
    }

    public final void onEduDeviceLoaded(FamilyMemberEduDevice eduDevice) throws Throwable {
        LogUtil.info(TAG, "loadEduDevice: success");
        // postValue applies the value on a later main-loop pass, so a getValue call right after
        // this may still return the previous value.
        this.eduDevices.liveData.postValue(eduDevice);
        this.pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    public final void reloadEduDevice(FamilyMemberDevice device, String memberId) {
        loadEduDevice(device, memberId);
    }

    public final void onEduDeviceLoadError(FamilyMemberDevice device, String memberId,
                                           Throwable throwable) throws Throwable {

        LogUtil.error(TAG, "loadEduDevice: throwable ", throwable);
        Throwable target = throwable;
        // Only a TimeoutException is replaced with an app error code before display. Every other
        // throwable goes to showLoadError unchanged.
        if (target instanceof TimeoutException) {
            target = ResponseException.createAppErrorCode("1006");
        }
        // The retry callback reloads with the same device and memberId captured here.
        this.pageEvent.showLoadError(target, () -> reloadEduDevice(device, memberId));
    }

    public final ParentHelperEduDeviceItemBean toEduItem(FamilyParentHelperDevice device) {
        ParentHelperEduDeviceItemBean itemBean = new ParentHelperEduDeviceItemBean();
        itemBean.device = device;
        // accountEnable is true only when the edu service supports the device's bound user. The
        // logged id is masked by SecurityUtil.
        itemBean.accountEnable = isEduSupported(device.getBindUserId());
        LogUtil.info(TAG, "current bid：" + SecurityUtil.maskContact(device.getBindUserId()));
        return itemBean;
    }

    /**
     * 加载设备
     *
     * @param device   FamilyMemberDevice
     * @param memberId 家庭id
     */
    public void loadEduDevice(FamilyMemberDevice device, String memberId) {
        // START_LOAD is raised only while no devices have been loaded yet, so later reloads
        // refresh without a loading state.
        if (this.eduDevices.liveData.getValue() == null) {
            this.pageEvent.setEvent(Event.START_LOAD);
        }

        // Cancels any earlier device load before starting a new one, so a stale result cannot
        // overwrite a newer one.
        this.eduDevices.dispose();
        Disposable disposable =
                Single.<FamilyMemberEduDevice>create(emitter -> loadEduDevices(device, memberId, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onEduDeviceLoaded,
                                throwable -> onEduDeviceLoadError(device, memberId, throwable));

        this.eduDevices.disposable = disposable;
    }

    public final void queryFunctions(String memberId, SingleEmitter<FunctionEditComponent> emitter) throws Throwable {
        // getEduFunction supplies every known edu function, the domain bean supplies the member's
        // stored function names, and getEduSpportList supplies the names the service supports.
        Collection<Function> eduFunctions = Function.getEduFunction();
        FunctionEditComponent check = new FunctionEditComponent();
        FunctionRemoteBean bean = this.eduDomain.getFunctionBean(memberId);
        IEduApi service = FamilySpaceService.inst().getEduApi();
        // With no edu service the load fails with an IllegalStateException, which
        // onFunctionLoadError shows with a retry.
        if (service == null) {
            LogUtil.info(TAG, "navigate: eduApi is null");
            emitter.onError(new IllegalStateException("eduApi is null"));
            return;
        }
        List<String> functions = Function.getEduSpportList(service, "", "");
        // With no stored names the selection is empty, so every known function the service
        // supports is offered as unselected.
        if (ListUtil.isEmpty(bean.list)) {
            LogUtil.info(TAG, "remote list is empty");
            check.select = new ArrayList<>();
            check.noSelect = eduFunctions.stream()
                    .filter(it -> notSelectedInLoad(check, it))
                    .filter(it -> eduSupportedInLoad(functions, it))
                    .collect(Collectors.toList());
            emitter.onSuccess(check);
            return;
        }

        // A stored name is kept only if it names a known edu function and the service supports it,
        // and stored order is preserved. valueOf cannot fail, because the first filter passes only
        // names of known functions. Example: stored [B, X, A], known {A, B, C} and supported [A,
        // C] give select [A]; B is unsupported and X is unknown. noSelect is then [C].
        List<String> list = eduFunctions.stream().map(Function::name).collect(Collectors.toList());
        //取选中的交集
        check.select = bean.list.stream().filter(list::contains).filter(functions::contains)
                .map(Function::valueOf).collect(Collectors.toList());
        // noSelect holds every known, supported function not already selected, in getEduFunction's
        // iteration order.
        check.noSelect = eduFunctions.stream()
                .filter(it -> notSelectedInEdit(check, it))
                .filter(it -> eduSupportedInEdit(functions, it))
                .collect(Collectors.toList());
        emitter.onSuccess(check);
    }

    public final void onFunctionsLoaded(FunctionEditComponent check) throws Throwable {
        this.functionData.liveData.postValue(check);
        this.pageEvent.postEvent(Event.LOAD_SUCCESS);
        // editComponent keeps this loaded state as the snapshot that revertEdit restores after a
        // failed save.
        this.editComponent = check;
    }

    public final void onFunctionLoadError(String memberId, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "loadFunction: throwable ", throwable);
        this.pageEvent.showLoadError(throwable, () -> reloadFunctions(memberId));
    }

    public final void reloadFunctions(String memberId) {
        loadFunctions(memberId);
    }

    /**
     * 加载数据
     *
     * @param memberId 用户id
     */
    public void loadFunctions(String memberId) {
        // Every function load, including the reload after a save, signals START_LOAD.
        this.pageEvent.postEvent(Event.START_LOAD);
        Disposable disposable =
                Single.<FunctionEditComponent>create(emitter -> queryFunctions(memberId, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFunctionsLoaded,
                                throwable -> onFunctionLoadError(memberId, throwable));

        this.functionData.disposable = disposable;
    }

    /**
     * 添加功能
     *
     * @param function 功能
     */
    public void addFunction(Function function) {
        // Does nothing until functions have loaded. It builds a new component instead of changing
        // the current one, because after a load the current value is the same object as
        // editComponent, the snapshot used for revert.
        FunctionEditComponent component = this.functionData.getLiveData().getValue();
        if (component == null) {
            return;
        }

        IEduApi service = FamilySpaceService.inst().getEduApi();
        List<String> functions = Function.getEduSpportList(service, "", "");
        FunctionEditComponent checked = new FunctionEditComponent();
        // The selection is copied before the function is added, and at most 7 functions may be
        // selected. Example: 7 selected plus one gives size 8, so a toast is shown and the current
        // state is left untouched.
        List<Function> lis = new ArrayList<>(component.select);
        checked.select = lis;
        lis.add(function);
        if (checked.select.size() > 7) {
            ToastUtil.showToastText(Server.appInfo.get().getContext()
                    .getString(R.string.toast_maximum_quantity, 7));
            return;
        }
        // noSelect is rebuilt from all edu functions, so the added function drops out of it
        // without a separate removal step.
        checked.noSelect = Function.getEduFunction().stream()
                .filter(it -> notSelectedInMore(checked, it))
                .filter(it -> eduSupportedInMore(functions, it))
                .collect(Collectors.toList());
        checked.isEditModel = true;
        // The default watch and parent flags carry over from the current state, and isEditModel
        // marks the new component as being edited.
        checked.hasSetDefaultWatch = component.hasSetDefaultWatch;
        checked.hasSetDefaultParent = component.hasSetDefaultParent;
        this.functionData.liveData.postValue(checked);
    }

    /**
     * 删除已选列表的功能
     *
     * @param function 功能
     */
    public void selectFunction(Function function) {
        FunctionEditComponent component = this.functionData.getLiveData().getValue();
        if (component == null) {
            return;
        }

        IEduApi service = FamilySpaceService.inst().getEduApi();
        List<String> functions = Function.getEduSpportList(service, "", "");
        FunctionEditComponent checked = new FunctionEditComponent();
        // Keeps every selected function except the given one, and only those the service still
        // supports. Example: select [A, B], removing A, with both supported, gives select [B], and
        // A reappears in noSelect.
        List<Function> lis =
                component.select.stream().filter(it -> isOtherFunction(function, it))
                        .filter(it -> eduSupportedInAdd(functions, it))
                        .collect(Collectors.toList());
        checked.select = lis;

        checked.noSelect =
                Function.getEduFunction().stream().filter(it -> notSelectedInSave(checked, it))
                        .filter(it -> eduSupportedInSave(functions, it))
                        .collect(Collectors.toList());
        checked.isEditModel = true;
        checked.hasSetDefaultWatch = component.hasSetDefaultWatch;
        checked.hasSetDefaultParent = component.hasSetDefaultParent;
        this.functionData.liveData.postValue(checked);
    }

    public final void pushFunctionList(String memberId, List<Function> functionList) {
        FunctionRemoteBean bean = new FunctionRemoteBean();
        // Nothing is uploaded until functions have loaded, although the uploaded list comes from
        // the argument rather than from this value.
        FunctionEditComponent checked = this.functionData.liveData.getValue();
        if (checked == null) {
            return;
        }
        // Functions are sent as enum constant names, the same form queryFunctions reads back with
        // Function.valueOf.
        bean.list = functionList.stream().map(Enum::name).collect(Collectors.toList());
        this.eduDomain.uploadFunctions(memberId, bean);
    }

    /**
     * onComplete is reached whenever pushFunctionList returns without throwing, including when it
     * skips the upload because nothing is loaded. A thrown exception becomes the Completable's
     * error and goes to onSaveError.
     */
    public final void saveFunctionsToRemote(String memberId, List<Function> functions, CompletableEmitter emitter) throws Throwable {
        pushFunctionList(memberId, functions);
        emitter.onComplete();
    }

    /**
     * After a successful save, the functions are reloaded so the page shows the stored selection.
     */
    public final void reloadAfterSave(String memberId) throws Throwable {
        loadFunctions(memberId);
    }

    public final void onSaveError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "confirmEditResult: throwable ", throwable);
        ToastUtil.showToast(R.string.network_error);
        // A failed save shows a network error toast and restores the last loaded snapshot,
        // dropping unsaved edits.
        revertEdit();
    }

    /**
     * 保存编辑结果
     *
     * @param memberId         用户id
     * @param functionsOverdue 要保存的功能，为空时取当前已选的功能
     */
    public void saveFunctions(String memberId, @Nullable List<Function> functionsOverdue) {
        List<Function> functions;
        // A null argument means saving the current selection. With no loaded data, or a null
        // selection, the call does nothing.
        if (functionsOverdue == null) {
            FunctionEditComponent check = this.functionData.getLiveData().getValue();
            if (check == null) {
                return;
            }
            functions = check.select;
            if (functions == null) {
                return;
            }
        } else {
            functions = functionsOverdue;
        }

        // The upload runs on an io thread, and both outcomes are handled on the main thread.
        Completable.create(emitter -> saveFunctionsToRemote(memberId, functions, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> reloadAfterSave(memberId), this::onSaveError);

    }

    /**
     * 编辑结果还原
     */
    public void revertEdit() {
        // Does nothing before the first successful function load.
        if (editComponent == null) {
            return;
        }
        this.functionData.liveData.postValue(editComponent);
    }

    /**
     * 开始编辑
     */
    public void startEdit() {
        FunctionEditComponent check = this.functionData.getLiveData().getValue();
        if (check == null) {
            return;
        }
        FunctionEditComponent component = new FunctionEditComponent();
        // Both lists are copied, so later edits do not change the loaded snapshot held by
        // editComponent.
        component.select = new ArrayList<>(check.select);
        component.noSelect = new ArrayList<>(check.noSelect);
        component.isEditModel = true;
        component.hasSetDefaultWatch = check.hasSetDefaultWatch;
        component.hasSetDefaultParent = check.hasSetDefaultParent;
        this.functionData.liveData.postValue(component);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels the function load stored in functionData.
        this.functionData.dispose();
    }

    /**
     * The filter helpers come in identical pairs. Each notSelectedIn variant excludes functions
     * already in the component's selection, using enum equality. Each eduSupportedIn variant keeps
     * functions whose constant name appears in the service's support list.
     */
    public static boolean notSelectedInMore(FunctionEditComponent component, Function function) {
        return !component.select.contains(function);
    }

    public static boolean eduSupportedInMore(List<String> supportList, Function function) {
        return supportList.contains(function.name());
    }

    public static boolean notSelectedInLoad(FunctionEditComponent component, Function function) {
        return !component.select.contains(function);
    }

    public static boolean eduSupportedInLoad(List<String> supportList, Function function) {
        return supportList.contains(function.name());
    }

    public static boolean notSelectedInEdit(FunctionEditComponent component, Function function) {
        return !component.select.contains(function);
    }

    public static boolean eduSupportedInEdit(List<String> supportList, Function function) {
        return supportList.contains(function.name());
    }

    public static boolean notSelectedInSave(FunctionEditComponent component, Function function) {
        return !component.select.contains(function);
    }

    public static boolean eduSupportedInSave(List<String> supportList, Function function) {
        return supportList.contains(function.name());
    }

    /**
     * Compares by reference, which is identity equality for enum constants.
     */
    public static boolean isOtherFunction(Function function, Function other) {
        return other != function;
    }

    public static boolean eduSupportedInAdd(List<String> supportList, Function function) {
        return supportList.contains(function.name());
    }
}
