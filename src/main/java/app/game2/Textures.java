/*
 * Plain holder of public texture regions and nine-patches for one table look, with no loading or
 * disposal of its own, so whoever fills it decides their lifetime. Two field sets sit side by
 * side; the later group carries the names the screens and actors read.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds the table textures and nine-patches for one look; atlasPath records where
 * they came from.
 */
public class Textures {
    public TextureRegion tableBackground;
    public TextureRegion tableLogo;
    public TextureRegion buttonsContainer;
    public TextureRegion playerIconCircle;
    public TextureRegion emptyIcon;
    public TextureRegion logsBackground;
    public TextureRegion chatPopupBackground;
    /**
     * NinePatch fields stretch their middle and keep their borders when drawn at other sizes,
     * unlike the TextureRegion fields.
     */
    public NinePatch drawerBackground;
    public NinePatch drawerTitle;
    public NinePatch btnPressed;
    public NinePatch btnNormal;
    public TextureRegion drawerButton;
    public TextureRegion dubleeButton;
    public TextureRegion dubleeClicked;
    public TextureRegion showButton;
    public TextureRegion sequenceButton;
    public TextureRegion sequenceClicked;
    public TextureRegion finishClicked;
    public TextureRegion finishButton;
    public TextureRegion cancelButton;
    public TextureRegion cancelClicked;
    public TextureRegion progressRing;
    /**
     * Only recorded here; nothing in this class reads it.
     */
    public String atlasPath;

    // the names the screens and actors read
    public TextureRegion background, defaultImage, frameRegion, messageBackground, finger;
    public TextureRegion sequenceUp, sequenceDown, finishUp, finishDown, dubleeUp, dubleeDown;
    public TextureRegion cancelUp, cancelDown, tunellaUp, tunellaDown;
    public TextureRegion deckButton, sideTable, deckArea, maalTable, tableArea, panelHandle;
    public TextureRegion menuBackground, menuHighlight;
    public NinePatch buttonUp, buttonDown, panelBackground, headerBackground, clockIcon;

}
