/*
 * Holds the latest color and pushes each change to the observers synchronously, in the order they
 * were added. Null observers are ignored. The same observer may be added twice and is then called
 * twice, and each removal drops one occurrence.
 */
package com.hihonor.magichome.widget.colorpicker;

import java.util.ArrayList;
import java.util.List;

class ColorObservableEmitter implements ColorObservable {

  public int color;
  public List<ColorObserver> observers = new ArrayList<>();

  public ColorObservableEmitter() {
  }

  public void notifyColorChanged(int color, boolean fromUser, boolean shouldPropagate) {
    this.color = color;
    for (ColorObserver observer : observers) {
      observer.onColorChanged(this.color, fromUser, shouldPropagate);
    }
  }

  @Override
  public void addObserver(ColorObserver observer) {
    if(observer == null) {
      return;
    }
    this.observers.add(observer);
  }

  @Override
  public void removeObserver(ColorObserver observer) {
    if(observer == null) {
      return;
    }
    this.observers.remove(observer);
  }

  @Override
  public int getColor() {
    return color;
  }
}
