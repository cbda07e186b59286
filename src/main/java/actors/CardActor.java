/*
 * Scene2D actor for one card that draws the front region using the actor's position, size, origin,
 * scale and rotation, and, when flipped is set, draws the back region over it with the same
 * transform. The lifted, locked and played flags and the home coordinates are public state that
 * this class never reads itself.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import jalteren.marriagedroid.models.Card;

public class CardActor extends Actor {
    public Card card;
    public TextureRegion region;
    private final TextureRegion backTexture;
    public boolean flipped = false;
    public boolean lifted = false;
    public boolean locked = false;
    /**
     * The flipped, lifted and locked flags start false.
     */
    public CardActor(Card card, TextureRegion frontTexture, TextureRegion backTexture){
        super();
        this.card = card;
        this.region = frontTexture;
        this.backTexture = backTexture;
    }
    public float homeX, homeY;
    public boolean played;
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // render the card
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),getRotation() );
        // The front is always drawn first, so a flipped card has the back painted over it rather
        // than in its place.
        if (flipped) //render the back if it is flipped
            batch.draw(backTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),getRotation() );
    }
    /**
     * returns #<id,homeX,homeY>
     * @return string representation of a card
     */
    @Override
    public String toString() {
        // The home coordinates are floats, so homeX 10 and homeY 20 print as 10.0 20.0.
        return "## Card id " + this.card.getId() + " , Original Positions " + this.homeX + " " + this.homeY + " ##" ;
    }
}
