/**
 * Basic game entity with a position (x, y); subclasses add their own fields.
 */
public class Sprite extends Popup {
    public Sprite(int x, int y, byte type) {
        // The type argument is not kept; only the position is stored.
        this.x = x;
        this.y = y;
    }
}
