/*
 * Renders one player's seat: a face-down image, or an avatar or portrait under a background, plus
 * an arc sweep while spinning is set, a countdown clock, a timed message panel and rows of card
 * chips. act advances three clocks (sweep angle, message lifetime, countdown) that draw only
 * reads. The show methods turn Card lists into CardCell rows with pre-measured label widths, and
 * draw lays those rows out in one of two arrangements picked by layoutType. ArcDrawer keeps its
 * own vertex buffer and rebuilds it only when its inputs change.
 */
package actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ResourcesManager;

import jalteren.marriagedroid.models.Card;

import ui.Paintable;

public class TableActor extends
				Actor {

	// ---------------------------------------- Static Variables ---
	private static final Color bgColor = new Color(
					-2062149889);

	/**
	 * Each inner list is one chip row; the show methods fill it, clearShownCards and showDublee
	 * empty it.
	 */
	private final List<List<CardCell>> rows;
	/**
	 * Zero gives the layout without a name, chips from x offset 12 stacking upward; any other
	 * value draws playerName and starts chips at offset 135, stacking downward.
	 */
	private final int layoutType;
	private final ArcDrawer arcPanel;
	private final TextureRegion defaultImage;

	private final GlyphLayout cardLayout;
	private final GlyphLayout messageLayout;

	private boolean messageVisible = false;
	/**
	 * Seconds since the last showMessage; the message hides once this passes 5.
	 */
	private float messageTime = 0;
	private final Color textColor;
	private final Color accentColor;

	/**
	 * Degrees passed to ArcDrawer; grown by act, zeroed by draw whenever spinning is off and by
	 * startTurn.
	 */
	private float spinAngle;
	private float tickTime;
	/**
	 * With sideCount 4 the sweep grows 90 degrees per second.
	 */
	private final int segmentCount;
	private final NinePatch clockIcon;
	private final TextureRegion frameRegion;
	private final TextureRegion messageBackground;
	private final TextureRegion heartsRegion;
	private final TextureRegion diamondsRegion;
	private final TextureRegion clubsRegion;
	private final TextureRegion spadesRegion;
	private final BitmapFont chipFont;
	private final NinePatch chipPatch;
	private final TextureRegion joker;
	private final TextureRegion background;
	private final BitmapFont font;
	/**
	 * Set by callers and read by draw each frame; faceDown hides all but the default image,
	 * background and message.
	 */
	public boolean spinning, disconnected, faceDown, keepsMaal;
	public TextureRegion avatar;
	public String playerName;
	private boolean timerRunning;
	private int secondsLeft;
	public Texture portrait;

	/**
	 * faceDown starts true, so only the default image and any message show until a caller clears
	 * it.
	 */
	public TableActor(int layoutType, ResourcesManager resources, int sideCount) {

		rows = new ArrayList<>();
		cardLayout = new GlyphLayout();
		messageLayout = new GlyphLayout();
		spinAngle = 0;
		tickTime = 0;

		this.layoutType = layoutType;
		arcPanel = new ArcDrawer(resources.theme.frameRegion);
		defaultImage = resources.theme.defaultImage;
		avatar = defaultImage;
		font = resources.generalItalicFont;
		segmentCount = sideCount;
		clockIcon = resources.theme.clockIcon;
		frameRegion = resources.theme.frameRegion;
		messageBackground = resources.theme.messageBackground;
		heartsRegion = resources.hearts;
		diamondsRegion = resources.diamonds;
		clubsRegion = resources.heartIcon;
		spadesRegion = resources.spades;
		joker = resources.joker;
		chipFont = resources.cardTextFont;
		chipPatch = resources.lightGreyPatch;
		background = resources.theme.background;
		textColor = resources.borderColor;
		accentColor = resources.accentColor;
		disconnected = false;
		faceDown = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (faceDown) {
			batch.draw(defaultImage, L() + 1, N() + 1,
							K() - 2, y() - 2);
			batch.draw(background, L(), N(), K(), y());
		} else {
			if (disconnected) {
				// The tint must be reset before the chip patches and icons below, which are drawn
				// through the same batch and would be tinted too.
				batch.setColor(bgColor);
				if (portrait == null) {
					batch.draw(avatar, L(), N(), K(),
									y());
					batch.draw(background, L(), N(), K(), y());
				} else {
					// A portrait is a fixed 100 by 100 inset 14, unlike the avatar, which fills
					// the actor.
					batch.draw(portrait,
									L() + 14,
									N() + 14,
									100,
									100);
					batch.draw(background, L(), N(), K(), y());
				}
				batch.setColor(1, 1, 1, 1f);
			} else {
				if (portrait == null) {
					batch.draw(avatar, L(), N(), K(),
									y());
				} else {
					batch.draw(portrait,
									L() + 14,
									N() + 14,
									100,
									100);
				}
				// While spinning the background is drawn later, after the arc, so it stays on top
				// of the sweep.
				if (!spinning)
					batch.draw(background, L(), N(), K(), y());
			}
		}
		if (!faceDown) {

			// The arc is inset 7 on each side; when not spinning the angle is zeroed so the next
			// sweep starts from nothing.
			if (spinning) {
				arcPanel.drawArc(
								(Batch) batch, L() + 7,
								N() + 7, K() - 14, y()
												- 14,
								spinAngle);
				batch.draw(background, L(), N(), K(), y());
			} else
				spinAngle = 0;

			font.setColor(textColor);
			if (layoutType != 0)
				font.draw(
								batch,
								playerName,
								L() + 135,
								N() + 122);
			// Frame and 50 by 50 clock show only while the timer runs.
			if (timerRunning) {
				batch.draw(frameRegion, L() + 7, N() + 7,
								K() - 14, y() - 14);
				clockIcon.draw(batch,
								L() + 39,
								N() + 39,
								50, 50);
				// Single digits get a leading space, so 7 prints as " 7" at the same x where 12
				// prints as "12".
				if (secondsLeft > 9) {
					font.draw(
									batch,
									""
													+ secondsLeft,
									L() + 50,
									N() + 72);
				} else {
					font.draw(
									batch,
									" " + secondsLeft,
									L() + 50,
									N() + 72);
				}
			}
			font.setColor(1, 1, 1, 1);
			if (rows.size() != 0) {
				if (layoutType == 0) {
					float currY = N() + 130;
					for (List<CardCell> row : rows) {
						float nextX = L() + 12;
						for (CardCell span : row) {
							// The patch starts 1 left of the text and is the label width plus 23
							// wide; the icon follows the text.
							chipPatch.draw(batch,
											nextX - 1,
											currY,
											span.width + 23, 23);
							chipFont.setColor(span.color);

							chipFont.draw(
											batch,
											span.text,
											nextX,
											currY + 20);
							batch.draw(span.icon, nextX
											+ span.width,
											currY + 1,
											21, 21);
							// Stepping by width plus 22 makes patches overlap by 1: label width 10
							// at x 100 gives a patch from 99 to 132, the next text at 132 and its
							// patch from 131.
							nextX = nextX + span.width + 22;
						}
						// After the loop currY is the slot just past the last row, where the
						// keepsMaal chip goes.
						currY += 28;
					}
					if (keepsMaal) {
						// A fixed 38-wide J joker chip, drawn only when rows is non-empty.
						chipPatch.draw(batch, L() + 12, currY, 38, 23);
						chipFont.setColor(Color.BLACK);
						chipFont.draw(batch, "J", L() + 12, 20 + currY);
						batch.draw(joker, 27 + L(), currY + 1, 21, 21);
					}

				} else {
					float currY = N() + 70;
					for (List<CardCell> row : rows) {
						float nextX = L() + 135;
						for (int k = 0; k < row.size(); k++) {
							CardCell span = row.get(k);
							chipPatch.draw(batch,
											nextX - 1,
											currY,
											span.width + 23, 23);
							chipFont.setColor(span.color);

							chipFont.draw(
											batch,
											span.text,
											nextX,
											currY + 20);
							batch.draw(span.icon, nextX
											+ span.width,
											currY + 1,
											21, 21);
							nextX = nextX + span.width + 22;
						}
						currY -= 28;
					}
					if (keepsMaal) {
						chipPatch.draw(batch, L() + 120, currY, 38, 23);
						chipFont.setColor(Color.BLACK);
						chipFont.draw(batch, "J", L() + 120, 20 + currY);
						batch.draw(joker, 135 + L(), currY + 1, 21, 21);
					}
				}

				chipFont.setColor(textColor);

			}
		}
		if (messageVisible) {
			batch.draw(messageBackground,
							L() + 107,
							N() + 10, 205, 90);
			font.draw(batch, messageLayout,
							L() + 140,
							N() + 93);
		}
	}

	@Override
	public void act(float delta) {

		if (spinning) {
			// sideCount 4 at delta 0.016 adds 1.44 degrees; the angle is never wrapped, since
			// cosDeg and sinDeg accept any value.
			spinAngle += 360f / segmentCount * delta;
		}

		if (messageVisible) {
			messageTime += delta;
			if (messageTime > 5)
				messageVisible = false;
		}

		// Counting stops at 0; tickTime restarts at 0, so overshoot past 1 second (0.02 at 1.02)
		// is dropped.
		if (timerRunning && secondsLeft > 0) {
			tickTime += delta;
			if (tickTime >= 1) {
				tickTime = 0;
				secondsLeft--;
			}
		}

	}

	/**
	 * Appends to any rows already present; call clearShownCards first to replace them.
	 */
	public void showSequences(List<List<Card>> rowCards) {

		// Each inner list becomes one row in the same order; suit picks icon and colour, ranks 1,
		// 11, 12, 13 print as A, J, Q, K and others as digits.
		for (int i = 0; i < rowCards.size(); i++) {
			List<CardCell> row = new ArrayList<>();
			for (Card card : rowCards.get(i)) {
				CardCell cell = new CardCell();
				switch (card.color) {
				case 1:
					cell.icon = heartsRegion;
					cell.color = accentColor;
					break;
				case 3:
					cell.icon = diamondsRegion;
					cell.color = accentColor;
					break;
				case 4:
					cell.icon = clubsRegion;
					cell.color = Color.BLACK;
					break;
				case 2:
					cell.icon = spadesRegion;
					cell.color = Color.BLACK;
					break;
				}

				switch (card.number) {
				case 11:
					cell.text = "J";
					break;
				case 12:
					cell.text = "Q";
					break;
				case 13:
					cell.text = "K";
					break;
				case 1:
					cell.text = "A";
					break;
				default:
					cell.text = "" + card.number;
					break;
				}

				// Placed after the switches so codes 55 and 66 override them: J in black or M in
				// gold with the joker icon.
				if (card.getCode() == 55) {
					cell.icon = joker;
					cell.text = "J";
					cell.color = Color.BLACK;
				}
				if (card.getCode() == 66) {
					cell.icon = joker;
					cell.text = "M";
					cell.color = Color.GOLD;
				}

				cardLayout.setText(chipFont, cell.text);
				cell.width = cardLayout.width;

				row.add(cell);
			}
			rows.add(row);
		}
	}

	/**
	 * One chip: label, icon, text colour, and the label's measured width used for spacing.
	 */
	private static class CardCell {
		private String text;
		private TextureRegion icon;
		private Color color;
		private float width;
	}

	// Draws a texture region cut to a radial sweep of the given angle.
	private static class ArcDrawer implements
					Paintable {
		private float centerX, centerY, progress,
						pivotX, pivotY;
		/**
		 * Twelve vertices of five floats (x, y, colour, u, v), so up to three quads.
		 */
		private final float[] vertices;
		private boolean dirty;
		/**
		 * Counts quads, not vertices.
		 */
		private int vertexCount;
		private float startAngle, flipX, flipY,
						originX, originY, scaleX,
						scaleY, offsetX, offsetY;
		private Texture texture;
		private float regionU, regionV, regionU2,
						regionV2, regionDU,
						regionDV, regionWidth,
						regionHeight;

		public ArcDrawer(TextureRegion region) {
			vertices = new float[60];
			dirty = true;
			vertexCount = 0;
			// Added to progress for the ray angle; 270 makes progress 0 point straight down (cos
			// 0, sin -1).
			startAngle = 270;
			flipX = 1;
			flipY = 1;
			originX = 0;
			originY = 0;
			scaleX = 0;
			scaleY = 0;
			offsetX = 0;
			offsetY = 0;

			// regionWidth and regionHeight start as the region's pixel size, but updateVertices
			// overwrites them with the drawn size, which setVertex uses to map positions to UVs.
			texture = region.getTexture();
			regionU = region.getU();
			regionV = region.getV();
			regionU2 = region.getU2();
			regionV2 = region.getV2();
			regionDU = regionU2 - regionU;
			regionDV = regionV2 - regionV;
			regionWidth = region.getRegionWidth();
			regionHeight = region.getRegionHeight();

			setColor(Color.WHITE);
		}

		private void updateVertices(float centerX,
						float centerY, float width,
						float height,
						float progress, float u,
						float v, float u2,
						float v2) {

			// Skips the rebuild when the inputs match the stored ones, so an unchanged angle costs
			// no vertex work.
			if (!dirty
							&& this.centerX == centerX
							&& this.centerY == centerY
							&& this.progress == progress
							&& regionWidth == width
							&& regionHeight == height
							&& regionU == u
							&& regionV2 == v2
							&& regionU2 == u2
							&& regionV2 == v2)
				return;
			this.centerX = centerX;
			this.centerY = centerY;
			this.regionWidth = width;
			this.regionHeight = height;
			this.progress = progress;
			this.regionU = u;
			this.regionV = v;
			this.regionU2 = u2;
			this.regionV2 = v2;
			float halfWidth = width * .5f;
			float halfHeight = height * .5f;
			float right = centerX + width;
			float top = centerY + height;
			float midx = centerX + halfWidth;
			float midy = centerY + halfHeight;
			float alpha = startAngle + progress;
			float cos = MathUtils.cosDeg(alpha);
			float sin = MathUtils.sinDeg(
							alpha);
			// cx and cy are ray lengths from the middle to the vertical and horizontal edges;
			// 1E08F makes an edge parallel to the ray lose the min, and c is where the ray leaves
			// the rectangle.
			float cx = cos != 0 ? Math.abs(halfWidth
							/ cos) : 1E08F;
			float cy = sin != 0 ? Math.abs(halfHeight
							/ sin) : 1E08F;
			float c = Math.min(cx, cy);
			// Offsets of that exit point from the middle; size 100 by 100, progress 90: alpha 360,
			// cos 1, sin 0, cx 50, so c 50, ex 50, ey 0.
			float ex = c * cos;
			float ey = c * sin;

			// Offset 5 is the bottom middle in every branch; none overwrites it.
			setVertex(vertices, 5, midx, centerY);

			// Ray in the right half: the first quad is the whole left half; the progress 90 case
			// then takes cx < cy and adds the top-right quarter as a second quad.
			if (cos >= 0) {
				setVertex(vertices, 15, centerX, top);
				setVertex(vertices, 0, midx, top);
				setVertex(vertices, 10, centerX, centerY);
				setVertex(vertices, 30, midx, midy);
				setVertex(vertices, 35, midx, top);
				if (cx < cy) {
					setVertex(vertices, 20, right, top);
					setVertex(vertices, 25, right, midy
									+ ey);
					vertexCount = 2;
				} else {
					if (sin > 0) {
						setVertex(vertices, 25, midx
										+ ex,
										top);
						setVertex(vertices, 20, midx
										+ ex
										* .5f,
										top);
						vertexCount = 2;
					} else {
						// Exit on the bottom edge: three quads, the third ending at the exit
						// point.
						setVertex(vertices, 20, right, top);
						setVertex(vertices, 25, right, centerY);
						setVertex(vertices, 55, midx, midy);
						setVertex(vertices, 40, right, centerY);
						setVertex(vertices, 50, midx
										+ ex,
										centerY);
						setVertex(vertices, 45, midx
										+ ex
										* .5f,
										centerY);
						vertexCount = 3;
					}
				}
			} else {
				// Ray in the left half: one quad from the middle and bottom middle to the exit
				// point, or two when the ray meets the top edge.
				setVertex(vertices, 0, midx, midy);
				if (cx < cy) {
					setVertex(vertices, 10, centerX,
									centerY);
					setVertex(vertices, 15, centerX, midy
									+ ey);
					vertexCount = 1;
				} else {
					if (sin < 0) {
						setVertex(vertices, 15, midx
										+ ex,
										centerY);
						setVertex(vertices, 10, midx
										+ ex
										* .5f,
										centerY);
						vertexCount = 1;
					} else {
						setVertex(vertices, 15, centerX, top);
						setVertex(vertices, 10, centerX,
										centerY);
						setVertex(vertices, 25, midx, midy);
						setVertex(vertices, 30, centerX, top);
						setVertex(vertices, 35, midx + ex
										* .5f, top);
						setVertex(vertices, 20, midx + ex, top);
						vertexCount = 2;
					}
				}
			}

			dirty = false;
		}

		private void drawArcAt(Batch batch, float x,
						float y, float progress) {
			drawArc(batch, x, y, regionWidth,
							regionHeight, progress);
		}

		private final void setVertex(float[] vertices,
						int offset, float x,
						float y) {
			// u runs from regionU at the left edge to regionU2 at the right; v is flipped, so the
			// bottom edge (y equal to centerY) maps to regionV2.
			setVertexPosition(
							vertices,
							offset,
							x,
							y,
							regionU
											+ regionDU
											* ((x - centerX) / regionWidth),
							regionV
											+ regionDV
											* (1 - ((y - centerY) / regionHeight)));
		}

		private final void setVertexPosition(
						float[] vertices,
						int offset, float originX,
						float originY,
						float u, float v) {
			// With flip 1 and pivot 0 the position is stored unchanged; -1 mirrors it about centre
			// plus pivot. The colour slot at offset + 2 is left as setVertexColor wrote it.
			vertices[offset] = centerX + pivotX
							+ (originX - centerX
											- pivotX)
							* flipX;
			vertices[offset + 1] = centerY + pivotY
							+ (originY - centerY
											- pivotY)
							* flipY;
			vertices[offset + 3] = u;
			vertices[offset + 4] = v;
		}

		@Override
		public float getOffsetX() {
			return offsetX;
		}

		@Override
		public float getOffsetY() {
			return offsetY;
		}

		@Override
		public void setScaleX(float scaleX) {
			this.scaleX = scaleX;
		}

		@Override
		public float getOriginY() {
			return originY;
		}

		@Override
		public float getScaleY() {
			return scaleY;
		}

		@Override
		public void setOffsetX(float offsetX) {
			this.offsetX = offsetX;
		}

		@Override
		public void setOffsetY(float offsetY) {
			this.offsetY = offsetY;
		}

		@Override
		public void setOriginX(float originX) {
			this.originX = originX;
		}

		/**
		 * width and height are ignored; the arc uses the last-built size and stored progress.
		 */
		@Override
		public void draw(Batch batch,
						float x, float y, float width,
						float height) {
			drawArcAt((Batch) batch, x, y,
							progress);
		}

		@Override
		public void setOriginY(float originY) {
			this.originY = originY;
		}

		@Override
		public float getScaleX() {
			return scaleX;
		}

		@Override
		public void setScaleY(float scaleY) {
			this.scaleY = scaleY;
		}

		@Override
		public float getOriginX() {
			return originX;
		}

		public void drawArc(Batch batch, float x,
						float y, float width,
						float height,
						float progress) {
			// A negative size is made positive and becomes a mirror through flipX or flipY.
			if (width < 0) {
				width = -width;
				flipX = -1;
			}
			if (height < 0) {
				height = -height;
				flipY = -1;
			}
			updateVertices(x, y, width, height, progress,
							regionU, regionV, regionU2,
							regionV2);
			// Quads times 4 vertices times 5 floats; 2 quads send 40 floats.
			batch.draw(texture, vertices, 0, vertexCount * 5
							* 4);
		}

		public void setVertexColor(float alpha) {
			// Writes the packed colour into all twelve vertices, in use or not.
			for (int i = 0; i < 12; i++)
				vertices[i * 5 + 2] = alpha;
		}

		public void setColor(Color c) {
			setVertexColor(c.toFloatBits());
		}

	}

	public void showTunella(List<Card> entries) {

		// Rows of three: 3 cards give one row, 6 give two, any other size is read as nine, needing
		// at least 9 entries or subList throws. Rows are appended to those already shown.
		List<List<Card>> rowCards = new ArrayList<>();
		if (entries.size() == 3)
			rowCards.add(entries);
		else if (entries.size() == 6) {
			rowCards.add(entries.subList(0, 3));
			rowCards.add(entries.subList(3, 6));
		} else {
			rowCards.add(entries.subList(0, 3));
			rowCards.add(entries.subList(3, 6));
			rowCards.add(entries.subList(6, 9));
		}

		for (int i = 0; i < rowCards.size(); i++) {
			List<CardCell> row = new ArrayList<>();
			for (Card card : rowCards.get(i)) {
				CardCell cell = new CardCell();
				switch (card.color) {
				case 1:
					cell.icon = heartsRegion;
					cell.color = accentColor;
					break;
				case 3:
					cell.icon = diamondsRegion;
					cell.color = accentColor;
					break;
				case 4:
					cell.icon = clubsRegion;
					cell.color = Color.BLACK;
					break;
				case 2:
					cell.icon = spadesRegion;
					cell.color = Color.BLACK;
					break;
				}

				switch (card.number) {
				case 11:
					cell.text = "J";
					break;
				case 12:
					cell.text = "Q";
					break;
				case 13:
					cell.text = "K";
					break;
				case 1:
					cell.text = "A";
					break;
				default:
					cell.text = "" + card.number;
					break;
				}

				if (card.getCode() == 55) {
					cell.icon = joker;
					cell.text = "J";
					cell.color = Color.BLACK;
				}
				if (card.getCode() == 66) {
					cell.icon = joker;
					cell.text = "M";
					cell.color = Color.GOLD;
				}

				cardLayout.setText(chipFont, cell.text);
				cell.width = cardLayout.width;

				row.add(cell);
			}
			rows.add(row);
		}

	}

	/**
	 * Remaining milliseconds are truncated: a deadline 4500 ms ahead gives 4. A past deadline
	 * keeps the old secondsLeft but still starts the timer.
	 */
	public void startTimer(long deadline) {

		timerRunning = true;

		if (deadline
						- System.currentTimeMillis() > 0)
			secondsLeft = (int) TimeUnit.MILLISECONDS
							.toSeconds(
											deadline
															- System
																			.currentTimeMillis());
	}

	public void showMessage(String message) {
		messageVisible = true;
		messageTime = 0;
		// A 40-character message becomes its first 32 characters plus " ...".
		if (message.length() > 32)
			message = message.substring(0, 32) + " ...";
		// Laid out once in white, wrapped to 200 wide; draw reuses it until the next call.
		messageLayout
						.setText(
										font,
										message,
										Color.WHITE,
										200,
										10, true);
	}

	public void clearShownCards() {
		rows.clear();
	}

	public void stopTimer() {
		timerRunning = false;
	}

	/**
	 * Resets the sweep and hides the clock; spinning is left to callers.
	 */
	public void startTurn() {
		spinAngle = 0;
		stopTimer();
	}

	/**
	 * Replaces shown rows with rows of 5, 5 and 4; needs at least 14 entries or subList throws,
	 * and any beyond 14 are ignored.
	 */
	public void showDublee(List<Card> entries) {

		if (rows.size() != 0)
			rows.clear();

		List<List<Card>> rowCards = new ArrayList<>();
		rowCards.add(entries.subList(0, 5));
		rowCards.add(entries.subList(5, 10));
		rowCards.add(entries.subList(10, 14));

		for (int i = 0; i < rowCards.size(); i++) {
			List<CardCell> row = new ArrayList<>();
			for (Card card : rowCards.get(i)) {
				CardCell cell = new CardCell();
				switch (card.color) {
				case 1:
					cell.icon = heartsRegion;
					cell.color = accentColor;
					break;
				case 3:
					cell.icon = diamondsRegion;
					cell.color = accentColor;
					break;
				case 4:
					cell.icon = clubsRegion;
					cell.color = Color.BLACK;
					break;
				case 2:
					cell.icon = spadesRegion;
					cell.color = Color.BLACK;
					break;
				}

				switch (card.number) {
				case 11:
					cell.text = "J";
					break;
				case 12:
					cell.text = "Q";
					break;
				case 13:
					cell.text = "K";
					break;
				case 1:
					cell.text = "A";
					break;
				default:
					cell.text = "" + card.number;
					break;
				}

				if (card.getCode() == 55) {
					cell.icon = joker;
					cell.text = "J";
					cell.color = Color.BLACK;
				}
				if (card.getCode() == 66) {
					cell.icon = joker;
					cell.text = "M";
					cell.color = Color.GOLD;
				}

				cardLayout.setText(chipFont, cell.text);
				cell.width = cardLayout.width;

				row.add(cell);
			}
			rows.add(row);
		}

	}
}
