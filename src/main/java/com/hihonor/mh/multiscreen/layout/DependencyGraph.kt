/*
 * Orders a layout's child views so that each view comes after the views it is anchored to. addNode
 * wraps each view in a pooled Node. collectRoots links the nodes through the anchor ids in each
 * MultiscreenLayout.LayoutParams, and sortViews sorts them from the nodes that have no
 * dependencies, writing the views into the caller's array. The pending deque is shared by both
 * methods and reused on every sort. clear returns the nodes to the pool and must run before a new
 * set of views is added.
 */
package com.hihonor.mh.multiscreen.layout

import android.util.ArrayMap
import android.util.SparseArray
import android.view.View
import androidx.annotation.AnyRes
import androidx.core.util.Pools
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout
import java.util.ArrayDeque

/**
 * LayoutParams控制布局顺序工具类
 * @property nodes ArrayList<Node> 节点集合
 */
internal class DependencyGraph {
  // 保存当前所有节点
  private val nodes: ArrayList<Node> = arrayListOf()

  // 保存当前有id值节点
  val nodesById = SparseArray<Node>()

  // 保存待处理的节点
  private val pending = ArrayDeque<Node>()

  /**
   * 添加节点
   * @param view View
   */
  fun addNode(view: View) {
    val id = view.id
    val node = Node.obtain(view)
    // Views without an id are still sorted but can never be anchors. If two views share an id, the
    // later one replaces the earlier one in nodesById.
    if (id != View.NO_ID) {
      nodesById.put(id, node)
    }
    nodes.add(node)
  }

  /**
   * 清理节点
   */
  fun clear() {
    val count = nodes.size
    for (i in 0 until count) {
      val node = nodes[i]
      node.recycle()
    }
    nodes.clear()
    nodesById.clear()
    pending.clear()
  }

  /**
   * 建立节点间的依赖关系并收集没有依赖的根节点
   * @param rulesFilter IntArray
   */
  fun collectRoots(rulesFilter: IntArray): ArrayDeque<Node> {
    // Edges are rebuilt from scratch on every call, so changed LayoutParams take effect without
    // re-adding nodes.
    val nodesById = nodesById
    val nodes = nodes
    for (node in nodes) {
      node.dependents.clear()
      node.dependencies.clear()
    }
    for (node in nodes) {
      val layoutParams = node.view?.layoutParams
      val lp =
        if (layoutParams is MultiscreenLayout.LayoutParams) {
          layoutParams
        } else {
          null
        }
      lp?.let {
        val anchorIds = it.getAnchorIds()
        for (rule in rulesFilter) {
          // anchorIds is indexed by rule constant, so every rule in rulesFilter must be a valid
          // index into that array.
          val anchorId = anchorIds[rule]
          if (anchorId > 0 || isResourceId(anchorId)) {
            val dependency = nodesById[anchorId]
            // An anchor id with no matching view, or a view anchored to itself, adds no edge.
            if ((dependency == null) || (dependency == node)) {
              continue
            }
            // dependents is used as a set: the value stored with each key is only this graph.
            dependency.dependents[node] = this
            node.dependencies.put(anchorId, dependency)
          }
        }
      }
    }
    val roots = pending
    roots.clear()
    for (node in nodes) {
      if (node.dependencies.size() == 0) {
        roots.addLast(node)
      }
    }
    return roots
  }

  /**
   * 根据添加顺序输出平铺布局顺序
   * @param sorted Array<View>
   * @param rules IntArray
   */
  fun sortViews(sorted: Array<View?>, rules: IntArray) {
    val roots = collectRoots(rules)
    var index = 0
    // pollLast takes the newest root first. For example, A (id 5) has B anchored to it, so A is
    // emitted, id 5 is removed from B's dependencies, B becomes a root and is emitted next.
    var node = roots.pollLast()
    while (node != null) {
      node.view?.let { view ->
        val id = view.id
        sorted[index++] = view
        val dependents = node.dependents
        val count = dependents.size()
        for (i in 0 until count) {
          val dependent = dependents.keyAt(i)
          val dependencies = dependent.dependencies
          dependencies.remove(id)
          if (dependencies.size() == 0) {
            roots.add(dependent)
          }
        }
      }
      node = roots.pollLast()
    }
    // The check assumes sorted has one slot per node. Nodes caught in a cycle never reach zero
    // dependencies, so fewer views are written than there are slots.
    if (index < sorted.size) {
      throw IllegalStateException("Circular dependencies cannot exist in MultiscreenLayout")
    }
  }

  /**
   * 依赖图中的节点,由对象池复用
   */
  class Node {
    companion object {
      /**
       * The pool keeps at most 100 released nodes, and any further nodes are left to the garbage
       * collector.
       */
      private val pool = Pools.SynchronizedPool<Node>(100)

      internal fun obtain(view: View): Node {
        var node = pool.acquire()
        if (node == null) {
          node = Node()
        }
        node.view = view
        return node
      }
    }

    /**
     * 当前节点对应的View
     */
    var view: View? = null

    /**
     * The nodes that depend on this node.
     */
    val dependents = ArrayMap<Node, DependencyGraph>()

    /**
     * The list of dependencies for this node, keyed by anchor view id.
     */
    val dependencies = SparseArray<Node>()

    /**
     * 回收当前节点并放回对象池
     */
    fun recycle() {
      view = null
      dependents.clear()
      dependencies.clear()
      pool.release(this)
    }
  }

  /**
   * 判断是否是资源文件id
   * @param id Int
   * @return Boolean
   */
  internal fun isResourceId(@AnyRes id: Int): Boolean {
    // An Android resource id has the form 0xPPTTEEEE, so this requires both the package byte and
    // the type byte to be non-zero.
    return ((id != View.NO_ID)
      && ((id and -0x1000000) != 0)
      && ((id and 0x00FF0000) != 0))
  }
}
