/*
 * Countdown actor. act lowers secondsLeft once per accumulated second of frame time, and draw
 * shows the remaining time in the given color only while the count is above zero.
 */
package actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TimerActor extends Actor {
    public int secondsLeft;
    private final BitmapFont font;
    private final Color color;
    private boolean counting = true;
    private float elapsed = 0;
    public TimerActor(int secondsLeft, BitmapFont font, Color color) {
        super();
        this.secondsLeft = secondsLeft;
        this.font = font;
        this.color = color;

    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if(secondsLeft > 0) {
            counting = true;
            elapsed += delta;
            if(elapsed >= 1){
                // Resetting to zero instead of subtracting one drops the overshoot: with
                // 0.6-second frames each tick takes two frames, or 1.2 seconds.
                elapsed = 0;
                secondsLeft--;
            }
        } else {
            // Once zero is reached the text is hidden; setting secondsLeft above zero again
            // restarts counting on the next act.
            counting = false;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(counting){
            font.setColor(color);
            font.draw(batch,
                    "New Game Starts in " + secondsLeft + " Seconds", getX(), getY());
            // Restores white so that later draws with this font are not left in the timer's color.
            font.setColor(1,1,1,1);
        }
    }
}
