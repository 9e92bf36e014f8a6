/*
 * Base activity for screens made of swipeable fragment pages, with a title bar and a TableWidget
 * tab strip kept in step with a ViewPager. onCreate calls the subclass's getFragmentData, which is
 * expected to register pages through addFragment. initView then looks up title_bar_layout,
 * table_widget and view_pager_content, so the content view must be set before it runs. Swiping a
 * page updates the tab strip, and tapping a tab moves the pager. The title setters use
 * mTitleBarLayout, which initView assigns.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.widgets.TableWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public abstract class CommonMultiPageActivity extends BaseActivity {

    public ViewPager viewPager;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public TableWidget tableWidgetRy;

    /**
     * Stays null until the first addFragment call creates it.
     */
    public ArrayList<Fragment> fragmentsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentData();
    }

    public abstract void getFragmentData();

    /**
     * @param fragment Fragment
     */
    public void addFragment(Fragment fragment) {
        if (null == this.fragmentsList) {
            this.fragmentsList = new ArrayList<>();
        }
        fragmentsList.add(fragment);
    }

    /**
     * @return fragmentsList
     */
    public ArrayList<Fragment> getFragmentList() {
        return fragmentsList;
    }

    public void initView() {
        // With no pages registered, initView returns before any lookup, so mTitleBarLayout,
        // viewPager and tableWidgetRy stay null.
        if (fragmentsList == null || fragmentsList.isEmpty()) {
            return;
        }

        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        // The subclass decides whether the menu button is shown. Clicks on it go to onMenuClick.
        if (MenuVisibility()) {
            // 需要显示菜单
            mTitleBarLayout.setMenuVisibility(true);
            mTitleBarLayout.setMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onMenuClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // 不需要显示菜单,默认为不显示菜单
            mTitleBarLayout.setMenuVisibility(false);
        }
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tableWidgetRy = findViewById(R.id.table_widget);

        viewPager = (ViewPager) findViewById(R.id.view_pager_content);
        // The adapter is given this same list object, not a copy.
        viewPager.setAdapter(new MultiFragmentAdapter(getSupportFragmentManager(), fragmentsList));
        viewPager.setOnPageChangeListener(PageChangeListener);
        // Keeps up to 8 pages on each side of the current one alive. With 9 or fewer pages, none
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(8);

        tableWidgetRy.setOnTableChangeListener(onTableChangeListener);
    }

    public abstract boolean MenuVisibility();

    public abstract void onMenuClick();

    /**
     * @param resourceId 资源ID
     */
    public void setMenuBackgroundResource(int resourceId) {
        mTitleBarLayout.setMenuBackgroundResource(resourceId);
    }

    /**
     * @param text 标题文字
     */
    public void setTitleText(String text) {
        mTitleBarLayout.setTitle(text);
    }

    /**
     * @param resIdBtn 图标id
     * @param text     文字
     */
    public void setTitleImageAndText(int resIdBtn, String text) {
        mTitleBarLayout.setTitleImage(resIdBtn);
        mTitleBarLayout.setTitle(text);
    }


    /**
     * @param position 页码
     */
    public void switchTabTitle(int position) {
        // Out-of-range positions are ignored. For example, with 3 pages, position 3 or -1 does
        // nothing.
        if (position < 0 || position >= fragmentsList.size()) {
            return;
        }

        tableWidgetRy.setCurrentIndex(position);
    }


    /**
     * @param position 页码
     */
    public void switchTab(int position) {
        if (position < 0 || position >= fragmentsList.size()) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    private void onBack() {
        // Both the title bar back button and the system back key come here. A second tap within
        // the fast-double-click window is ignored.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * @param id     资源ID
     * @param textId 文字资源ID
     */
    public void setTitleImageAndText(int id, int textId) {
        mTitleBarLayout.setTitleImage(id);
        mTitleBarLayout.setTitle(getString(textId));
    }

    /**
     * viewPager监听
     */
    public final ViewPager.OnPageChangeListener PageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // switchTab selects the page that is already current, then switchTabTitle moves the
            // tab strip to match.
            switchTab(position);
            switchTabTitle(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };

    public TableWidget.OnTableChangeListener onTableChangeListener = new TableWidget.OnTableChangeListener() {
        @Override
        public void onTableChange(int index) {
            // Only moves the pager. The pager's onPageSelected then updates the tab strip.
            switchTab(index);
        }
    };

    /**
     * Hands the ViewPager the fragments from the activity's list, by index. FragmentPagerAdapter
     * calls getItem only when no fragment exists yet for that position.
     */
    public class MultiFragmentAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragmentsList;

        public MultiFragmentAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentsList) {
            super(fragmentManager);
            this.fragmentsList = fragmentsList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }
}
