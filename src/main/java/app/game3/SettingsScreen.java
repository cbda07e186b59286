/*
 * Shows a scrollable list of game options over a fixed backdrop and writes each change straight
 * into game.resources.settings. show builds two stages on a 1280x720 stretched viewport and fills
 * the foreground one through buildOptionList; render draws the background stage first, then acts
 * and draws the foreground. Switches flip a boolean and swap their own image in place. Edit
 * buttons open modal windows that move a shared marker image onto the chosen option, and some of
 * those windows apply the choice when Done is pressed. Settings go to Broadcaster.saveSettings
 * only when leaving through the back button or the Android back key, and hide releases both stages
 * through n.
 */
package app.game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.Game;
import game.marriage.Broadcaster;

public class SettingsScreen implements Screen {

	/**
	 * Supplies the sprite batch for both stages, the resources and settings that every handler
	 * reads and writes, and the screen switch used on exit.
	 */
	private final Game game;
	private boolean pendingRefresh = false;

	public SettingsScreen(final Game game) {
		this.game = game;
	}

	/**
	 * Both are created in show and disposed in n, so they are null before show and unusable after
	 * hide. stage takes input and hosts the list, dialogs and alerts; backgroundStage only holds
	 * the backdrop.
	 */
	private Stage stage, backgroundStage;
	/**
	 * A single instance is shared by every dialog. It is created in show and re-added to stage
	 * just before a dialog, because re-adding an actor already on the stage moves it to the end of
	 * the draw order. That places it above the option list and below the dialog.
	 */
	private Image dimOverlay;


	/**
	 * Appends one row per option to optionsTable. The left cell holds a title label over a wrapped
	 * description, both 1130 wide, and the right cell holds the control. Boolean options get a
	 * switch whose image is chosen from the current setting at build time; the others get an edit
	 * button that opens a dialog. The on-screen order of the list follows the order of the add
	 * calls here.
	 */
	private void buildOptionList(final Table optionsTable) {
		// Every switch shares these two drawables and shows a change by replacing imageUp in its
		// own style, so these are the only two images the switch handlers swap between.
		final TextureRegionDrawable enableSwitch = new TextureRegionDrawable(game.resources.settingsEnable);
		final TextureRegionDrawable disableSwitch = new TextureRegionDrawable(game.resources.settingsDisable);

		Label playerNameTitle = new Label("Your Name", game.resources.skin,
				"generalItalicBigLabelStyle");
		// Titles take the dialog background colour, while the descriptions keep the colour of
		// their skin style.
		playerNameTitle.setColor(game.resources.dialogBgColor);

		Label playerNameDesc = new Label(
				"Set you name that you would like to use for single player games. You need to login via facebook to use custom names during online multiplayer games.",
				game.resources.skin, "generalItalicBigLabelStyle");

		// Wrapping needs a set width, and the description cell is also fixed at 1130 below, so
		// long text breaks inside the list instead of widening it.
		playerNameDesc.setWrap(true);
		playerNameDesc.setWidth(1130);

		Table nameChangeTable = new Table();
		// Align value 8 is left alignment in libGDX, so the title and the description start at the
		// same left edge.
		nameChangeTable.add(playerNameTitle).align(8).row();
		nameChangeTable.add(playerNameDesc).width(1130).align(8);
		// The text block and the control each take one cell, and the control's add ends with row,
		// so each option forms exactly one table row.
		optionsTable.add(nameChangeTable).l().c().pad(40).width(1130);

		// Edit buttons use an 80x80 image cell while switches use 80x39, so rows with edit buttons
		// are taller than rows with switches.
		ImageButton editNameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editNameButton.getImageCell().width(80);
		editNameButton.getImageCell().height(80);
		editNameButton.setSize(80, 80);
		editNameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				// The click plays only when sound is on; most handlers in this screen repeat this
				// check before doing their own work.
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				// When game.facebook reports a login, the alert is shown and the text prompt never
				// opens, so selfPlayerName keeps its value.
				if (game.facebook.isLoggedIn()) {
					showAlert("Cannot edit! Already Set from Facebook");
					return;
				}

				// The prompt is prefilled with the current name and an empty hint. input runs only
				// on confirm, and canceled leaves the name untouched.
				Gdx.input.getTextInput(new Input.TextInputListener() {

					@Override
					public void input(String text) {
						// Cleans the entry in order: strip everything that is not a Unicode letter
						// or decimal digit, cut to 8 characters, fall back to Player when nothing
						// is left, then lowercase and capitalise the first character. For example,
						// " jo-hn99xyz!" becomes john99xyz, then john99xy, then John99xy. The
						// fallback has to come before capitalising, because substring(0, 1) on an
						// empty string throws.
						text = text.replaceAll("[^\\p{L}\\p{Nd}]+", "");
						if (text.length() > 8)
							text = text.substring(0, 8);
						if (text.length() == 0)
							text = "Player";
						text = text.toLowerCase();
						text = text.substring(0, 1).toUpperCase()
								+ text.substring(1, text.length());
						// The name is written straight into settings and is saved only when the
						// screen is left through the back button or the back key.
						game.resources.settings.selfPlayerName = text;

					}

					@Override
					public void canceled() {
					}
				}, "Input your name,Max 8 characters",
						game.resources.settings.selfPlayerName, "");

			}
		});
		optionsTable.add(editNameButton).g().pad(40).row();

		Label botNamesTitle = new Label("Bot Player Names", game.resources.skin,
				"generalItalicBigLabelStyle");
		botNamesTitle.setColor(game.resources.dialogBgColor);

		Label botNamesDesc = new Label(
				"Set bots or Computer player names.",
				game.resources.skin, "generalItalicBigLabelStyle");

		botNamesDesc.setWrap(true);
		botNamesDesc.setWidth(1130);

		Table botNameTable = new Table();
		botNameTable.add(botNamesTitle).align(8).row();
		botNameTable.add(botNamesDesc).width(1130).align(8);
		optionsTable.add(botNameTable).l().c().pad(40).width(1130);

		ImageButton editBotNameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editBotNameButton.getImageCell().width(80);
		editBotNameButton.getImageCell().height(80);
		editBotNameButton.setSize(80, 80);
		editBotNameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				// Bot names are edited in their own dialog, one prompt per slot, rather than in a
				// single prompt here.
				showBotNamesDialog();

			}
		});
		optionsTable.add(editBotNameButton).g().pad(40).row();

		Label soundTitle = new Label("Play Sound",
				game.resources.skin, "generalItalicBigLabelStyle");
		soundTitle.setColor(game.resources.dialogBgColor);

		Label soundDesc = new Label(
				"Enable / Disable sound. This game only has sound effects and no music.",
				game.resources.skin, "generalItalicBigLabelStyle");

		soundDesc.setWrap(true);
		soundDesc.setWidth(1130);

		Table soundTable = new Table();
		soundTable.add(soundTitle).align(8).row();
		soundTable.add(soundDesc).width(1130).align(8);
		optionsTable.add(soundTable).l().c().pad(40).width(1130);

		// The starting image mirrors playSound at build time; after that the handler keeps the
		// image and the flag in step.
		final ImageButton soundToggle = new ImageButton(game.resources.settings.playSound ? enableSwitch
				: disableSwitch);
		soundToggle.getImageCell().width(80);
		soundToggle.getImageCell().height(39);
		soundToggle.setSize(80, 39);
		soundToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				// The click is checked before the flip, so turning sound off still plays the
				// click, while turning it on plays nothing.
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				// Flips the flag and shows the opposite switch image. The assisted, joker, master
				// card, classic UI and personalized ads switches below follow the same pattern.
				if (game.resources.settings.playSound) {
					soundToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.playSound = false;
				} else {
					soundToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.playSound = true;
				}
			}
		});
		optionsTable.add(soundToggle).g().pad(40).row();

		Label assistedTitle = new Label("Enable Automatic Cards Selection",
				game.resources.skin, "generalItalicBigLabelStyle");
		assistedTitle.setColor(game.resources.dialogBgColor);

		Label assistedDesc = new Label(
				"This option is disabled by default because We expect all the players to perform" +
						" game actions manually without system's assistance. We believe this allows for better control" +
						" and understanding of the game. Enable this option if you want system to automatically pick sequence and game finish cards.",
				game.resources.skin, "generalItalicBigLabelStyle");

		assistedDesc.setWrap(true);
		assistedDesc.setWidth(1130);

		Table assistedTable = new Table();
		assistedTable.add(assistedTitle).align(8).row();
		assistedTable.add(assistedDesc).width(1130).align(8);
		optionsTable.add(assistedTable).l().c().pad(40).width(1130);

		final ImageButton assistedToggle = new ImageButton(game.resources.settings.assistedAction ? enableSwitch
				: disableSwitch);
		assistedToggle.getImageCell().width(80);
		assistedToggle.getImageCell().height(39);
		assistedToggle.setSize(80, 39);
		assistedToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				if (game.resources.settings.assistedAction) {
					assistedToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.assistedAction = false;
				} else {
					assistedToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.assistedAction = true;
				}
			}
		});
		optionsTable.add(assistedToggle).g().pad(40).row();

		Label themeTitle = new Label("Game Table Theme",
				game.resources.skin, "generalItalicBigLabelStyle");
		themeTitle.setColor(game.resources.dialogBgColor);

		Label themeDesc = new Label(
				"Pick a theme that suits your eyes. We have options of green (default) , blue, brown and a dark theme.",
				game.resources.skin, "generalItalicBigLabelStyle");

		themeDesc.setWrap(true);
		themeDesc.setWidth(1130);

		Table themeTable = new Table();
		themeTable.add(themeTitle).align(8).row();
		themeTable.add(themeDesc).width(1130).align(8);
		optionsTable.add(themeTable).l().c().pad(40).width(1130);

		ImageButton themeButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		themeButton.getImageCell().width(80);
		themeButton.getImageCell().height(80);
		themeButton.setSize(80, 80);
		themeButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				showTableThemeDialog();

			}
		});
		optionsTable.add(themeButton).g().pad(40).row();

		Label cardPackTitle = new Label("Card Pack's Style",
				game.resources.skin, "generalItalicBigLabelStyle");
		cardPackTitle.setColor(game.resources.dialogBgColor);

		Label cardPackDesc = new Label(
				"Choose a card pack style that suits your eyes. We have option of classic card and a poker style card pack.",
				game.resources.skin, "generalItalicBigLabelStyle");

		cardPackDesc.setWrap(true);
		cardPackDesc.setWidth(1130);

		Table cardPackTable = new Table();
		cardPackTable.add(cardPackTitle).align(8).row();
		cardPackTable.add(cardPackDesc).width(1130).align(8);
		optionsTable.add(cardPackTable).l().c().pad(40).width(1130);

		ImageButton cardPackButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		cardPackButton.getImageCell().width(80);
		cardPackButton.getImageCell().height(80);
		cardPackButton.setSize(80, 80);
		cardPackButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				showCardsPackDialog();

			}
		});
		optionsTable.add(cardPackButton).g().pad(40).row();

		Label backCardTitle = new Label("Card's Back Side Style",
				game.resources.skin, "generalItalicBigLabelStyle");
		backCardTitle.setColor(game.resources.dialogBgColor);

		Label backCardDesc = new Label(
				"Choose a card's back style that suits your eyes. We have options of cyan, green and grey.",
				game.resources.skin, "generalItalicBigLabelStyle");

		backCardDesc.setWrap(true);
		backCardDesc.setWidth(1130);

		Table backCardTable = new Table();
		backCardTable.add(backCardTitle).align(8).row();
		backCardTable.add(backCardDesc).width(1130).align(8);
		optionsTable.add(backCardTable).l().c().pad(40).width(1130);

		ImageButton backCardButton = new ImageButton(new TextureRegionDrawable(
				game.resources.settingsEdit));
		backCardButton.getImageCell().width(80);
		backCardButton.getImageCell().height(80);
		backCardButton.setSize(80, 80);
		backCardButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				showBackCardDialog();

			}
		});
		optionsTable.add(backCardButton).g().pad(40).row();

		Label coinsPerPointTitle = new Label("Coins per Point",
				game.resources.skin, "generalItalicBigLabelStyle");
		coinsPerPointTitle.setColor(game.resources.dialogBgColor);

		Label coinsPerPointDesc = new Label(
				"Choose number of coins per point. This settings is only applicable in single player games.",
				game.resources.skin, "generalItalicBigLabelStyle");

		coinsPerPointDesc.setWrap(true);
		coinsPerPointDesc.setWidth(1130);

		Table coinsPerPointTable = new Table();
		coinsPerPointTable.add(coinsPerPointTitle).align(8).row();
		coinsPerPointTable.add(coinsPerPointDesc).width(1130).align(8);
		optionsTable.add(coinsPerPointTable).l().c().pad(40).width(1130);

		ImageButton coinsPerPointButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		coinsPerPointButton.getImageCell().width(80);
		coinsPerPointButton.getImageCell().height(80);
		coinsPerPointButton.setSize(80, 80);
		coinsPerPointButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				showCoinsPerPointDialog();

			}
		});
		optionsTable.add(coinsPerPointButton).g().pad(40).row();

		Label playWithJokerTitle = new Label("Play With Joker Cards",
				game.resources.skin, "generalItalicBigLabelStyle");
		playWithJokerTitle.setColor(game.resources.dialogBgColor);

		Label playWithJokerDesc = new Label(
				"Enable the option to add three joker cards in the deck." ,
				game.resources.skin, "generalItalicBigLabelStyle");

		playWithJokerDesc.setWrap(true);
		playWithJokerDesc.setWidth(1130);

		Table playWithJokerTable = new Table();
		playWithJokerTable.add(playWithJokerTitle).align(8).row();
		playWithJokerTable.add(playWithJokerDesc).width(1130).align(8);
		optionsTable.add(playWithJokerTable).l().c().pad(40).width(1130);

		final ImageButton playWithJokerToggle = new ImageButton(game.resources.settings.playWithJoker ? enableSwitch
				: disableSwitch);
		playWithJokerToggle.getImageCell().width(80);
		playWithJokerToggle.getImageCell().height(39);
		playWithJokerToggle.setSize(80, 39);
		playWithJokerToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				if (game.resources.settings.playWithJoker) {
					playWithJokerToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.playWithJoker = false;
				} else {
					playWithJokerToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.playWithJoker = true;
				}
			}
		});
		optionsTable.add(playWithJokerToggle).g().pad(40).row();


		Label playWithMasterCardTitle = new Label(
				"Play With Master Card",
				game.resources.skin, "generalItalicBigLabelStyle");
		playWithMasterCardTitle.setColor(game.resources.dialogBgColor);

		Label playWithMasterCardDesc = new Label(
				"Enable the option to add one Master card in the deck.",
				game.resources.skin, "generalItalicBigLabelStyle");

		playWithMasterCardDesc.setWrap(true);
		playWithMasterCardDesc.setWidth(1130);

		Table playWithMasterCardTable = new Table();
		playWithMasterCardTable.add(playWithMasterCardTitle).align(8).row();
		playWithMasterCardTable.add(playWithMasterCardDesc).width(1130).align(8);
		optionsTable.add(playWithMasterCardTable).l().c().pad(40).width(1130);

		final ImageButton playWithMasterCardToggle = new ImageButton(game.resources.settings.playWithMasterCard ?
				enableSwitch
				: disableSwitch);
		playWithMasterCardToggle.getImageCell().width(80);
		playWithMasterCardToggle.getImageCell().height(39);
		playWithMasterCardToggle.setSize(80, 39);
		playWithMasterCardToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				if (game.resources.settings.playWithMasterCard) {
					playWithMasterCardToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.playWithMasterCard = false;
				} else {
					playWithMasterCardToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.playWithMasterCard = true;
				}
			}
		});
		optionsTable.add(playWithMasterCardToggle).g().pad(40).row();

		Label legacyModeTitle = new Label("Enable Classic button based UI",
				game.resources.skin, "generalItalicBigLabelStyle");
		legacyModeTitle.setColor(game.resources.dialogBgColor);

		Label legacyModeDesc = new Label(
				"Switch on to enable old button based UI. In this mode the buttons for game actions are placed in a" +
						" drawer that can be opened by pressing a button on the left.",
				game.resources.skin, "generalItalicBigLabelStyle");

		legacyModeDesc.setWrap(true);
		legacyModeDesc.setWidth(1130);

		Table legacyModeTable = new Table();
		legacyModeTable.add(legacyModeTitle).align(8).row();
		legacyModeTable.add(legacyModeDesc).width(1130).align(8);
		optionsTable.add(legacyModeTable).l().c().pad(40).width(1130);

		final ImageButton oldGameButtonsToggle = new ImageButton(game.resources.settings.playInLegacyMode ? enableSwitch
				: disableSwitch);
		oldGameButtonsToggle.getImageCell().width(80);
		oldGameButtonsToggle.getImageCell().height(39);
		oldGameButtonsToggle.setSize(80, 39);
		oldGameButtonsToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				if (game.resources.settings.playInLegacyMode) {
					oldGameButtonsToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.playInLegacyMode = false;
				} else {
					oldGameButtonsToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.playInLegacyMode = true;
				}
				// Only a change from off to on opens the picked-up card placement dialog;
				// switching the mode off changes just the flag and the image.
				if (game.resources.settings.playInLegacyMode)
					showCardPlacementDialog();
			}
		});
		optionsTable.add(oldGameButtonsToggle).g().pad(40).row();

		Label aspectRatioTitle = new Label("Game Table Aspect Ratio",
				game.resources.skin, "generalItalicBigLabelStyle");
		aspectRatioTitle.setColor(game.resources.dialogBgColor);

		Label aspectRatioDesc = new Label(
				"If full screen Game table interface does not seem appropriate for your device, choose a different aspect ratio",
				game.resources.skin, "generalItalicBigLabelStyle");

		aspectRatioDesc.setWrap(true);
		aspectRatioDesc.setWidth(1130);

		Table aspectRatioTable = new Table();
		aspectRatioTable.add(aspectRatioTitle).align(8).row();
		aspectRatioTable.add(aspectRatioDesc).width(1130).align(8);
		optionsTable.add(aspectRatioTable).l().c().pad(40).width(1130);

		ImageButton aspectRatioButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		aspectRatioButton.getImageCell().width(80);
		aspectRatioButton.getImageCell().height(80);
		aspectRatioButton.setSize(80, 80);
		aspectRatioButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				showAspectRatioDialog();

			}
		});
		optionsTable.add(aspectRatioButton).g().pad(40).row();

		Label personalizedAdsTitle = new Label("Personalized Ads Settings",
				game.resources.skin, "generalItalicBigLabelStyle");
		Label personalizedAdsDesc = new Label(
				"Change your Consent for serving relevant or non-relevant Ads.",
				game.resources.skin, "generalItalicBigLabelStyle");

		personalizedAdsTitle.setColor(game.resources.dialogBgColor);

		personalizedAdsDesc.setWrap(true);
		personalizedAdsDesc.setWidth(1130);

		Table personalizedAdsTable = new Table();
		personalizedAdsTable.add(personalizedAdsTitle).align(8).row();
		personalizedAdsTable.add(personalizedAdsDesc).width(1130).align(8);
		optionsTable.add(personalizedAdsTable).l().c().pad(40).width(1130);

		final ImageButton showPersonalizedAdsToggle = new ImageButton(game.resources.settings.showPersonalizedAds ? enableSwitch
				: disableSwitch);
		showPersonalizedAdsToggle.getImageCell().width(80);
		showPersonalizedAdsToggle.getImageCell().height(39);
		showPersonalizedAdsToggle.setSize(80, 39);
		showPersonalizedAdsToggle.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				if (game.resources.settings.showPersonalizedAds) {
					showPersonalizedAdsToggle.getStyle().imageUp = disableSwitch;
					game.resources.settings.showPersonalizedAds = false;
				} else {
					showPersonalizedAdsToggle.getStyle().imageUp = enableSwitch;
					game.resources.settings.showPersonalizedAds = true;
				}
			}
		});
		optionsTable.add(showPersonalizedAdsToggle).g().pad(40).row();

	}

	/**
	 * Opens a centred modal window with three fixed-position buttons that store aspectRatio 0, 1
	 * and 2, plus a marker placed beside the current choice. A tap stores its code at once, with
	 * no sound and no need for Done. Done only plays the click and calls Y on the dialog and on
	 * dimOverlay. It is centred because 360 + 560 + 360 = 1280 across and 112 + 496 + 112 = 720
	 * down.
	 */
	private void showAspectRatioDialog() {

		Window dialog = new Window("Select Aspect Ratio",
				game.resources.skin, "generalDialogStyle");
		dialog.setSize(560, 496);
		dialog.setPosition(360, 112);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		final Image selected = new Image(game.resources.selectedImage);
		selected.setSize(45, 45);
		dialog.addActor(selected);

		final TextButton fullScreenButton = new TextButton("Full Screen (default)", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton aspectRatio18By9Button = new TextButton("18:9 (long screen)", game.resources.skin,
				"generalTextButtonStyle");

		final TextButton aspectRatio16By9Button = new TextButton("16:9 (normal screen)", game.resources.skin,
				"generalTextButtonStyle");

		fullScreenButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.aspectRatio = 0;
				// The marker sits at fixed offsets of 463 and 3 from the chosen button's L and N
				// values. The initial placement switch below uses the same offsets, so both places
				// must change together.
				selected.setPosition(fullScreenButton.L() + 463, fullScreenButton
						.N() + 3);

			}
		});
		fullScreenButton.setPosition(25, 314);
		fullScreenButton.setSize(440, 50);
		dialog.addActor(fullScreenButton);

		aspectRatio18By9Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.aspectRatio = 1;
				selected.setPosition(aspectRatio18By9Button.L() + 463,
						aspectRatio18By9Button.N() + 3);

			}
		});
		aspectRatio18By9Button.setPosition(25, 232);
		aspectRatio18By9Button.setSize(440, 50);
		dialog.addActor(aspectRatio18By9Button);

		aspectRatio16By9Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.aspectRatio = 2;
				selected.setPosition(aspectRatio16By9Button.L() + 463,
						aspectRatio16By9Button.N() + 3);

			}
		});
		aspectRatio16By9Button.setPosition(25, 150);
		aspectRatio16By9Button.setSize(440, 50);
		dialog.addActor(aspectRatio16By9Button);

		// Places the marker for the stored code. A value outside 0 to 2 matches no case and leaves
		// the marker where the Image was created.
		switch (game.resources.settings.aspectRatio) {
		case 0:
			selected.setPosition(fullScreenButton.L() + 463, fullScreenButton.N() + 3);
			break;
		case 1:
			selected.setPosition(aspectRatio18By9Button.L() + 463,
					aspectRatio18By9Button.N() + 3);
			break;
		case 2:
			selected.setPosition(aspectRatio16By9Button.L() + 463,
					aspectRatio16By9Button.N() + 3);
			break;
		}

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		// 180 + 200 + 180 = 560, which centres Done within the window.
		doneButton.setSize(200, 60);
		doneButton.setPosition(180, 10);
		dialog.addActor(doneButton);
		doneButton.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				dialog.Y();
				dimOverlay.Y();

			}
		});

		dialog.invalidate();

		// Being modal keeps touches from reaching the option list behind the window, and the fixed
		// size and position keep the hand-placed children at their coordinates.
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		// The overlay is added first and the dialog second, so the dim layer lands between the
		// list and the window.
		stage.addActor(dimOverlay);
		stage.addActor(dialog);
	}

	/**
	 * Slides a message label up from the bottom of the stage, holds it, moves it further up and
	 * finishes by calling Y on it. Two actions run side by side. The first moveTo reaches 230, 630
	 * in 0.5 s, while the sequence waits 3 s before its 1 s move to 230, 725. The label therefore
	 * rests about 2.5 s, and the Y call comes about 4 s after it appears.
	 */
	private void showAlert(String text) {
		final Label alertLabel = new Label(text,
				game.resources.skin, "alertLabelStyle");
		// 1 = centered alignment
		alertLabel.setAlignment(1);
		alertLabel.setSize(910, 70);
		alertLabel.setPosition(280, 0);

		alertLabel.addAction(Actions.moveTo(230, 630, 0.5f, Interpolation.pow3Out));
		if (game.resources.settings.playSound) {
			// This uses the invalid-sequence sound rather than the button click and still follows
			// the playSound setting.
			game.resources.invalidSeqSound.B();
		}

		// The label is added after any open dialog, so the locked-rate alerts from the coins
		// dialog draw above that dialog.
		stage.addActor(alertLabel);
		alertLabel.addAction(Actions.sequence(
				Actions.delay(3f,
						Actions.moveTo(230, 725, 1f)), new RunnableAction() {

					@Override
					public void run() {
						alertLabel.Y();
					}
				}));// remove alert from stage
	}

	/**
	 * Shows four back-card images in a 2x2 grid inside a full-area window. A tap stores its code
	 * in backCard (grey 1, green 2, red 3, cyan 0) and moves the marker onto that image.
	 * applyBackCard runs only when Done is pressed, so until then the stored code and the applied
	 * look can differ.
	 */
	private void showBackCardDialog() {

		Window dialog = new Window("Select Back Card Style",
				game.resources.skin, "generalDialogStyle");
		// 25 + 1230 + 25 = 1280 and 25 + 670 + 25 = 720, so the window fills the screen inside a
		// 25-unit margin.
		dialog.setSize(1230, 670);
		dialog.setPosition(25, 25);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 50);
		// 515 + 200 + 515 = 1230, which centres Done horizontally.
		doneButton.setPosition(515, 10);
		dialog.addActor(doneButton);

		doneButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				// applyBackCard reads the stored code, so the last tapped image is the one
				// applied.
				game.resources.applyBackCard(game.resources.settings.backCard);
				dialog.Y();
				dimOverlay.Y();

			}
		});

		final Image selected = new Image(game.resources.selectedImage);
		selected.setSize(45, 45);

		final Image greyBackImg = new Image(
				game.resources.settingsBackCardGrey);
		greyBackImg.setSize(345, 159);
		// The columns start at 180 and 705. 180 + 345 = 525 leaves a 180 gap to 705, and 705 + 345
		// = 1050 leaves 180 to the right edge, so the pair is centred.
		greyBackImg.setPosition(180, 413.6667F);
		dialog.addActor(greyBackImg);
		greyBackImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				// Tapping the current choice returns before the sound, so repeated taps are silent
				// and change nothing.
				if (game.resources.settings.backCard == 1) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.backCard = 1;
				// The marker sits 150 and 57 from the image's L and N values; the initial switch
				// below uses the same offsets.
				selected.setPosition(greyBackImg.L() + 150,
						greyBackImg.N() + 57);

			}
		});

		final Image redBackImg = new Image(
				game.resources.settingsBackCardRed);
		redBackImg.setSize(345, 159);
		redBackImg.setPosition(180, 157.33334F);
		dialog.addActor(redBackImg);
		redBackImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.backCard == 3) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.backCard = 3;
				selected.setPosition(redBackImg.L() + 150, redBackImg.N()
						+ 57);

			}
		});

		final Image greenBackImg = new Image(
				game.resources.settingsBackCardGreen);
		greenBackImg.setSize(345, 159);
		greenBackImg.setPosition(525  + 180, 413.6667F);
		dialog.addActor(greenBackImg);
		greenBackImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.backCard == 2) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.backCard = 2;
				selected.setPosition(greenBackImg.L() + 150,
						greenBackImg.N() + 57);

			}
		});

		final Image cyanBackImg = new Image(
				game.resources.settingsBackCardCyan);
		cyanBackImg.setSize(345, 159);
		cyanBackImg.setPosition(525 + 180, 157.33334F);
		dialog.addActor(cyanBackImg);
		cyanBackImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.backCard == 0) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.backCard = 0;
				selected.setPosition(cyanBackImg.L() + 150, cyanBackImg.N()
						+ 57);

			}
		});

		// Any code other than 1, 2 or 3 falls to default and marks cyan. An unknown stored value
		// therefore shows as cyan, but backCard keeps that value until a tap.
		switch (game.resources.settings.backCard) {
		case 1:
			selected.setPosition(greyBackImg.L() + 150,
					greyBackImg.N() + 57);
			break;
		case 3:
			selected.setPosition(redBackImg.L() + 150, redBackImg.N()
					+ 57);
			break;
		case 2:
			selected.setPosition(greenBackImg.L() + 150,
					greenBackImg.N() + 57);
			break;
		default:
			selected.setPosition(cyanBackImg.L() + 150, cyanBackImg.N()
					+ 57);
		}

		// The marker is added last so it draws above the card images.
		dialog.addActor(selected);

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dialog);
	}

	/**
	 * Follows the same layout and rules as the back-card window but with two choices: classic
	 * stores cardsPack 0, poker stores 1, and applyCardsPack runs on Done with the last stored
	 * code.
	 */
	private void showCardsPackDialog() {

		Window dialog = new Window("Select Cards Pack",
				game.resources.skin, "generalDialogStyle");
		dialog.setSize(1230, 670);
		dialog.setPosition(25, 25);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 50);
		doneButton.setPosition(515, 10);
		dialog.addActor(doneButton);

		doneButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				game.resources.applyCardsPack(game.resources.settings.cardsPack);
				dialog.Y();
				dimOverlay.Y();

			}
		});

		final Image selected = new Image(game.resources.selectedImage);
		selected.setSize(45, 45);


		final Image cardsClassicImg = new Image(
				game.resources.settingsCardsClassic);
		cardsClassicImg.setSize(345, 159);
		cardsClassicImg.setPosition(180, 285.5F);
		dialog.addActor(cardsClassicImg);
		cardsClassicImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.cardsPack == 0) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.cardsPack = 0;
				selected.setPosition(cardsClassicImg.L() + 150, cardsClassicImg.N() + 57);

			}
		});


		final Image cardsPokerImg = new Image(
				game.resources.settingsCardsPoker);
		cardsPokerImg.setSize(345, 159);
		cardsPokerImg.setPosition(705, 285.5F);
		dialog.addActor(cardsPokerImg);
		cardsPokerImg.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.cardsPack == 1) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.cardsPack = 1;
				selected.setPosition(cardsPokerImg.L() + 150, cardsPokerImg.N()
						+ 57);

			}
		});

		// Only 1 marks poker; any other stored value, not just 0, puts the marker on classic.
		if (game.resources.settings.cardsPack == 1)
			selected.setPosition(cardsPokerImg.L() + 150, cardsPokerImg.N()
					+ 57);
		else
			selected.setPosition(cardsClassicImg.L() + 150, cardsClassicImg.N()
					+ 57);

		dialog.addActor(selected);

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dialog);
	}

	/**
	 * Lists six coin rates, each locked behind a games-played count: 1 is always open, 20 needs 50
	 * games, 50 needs 100, 100 needs 500, 500 needs 1000 and 1000 needs 5000. A locked tap shows
	 * an alert and returns, leaving coinsPerPoint and the marker unchanged; an unlocked tap stores
	 * the rate at once. For example, with gamesPlayed 120, taps on 20 and 50 succeed while a tap
	 * on 100 shows the 500-game alert.
	 */
	private void showCoinsPerPointDialog() {

		Window dialog = new Window("Select Coins Per Point",
				game.resources.skin, "generalDialogStyle");
		// 12 + 696 + 12 = 720, which centres this taller window vertically.
		dialog.setSize(560, 696);
		dialog.setPosition(360, 12);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		final Image selected = new Image(game.resources.selectedImage);
		selected.setSize(45, 45);
		dialog.addActor(selected);

		final TextButton coins1Button = new TextButton("1 Coin Per Point", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton coins20Button = new TextButton("20 Coins Per Point", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton coins50Button = new TextButton("50 Coins Per Point", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton coins100Button = new TextButton("100 Coins Per Point", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton coins500Button = new TextButton("500 Coins Per Point", game.resources.skin,
				"generalTextButtonStyle");
		final TextButton coins1000Button = new TextButton("1000 Coins Per Point", game.resources.skin,
				"generalTextButtonStyle");

		coins1Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.coinsPerPoint = 1;
				selected.setPosition(coins1Button.L() + 463, coins1Button.N() + 3);

			}
		});
		// The buttons step down by 82 units from 514 to 104, which is a 50-unit button plus a
		// 32-unit gap each.
		coins1Button.setPosition(25, 514);
		coins1Button.setSize(440, 50);
		dialog.addActor(coins1Button);

		coins20Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				// The comparison is strict, so exactly 50 games already unlocks this rate.
				if (game.resources.settings.gamesPlayed < 50) {
					showAlert("You need to play 50 games to unlock 20 coins per point");
					return;
				}
				game.resources.settings.coinsPerPoint = 20;
				selected.setPosition(coins20Button.L() + 463, coins20Button.N() + 3);

			}
		});
		coins20Button.setPosition(25, 432);
		coins20Button.setSize(440, 50);
		dialog.addActor(coins20Button);

		coins50Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gamesPlayed < 100) {
					showAlert("You need to play 100 games to unlock 50 coins per point");
					return;
				}
				game.resources.settings.coinsPerPoint = 50;
				selected.setPosition(coins50Button.L() + 463, coins50Button.N() + 3);

			}
		});
		coins50Button.setPosition(25, 350);
		coins50Button.setSize(440, 50);
		dialog.addActor(coins50Button);

		coins100Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gamesPlayed < 500) {
					showAlert("You need to play 500 games to unlock 100 coins per point");
					return;
				}
				game.resources.settings.coinsPerPoint = 100;
				selected.setPosition(coins100Button.L() + 463, coins100Button.N() + 3);

			}
		});
		coins100Button.setPosition(25, 268);
		coins100Button.setSize(440, 50);
		dialog.addActor(coins100Button);

		coins500Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gamesPlayed < 1000) {
					showAlert("You need to play 1000 games to unlock 500 coins per point");
					return;
				}
				game.resources.settings.coinsPerPoint = 500;
				selected.setPosition(coins500Button.L() + 463, coins500Button.N() + 3);

			}
		});
		coins500Button.setPosition(25, 186);
		coins500Button.setSize(440, 50);
		dialog.addActor(coins500Button);

		coins1000Button.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gamesPlayed < 5000) {
					showAlert("You need to play 5000 games to unlock 1000 coins per point");
					return;
				}
				game.resources.settings.coinsPerPoint = 1000;
				selected.setPosition(coins1000Button.L() + 463, coins1000Button.N() + 3);

			}
		});
		coins1000Button.setPosition(25, 104);
		coins1000Button.setSize(440, 50);
		dialog.addActor(coins1000Button);

		// Only the six listed rates move the marker; any other stored value leaves it where the
		// Image was created.
		switch (game.resources.settings.coinsPerPoint) {
		case 1:
			selected.setPosition(coins1Button.L() + 463, coins1Button.N() + 3);
			break;
		case 20:
			selected.setPosition(coins20Button.L() + 463, coins20Button.N() + 3);
			break;
		case 50:
			selected.setPosition(coins50Button.L() + 463, coins50Button.N() + 3);
			break;
		case 100:
			selected.setPosition(coins100Button.L() + 463, coins100Button.N() + 3);
			break;
		case 500:
			selected.setPosition(coins500Button.L() + 463, coins500Button.N() + 3);
			break;
		case 1000:
			selected.setPosition(coins1000Button.L() + 463, coins1000Button.N() + 3);
			break;
		}

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 60);
		doneButton.setPosition(180, 10);
		dialog.addActor(doneButton);
		doneButton.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				dialog.Y();
				dimOverlay.Y();

			}
		});

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dimOverlay);
		stage.addActor(dialog);
	}

	/**
	 * Builds four rows, each with a label and an edit button. Each button opens a text prompt
	 * prefilled from computerPlayerNames for slot 0 to 3 and handled by a BotNameListener for that
	 * slot. A name is stored when its prompt is confirmed, not when Done is pressed.
	 */
	private void showBotNamesDialog() {

		Window dialog = new Window("Edit Bot Player Names",
				game.resources.skin, "generalDialogStyle");
		dialog.setSize(560, 596);
		// 62 + 596 + 62 = 720, which centres the window vertically.
		dialog.setPosition(360, 62);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		Table botNameTable = new Table();
		botNameTable.top().left();
		botNameTable.setPosition(20, 520);
		// The table is added as a plain child of the window rather than through its layout, so its
		// hand-set position decides where the rows start.
		dialog.addActor(botNameTable);

		Label botPlayer1Label = new Label("Bot Player 1 Name",
				game.resources.skin, "generalItalicBigLabelStyle");

		botNameTable.add(botPlayer1Label).align(8).width(440).pad(30);

		ImageButton editBotPlayer1NameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editBotPlayer1NameButton.getImageCell().width(80);
		editBotPlayer1NameButton.getImageCell().height(80);
		editBotPlayer1NameButton.setSize(80, 80);
		editBotPlayer1NameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				// The current name for slot 0 prefills the prompt, and the listener writes back to
				// the same slot.
				Gdx.input.getTextInput(
						new BotNameListener(0),
						"Enter 1st Bot Name, Maximum 8 characters",
						game.resources.settings.computerPlayerNames.get(0), "");

			}
		});
		botNameTable.add(editBotPlayer1NameButton).g().pad(30)
				.row();

		Label botPlayer2Label = new Label("Bot Player 2 Name",
				game.resources.skin, "generalItalicBigLabelStyle");

		botNameTable.add(botPlayer2Label).align(8).width(440).pad(30);

		ImageButton editBotPlayer2NameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editBotPlayer2NameButton.getImageCell().width(80);
		editBotPlayer2NameButton.getImageCell().height(80);
		editBotPlayer2NameButton.setSize(80, 80);
		editBotPlayer2NameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				Gdx.input.getTextInput(
						new BotNameListener(1),
						"Enter 2st Bot Name, Maximum 8 characters",
						game.resources.settings.computerPlayerNames.get(1), "");

			}
		});
		botNameTable.add(editBotPlayer2NameButton).g().pad(30)
				.row();

		Label botPlayer3Label = new Label("Bot Player 3 Name",
				game.resources.skin, "generalItalicBigLabelStyle");

		botNameTable.add(botPlayer3Label).align(8).width(440).pad(30);

		ImageButton editBotPlayer3NameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editBotPlayer3NameButton.getImageCell().width(80);
		editBotPlayer3NameButton.getImageCell().height(80);
		editBotPlayer3NameButton.setSize(80, 80);
		editBotPlayer3NameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				Gdx.input.getTextInput(
						new BotNameListener(2),
						"Enter 3rd Bot Name, Maximum 8 characters",
						game.resources.settings.computerPlayerNames.get(2), "");

			}
		});
		botNameTable.add(editBotPlayer3NameButton).g().pad(30)
				.row();


		Label botPlayer4Label = new Label("Bot Player 4 Name",
				game.resources.skin, "generalItalicBigLabelStyle");

		botNameTable.add(botPlayer4Label).align(8).width(440).pad(30);

		ImageButton editBotPlayer4NameButton = new ImageButton(new TextureRegionDrawable(game.resources.settingsEdit));
		editBotPlayer4NameButton.getImageCell().width(80);
		editBotPlayer4NameButton.getImageCell().height(80);
		editBotPlayer4NameButton.setSize(80, 80);
		editBotPlayer4NameButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				Gdx.input.getTextInput(
						new BotNameListener(3),
						"Enter 4th Bot Name, Maximum 8 characters",
						game.resources.settings.computerPlayerNames.get(3), "");

			}
		});
		// The last button gets no row call, so the table ends without an empty trailing row.
		botNameTable.add(editBotPlayer4NameButton).g();

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 60);
		doneButton.setPosition(180, 10);
		dialog.addActor(doneButton);
		doneButton.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				dialog.Y();
				dimOverlay.Y();

			}
		});

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dimOverlay);
		stage.addActor(dialog);
	}

	/**
	 * Receives the confirmed text for one bot slot and stores a cleaned name under playerIndex.
	 * Each prompt gets its own listener.
	 */
	private class BotNameListener implements Input.TextInputListener {

		/**
		 * Holds the slot in computerPlayerNames, 0 to 3 as passed by showBotNamesDialog, and is
		 * also used in the fallback name.
		 */
		int playerIndex;

		private BotNameListener(int playerIndex) {
			this.playerIndex = playerIndex;
		}

		@Override
		public void input(String text) {

			// Keeps only ASCII letters, digits and whitespace, then cuts to 8 characters and falls
			// back to Guest plus the slot. Unlike the player name, spaces survive, so "Bob Ray!"
			// becomes "Bob Ray", then "bob ray", then "Bob ray". An empty result for slot 2
			// becomes Guest2, then guest2, then Guest2 again.
			text = text.replaceAll("[^a-zA-Z0-9\\s]", "");
			if (text.length() > 8) {
				text = text.substring(0, 8);
			}
			if (text.length() == 0) {
				text = "Guest" + playerIndex;
			}

			// Lowercasing comes before capitalising, so only the first character ends up upper
			// case.
			text = text.toLowerCase();
			text = text.substring(0, 1).toUpperCase()
					+ text.substring(1, text.length());
			// put replaces the slot's name, and the change is saved only on leaving the screen.
			game.resources.settings.computerPlayerNames.put(playerIndex, text);

		}

		@Override
		public void canceled() {
		}
	}

	/**
	 * Offers two placements for a picked-up card, mapping Optimum Position to
	 * pickedUpCardPlacement true and At the last to false; a tap stores the value at once. In this
	 * screen it opens only after the classic UI switch is turned on.
	 */
	private void showCardPlacementDialog() {

		Window dialog = new Window(
				"Select Picked up Card Placement",
				game.resources.skin, "generalDialogStyle");
		dialog.setSize(560, 496);
		dialog.setPosition(360, 112);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		final Image selected = new Image(
				game.resources.selectedImage);
		selected.setSize(45, 45);
		dialog.addActor(selected);

		final TextButton optimumButton = new TextButton("Optimum Position",
				game.resources.skin,
				"generalTextButtonStyle");
		final TextButton atLastButton = new TextButton("At the last",
				game.resources.skin, "generalTextButtonStyle");

		optimumButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.pickedUpCardPlacement = true;
				selected.setPosition(optimumButton.L() + 463,
						optimumButton.N() + 3);

			}
		});
		optimumButton.setPosition(25, 314);
		optimumButton.setSize(440, 50);
		dialog.addActor(optimumButton);

		atLastButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				game.resources.settings.pickedUpCardPlacement = false;
				selected.setPosition(atLastButton.L() + 463, atLastButton.N() + 3);

			}
		});
		atLastButton.setPosition(25, 232);
		atLastButton.setSize(440, 50);
		dialog.addActor(atLastButton);

		// A boolean has only two states, so exactly one button always gets the marker.
		if (game.resources.settings.pickedUpCardPlacement) {
			selected.setPosition(optimumButton.L() + 463, optimumButton.N() + 3);
		} else {
			selected.setPosition(atLastButton.L() + 463, atLastButton.N() + 3);
		}

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 60);
		doneButton.setPosition(180, 10);
		dialog.addActor(doneButton);
		doneButton.m(new f2.d_2() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				dialog.Y();
				dimOverlay.Y();

			}
		});

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dimOverlay);
		stage.addActor(dialog);
	}

	/**
	 * Shows three theme previews, with green centred on top and blue and black below, which store
	 * gameTableTheme 0, 2 and 1. applyGameTableTheme runs on Done with the last stored code.
	 */
	private void showTableThemeDialog() {

		Window dialog = new Window(
				"Select Game Table Theme",
				game.resources.skin, "generalDialogStyle");
		dialog.setSize(1230, 670);
		dialog.setPosition(25, 25);
		dialog.getTitleLabel().setAlignment(1);
		dialog.getTitleTable().padTop(60);

		Actor doneButton = new TextButton("Done", game.resources.skin,
				"generalTextButtonStyle");
		doneButton.setSize(200, 50);
		doneButton.setPosition(515, 10);
		dialog.addActor(doneButton);

		doneButton.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				game.resources.applyGameTableTheme(game.resources.settings.gameTableTheme);
				dialog.Y();
				dimOverlay.Y();

			}
		});

		final Image selected = new Image(
				game.resources.selectedImage);
		selected.setSize(45, 45);

		final Image blueThemeImage = new Image(
				game.resources.blueTheme);
		blueThemeImage.setSize(480, 240);
		// In the bottom row, blue at 90 and black at 660, each 480 wide, leave 90 on both sides of
		// 1230. Green at 375 equals (1230 - 480) / 2, so it is centred.
		blueThemeImage.setPosition(90, 83.333336F);
		dialog.addActor(blueThemeImage);
		blueThemeImage.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gameTableTheme == 2) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				game.resources.settings.gameTableTheme = 2;
				// The marker sits 217 and 6 from the preview's L and N values; the initial switch
				// below repeats these offsets.
				selected.setPosition(blueThemeImage.L() + 217,
						blueThemeImage.N() + 6);

			}
		});

		final Image blackThemeImage = new Image(
				game.resources.blackTheme);
		blackThemeImage.setSize(480, 240);
		blackThemeImage.setPosition(480 + 180, 83.333336F);
		dialog.addActor(blackThemeImage);
		blackThemeImage.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gameTableTheme == 1) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}

				game.resources.settings.gameTableTheme = 1;
				selected.setPosition(blackThemeImage.L() + 217,
						blackThemeImage.N() + 6);

			}
		});

		final Image greenThemeImage = new Image(
				game.resources.greenTheme);
		greenThemeImage.setSize(480, 240);
		greenThemeImage.setPosition(270 + 105, 346.6667F);
		dialog.addActor(greenThemeImage);
		greenThemeImage.m(new f2.d_2() {

			@Override
			public void l(InputEvent event, float x, float y) {
				if (game.resources.settings.gameTableTheme == 0) {
					return;
				}
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
				game.resources.settings.gameTableTheme = 0;
				selected.setPosition(greenThemeImage.L() + 217,
						greenThemeImage.N() + 6);

			}
		});

		// Any code other than 1 or 2 marks green.
		switch (game.resources.settings.gameTableTheme) {
		case 1:
			selected.setPosition(blackThemeImage.L() + 217,
					blackThemeImage.N() + 6);
			break;
		case 2:
			selected.setPosition(blueThemeImage.L() + 217, blueThemeImage.N() + 6);
			break;
		default:
			selected.setPosition(greenThemeImage.L() + 217,
					greenThemeImage.N() + 6);
		}

		dialog.addActor(selected);

		dialog.invalidate();

		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		stage.addActor(dialog);
	}

	@Override
	public void resize(int width, int height) {
		// Both viewports get the same size with camera centring, which keeps the backdrop and the
		// options aligned on the 1280x720 virtual area.
		backgroundStage.getViewport().update(width, height, true);
		stage.getViewport().update(width, height, true);

	}

	@Override
	public void render(float delta) {

		// Each stage's viewport is applied just before that stage draws, because both stages share
		// game.batch.
		backgroundStage.getViewport()
				.apply();
		// The backdrop stage is drawn without act; only stage advances actions such as the alert
		// slides.
		backgroundStage.draw();

		stage.getViewport()
				.apply();
		stage.act(delta);
		stage.draw();

	}

	@Override
	public void hide() {
		// Hiding disposes both stages, so show must build them again before the screen can render.
		n();
	}

	/**
	 * Disposes the two stages that show creates; hide calls it.
	 */
	public void n() {
		stage.dispose();
		backgroundStage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {

		// The foreground stage overrides keyDown so that the Android back key saves settings and
		// returns to MainMenuScreen in the same order as the back button, and then still passes
		// the key to the stage.
		stage = new Stage(
				new StretchViewport(1280, 720), game.batch) {
			@Override
			public boolean keyDown(int keyCode) {
				// 4 is the Android back key
				if (keyCode == 4) {
					Broadcaster.saveSettings(game.resources.settings);
					game.setScreen(new MainMenuScreen(game));
					if (game.resources.settings.playSound) {
						game.resources.buttonSound.B();
					}
				}
				return super.keyDown(keyCode);
			}
		};

		// Input goes to the foreground stage only; backgroundStage never receives events.
		Gdx.input.setInputProcessor(stage);
		// Catching key 4 stops the Android system from handling back itself, so the keyDown
		// override above receives it.
		Gdx.input.setCatchKey(4, true);

		backgroundStage = new Stage(
				new StretchViewport(1280, 720), game.batch);
		Actor bgImage = new Image(game.resources.menuScreen);
		bgImage.setSize(1280, 720);
		backgroundStage.addActor(bgImage);

		// The translucent patch over the menu image dims the backdrop behind the list.
		Actor bgShadeImage = new Image(
				game.resources.transBgPatch);
		bgShadeImage.setSize(1280, 720);
		bgShadeImage.setPosition(0, 0);
		backgroundStage.addActor(bgShadeImage);

		// The overlay is built here but not added to any stage; dialogs add it when they open.
		dimOverlay = new Image(game.resources.transBgPatch);
		dimOverlay.setSize(1280, 720);
		dimOverlay.setPosition(0, 0);

		Label title = new Label("GAME SETTINGS", game.resources.skin,
				"generalTitleStyle");
		title.setWidth(1230);
		// 1 = centered alignment
		title.setAlignment(1);
		// 25 + 1230 + 25 = 1280 centres the title, which sits above the scroller's top edge at 25
		// + 585 = 610.
		title.setPosition(25, 638);
		stage.addActor(title);

		Actor backButton = new ImageButton(new TextureRegionDrawable(game.resources.backToMainButton));
		backButton.setSize(62, 57);
		// 1193 + 62 = 1255, which lines the button's right edge up with the scroller's right edge.
		backButton.setPosition(1193, 638);
		backButton.m(new f2.d_2() {

			@Override
			public void l(final InputEvent event, final float x, final float y) {
				// Settings are saved before switching screens, the same order the back key uses.
				Broadcaster.saveSettings(game.resources.settings);
				game.setScreen(new MainMenuScreen(game));
				if (game.resources.settings.playSound) {
					game.resources.buttonSound.B();
				}
			}
		});
		stage.addActor(backButton);

		Table table = new Table();
		table.top().left();

		// Only the vertical scroll knob gets a drawable; the background and horizontal parts are
		// null.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, null,
				new NinePatchDrawable(game.resources.lightGreenPatch));

		ScrollPane scroller = new ScrollPane(table, style);
		scroller.setPosition(25, 25);
		scroller.setSize(1230, 585);
		scroller.getStyle().vScrollKnob.setMinWidth(5);
		// Horizontal scrolling is off and vertical scrolling is on; with fading off, the scrollbar
		// stays visible.
		scroller.setScrollingDisabled(true, false);
		scroller.setFadeScrollBars(false);

		stage.addActor(scroller);
		// The table grows with each added row, and the scroller clips it to 1230x585 and scrolls
		// the rest into view.
		buildOptionList(table);
	}

}
