/*
 * Holds a list of SquareTask items, starting empty, and an isEmpty flag, both annotated with
 * Content.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.edu.bean.SquareTask;
import com.melmerix.lrvadapter.extend.Content;

import java.util.ArrayList;
import java.util.List;

public class SquareCardComponent {
    @Content
    public boolean isEmpty;
    @Content
    public List<SquareTask> list = new ArrayList();
}
