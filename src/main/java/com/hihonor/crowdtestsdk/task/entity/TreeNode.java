/*
 * Models one node of an expandable, checkable tree shown in a list: each node keeps its children,
 * a parent back-link, expand, lock and check flags, and a lazily computed depth. addChild and
 * setChildList keep the parent link in step with the child list, and getHeight walks that link up
 * to the root.
 */
package com.hihonor.crowdtestsdk.task.entity;

import com.hihonor.crowdtestsdk.R;

import java.util.ArrayList;
import java.util.List;

public class TreeNode implements Cloneable, LayoutItemType{
    public String title;
    public String id;//添加自己的id属性
    public List<TreeNode> childList = new ArrayList<>();
    public TreeNode parent;

    public boolean isExpand;
    public boolean isLocked;
    public boolean isChecked;
    /**
     * Cached depth below the root; -1 (UNDEFINE) means getHeight has not filled it yet.
     */
    public int height = -1;


    public static final int UNDEFINE = -1;

    /**
     * 添加子节点
     */
    public TreeNode addChild(TreeNode child) {
        // Returns this parent, not the child, so root.addChild(a).addChild(b) gives root two
        // children; the child stays in any earlier parent's list and keeps its cached height.
        if (childList == null)
            childList = new ArrayList<>();
        childList.add(child);
        child.parent = this;
        return this;
    }

    /**
     * 将该节点展开
     */
    public void expand() {
        if (!isExpand)
            isExpand = true;
    }

    /**
     * 将该节点收拢
     */
    public void collapse() {
        if (isExpand)
            isExpand = false;
    }

    /**
     * 递归展开所有节点
     */
    public void expandAll() {
        // Sets this node's flag before recursing, so the walk covers every descendant depth-first.
        expand();
        if (childList == null || childList.isEmpty())
            return;
        for (TreeNode n : childList) {
            n.expandAll();
        }
    }

    /**
     * 收拢所有节点
     */
    public void collapseAll() {
        collapse();
        if (childList == null || childList.isEmpty())
            return;
        for (TreeNode n : childList) {
            n.collapseAll();
        }
    }


    /**
     * 设置被选中
     */
    public TreeNode check() {
        this.isChecked = true;
        return this;
    }

    /**
     * 设置取消选中
     */
    public TreeNode uncheck() {
        this.isChecked = false;
        return this;
    }

    /**
     * 设置节点上锁
     */
    public TreeNode lock() {
        this.isLocked = true;
        return this;
    }

    /**
     * 设置节点解锁
     */
    public TreeNode unlock() {
        this.isLocked = false;
        return this;
    }

    /**
     * 是否是叶子节点，即最后一级的节点
     */
    public boolean isLeaf() {
        return childList == null || childList.isEmpty();
    }

    /**
     * 切换展开或收拢的状态
     */
    public boolean toggle() {
        // Flips the flag and returns the new value, e.g. true after toggling a collapsed node.
        return isExpand = !isExpand;
    }

    /**
     * 切换选中或取消的状态
     */
    public boolean toggleCheck() {
        return isChecked = !isChecked;
    }


    public boolean isRoot() {
        return getParent() == null;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public boolean isLocked() {
        return isLocked;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public int getHeight() {
        // The root is always 0; another node asks its parent and caches the sum, e.g. root, A, B
        // gives B = 1 + 1 = 2. Only a -1 cache is refilled, so a node moved after its first call
        // keeps its old depth.
        if (isRoot()) {
            height = 0;
        } else if (height == UNDEFINE) {
            height = getParent().getHeight() + 1;
        }
        return height;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChildList(List<TreeNode> childList) {
        // Re-adds each node through addChild so every new child gets this node as parent.
        this.childList.clear();
        for (TreeNode tnode : childList) {
            this.addChild(tnode);
        }
    }

    @Override
    public String toString() {
        return "TreeNode{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", childList=" + childList +
                ", parent=" + parent +
                ", isExpand=" + isExpand +
                ", isLocked=" + isLocked +
                ", isChecked=" + isChecked +
                ", height=" + height +
                '}';
    }

    @Override
    public int getLayoutId() {
        return R.layout.treeview_item_leaf_ry;
    }

    @Override
    public TreeNode clone() throws CloneNotSupportedException {
        // Copies only the expand and lock flags; title, id, children, parent and check state start
        // empty and height is -1.
        TreeNode treeNode = new TreeNode();
        treeNode.isExpand = this.isExpand;
        treeNode.isLocked = this.isLocked;
        return treeNode;
    }


}
