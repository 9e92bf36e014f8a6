/*
 * A module bean that adds no fields to ModulesBaseBean and only overrides toString, printing the
 * title, paging, more-arrow flag and id under its own class name.
 */
package com.hihonor.honorchoice.basic.entity;

public class ActivityBaseBean
        extends ModulesBaseBean
{
    @Override
    public String toString()
    {
        return "ActivityBaseBean{" + "showTitleFlag=" + showTitleFlag + ", title='" + title + '\''
                + ", subtitle='" + subtitle + '\'' + ", totalPage=" + totalPage
                + ", showMoreFlag=" + showMoreFlag + ", id='" + id + '\'' + '}';
    }
}
