// Stand-in for the media library's player options: a type only.
package app.player;

public class PlayerOptions {
}
