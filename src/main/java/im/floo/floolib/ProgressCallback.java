/*
 * Receives progress as two counts: the amount uploaded so far and the total.
 */
package im.floo.floolib;

public interface ProgressCallback {
  public void callback(long upload, long total);
}
