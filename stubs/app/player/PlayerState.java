// Stand-in for the media library's player state: a type only.
package app.player;

public class PlayerState {
}
