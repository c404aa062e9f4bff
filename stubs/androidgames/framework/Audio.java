// Stand-in for the game framework's audio interface.
package androidgames.framework;

public interface Audio {
}
