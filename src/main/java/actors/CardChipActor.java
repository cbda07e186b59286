/*
 * Draws one card as a chip: a grey nine-patch, then the rank label, then a 21 by 21 suit or joker
 * icon right after the text. The constructor fixes icon, colour, label and width, so draw only
 * replays them.
 */
package actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ResourcesManager;

import jalteren.marriagedroid.models.Card;

public class CardChipActor extends
				Actor {

	private TextureRegion icon;
	private String label;
	private Color iconColor;
	private final float cardWidth;
	private final BitmapFont chipFont;
	private final NinePatch chipPatch;

	public CardChipActor(Card card, ResourcesManager res) {

		// icon
		switch (card.color) {
		case 4:
			this.icon = res.heartIcon;
			this.iconColor = Color.BLACK;
			break;
		case 3:
			this.icon = res.diamonds;
			this.iconColor = res.accentColor;
			break;
		case 2:
			this.icon = res.spades;
			this.iconColor = Color.BLACK;
			break;
		case 1:
			this.icon = res.hearts;
			this.iconColor = res.accentColor;
			break;
		}

		// title
		switch (card.number) {
		case 1:
			this.label = "A";
			break;
		case 11:
			this.label = "J";
			break;
		case 12:
			this.label = "Q";
			break;
		case 13:
			this.label = "K";
			break;
		default:
			this.label = "" + card.number;

		}

		// Checked after both switches, so codes 55 and 66 replace whatever suit and rank picked.
		if (card.getCode() == 55) {
			this.icon = res.joker;
			this.iconColor = Color.BLACK;
			this.label = "J";
		}
		if (card.getCode() == 66) {
			this.icon = res.joker;
			this.iconColor = res.accentColor;
			this.label = "M";
		}
		// The shared layout is measured once here and its width copied into cardWidth, so later
		// reuse of that layout cannot change this chip.
		res.cardLayout
						.setText(res.cardTextFont,
										label);
		cardWidth = res.cardLayout.width;
		chipFont = res.cardTextFont;
		chipPatch = res.lightGreyPatch;

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The patch is the label width plus 23 wide and 25 tall; the icon starts where the text
		// ends.
		chipPatch.draw(batch, L(), N(), cardWidth + 23, 25);
		chipFont.setColor(iconColor);
		chipFont.draw(batch,
						label, L(),
						N() + 21);
		batch.draw(icon, L() + cardWidth,
						N() + 2, 21, 21);
	}

	/**
	 * Same width the patch is drawn with; a label measuring 10 gives 33.
	 */
	public float getCardWidth() {
		return cardWidth + 23;
	}

}
