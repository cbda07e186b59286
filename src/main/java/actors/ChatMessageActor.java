/*
 * Chat-log row actor whose look depends on messageType. Types 1 and 2 show the player's name and
 * free text, laid out once into a wrapped GlyphLayout. Types 3 and 4 draw a fixed sentence about a
 * thrown or picked card each frame, followed by the card's value and icon. Types 1, 3 and 4 draw a
 * 311 by 70 background first, and any other type draws nothing. Fonts and the background come from
 * the shared ResourcesManager.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ResourcesManager;
import app.ads.consent.Logger;

public class ChatMessageActor extends Actor {
    public GlyphLayout label = null;
    private final BitmapFont nameFont;
    private final BitmapFont valueFont;
    private final String colorTag;
    private final String playerName;
    private final TextureRegion iconTexture;
    private final String cardValue;
    private final int messageType;
    private final TextureRegion backgroundTexture;


    public ChatMessageActor(String playerName, String message, int colorIndex, int messageType, TextureRegion cardImage, String value, ResourcesManager resources, Logger logger) {
        super();
        // Indices 0 to 4 pick a color markup tag for the player name; any other index falls back
        // to the same tag that is used for the text after the name.
        switch (colorIndex) {
            case 0:
                this.colorTag = "[#D18820FF]";
                break;
            case 1:
                this.colorTag = "[#E5E88FFF]";
                break;
            case 2:
                this.colorTag = "[#F06B7EFF]";
                break;

            case 3:
                this.colorTag = "[#CDACDBFF]";
                break;
            case 4:
                this.colorTag = "[#6DAEBEFF]";
                break;

            default:
                this.colorTag = "[#C9C4BAFF]";
        }
        
        this.playerName = playerName;
        this.iconTexture = cardImage;
        this.cardValue = value;
        this.messageType = messageType;


        nameFont = resources.generalItalicFont;
        valueFont = resources.cardTextFont;
        // This sets the color on the font object held by ResourcesManager, so the color stays in
        // effect for other code that draws with cardTextFont.
        valueFont.setColor(resources.borderColor);
        backgroundTexture = resources.theme.messageBackground;

        // Only types 1 and 2 build the layout; for other types label stays null, and draw does not
        // read it for them.
        if(messageType == 1 || messageType == 2){
            if(messageType == 2) {
                logger.log("Message was chat player name is" + playerName);
                if(message == null) {
                    logger.log("Message was null");
                }
            }


            label = new GlyphLayout();
            // Name and message are joined with markup tags and wrapped at a width of 300 with
            // alignment 8, libGDX's Align.left; a null message is appended as the text null.
            label.setText(nameFont, colorTag + this.playerName +"[#C9C4BAFF]" + message, resources.borderColor,300,8,true );
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (messageType) {
            case 1:
                //rendering background
                batch.draw(backgroundTexture, getX(), getY(), 311, 70);
                // BitmapFont draws from the text's top edge, so this centers the layout in the
                // 70-high background: with a label height of 30 the top sits at y + 50, leaving 20
                // above and 20 below.
                nameFont.draw(batch, label, getX() + 10, getY() + 70 - (70f - label.height)/2);
                break;

            case 2:
                // Type 2 has no background and relies on the actor's height being set elsewhere;
                // the text top sits 10 below the actor's top.
                nameFont.draw(batch, label, getX() + 10, getY() - 10 + getHeight());
                break;

            case 3:
                //rendering background
                batch.draw(backgroundTexture, getX(), getY(), 311, 70);
                nameFont.draw(batch, colorTag + this.playerName +"[#C9C4BAFF]threw", getX() + 10, getY() + 58);
                nameFont.draw(batch, "[#C9C4BAFF]card", getX() + 10, getY() + 30);
                valueFont.draw(batch,cardValue,getX() + 68, getY() + 29);
                // A two-character value such as 10 pushes the icon 13 pixels further right so that
                // it does not overlap the value text.
                if(!cardValue.equals("10"))
                    batch.draw(iconTexture, getX() + 81, getY() + 12, 20, 20);
                else
                    batch.draw(iconTexture, getX() + 94, getY() + 12, 20, 20);
                break;

            case 4:
                //rendering background
                batch.draw(backgroundTexture, getX(), getY(), 311, 70);
                nameFont.draw(batch, colorTag + this.playerName +"[#C9C4BAFF]picked", getX() + 10, getY() + 58);
                nameFont.draw(batch, "[#C9C4BAFF]choice card", getX() + 10, getY() + 30);
                valueFont.draw(batch,cardValue,getX() + 140, getY() + 29);
                // Same 13-pixel shift as for thrown cards, placed after the longer prefix.
                if(!cardValue.equals("10"))
                    batch.draw(iconTexture, getX() + 153, getY() + 12, 20, 20);
                else
                    batch.draw(iconTexture, getX() + 166, getY() + 12, 20, 20);
                break;
            default:
                break;
        }
    }
}
