/*
 * Holds Function items split into selected and unselected lists, with edit-mode and default-set
 * flags; both lists start null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.function.Function;

import java.util.List;

public class FunctionEditComponent {
    public boolean hasSetDefaultParent;
    public boolean hasSetDefaultWatch;
    public boolean isEditModel;
    public List<Function> noSelect;
    public List<Function> select;
}
