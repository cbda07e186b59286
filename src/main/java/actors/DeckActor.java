/*
 * Draws a deck in one of two modes chosen by the public dealing flag. While dealing, it draws a
 * straight stack of 20 offset card backs. After dealing, it draws a tilted pile of four cards and
 * a fan of four cards, with the maal region drawn underneath when showMaal is set and a region has
 * been assigned.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DeckActor extends Actor {
    private final TextureRegion cardTexture;
    private final int cardWidth;
    private final int cardHeight;
    public TextureRegion maalRegion;
    public boolean dealing = true;
    public boolean showMaal = false;
    public DeckActor(TextureRegion cardTexture, int cardWidth, int cardHeight){
        super();
        this.cardTexture = cardTexture;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }
    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing is anchored to a point offset 187 and 167 from the actor's origin, minus one
        // card size; with cardWidth 60 the pile's x is getX() + 127.
        float centerX = getX() + 187 - cardWidth;
        float centerY = getY() + 167 - cardHeight;

        if(!dealing){
            // The maal card is drawn before the pile so the pile covers part of it; it is scaled
            // to 90 percent and turned 300 degrees about its bottom-right corner.
            if(showMaal && maalRegion != null)
                batch.draw(maalRegion, centerX + 40 , centerY, cardWidth * 0.9f, 0, cardWidth * 0.9f, cardHeight * 0.9f,1,1, 300);
            for (int offset = 1; offset < 5; offset++) {
                // offset - 20 + 1 gives rotations from -18 to -15 degrees, stacking four cards one
                // pixel apart and turned about their bottom-left corners.
                batch.draw(cardTexture, centerX - offset * 1, centerY, 0, 0, cardWidth, cardHeight,1,1, offset - 20 + 1);
            }
            for (int offset = 0; offset < 4; offset++) {
                // Four cards fan to the left, 10 pixels apart and 3 pixels higher each, turning
                // about the bottom-right corner through -15, -10, -5 and 0 degrees.
                batch.draw(cardTexture, centerX - 10 - offset * 10, centerY - 23 + offset * 3, cardWidth, 0, cardWidth, cardHeight,1,1, offset * 5 - 15);
            }
        } else{
            // 20 unrotated copies each shift 0.7 pixels down and left, so the stack spans 13.3
            // pixels.
            for(int offset = 0 ; offset < 20 ; offset++ )
                batch.draw(cardTexture, centerX - offset * 0.7f, centerY - offset * 0.7f,cardWidth,cardHeight);
        }

    }
}
