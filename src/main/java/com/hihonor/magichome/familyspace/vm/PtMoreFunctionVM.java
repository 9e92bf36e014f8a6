/*
 * Keeps the selected and unselected function lists for an edit screen in editData. Each edit
 * builds a new FunctionEditComponent from the current value and posts it; the edit flag is set,
 * and the default-watch and default-parent flags are carried over. Every edit does nothing when no
 * component has been posted yet. confirmEditResult hands the chosen selection to applySelection on
 * an IO thread. On failure it shows a network-error toast and reposts editComponent, the snapshot
 * the caller stores.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.PtFunctionDomain;
import com.hihonor.magichome.familyspace.domain.bean.FunctionEditComponent;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.function.Function;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PtMoreFunctionVM extends ViewModel {

    private static final String TAG = "PtMoreFunctionVM";
    public final PageEventViewModel pageEvent = new PageEventViewModel();
    public DataViewModel<FunctionEditComponent> editData = new DataViewModel<>();
    public FunctionEditComponent editComponent;
    public final PtFunctionDomain functionDomain = new PtFunctionDomain();

    public void removeFunction(Function removeFunction, PtConfigParams param) {
        // getValue returns the last value applied, not one still pending from postValue, so edits
        // build on the applied state.
        FunctionEditComponent component = editData.getLiveData().getValue();
        if (component == null) {
            return;
        }
        FunctionEditComponent newComponent = new FunctionEditComponent();
        // Current selection without the removed function
        newComponent.select = component.select.stream()
                .filter(function -> function != removeFunction)
                .collect(Collectors.toList());
        // Every available function that is not selected
        newComponent.noSelect = Function.getPtFunction(param).stream()
                .filter(allFun -> !newComponent.select.contains(allFun))
                .collect(Collectors.toList());
        newComponent.isEditModel = true;
        newComponent.hasSetDefaultWatch = component.hasSetDefaultWatch;
        newComponent.hasSetDefaultParent = component.hasSetDefaultParent;
        editData.getLiveData().postValue(newComponent);
    }

    public void addFunction(Function addFunction, PtConfigParams param) {
        FunctionEditComponent component = editData.getLiveData().getValue();
        if (component == null) {
            return;
        }
        FunctionEditComponent newComponent = new FunctionEditComponent();
        // The current list is copied, so the earlier component's select list is not changed when
        // the new one grows.
        List<Function> functions = new ArrayList<>(component.select);
        functions.add(addFunction);
        newComponent.select = functions;
        // At most 7 functions may be selected
        if (newComponent.select.size() > 7) {
            ToastUtil.showToastText(Server.appInfo.get().getContext()
                    .getString(R.string.toast_maximum_quantity, 7));
            return;
        }
        // Every available function that is not selected
        newComponent.noSelect = Function.getPtFunction(param).stream()
                .filter(allFun -> !newComponent.select.contains(allFun))
                .collect(Collectors.toList());
        newComponent.isEditModel = true;
        newComponent.hasSetDefaultWatch = component.hasSetDefaultWatch;
        newComponent.hasSetDefaultParent = component.hasSetDefaultParent;
        editData.getLiveData().postValue(newComponent);
    }

    // Falls back to the current selection when none is passed
    public void confirmEditResult(String familyId, @Nullable List<Function> select,
                                  PtConfigParams param) {
        if (select == null) {
            FunctionEditComponent component = editData.getLiveData().getValue();
            if (component == null) {
                return;
            }
            select = component.select;
            if (select == null) {
                return;
            }
        }
        // The parameter may have been reassigned above, so an effectively final copy is needed for
        // the lambda below.
        final List<Function> selected = select;
        Completable.create(emitter -> {
                    applySelection(familyId, selected);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onConfirmSuccess(familyId, param), this::onConfirmError);
    }

    public void refreshFunctions(String familyId, PtConfigParams param) {
    }


    private void applySelection(String familyId, List<Function> select) {
    }


    public void restoreEditComponent() {
        // editComponent is a public field the caller sets; if it is unset, nothing is restored.
        if (editComponent == null) {
            return;
        }
        editData.getLiveData().postValue(editComponent);
    }

    public void startEdit() {
        FunctionEditComponent component = editData.getLiveData().getValue();
        if (component == null) {
            return;
        }
        FunctionEditComponent newComponent = new FunctionEditComponent();
        // Both lists are copied so that later edits never share lists with the previous component.
        newComponent.select = new ArrayList<>(component.select);
        newComponent.noSelect = new ArrayList<>(component.noSelect);
        newComponent.isEditModel = true;
        newComponent.hasSetDefaultWatch = component.hasSetDefaultWatch;
        newComponent.hasSetDefaultParent = component.hasSetDefaultParent;
        editData.getLiveData().postValue(newComponent);
    }

    private void onConfirmSuccess(String familyId, PtConfigParams param) throws Throwable {
        refreshFunctions(familyId, param);
    }

    private void onConfirmError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "confirmEditResult: throwable ", throwable);
        ToastUtil.showToast(R.string.network_error);
        // After a failed confirm the screen reverts to the stored snapshot, and the unsaved edits
        // are discarded.
        restoreEditComponent();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Only editData is disposed; the confirm subscriptions are not stored in it.
        editData.dispose();
    }
}
