/*
 * Selection list over CardItem wrappers, where each item's selected state is the checked flag of
 * its CardItem, so selecting here changes the card itself. setItems replaces the whole contents,
 * and the two title getters stream the current items in list order.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

import com.hihonor.parentcontrol.parentaar.ui.bean.CardItem;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 多选管理类
 *
 */
public class BeanSelectionList extends SelectionList<BeanSelectionList.BeanSelectable> {

    public void add(BeanSelectable beanSelectable) {
        items.add(beanSelectable);
    }

    /**
     * Clears first, so afterwards the list holds exactly the elements of the given collection.
     */
    public void setItems(Collection<BeanSelectable> collection) {
        items.clear();
        items.addAll(collection);
    }

    /**
     * Titles of the checked cards, in list order.
     */
    public List<String> getSelectedTitles() {
        return items.stream().filter(BeanSelectable::isSelected)
                .map(o -> getBeanName(o)).collect(Collectors.toList());
    }

    /**
     * Titles of the cards whose type is the default one, whether or not they are selected.
     */
    public List<String> getSpecialTitles() {
        return items.stream().filter(BeanSelectable::isSpecial)
                .map(o -> getBeanLabel(o)).collect(Collectors.toList());
    }

    private static String getBeanName(BeanSelectable bs) {
        return bs.getBean().getTitle();
    }

    private static String getBeanLabel(BeanSelectable bs) {
        return bs.getBean().getTitle();
    }

    /**
     * 多选实体
     *
     */
    public static class BeanSelectable implements Selectable2 {
        private CardItem bean;

        /**
         * The only place bean is set; the no-arg constructor leaves it null, so every accessor
         * below expects items made through wrap.
         */
        public static BeanSelectable wrap(CardItem cardItem) {
            BeanSelectable beanSelectable = new BeanSelectable();
            beanSelectable.bean = cardItem;
            return beanSelectable;
        }

        @Override
        public Boolean isSelected() {
            // Returns the card's Boolean as is; count3 and removeSelected in SelectionList filter
            // on it, so the value must be non-null there to unbox.
            return bean.getChecked();
        }

        @Override
        public void setSelected(Boolean val) {
            bean.setChecked(val);
        }

        public CardItem getBean() {
            return bean;
        }

        public boolean isSpecial() {
            return bean.isTypeDefault();
        }
    }
}
