/*
 * Models one customer window: a customer face and, while bubbleVisible is set, a timed order cycle
 * with a speech bubble showing the food GameScreen currently requests. The timer advances inside
 * render(), so the cycle length is counted in repaints. When the cycle ends, the window resets
 * itself with a new customer and a new order roll. isHappy and isSad are set from outside and only
 * change which customer frame is drawn until the next reset.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A customer window: draws the customer and, while active, the window
 * animation and an order bubble showing the requested food.
 */
public final class FoodItem extends Sprite {
    /** Which customer is drawn (group of three frames in the human sprite sheet). */
    private int expression;
    /** Counts frames between animation states. */
    private int frameTimer;
    /**
     * Frame of the window sprite drawn while active:
     * 3 and 4 show the order bubble, 2 is drawn when inactive.
     */
    public int state = 3;
    /** When true, the window animation and the order bubble are drawn. */
    public boolean bubbleVisible;
    /** Draws the customer's second frame. */
    public boolean isSad;
    /** Draws the customer's third frame; takes precedence over isSad. */
    public boolean isHappy;
    /** When true, the bubble shows GameScreen.specialFood instead of GameScreen.orderFood. */
    public boolean hasSpecialOrder;
    /** Random roll; a value of 3 selects the special order. */
    private int dishType;

    public FoodItem(int x, int y, byte type) {
        // type is not used; every window is built with type 20 and a 32x16 size, which are
        // passed to the base classes.
        super(x, y, (byte) 20);
        setSize(32, 16);
        expression = Resources.randomInt(0, 2);
        dishType = Resources.randomInt(0, 4);
        if (dishType == 3) {
            hasSpecialOrder = true;
        } else {
            hasSpecialOrder = false;
        }
        // The first window built loads the shared sheets, and every later window reuses them
        // through the static Resources fields.
        if (Resources.windowSprite == null) {
            Resources.windowSprite = new SpriteSheet(Resources.loadImage("/img/window.png"), 32, 32);
        }
        if (Resources.foodSprite == null) {
            Resources.foodSprite = new SpriteSheet(Resources.loadImage("/img/food.png"), 26, 22);
        }
        if (Resources.dialogImage == null) {
            Resources.dialogImage = Resources.loadImage("/img/dialg.png");
        }
        if (Resources.humanSprite == null) {
            Resources.humanSprite = new SpriteSheet(Resources.loadImage("/img/human.png"), 32, 32);
        }
    }

    public final void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(x, y, 32, 32);
        // Each customer owns three consecutive frames: neutral, sad and happy. For expression 1,
        // the happy frame is 1 * 3 + 2 = 5.
        if (isHappy) {
            Resources.humanSprite.drawFrame(expression * 3 + 2, x, y, 0, graphics);
        } else if (isSad) {
            Resources.humanSprite.drawFrame(expression * 3 + 1, x, y, 0, graphics);
        } else {
            Resources.humanSprite.drawFrame(expression * 3, x, y, 0, graphics);
        }
        if (bubbleVisible) {
            Resources.windowSprite.drawFrame(state, x, y, 0, graphics);
            // Only states 3 and 4 draw the bubble, a 30x30 rounded box above the window with the
            // food frame inside. The food comes from GameScreen's shared food values, so every
            // window showing the normal order shows the same food.
            if (state == 3 || state == 4) {
                graphics.setColor(16777215);
                graphics.fillRoundRect(x + 10, y - 30, 30, 30, 10, 10);
                graphics.setColor(0);
                graphics.drawRoundRect(x + 10, y - 30, 30, 30, 10, 10);
                graphics.drawImage(Resources.dialogImage, x + 20, y, 0);
                if (hasSpecialOrder) {
                    Resources.foodSprite.drawFrame(GameScreen.specialFood, x + 14, y - 26, 0, graphics);
                } else {
                    Resources.foodSprite.drawFrame(GameScreen.orderFood, x + 14, y - 26, 0, graphics);
                }
            }
            // The state changes after drawing, so each new state first appears on the next frame.
            // State 4 starts once the timer passes 20, state 2 (no bubble) once it passes 50, and
            // the window resets at 71. That gives 21, 30 and 20 frames, roughly 0.8 s, 1.2 s and
            // 0.8 s.
            frameTimer++;
            if (frameTimer > 20) {
                state = 4;
            }
            if (frameTimer > 50) {
                state = 2;
            }
            if (frameTimer > 70) {
                // The reset re-rolls the customer and the order and hides the bubble; nothing here
                // sets bubbleVisible again.
                expression = Resources.randomInt(0, 2);
                bubbleVisible = false;
                state = 3;
                isHappy = false;
                isSad = false;
                dishType = Resources.randomInt(0, 4);
                if (dishType == 3) {
                    hasSpecialOrder = true;
                } else {
                    hasSpecialOrder = false;
                }
                frameTimer = 0;
                return;
            }
            return;
        }
        // Inactive windows always show frame 2 and keep their timer at its last value.
        Resources.windowSprite.drawFrame(2, x, y, 0, graphics);
    }
}
