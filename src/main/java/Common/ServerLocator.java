/*
 * Abstract class that declares no members of its own.
 */
package Common;

public abstract class ServerLocator {
}
