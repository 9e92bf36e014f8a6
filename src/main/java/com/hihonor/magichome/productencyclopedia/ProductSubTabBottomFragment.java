/*
 * A bottom sheet dialog that lists product categories in a three-column grid. The list comes from
 * the activity-scoped ProductViewModel, so it shares the data the activity already loaded. Picking
 * a category dismisses the sheet and passes its position to the activity, but only when the
 * activity implements IProductEncylopedia. On tablets the sheet is sized to half the real screen
 * height and opened fully expanded.
 */
package com.hihonor.magichome.productencyclopedia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductSubTabBottomFragment extends BaseNoDimBottomSheetDialogFragment {
    public HwImageView confirmButton;
    public HwImageView cancelButton;
    public HwImageView titleImage;
    public HwTextView titleView;
    public HwRecyclerView productList;
    public ProductBottomListAdapt listAdapter;
    public IProductEncylopedia productListener;
    /**
     * Closes the sheet without reporting any selection.
     */
    private void onCancelClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();//直接关闭
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onTitleImageClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Uses the real display metrics, which include system bars, and halves the height. A 2560 px
     * tall screen gives 1280.
     */
    private int getPeekHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels / 2;
    }

    private void initViews(View view) {
        confirmButton = view.findViewById(R.id.confirm);
        // The confirm button is hidden because choosing an item is what ends the sheet.
        confirmButton.setVisibility(View.GONE);
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setImageResource(R.drawable.icsvg_public_toolbar_previous);// 关闭
        cancelButton.setColorFilter(getContext().getColor(R.color.magic_appbar_icon));
        titleImage = view.findViewById(R.id.title_image);
        titleView = view.findViewById(R.id.title);
        titleView.setText(R.string.homepage_category);
        // Both the cancel icon and the title image only dismiss the sheet.
        cancelButton.setOnClickListener(this::onCancelClick);
        titleImage.setOnClickListener(this::onTitleImageClick);
        productList = view.findViewById(R.id.fragment_bottom_product_encyclopedia);
        // Three columns, with medium vertical and horizontal spacing from dimension resources.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,
            getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2),
            getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2),false);
        productList.addItemDecoration(itemDecoration);
        listAdapter = new ProductBottomListAdapt(getContext());
        listAdapter.setItemClickListener(this::onProductSelected);
        productList.setAdapter(listAdapter);
    }
    /**
     * Without a listener, a tap does nothing, not even dismiss. With one, the sheet is dismissed
     * before the position is forwarded.
     */
    public final void onProductSelected(int position){
        if (productListener != null) {
            dismiss();
            productListener.onProductSelected(position);
        }
    }
    /**
     * listAdapter is created in initViews, so this must run only after onCreateView. The observer
     * set up in onViewCreated keeps that order.
     */
    public final void updateProducts(List<DeviceCategoryProductDtoItemBean> products) {
    listAdapter.setDataList(ArrayUtils.copyNonNull(products));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is taken from the activity only if it implements the interface. Otherwise
        // it stays null and taps are ignored.
        if (getActivity() instanceof IProductEncylopedia){
            productListener = (IProductEncylopedia) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View view = inflater.inflate(R.layout.fragment_product_bottom_sheet, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The cast requires the base class to create a BottomSheetDialog. FLAG_SECURE blocks
        // screenshots and display on non-secure screens while the sheet is open.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The sheet container is made transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (SysUtil.isTablet(getContext())){
            FrameLayout sizeSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (sizeSheet != null) {
                ViewGroup.MarginLayoutParams bottomSheetLayoutParams = (CoordinatorLayout.LayoutParams) sizeSheet.getLayoutParams();
                // The layout height and the peek height are both half the screen, and the sheet
                // starts expanded. On a 2560 px screen that is a 1280 px sheet.
                bottomSheetLayoutParams.height = getPeekHeight();
                sizeSheet.setLayoutParams(bottomSheetLayoutParams);
                BottomSheetBehavior<FrameLayout> beh = BottomSheetBehavior.from(sizeSheet);
                beh.setPeekHeight(getPeekHeight());// 设置高度
                beh.setState(BottomSheetBehavior.STATE_EXPANDED); // 设置状态为展开
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null){
            // Scoping the provider to the activity returns the same ViewModel instance the
            // activity uses.
            ProductViewModel viewModel = new ViewModelProvider(getActivity()).get(ProductViewModel.class);
            // 观察数据变化
            viewModel.getProducts().observe(this, this::updateProducts);
        }
    }
}
