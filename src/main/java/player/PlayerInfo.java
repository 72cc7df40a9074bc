/*
 * The package and activity class of an external player, as PlaylistChecks.findPlayer fills them.
 */
package player;

/** An installed external player's activity. */
public class PlayerInfo {
    public String packageName;
    public String className;

    public PlayerInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
