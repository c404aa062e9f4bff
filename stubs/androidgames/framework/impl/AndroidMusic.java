// Stand-in for the game framework's music player; nothing of it is called.
package androidgames.framework.impl;

public class AndroidMusic {
}
