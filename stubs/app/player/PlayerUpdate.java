// Stand-in for the media library's player update and its code.
package app.player;

public class PlayerUpdate {
    public int code;
}
