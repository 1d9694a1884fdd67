/**
 * Base of everything placed on the play screen: a position, a fixed-point velocity, a size for
 * overlap tests, and the pool flag that FloatingText uses.
 */
public class Popup {
    /** Position in pixels. */
    public int x;
    public int y;
    /** Velocity per frame in 1/1024 pixel, so 2048 moves 2 pixels a frame. */
    public int dx;
    public int dy;
    /** True while a pooled instance is free for reuse. */
    public boolean available;
    private int width;
    private int height;

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Adds the velocity to the position. */
    public final void move() {
        x += dx >> 10;
        y += dy >> 10;
    }

    /** True when the two rectangles overlap. */
    public final boolean collidesWith(Popup other) {
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }

    public void update() {
    }
}
