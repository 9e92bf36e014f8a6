/*
 * Binds the search result screen. inflate builds choice_hime_activity_search_result, and bind
 * resolves eighteen children of the root LinearLayout, from the app bar to the network-error stub.
 * Four of them, empty_layout, search_block, search_with_recommend_layout and sort_type_view, are
 * found as plain views and wrapped in their own binding classes by calling those classes' bind.
 * Control runs through nested null checks instead of a labeled block, but the effect matches the
 * other bindings: the first missing id stops the work and is named in a NullPointerException.
 * Field order follows the constructor, which follows the lookup order in bind.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.SearchActivityCard;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChoiceHimeActivitySearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout contentContainer;
    /**
     * Held as a plain View, so any view type at divider_under_sort is accepted.
     */
    @NonNull
    public final View dividerUnderSort;
    /**
     * Holds the binding created from the view found under empty_layout, not the view itself. Its
     * own fields reach into that subtree.
     */
    @NonNull
    public final ChoiceHomeActivitySearchNoResultBinding emptyLayout;
    @NonNull
    public final FrameLayout associationWordContainer;
    @NonNull
    public final FrameLayout searchResultContainer;
    @NonNull
    public final ViewStub loadingStub;
    @NonNull
    public final RecyclerView associationWordList;
    @NonNull
    public final RecyclerView searchList;
    @NonNull
    public final SearchActivityCard searchActivityCard;
    /**
     * Binding for the view found under search_block, built by
     * ChoiceHomeSearchTitleBarBinding.bind.
     */
    @NonNull
    public final ChoiceHomeSearchTitleBarBinding searchBlock;
    @NonNull
    public final CoordinatorLayout searchContainer;
    @NonNull
    public final FrameLayout searchResultWrapper;
    /**
     * Binding for the view found under search_with_recommend_layout.
     */
    @NonNull
    public final ChoiceHomeCommonRecommendRecyclerBinding searchWithRecommendLayout;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    /**
     * Binding for the view found under sort_type_view.
     */
    @NonNull
    public final ChoiceHomeSortTypeViewBinding sortTypeView;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final ViewStub networkErrorStub;

    @NonNull
    public static ChoiceHimeActivitySearchResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChoiceHimeActivitySearchResultBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so that bind receives the root LinearLayout. Attaching is done by
        // addView when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.choice_hime_activity_search_result, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ChoiceHimeActivitySearchResultBinding(@NonNull LinearLayout linearLayout,
                                                  @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout linearLayout2, @NonNull View view,
                                                  @NonNull ChoiceHomeActivitySearchNoResultBinding choiceHomeActivitySearchNoResultBinding,
                                                  @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ViewStub viewStub,
                                                  @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull SearchActivityCard searchActivityCard,
                                                  @NonNull ChoiceHomeSearchTitleBarBinding choiceHomeSearchTitleBarBinding,
                                                  @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout3,
                                                  @NonNull ChoiceHomeCommonRecommendRecyclerBinding choiceHomeCommonRecommendRecyclerBinding,
                                                  @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull ChoiceHomeSortTypeViewBinding choiceHomeSortTypeViewBinding,
                                                  @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ViewStub viewStub2) {
        // Arguments are stored in the order bind passes them. The two RecyclerViews, three
        // FrameLayouts and two ViewStubs share types, so swapping arguments of the same type would
        // compile and bind the wrong views.
        this.rootView = linearLayout;
        this.appBar = appBarLayout;
        this.contentContainer = linearLayout2;
        this.dividerUnderSort = view;
        this.emptyLayout = choiceHomeActivitySearchNoResultBinding;
        this.associationWordContainer = frameLayout;
        this.searchResultContainer = frameLayout2;
        this.loadingStub = viewStub;
        this.associationWordList = recyclerView;
        this.searchList = recyclerView2;
        this.searchActivityCard = searchActivityCard;
        this.searchBlock = choiceHomeSearchTitleBarBinding;
        this.searchContainer = coordinatorLayout;
        this.searchResultWrapper = frameLayout3;
        this.searchWithRecommendLayout = choiceHomeCommonRecommendRecyclerBinding;
        this.smartRefresh = smartRefreshLayout;
        this.sortTypeView = choiceHomeSortTypeViewBinding;
        this.toolbarLayout = collapsingToolbarLayout;
        this.networkErrorStub = viewStub2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * bind
     *
     * @param view view
     * @return ChoiceHimeActivitySearchResultBinding
     */
    @NonNull
    public static ChoiceHimeActivitySearchResultBinding bind(@NonNull View view) {
        // i always holds the id being checked. When any check fails, control falls out of every
        // nested if to the throw at the end, with i still set to that id.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.content_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.divider_under_sort;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = R.id.empty_layout;
                    View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById2 != null) {
                        // The child binding is created as soon as empty_layout is found, before
                        // later ids are checked. If that include lacks one of its own required
                        // views, its bind throws first, naming an id from the include rather than
                        // a later outer id.
                        ChoiceHomeActivitySearchNoResultBinding bind =
                                ChoiceHomeActivitySearchNoResultBinding.bind(findChildViewById2);
                        i = R.id.fl_association_word;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout != null) {
                            i = R.id.fl_search_result;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout2 != null) {
                                i = R.id.ll_loading;
                                // Found under ll_loading and cast to ViewStub, so a view of
                                // another type there throws ClassCastException instead of reaching
                                // the missing-view error.
                                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                                if (viewStub != null) {
                                    i = R.id.rv_association_word;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (recyclerView != null) {
                                        i = R.id.rv_search;
                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (recyclerView2 != null) {
                                            i = R.id.search_activity_card;
                                            SearchActivityCard searchActivityCard = (SearchActivityCard) ViewBindings.findChildViewById(view, i);
                                            if (searchActivityCard != null) {
                                                i = R.id.search_block;
                                                View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                                                if (findChildViewById3 != null) {
                                                    // Same early sub-binding as for empty_layout:
                                                    // search_block's own required views are checked
                                                    // here, ahead of search_container and the rest.
                                                    ChoiceHomeSearchTitleBarBinding bind2 = ChoiceHomeSearchTitleBarBinding.bind(findChildViewById3);
                                                    i = R.id.search_container;
                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
                                                    if (coordinatorLayout != null) {
                                                        i = R.id.search_result_container;
                                                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                        if (frameLayout3 != null) {
                                                            i = R.id.search_with_recommend_layout;
                                                            View findChildViewById4 = ViewBindings.findChildViewById(view, i);
                                                            if (findChildViewById4 != null) {
                                                                // The recommend list include is bound here, so its
                                                                // inner checks run before smart_refresh is looked
                                                                // up.
                                                                ChoiceHomeCommonRecommendRecyclerBinding bind3 = ChoiceHomeCommonRecommendRecyclerBinding.bind(findChildViewById4);
                                                                i = R.id.smart_refresh;
                                                                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
                                                                if (smartRefreshLayout != null) {
                                                                    i = R.id.sort_type_view;
                                                                    View findChildViewById5 = ViewBindings.findChildViewById(view, i);
                                                                    if (findChildViewById5 != null) {
                                                                        // Last sub-binding. Its failures come before the
                                                                        // toolbar_layout and vs_network_error lookups.
                                                                        ChoiceHomeSortTypeViewBinding bind4 = ChoiceHomeSortTypeViewBinding.bind(findChildViewById5);
                                                                        i = R.id.toolbar_layout;
                                                                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (collapsingToolbarLayout != null) {
                                                                            i = R.id.vs_network_error;
                                                                            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                            if (viewStub2 != null) {
                                                                                // The root cast comes only after all eighteen
                                                                                // lookups and four sub-bindings succeed; a root that
                                                                                // is not a LinearLayout throws ClassCastException
                                                                                // here. bind, bind2, bind3 and bind4 fill
                                                                                // emptyLayout, searchBlock,
                                                                                // searchWithRecommendLayout and sortTypeView in that
                                                                                // order.
                                                                                return new ChoiceHimeActivitySearchResultBinding((LinearLayout) view
                                                                                        , appBarLayout, linearLayout, findChildViewById, bind, frameLayout,
                                                                                        frameLayout2, viewStub, recyclerView, recyclerView2,
                                                                                        searchActivityCard, bind2, coordinatorLayout, frameLayout3,
                                                                                        bind3, smartRefreshLayout, bind4, collapsingToolbarLayout, viewStub2);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to search_container exists but search_result_container is
        // absent, twelve ids pass and two includes are bound. Then i becomes
        // R.id.search_result_container, frameLayout3 is null, and the message names that resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
