/*
 * Backs a grid of city toggle buttons, with one cell per ExtraAddressInfo whose checked state
 * follows the entry's selection flag. Rows are inflated at the system display density, and each
 * label has the administrative suffixes removed before it is shown.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressInfo;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    public List<ExtraAddressInfo> cities;

    public static class ViewHolder {
        public HwToggleButton toggleButton;
    }

    public CityAdapter(List<ExtraAddressInfo> cities, Context context) {
        this.cities = cities;
        // An otherwise empty Configuration makes createConfigurationContext override only
        // densityDpi, and only when DensityUtils returns a value above -1, so the grid is laid out
        // at the system density instead of any density the app has changed.
        Configuration cf = new Configuration();
        int density = DensityUtils.getSystemDisplayDensity();
        if (density > -1) {
            cf.densityDpi = density;
        }
        inflater = LayoutInflater.from(context.createConfigurationContext(cf));
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null check here.
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new view stores its toggle in its tag, and a recycled view gets the toggle back from
        // that tag without searching for it again.
        if (view == null) {
            view = inflater.inflate(R.layout.item_grid_city, null);
            holder = new ViewHolder();
            holder.toggleButton = view.findViewById(R.id.toggle_location);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ExtraAddressInfo city = cities.get(position);
        if (city != null) {
            String cityName = city.getName();
            // replace removes every occurrence, not only a trailing one; for example "广东省" shows
            // as "广东".
            cityName = cityName.replace("省", "");
            cityName = cityName.replace("市", "");
            cityName = cityName.replace("自治区", "");
            cityName = cityName.replace("特别行政区", "");
            // On and off text are set to the same name, so the label stays the same when the
            // toggle changes state.
            holder.toggleButton.setTextOn(cityName);
            holder.toggleButton.setTextOff(cityName);
            holder.toggleButton.setChecked(city.isSelected());
        }
        return view;
    }
}
