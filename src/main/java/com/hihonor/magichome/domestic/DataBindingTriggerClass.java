/*
 * Empty class that carries the data binding BindingBuildInfo annotation.
 */
package com.hihonor.magichome.domestic;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
