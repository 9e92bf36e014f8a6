/*
 * Fixed integer constants; floo implements this interface, so it inherits them.
 */
package im.floo.floolib;

public interface flooConstants {
  public final static int CONNECT_MAX_RETRY = 3;
  public final static int MAXIM_ADMIN = 1696;
}
