/*
 * Runs a scripted, seven-step tutorial of the card game on two scene2d stages, with the player's
 * hand fixed and the order of steps fixed. show() builds the static art, the buttons, the two
 * player views, the hint label, the step menu and the first hand, then schedules showDeckStep on a
 * Timer. Each step finishes by scheduling the next one a few seconds later: deck pick, throw,
 * choice card, sequences, finishing, dublee, cancel tunella, and then the completion dialog. The
 * steps share handCards, which is kept in slot order through SLOT_X, the mode flags with
 * tutorialStep and stepComplete, and the pointer and finger images that each step moves to its
 * next target. cardClickListener walks the player through fixed chains of card ids and sets
 * stepComplete when a chain ends, and the shared action button then advances the step.
 */
package app.game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import actors.CardActor;
import actors.DeckActor;
import actors.TableActor;
import app.Game;
import app.game2.CardHand;
import app.game2.GameState;
import app.game2.MeldFinder;
import app.game2.Textures;
import game.marriage.Broadcaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jalteren.marriagedroid.models.Card;

/**
 * Screen lifecycle: show() builds everything and starts the timed chain of steps, render() draws
 * the background stage and then the interactive stage, and dispose() releases both stages.
 */
public class TutorialScreen implements Screen {

    /**
     * Supplies the sprite batch, the resources bundle (textures, sounds, fonts, settings) and
     * setScreen, which is used to leave the tutorial.
     */
    private final Game game;

    public TutorialScreen(Game game) {
        this.game = game;
    }

    // x offset of each slot in the hand
    private static final HashMap<Integer, Integer> SLOT_X = new HashMap<>();

    static {

        // Builds 22 slots 58 pixels apart, so slot 20 sits at x = 1160. Cards are 114 wide, so
        // each card overlaps its neighbour by 56 pixels. An index of 22 or more has no entry, and
        // unboxing that null would throw, so a hand here can hold at most 22 cards.
        for (int i = 0; i < 22; i++) SLOT_X.put(i, i * 58);
    }

    /**
     * Used to pick the tutor's avatar and to scatter a thrown card that is released outside the
     * drop box.
     */
    private final Random random = new Random();
    /**
     * Holds only the static art under a FitViewport and never receives input. stage uses a
     * StretchViewport, takes all input and is the only stage that acts each frame.
     */
    private Stage backgroundStage;
    private Stage stage;
    /**
     * Card texture regions keyed by Card.getId(). A card actor's face is looked up here by its id.
     */
    private HashMap<Integer, TextureRegion> cardRegions;
    private Textures textures;


    /**
     * Child 0 is the background image and children 1 to 7 are the step labels, in the order
     * buildStepMenu adds them. Each step method switches highlights by these child indices, so the
     * add order must not change.
     */
    private final Group menuGroup = new Group();
    /**
     * The finish art. It is swapped into finishButton's style after sequences have been shown.
     */
    private TextureRegionDrawable finishUpDrawable;
    private TextureRegionDrawable finishDownDrawable;


    /**
     * A card being dragged is moved into handGroup while held and goes back to discardGroup if the
     * drop fails. discardGroup is added to the stage first, so it draws under the hand.
     */
    private final Group handGroup = new Group();
    private final Group discardGroup = new Group();
    /**
     * The list order is the slot order. After any insert or removal, each card's z-index, homeX
     * and homeY are reset from its index through SLOT_X.
     */
    private final List<CardActor> handCards = new ArrayList<>();
    /**
     * Keyed by player index: 0 is the user's table view and 1 is the tutor's.
     */
    private HashMap<Integer, TableActor> playerViews = new HashMap<>();


    /**
     * choiceCard is created in showChoiceCardStep and deckCard in showDeckStep. Their drag
     * listeners compare the event actor against these fields.
     */
    private CardActor choiceCard;
    private CardActor deckCard;

    private DeckActor deckActor;
    private Label hintLabel;


    /**
     * The throw drop box. A thrown card released with its L() value inside 455..700 and its N()
     * value inside 200..435 stays where it was released. Otherwise it lands at a random point in
     * the box, so each max must stay above its min for random.nextInt to get a positive bound.
     */
    private int dropMinX = 455;
    private int dropMaxX = 700;
    private int dropMinY = 200;
    private int dropMaxY = 435;

    /**
     * Both styles use the same font and differ only in background. The active one marks the
     * current step in the menu.
     */
    private Label.LabelStyle inactiveLabelStyle;
    private Label.LabelStyle activeLabelStyle;

    /**
     * Both images are created in showDeckStep, not in show(). Every later step moves or hides
     * them, so showDeckStep must run first.
     */
    private Image pointerImage;
    private Image fingerImage;

    private ImageButton finishButton;
    private ImageButton cancelButton;
    private ImageButton dubleeButton;
    /**
     * sequenceShowing and finishing select which branch the action button and cardClickListener
     * take. startDubleeStep and showCancelTunella reset them before later modes begin.
     */
    private boolean finishing = false;
    private boolean sequenceShowing = false;
    private boolean dubleeShowing = false;

    private GameState gameState;
    /**
     * Inside sequence mode this counts substeps 1 to 3, and inside finishing mode 1 to 4.
     * stepComplete becomes true when cardClickListener lifts the last card of a group, and the
     * action button resets it to false after acting, so the button ignores presses between groups.
     */
    private int tutorialStep = 0;
    private boolean stepComplete = false;


    @Override
    public void show() {
        // All positions in this class are in this 1280x720 virtual space. The FitViewport keeps
        // the background's aspect ratio, while the interactive stage stretches to fill the window.
        FitViewport fitViewport = new FitViewport(1280f, 720f);
        backgroundStage = new Stage(fitViewport, game.batch);
        stage = new Stage(new StretchViewport(1280f, 720f), game.batch);
        // Only stage gets input, so every actor the player can touch must be added to stage, not
        // to backgroundStage.
        Gdx.input.setInputProcessor(stage);
        textures = game.resources.theme;
        this.cardRegions = game.resources.cardRegions;

        {
            //background
            Image bg = new Image(textures.background);
            bg.setSize(1280f, 720f);
            bg.setPosition(0f, 0f);
            backgroundStage.addActor(bg);
        }
        {
            //background
            Image bg = new Image(game.resources.gameplayPlayerContainer);
            // A 201-pixel strip at y = 530 that reaches the top edge, behind the tutor's view and
            // the hint label.
            bg.setSize(1280f, 201f);
            bg.setPosition(0f, 530f);
            backgroundStage.addActor(bg);
        }
        {
            //deckArea
            Image bg = new Image(textures.deckArea);
            // Panel behind the FIN/SEQ, DUB, CAN and action buttons. It is added before them so it
            // draws underneath.
            bg.setPosition(1023f, 195f);
            bg.setSize(262f, 439f);
            stage.addActor(bg);
        }

        // The button first shows the sequence art. Once sequences are shown, the button's style
        // is switched to finishUpDrawable/finishDownDrawable, which hold the finish art.
        final TextureRegionDrawable sequenceUpDrawable = new TextureRegionDrawable(textures.sequenceUp);
        final TextureRegionDrawable sequenceDownDrawable = new TextureRegionDrawable(textures.sequenceDown);
        finishUpDrawable = new TextureRegionDrawable(textures.finishUp);
        finishDownDrawable = new TextureRegionDrawable(textures.finishDown);
        {
            // The shared confirm button for every mode. Its one listener routes by the mode flags
            // and tutorialStep, so each mode's branch must leave those flags in a state the next
            // mode expects.
            ImageButton actionButton = new ImageButton(new TextureRegionDrawable(textures.showButton));
            actionButton.setPosition(1184f, 321.5f);
            actionButton.setSize(103f, 186f);
            actionButton.m(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // No-op until cardClickListener has lifted the final card of the current
                    // group.
                    if (!stepComplete) return;

                    if (sequenceShowing) {

                        // Substep 1 ends: the three lifted cards of the first group are marked
                        // locked. The pointer then moves to card id 12, and that card is given
                        // cardClickListener through m() to start the second group.
                        if (tutorialStep == 1) {
                            //selecting single sequence
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 212 || ca.card.getId() == 211 || ca.card.getId() == 210) {
                                    ca.locked = true;
                                }
                            }
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                            tutorialStep = 2;
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 12) {
                                    // The pointer offset of -14 and rotation of 180 make the hand
                                    // image point down at the card from y = 155. The finger marker
                                    // sits 17 pixels into the card at y = 125. Every card prompt
                                    // in this class uses the same offsets.
                                    pointerImage.setPosition(ca.L() - 14, 155);
                                    pointerImage.setRotation(180);
                                    fingerImage.setPosition(ca.L() + 17, 125);
                                    ca.m(cardClickListener);
                                }
                            }

                            // Cleared so the button waits for the next group to be finished.
                            stepComplete = false;
                        } else if (tutorialStep == 2) {
                            //selecting single sequence
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 12 || ca.card.getId() == 13 || ca.card.getId() == 14) {
                                    ca.locked = true;
                                }
                            }
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                            // Substep 2 ends the same way and hands the prompt to card id 17 for
                            // the third group.
                            tutorialStep = 3;
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 17) {
                                    pointerImage.setPosition(ca.L() - 14, 155);
                                    pointerImage.setRotation(180);
                                    fingerImage.setPosition(ca.L() + 17, 125);
                                    ca.m(cardClickListener);
                                }
                            }

                            stepComplete = false;
                        } else {
                            //performing multiple sequence
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                            // Substep 3: every card still lifted, which means all nine from the
                            // three groups, is taken out of the hand. The iterator's remove is
                            // used so the list can shrink during the loop without a
                            // ConcurrentModificationException.
                            Iterator<CardActor> iter = handCards.iterator();
                            while (iter.hasNext()) {
                                CardActor card = iter.next();
                                if (card.lifted) {
                                    iter.remove();
                                    card.Y();
                                }
                            }
                            // Re-slots the remaining cards from index 0. For example, the 22-card
                            // hand left after the choice pick drops to 13 cards and slides into
                            // slots 0 to 12 over 0.2 s.
                            for (int i = 0; i < handCards.size(); i++) {
                                CardActor card = handCards.get(i);
                                card.setZIndex(i);
                                card.homeX = SLOT_X.get(i);
                                card.homeY = 0;
                                card.addAction(Actions.sequence(Actions.moveTo(SLOT_X.get(i), 0, 0.2f)));
                            }

                            sequenceShowing = false;
                            // Stops the endless blink started when SEQ was pressed. fadeIn(0)
                            // restores full alpha in case the blink stopped mid-fade. The style
                            // swap turns the button into the FIN button for the next step.
                            finishButton.clearActions();
                            finishButton.addAction(Actions.fadeIn(0));
                            finishButton.getStyle().imageUp = finishUpDrawable;
                            finishButton.getStyle().imageDown = finishDownDrawable;

                            // The recorded sequences are built from fixed card values, not read
                            // from the lifted actors. If the tutorial hand changes, these lists
                            // must be changed to match.
                            List<List<Card>> seq = new ArrayList<>();
                            List<Card> s1 = new ArrayList<>();
                            s1.add(new Card(2, 10));
                            s1.add(new Card(2, 11));
                            s1.add(new Card(2, 12));
                            seq.add(s1);
                            List<Card> s2 = new ArrayList<>();
                            s2.add(new Card(1, 2));
                            s2.add(new Card(1, 3));
                            s2.add(new Card(1, 4));
                            seq.add(s2);
                            List<Card> s3 = new ArrayList<>();
                            s3.add(new Card(1, 7));
                            s3.add(new Card(1, 8));
                            s3.add(new Card(1, 9));
                            seq.add(s3);

                            gameState.players.get(0).sequences = seq;
                            gameState.players.get(0).sequenceShown = true;
                            playerViews.get(0).showSequences(seq);

                            pointerImage.setVisible(false);
                            fingerImage.setVisible(false);
                            hintLabel.setText("Good going! Now lets learn to finish game. It is quite similar to how we show sequences.");
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                            // After four seconds the finishing step begins. stepComplete is
                            // cleared below, so the button stays inert during the wait.
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    startFinishingStep();
                                }
                            }, 4f);

                            stepComplete = false;
                        }
                        // Returning keeps a sequence press from also running the finishing or
                        // dublee branches.
                        return;
                    }
                    if (finishing) {
                        if (tutorialStep == 1) {
                            //selecting single finishing
                            for (CardActor ca : handCards) {
                                // Finishing substep 1 locks the first group's three cards and
                                // points at id 25 for the second group.
                                if (ca.card.getId() == 27 || ca.card.getId() == 37 || ca.card.getId() == 47) {
                                    ca.locked = true;
                                }
                            }
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                            tutorialStep = 2;
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 25) {
                                    pointerImage.setPosition(ca.L() - 14, 155);
                                    pointerImage.setRotation(180);
                                    fingerImage.setPosition(ca.L() + 17, 125);
                                    ca.m(cardClickListener);
                                }
                            }

                            stepComplete = false;
                        } else if (tutorialStep == 2) {
                            //selecting single finishing
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 25 || ca.card.getId() == 35 || ca.card.getId() == 55) {
                                    ca.locked = true;
                                }
                            }
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                            tutorialStep = 3;
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 28) {
                                    pointerImage.setPosition(ca.L() - 14, 155);
                                    pointerImage.setRotation(180);
                                    fingerImage.setPosition(ca.L() + 17, 125);
                                    ca.m(cardClickListener);
                                }
                            }

                            stepComplete = false;
                        } else if (tutorialStep == 3) {
                            //selecting single finishing
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 28 || ca.card.getId() == 48 || ca.card.getId() == 311) {
                                    // Only lifted cards are locked here because the id 311 chosen
                                    // for this group also appears in the last group. The unlifted
                                    // copy is left for substep 4, where cardClickListener picks it
                                    // out with a check on lifted.
                                    if (ca.lifted) ca.locked = true;
                                }
                            }
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                            tutorialStep = 4;
                            for (CardActor ca : handCards) {
                                // Substep 4 starts at card id 112.
                                if (ca.card.getId() == 112) {
                                    pointerImage.setPosition(ca.L() - 14, 155);
                                    pointerImage.setRotation(180);
                                    fingerImage.setPosition(ca.L() + 17, 125);
                                    ca.m(cardClickListener);
                                }
                            }

                            stepComplete = false;
                        } else {
                            // Finishing ends without removing cards from the hand. It only stops
                            // the FIN blink, locks the last group, and schedules the dublee step,
                            // which replaces the whole hand.
                            finishButton.clearActions();
                            finishButton.addAction(Actions.fadeIn(0));
                            for (CardActor ca : handCards) {
                                if (ca.card.getId() == 112 || ca.card.getId() == 113 || ca.card.getId() == 311) {
                                    if (ca.lifted) ca.locked = true;
                                }
                            }

                            pointerImage.setVisible(false);
                            fingerImage.setVisible(false);
                            hintLabel.setText("Awesome ! Finishing game is easy. Now lets learn the way to show/play dublee");
                            if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    startDubleeStep();
                                }
                            }, 4f);

                            stepComplete = false;
                        }
                    }
                    // There is no return after the finishing branch, so control reaches this check
                    // too. It is false then, because finishing is cleared in startDubleeStep
                    // before the DUB listener can set dubleeShowing.
                    if (dubleeShowing) {
                        if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                        // Dublee confirm: the lifted cards, all 14 in the shown chain, are
                        // collected in hand order, removed from the hand, and stored as the
                        // player's dublee cards.
                        List<Card> dubs = new ArrayList<>();
                        Iterator<CardActor> iter = handCards.iterator();
                        while (iter.hasNext()) {
                            CardActor card = iter.next();
                            if (card.lifted) {
                                dubs.add(card.card);
                                iter.remove();
                                card.Y();
                            }
                        }
                        for (int i = 0; i < handCards.size(); i++) {
                            CardActor card = handCards.get(i);
                            card.setZIndex(i);
                            card.homeX = SLOT_X.get(i);
                            card.homeY = 0;
                            card.addAction(Actions.sequence(Actions.moveTo(SLOT_X.get(i), 0, 0.2f)));
                        }

                        sequenceShowing = false;
                        dubleeShowing = false;
                        dubleeButton.clearActions();
                        dubleeButton.addAction(Actions.fadeIn(0));

                        // Sequence state is cleared before dublee state is set, and the table view
                        // is cleared before it shows the dublee cards, so the view shows only the
                        // dublee.
                        gameState.players.get(0).sequences = null;
                        gameState.players.get(0).dubleeCards = dubs;
                        gameState.players.get(0).sequenceShown = false;
                        gameState.players.get(0).dubleeShown = true;
                        playerViews.get(0).clearShownCards();
                        playerViews.get(0).showDublee(dubs);

                        pointerImage.setVisible(false);
                        fingerImage.setVisible(false);
                        hintLabel.setText("Awesome! Now Lets see what the CAN button can do.");
                        // After four seconds the cancel-tunella step begins.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                showCancelTunella();
                            }
                        }, 4f);
                        stepComplete = false;
                    }

                }
            });

            // Starts with the SEQ art. No listener from this class is added until
            // startSequenceStep, which is when the button becomes live.
            finishButton = new ImageButton(sequenceUpDrawable, sequenceDownDrawable);
            finishButton.setPosition(1060, 364);
            finishButton.setSize(101, 101);

            // The DUB button gets its listener in startDubleeStep and the CAN button gets its
            // listener in showCancelTunella.
            dubleeButton = new ImageButton(new TextureRegionDrawable(textures.dubleeUp), new TextureRegionDrawable(textures.dubleeDown));
            dubleeButton.setPosition(1165, 507);
            dubleeButton.setSize(101, 101);

            cancelButton = new ImageButton(new TextureRegionDrawable(textures.cancelUp), new TextureRegionDrawable(textures.cancelDown));
            cancelButton.setPosition(1165, 217);
            cancelButton.setSize(101, 101);
            // The buttons are added after the deck-area image, so they draw above it.
            stage.addActor(finishButton);
            stage.addActor(cancelButton);
            stage.addActor(dubleeButton);
            stage.addActor(actionButton);

        }

        // A player who has finished before gets a Quit Tutorial button. A first-time player
        // instead has tutorialCompleted set and saved right away, so a later visit shows the
        // button even if this run is abandoned.
        if (game.resources.settings.tutorialCompleted) {
            TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(new NinePatchDrawable(game.resources.theme.buttonUp), new NinePatchDrawable(game.resources.theme.buttonDown), null, game.resources.generalItalicBigFont);
            TextButton quitTutorial = new TextButton("Quit Tutorial", bs);
            quitTutorial.setSize(200, 50);
            stage.addActor(quitTutorial);
            quitTutorial.setPosition(1074, 664);
            quitTutorial.m(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (game.resources.settings.playSound) game.resources.buttonSound.play();
                    game.setScreen(new MainMenuScreen(game));
                }
            });

        } else {
            game.resources.settings.tutorialCompleted = true;
            Broadcaster.save(game.resources.settings);
        }


        {
            // Two players: index 0 is a plain CardHand for the user and index 1 is a MeldFinder
            // for the tutor, named from the first entry of computerPlayerNames.
            gameState = new GameState();
            for (int i = 0; i < 2; i++) {
                CardHand player;
                if (i == 0) {
                    player = new CardHand();
                    player.name = game.resources.settings.selfPlayerName;
                } else {
                    player = new MeldFinder();
                    player.name = game.resources.settings.computerPlayerNames.get(i - 1);
                }

                player.index = i;
                gameState.players.put(i, player);
            }

            // With two players, m ends up equal to i on both passes, so playerViews keys match
            // player indexes 0 and 1.
            int m = 0;
            for (int i = 0; i < 2; i++) {

                CardHand ch = gameState.players.get(m);

                TableActor view = new TableActor(i, game.resources, 30);
                view.setSize(128f, 128f);
                if (i == 0) {
                    // The user's view sits just above the hand at (340, 165). The tutor's view
                    // sits in the top-left corner, which is also where the choice-card animation
                    // flies to.
                    view.setPosition(340f, 165f);
                    view.playerName = game.resources.settings.selfPlayerName;
                    stage.addActor(view);

                } else if (i == 1) {
                    view.setPosition(6, 586);
                    view.playerName = "Tutor";
                    stage.addActor(view);
                }
                view.disconnected = false;
                view.spinning = false;
                stage.addActor(view);

                playerViews.put(m, view);


                if (m == 4) m = 0;
                else m++;

                // The user always gets profile image 2. The tutor gets a random one of images 0 to
                // 6.
                if (ch.index == 0) {
                    view.avatar = game.resources.profileImages.get(2);
                } else {
                    int i2 = random.nextInt(7);
                    view.avatar = game.resources.profileImages.get(i2);

                }

            }

        }

        // The hint label is word-wrapped in an 840x115 box across the top. Alignment 1 is
        // scene2d's Align.center.
        Label.LabelStyle hintLabelStyle = new Label.LabelStyle(game.resources.generalItalicFont, null);
        hintLabelStyle.background = new NinePatchDrawable(game.resources.transBgPatch);
        hintLabel = new Label(" Welcome to Marriage Game Play tutorial. I am going to teach you about performing various actions in this game.", hintLabelStyle);
        hintLabel.setSize(840, 115);
        hintLabel.setWrap(true);
        hintLabel.setPosition(220, 600);
        hintLabel.setAlignment(1);
        stage.addActor(hintLabel);

        {

            // The deck sits at (820, 435). deckCard and the tutor's first card are placed at (853,
            // 429) so they appear to come off it.
            deckActor = new DeckActor(game.resources.backCardImage, 114, 159);
            deckActor.setSize(213f, 167f);
            deckActor.setPosition(820f, 435f);
            deckActor.dealing = false;
            stage.addActor(deckActor);
        }


        // Both styles must exist before buildStepMenu, which passes them to its labels.
        inactiveLabelStyle = new Label.LabelStyle(game.resources.generalBigFont, null);
        activeLabelStyle = new Label.LabelStyle(game.resources.generalBigFont, null);

        activeLabelStyle.background = new NinePatchDrawable(game.resources.theme.menuHighlight);
        inactiveLabelStyle.background = new NinePatchDrawable(game.resources.theme.menuBackground);
        buildStepMenu();

        // Added after the menu and the buttons, so cards in flight draw above them.
        stage.addActor(discardGroup);
        stage.addActor(handGroup);


        // Needs gameState, built above, because the dealt cards are stored on player 0.
        dealInitialHand();


        // The first step, which also creates the pointer and finger images, starts after four
        // seconds.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                showDeckStep();
            }
        }, 4f);

    }

    /**
     * Sets up finishing mode: the user's view spins, the menu highlight moves from label 4 to
     * label 5, a cut card is set, and the deck shows its maal region. clearListeners removes the
     * SEQ listener from the button, so its next press enters finishing mode instead of sequence
     * mode.
     */
    private void startFinishingStep() {
        playerViews.get(0).spinning = true;

        ((Label) menuGroup.getChild(4)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(5)).setStyle(activeLabelStyle);
        sequenceShowing = false;

        pointerImage.clearActions();
        fingerImage.setPosition(1096, 360);
        pointerImage.setPosition(1079, 230);
        pointerImage.setVisible(true);
        fingerImage.setVisible(true);
        hintLabel.setText("J of hearts is the maal Card. Press the FIN button to start finishing game mode");

        // The cut card in gameState and the maal region drawn on the deck are set together. Change
        // them as a pair.
        gameState.cutCard = new Card(1, 11);

        deckActor.maalRegion = cardRegions.get(111);
        deckActor.showMaal = true;
        // Player 0 is marked as having melded, since the sequences were recorded in the previous
        // step.
        gameState.players.get(0).hasMelded = true;

        finishButton.clearListeners();
        finishButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Repeat presses while in finishing mode do nothing. The blink added below is
                // cleared by the action button in substep 4.
                if (finishing) return;

                // Setting tutorialStep back to 1 here lets the action button's finishing branch
                // reuse the substep numbers used by sequence mode.
                tutorialStep = 1;
                finishing = true;
                SequenceAction a = Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f));
                finishButton.addAction(Actions.forever(a));
                hintLabel.setText("You are in Game finishing mode. Select set of cards one at a time.");
                for (CardActor card : handCards) {
                    if (card.card.getId() == 27) {
                        pointerImage.setPosition(card.L() - 14, 155);
                        pointerImage.setRotation(180);
                        fingerImage.setPosition(card.L() + 17, 125);
                        card.m(cardClickListener);
                    }
                }

            }
        });
    }

    /**
     * The tutor's turn: a face-down card flies from the deck to the tutor's avatar and is
     * detached, then a face-up choice card is thrown from there to the table. Only after it lands
     * does the choice card get ChoiceCardListener, so it cannot be grabbed mid-flight. The
     * highlight moves from label 2 to label 3, and the spinning view switches to the tutor and
     * back.
     */
    private void showChoiceCardStep() {
        ((Label) menuGroup.getChild(2)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(3)).setStyle(activeLabelStyle);

        if (game.resources.settings.playSound) game.resources.cardPickSound.play();

        playerViews.get(0).spinning = false;
        playerViews.get(1).spinning = true;


        final CardActor firstCard = new CardActor(new Card(1, 1), game.resources.backCardImage, game.resources.overlay);

        // The origin (57, 79) is the centre of a 114x159 card, so the 22-degree rotation during
        // the throw pivots around the card's middle.
        firstCard.setBounds(853, 429, 114, 159);
        firstCard.setOrigin(57f, 79f);

        firstCard.homeX = 853;
        firstCard.homeY = 429;
        discardGroup.addActor(firstCard);


        SequenceAction a = Actions.sequence(
                Actions.moveTo(25, 590, 0.75f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        firstCard.Y();
                        choiceCard = new CardActor(new Card(2, 12), cardRegions.get(212), game.resources.overlay);
                        choiceCard.setBounds(25, 590, 114, 159);
                        choiceCard.setOrigin(57f, 79f);
                        discardGroup.addActor(choiceCard);
                        // homeX and homeY are the landing spot, so a failed drag sends the card
                        // back to where it lies on the table.
                        choiceCard.homeX = 710;
                        choiceCard.homeY = 310;
                        SequenceAction throwAction = Actions.sequence(Actions.parallel(
                                Actions.moveTo(710, 310, 0.5f),
                                Actions.rotateBy(22, 0.5f)),
                                new RunnableAction() {
                                    @Override
                                    public void run() {

                                        // The turn returns to the user's view only once the card
                                        // has landed.
                                        choiceCard.m(new ChoiceCardListener());
                                        playerViews.get(0).spinning = true;
                                        playerViews.get(1).spinning = false;

                                        fingerImage.setPosition(750, 350);
                                        pointerImage.setPosition(733, 220);
                                        pointerImage.setVisible(true);
                                        fingerImage.setVisible(true);
                                        hintLabel.setText("To pick the choice card, drag it towards your cards and release your finger.");
                                        if (game.resources.settings.playSound) game.resources.cardThrowSound.play();

                                        // The pointer loops from (733, 220) down to the hand at
                                        // (700, 5) over one second, jumps back in 0.01 s, and
                                        // repeats to show the drag.
                                        pointerImage.addAction(Actions.forever(
                                                Actions.sequence(
                                                        Actions.moveTo(700, 5, 1f),
                                                        Actions.moveTo(733, 220, 0.01f),
                                                        Actions.moveTo(700, 5, 1f))));

                                    }
                                });
                        choiceCard.addAction(throwAction);
                    }
                });

        firstCard.addAction(a);
    }

    /**
     * Creates the pointer and finger images that all later steps reuse and places a face-down
     * deckCard over the deck. DeckPickListener is passed to deckCard through m(), and the user's
     * view starts spinning.
     */
    private void showDeckStep() {
        pointerImage = new Image(game.resources.handIcon);
        // The pointer is drawn at half its 154x240 art size. Its origin (38.5, 60) is the centre
        // of that half size, so the 180-degree turns used in later prompts rotate it in place.
        pointerImage.setSize(154 * 0.5f, 240 * 0.5f);
        pointerImage.setOrigin(154f * 0.25f, 240f * 0.25f);

        stage.addActor(pointerImage);
        hintLabel.setText("To pick card from the deck, drag from deck towards your cards and release your finger.");

        fingerImage = new Image(game.resources.theme.finger);
        fingerImage.setSize(50 * 0.5f, 50 * 0.5f);
        fingerImage.setPosition(897f, 430f);
        // The finger marker pulses by growing 0.2 in scale over 0.5 s and shrinking back, looping
        // forever.
        fingerImage.addAction(Actions.forever(
                Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.5f),
                        Actions.scaleBy(-0.2f, -0.2f, 0.5f))));
        stage.addActor(fingerImage);

        pointerImage.setPosition(880f, 300f);
        pointerImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(725, 5, 1f),
                Actions.moveTo(880f, 300f, 0.1f),
                Actions.moveTo(725, 5, 1f))));


        // Drawn with the card back. Its region is switched to the card's face once the drag
        // reaches a hand slot.
        deckCard = new CardActor(new Card(2, 11), game.resources.backCardImage, game.resources.overlay);
        deckCard.setBounds(853, 429, 114, 159);
        deckCard.setOrigin(57f, 79f);
        deckCard.homeX = 853;
        deckCard.homeY = 429;
        discardGroup.addActor(deckCard);
        deckCard.m(new DeckPickListener());

        playerViews.get(0).spinning = true;

    }

    /**
     * Drag handler for the deck card. While dragging, the hand card under it is raised 60 pixels
     * to mark the insertion point. On release over a slot, the card joins the hand and the
     * throwing step is scheduled. hoverSlot is the raised card, and moved records that the face
     * has already been revealed.
     */
    private class DeckPickListener extends ActorGestureListener {

        private CardActor hoverSlot = null;
        private boolean soundPlayed = false;
        private boolean moved = false;


        /**
         * Checked at the start of pan and touchUp. When true, a release only lowers the raised
         * card and resets the flags.
         */
        public boolean cancelled = false;


        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if (cancelled) return;

            Actor a = event.getListenerActor();
            CardActor draggedCard = (CardActor) a;
            // Events from any other actor are ignored.
            if (!a.equals(deckCard)) return;
            if (!soundPlayed && game.resources.settings.playSound) {
                game.resources.cardPickSound.play();
                soundPlayed = true;
            }
            // Move the card
            deckCard.moveBy(x - 57, y - 79);
            // While N() is above 159, no slot is searched. Any raised card is snapped back to its
            // home position instead.
            if (deckCard.N() > 159f) {

                if (hoverSlot != null) {
                    hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.01f));
                }

                return;
            }

            // Once the card is low enough and a slot has been raised, the face region is shown and
            // moved stays true for the rest of the drag.
            if (!moved) {
                if (deckCard.N() <= 159f) {
                    if (hoverSlot != null) {
                        moved = true;
                        deckCard.region = cardRegions.get(deckCard.card.getId());
                    }
                }
            }
            // Detect which card is under the dragged card
            CardActor underCard = null;
            // Direction picks the edge that is tested. Moving left, the search runs from the left
            // for a card whose 58-pixel strip holds the dragged card's L() value. Moving right, it
            // runs from the right using L() + 114, the card width. For example, a hand card at L()
            // = 116 covers 116..174, so a dragged L() of 150 while moving left selects it. With
            // deltaX equal to 0, nothing is searched.
            if (deltaX < 0) {
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() > ca.L() && draggedCard.L() <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            } else if (deltaX > 0) {
                for (int i = handCards.size() - 1; i >= 0; i--) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() + 114 >= ca.L() && draggedCard.L() + 114 <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            }

            if (underCard == null) return;

            // If same hover target, skip
            if (underCard.equals(hoverSlot)) return;

            // Stop old card’s hover
            if (hoverSlot != null && !underCard.equals(hoverSlot)) {

                hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.2f));
            }

            hoverSlot = underCard;
            // Slide new card up
            underCard.addAction(Actions.moveBy(0, 60, 0.2f));

        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Each new touch starts a fresh drag. Reparenting into handGroup makes the card draw
            // above the hand cards while it is held.
            hoverSlot = null;
            soundPlayed = false;
            moved = false;
            cancelled = false;
            handGroup.addActor(deckCard);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (cancelled) {
                cancelled = false;
                if (hoverSlot != null) hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.01f));
                soundPlayed = false;
                moved = false;
                return;
            }
            // && binds tighter than ||, so the drop is accepted when the card is low and a slot is
            // raised, or when the face was already revealed earlier in this drag.
            if (!(deckCard.N() > 159f) && hoverSlot != null || moved) {

                pointerImage.clearActions();
                pointerImage.setVisible(false);
                fingerImage.setVisible(false);
                // Insertion goes before the raised card, or after it when the dragged card is past
                // the last card's L() value. With a slot index of 20 in a 21-card hand, the card
                // goes at index 20 or 21. get(size - 1) needs a non-empty hand, which the dealt
                // hand provides.
                int slot = handCards.indexOf(hoverSlot);
                if (deckCard.L() > handCards.get(handCards.size() - 1).L()) {
                    handCards.add(slot + 1, deckCard);
                } else {
                    handCards.add(slot, deckCard);
                }

                // Removing the drag listener makes the card an ordinary hand card.
                deckCard.clearListeners();


                deckCard.setOrigin(57f, 79f);

                // Animate all cards to their slots
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor card = handCards.get(i);
                    card.setZIndex(i);
                    card.homeX = SLOT_X.get(i);
                    card.homeY = 0;
                    card.addAction(Actions.sequence(Actions.moveTo(SLOT_X.get(i), 0, 0.2f)));
                }
                // Setting the face region again covers a drop that was accepted without moved
                // becoming true.
                deckCard.region = cardRegions.get(deckCard.card.getId());

                hintLabel.setText("Well Done! Now lets learn to throw cards.");
                if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        startThrowingStep();
                    }
                }, 4f);

                return;
            }

            // A failed drop slides the card back over the deck and returns it to discardGroup.
            deckCard.addAction(Actions.moveTo(deckCard.homeX, deckCard.homeY, 0.1f));
            discardGroup.addActor(deckCard);
        }
    }


    /**
     * Moves the menu highlight from label 1 to label 2 and gives handDragListener through m() only
     * to the hand card with id 21. That card is the only one that can be thrown. The pointer loops
     * from that card to (590, 340), inside the drop box. lastX stays 0 if no such card is found.
     */
    private void startThrowingStep() {


        ((Label) menuGroup.getChild(1)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(2)).setStyle(activeLabelStyle);

        float lastX = 0;

        Iterator<CardActor> iter = handCards.iterator();
        while (iter.hasNext()) {
            CardActor card = iter.next();
            if (card.card.getId() == 21) {
                card.m(handDragListener);
                fingerImage.setPosition(card.L() + 13, 100);
                lastX = card.L() + 30;
                pointerImage.setPosition(lastX, 5);
                pointerImage.setVisible(true);
                fingerImage.setVisible(true);
                break;
            }
        }

        hintLabel.setText("To throw a card drag it from hand and release it around the circle area in center. Drag A of spades to the center.");
        pointerImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(590f, 340f, 1f),
                Actions.moveTo(lastX, 5f, 0.01f),
                Actions.moveTo(590f, 340f, 1f))));

    }

    /**
     * Resets the table for the dublee lesson. The hand is replaced by 21 fixed cards, and shown
     * sequences, melding and the maal display are cleared. The highlight moves from label 5 to
     * label 6, the FIN listeners are removed, and the DUB button gets a listener. Its first press
     * enters dublee mode and prompts the first card with id 12.
     */
    private void startDubleeStep() {
        playerViews.get(0).spinning = true;
        List<Card> dubleeCards = new ArrayList<>();
        dubleeCards.add(new Card(1, 2));
        dubleeCards.add(new Card(1, 2));
        dubleeCards.add(new Card(1, 4));
        dubleeCards.add(new Card(1, 7));
        dubleeCards.add(new Card(1, 8));
        dubleeCards.add(new Card(1, 8));
        dubleeCards.add(new Card(1, 12));
        dubleeCards.add(new Card(1, 13));
        dubleeCards.add(new Card(2, 1));
        dubleeCards.add(new Card(2, 1));
        dubleeCards.add(new Card(2, 7));
        dubleeCards.add(new Card(2, 8));
        dubleeCards.add(new Card(2, 8));
        dubleeCards.add(new Card(3, 5));
        dubleeCards.add(new Card(3, 5));
        dubleeCards.add(new Card(3, 11));
        dubleeCards.add(new Card(3, 11));
        dubleeCards.add(new Card(3, 13));
        dubleeCards.add(new Card(4, 7));
        dubleeCards.add(new Card(4, 7));
        dubleeCards.add(new Card(5, 5));

        // Clears both the actor list and the group so that no old card actors remain before the
        // new hand is built.
        handCards.clear();
        handGroup.clearChildren();

        gameState.players.get(0).cards.clear();
        gameState.players.get(0).cards = dubleeCards;
        gameState.players.get(0).hasMelded = false;
        playerViews.get(0).clearShownCards();

        gameState.players.get(0).sequenceShown = false;
        gameState.players.get(0).sequences = null;
        deckActor.showMaal = false;

        // The loop bound of 21 must match the size of dubleeCards, or get(i) will throw.
        for (int i = 0; i < 21; i++) {
            Card c = gameState.players.get(0).cards.get(i);
            CardActor ca = new CardActor(c, cardRegions.get(c.getId()), game.resources.overlay);
            ca.setBounds(SLOT_X.get(i), 0, 114, 159);
            ca.setOrigin(57f, 79f);


            ca.homeX = SLOT_X.get(i);
            ca.homeY = 0;


            handGroup.addActor(ca);
            handCards.add(ca);

        }

        ((Label) menuGroup.getChild(5)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(6)).setStyle(activeLabelStyle);
        sequenceShowing = false;
        finishing = false;

        pointerImage.clearActions();
        fingerImage.setPosition(1200, 500);
        pointerImage.setPosition(1183, 370);
        pointerImage.setVisible(true);
        fingerImage.setVisible(true);

        hintLabel.setText("Press the DUB button to show dublee cards");

        finishButton.clearListeners();
        dubleeButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (dubleeShowing) return;
                dubleeShowing = true;
                SequenceAction a = Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f));
                dubleeButton.addAction(Actions.forever(a));
                hintLabel.setText("You are in Dublee Showing. Select all your dublee cards at once.");

                for (CardActor card : handCards) {
                    // The hand holds two cards with id 12. break stops the loop at the first one,
                    // so only one card receives cardClickListener.
                    if (card.card.getId() != 12) continue;
                    pointerImage.setPosition(card.L() - 14, 155);
                    pointerImage.setRotation(180);
                    fingerImage.setPosition(card.L() + 17, 125);
                    card.m(cardClickListener);
                    break;
                }

            }
        });

    }

    /**
     * Moves the highlight from label 3 to label 4 and starts the pointer at the SEQ button. A
     * press there enters sequence mode at substep 1, starts the blink, and gives cardClickListener
     * through m() to the card with id 212.
     */
    private void startSequenceStep() {

        ((Label) menuGroup.getChild(3)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(4)).setStyle(activeLabelStyle);
        playerViews.get(0).spinning = true;

        pointerImage.clearActions();
        fingerImage.setPosition(1096, 360);
        pointerImage.setPosition(1079, 230);
        pointerImage.setVisible(true);
        fingerImage.setVisible(true);

        hintLabel.setText("Press the SEQ button to start sequence showing mode");

        finishButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Repeat presses are ignored once sequence mode is on. The action button clears
                // the blink when the mode ends.
                if (sequenceShowing) return;
                tutorialStep = 1;
                sequenceShowing = true;
                SequenceAction a = Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f));
                finishButton.addAction(Actions.forever(a));
                hintLabel.setText("You are in Sequence Showing mode. Select your sequence cards one at a time.");

                for (CardActor card : handCards) {
                    if (card.card.getId() == 212) {
                        pointerImage.setPosition(card.L() - 14, 155);
                        pointerImage.setRotation(180);
                        fingerImage.setPosition(card.L() + 17, 125);
                        card.m(cardClickListener);
                    }
                }

            }
        });

    }

    /**
     * Drag handler used to throw a hand card. dragCard is claimed on touch down. A release with
     * N() above 159 throws the card into the drop box and schedules the choice-card step. Any
     * other release snaps the card home and sets finished, which blocks input until reset() runs
     * after the return animation.
     */
    private final ActorGestureListener handDragListener = new ActorGestureListener() {

        private boolean finished = false;
        private CardActor hoverCard = null;
        private CardActor dragCard = null;
        private int dragStartIndex = -1;

        // Called from the RunnableAction after the snap-back, so a new drag can begin only once
        // the card is home.
        private void reset() {
            finished = false;
            hoverCard = null;
            dragCard = null;
            dragStartIndex = -1;

        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if (finished) return;

            Actor a = event.getListenerActor();
            CardActor draggedCard = (CardActor) a;
            // Ignores pans from any actor other than the card claimed in touchDown.
            if (!a.equals(dragCard)) return;
            // Move the card
            dragCard.moveBy(x - 57, y - 79);
            // While the card is high, no slot is raised and any raised card is dropped back.
            if (dragCard.N() > 159f) {

                if (hoverCard != null)
                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.01f));

                return;
            }
            // Detect which card is under the dragged card
            CardActor underCard = null;
            if (deltaX < 0) {
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() > ca.L() && draggedCard.L() <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            } else if (deltaX > 0) {
                for (int i = handCards.size() - 1; i >= 0; i--) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() + 114 >= ca.L() && draggedCard.L() + 114 <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            }

            if (underCard == null) return;

            // If same hover target, skip
            if (underCard.equals(hoverCard)) return;

            // Stop old card’s hover
            if (hoverCard != null && !underCard.equals(hoverCard)) {

                hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.2f));
            }

            hoverCard = underCard;
            // Slide new card up
            underCard.addAction(Actions.moveBy(0, 60, 0.2f));

        }

        @Override
        public void touchDown(InputEvent ie, float mx, float my, int pointer, int button) {
            if (finished) return;

            // A second touch while a drag is in progress is ignored.
            if (dragCard != null) return;

            CardActor a = (CardActor) ie.getListenerActor();
            dragCard = a;
            // The original z-index is saved so it can be restored on release. setZIndex(25) is
            // larger than the 22 slots, which scene2d clamps to the top of the group, so the card
            // draws over its neighbours.
            dragStartIndex = a.getZIndex();

            a.setZIndex(25);
            hoverCard = null;

        }

        @Override
        public void touchUp(InputEvent ie, float x, float y, int pointer, int button) {
            if (finished) return;


            Actor actor = ie.getListenerActor();
            CardActor draggedCard = (CardActor) actor;
            if (!actor.equals(dragCard)) return;

            draggedCard.setZIndex(dragStartIndex);
            // A release with N() above 159 counts as a throw. Any other release counts as a
            // cancelled drag.
            if (dragCard.N() > 159f) {
                float offScreenX, offScreenY;
                float startDegree;

                if (draggedCard.L() > dropMinX
                        && draggedCard.L() < dropMaxX
                        && draggedCard.N() > dropMinY
                        && draggedCard.N() < dropMaxY) {

                    offScreenX = draggedCard.L();
                    offScreenY = draggedCard.N();
                    startDegree = 0;

                } else {
                    // The random landing point is x in [455, 700) and y in [200, 435), with a tilt
                    // of 5 to 179 degrees in a random direction. For example, nextInt(245)
                    // returning 100 gives x = 555.
                    offScreenX = random.nextInt(dropMaxX - dropMinX) + dropMinX;
                    offScreenY = random.nextInt(dropMaxY - dropMinY) + dropMinY;
                    startDegree = random.nextInt(180 - 5) + 5;

                    startDegree *= !random.nextBoolean() ? -1 : 1;
                }

                //moving in group
                discardGroup.addActor(draggedCard);
                handCards.remove(draggedCard);
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor ca = handCards.get(i);
                    ca.setZIndex(i);
                    ca.homeX = SLOT_X.get(i);
                    ca.homeY = 0;
                    ca.addAction(Actions.sequence(
                            Actions.moveTo(SLOT_X.get(i), 0, 0.2f)
                    ));
                }

                draggedCard.homeX = offScreenX;
                draggedCard.homeY = offScreenY;
                // Removing the card's listeners stops a thrown card from being dragged again.
                draggedCard.clearListeners();

                RotateToAction rotateAction = Actions.rotateTo(startDegree, 0.5f);
                draggedCard.addAction(Actions.parallel(
                        Actions.moveTo(offScreenX, offScreenY, 0.5f), rotateAction)
                );
                if (game.resources.settings.playSound) game.resources.cardThrowSound.play();

                if (hoverCard != null)
                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.3f));

                hintLabel.setText("Well Done ! Now lets learn to pick up choice cards.");
                if (game.resources.settings.playSound) game.resources.validSeqSound.play();
                pointerImage.clearActions();
                pointerImage.setVisible(false);
                fingerImage.setVisible(false);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        showChoiceCardStep();
                    }
                }, 4f);
                return;
            }
            // finished stays true until reset() runs 0.2 s later, so touches during the snap-back
            // are ignored.
            finished = true;
            dragCard.setZIndex(dragStartIndex);
            dragCard.addAction(Actions.sequence(
                    Actions.moveTo(draggedCard.homeX, draggedCard.homeY, 0.2f),
                    new RunnableAction() {
                        @Override
                        public void run() {
                            reset();
                        }
                    }));

            if (hoverCard != null) hoverCard.addAction(
                    Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.15f));
        }
    };

    /**
     * Drag handler for the choice card, built like DeckPickListener. On touch down the card is
     * turned upright and its table rotation is kept so a failed drop restores it. A release over a
     * raised slot inserts the card into the hand and schedules the sequence step.
     */
    private class ChoiceCardListener extends ActorGestureListener {
        private CardActor hoverSlot = null;
        private boolean soundPlayed = false;
        private float originalRotation;

        public boolean cancelled = false;


        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Ignored while any showing or finishing mode is active.
            if (sequenceShowing || dubleeShowing || finishing) return;
            if (cancelled) {
                Gdx.app.log("MarriageScreen", "choice card event timedout");
                return;
            }
            Actor a = event.getListenerActor();
            CardActor draggedCard = (CardActor) a;
            if (!a.equals(choiceCard)) return;
            if (!soundPlayed && game.resources.settings.playSound) {
                game.resources.cardPickSound.play();
                soundPlayed = true;
            }
            // Move the card
            choiceCard.moveBy(x - 57, y - 79);
            if (choiceCard.N() > 159f) {

                if (hoverSlot != null) {
                    hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.01f));
                }

                return;
            }
            // Detect which card is under the dragged card
            CardActor underCard = null;
            if (deltaX < 0) {
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() > ca.L() && draggedCard.L() <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            } else if (deltaX > 0) {
                for (int i = handCards.size() - 1; i >= 0; i--) {
                    CardActor ca = handCards.get(i);
                    if (ca.equals(a)) continue;
                    if (draggedCard.L() + 114 >= ca.L() && draggedCard.L() + 114 <= ca.L() + 58) {

                        underCard = ca;
                        break;
                    }
                }
            }

            if (underCard == null) return;

            // If same hover target, skip
            if (underCard.equals(hoverSlot)) return;

            // Stop old card’s hover
            if (hoverSlot != null && !underCard.equals(hoverSlot)) {

                hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.2f));
            }

            hoverSlot = underCard;
            // Slide new card up
            underCard.addAction(Actions.moveBy(0, 60, 0.2f));

        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // The table tilt is saved and cleared so the card drags upright. A failed drop puts
            // the tilt back.
            originalRotation = choiceCard.getRotation();
            choiceCard.setRotation(0);
            hoverSlot = null;
            soundPlayed = false;
            cancelled = false;
            handGroup.addActor(choiceCard);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if (cancelled) {
                cancelled = false;
                if (hoverSlot != null) hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.01f));
                soundPlayed = false;
                return;
            }
            // A drop fails when N() is above 159 or no slot was raised. The card returns to its
            // landing spot on the table and to discardGroup.
            if (choiceCard.N() > 159f || hoverSlot == null) {

                choiceCard.addAction(Actions.moveTo(choiceCard.homeX, choiceCard.homeY, 0.2f));
                choiceCard.setRotation(originalRotation);

                discardGroup.addActor(choiceCard);
                if (hoverSlot != null) hoverSlot.addAction(Actions.moveTo(hoverSlot.homeX, hoverSlot.homeY, 0.01f));
                return;
            }
            // Uses the same insertion rule as the deck pick: before the raised card, or after it
            // when the choice card is past the last card's L() value.
            int slot = handCards.indexOf(hoverSlot);
            if (choiceCard.L() > handCards.get(handCards.size() - 1).L()) {
                handCards.add(slot + 1, choiceCard);
            } else {
                handCards.add(slot, choiceCard);
            }

            // Once in the hand, the choice card loses its drag listener.
            choiceCard.clearListeners();
            // Animate all cards to their slots
            for (int i = 0; i < handCards.size(); i++) {
                CardActor card = handCards.get(i);
                card.setZIndex(i);
                card.homeX = SLOT_X.get(i);
                card.homeY = 0;
                card.addAction(Actions.moveTo(SLOT_X.get(i), 0, 0.2f));
            }

            pointerImage.setVisible(false);
            fingerImage.setVisible(false);
            hintLabel.setText("Awesome ! Now lets learn to show sequences.");
            if (game.resources.settings.playSound) game.resources.validSeqSound.play();

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    startSequenceStep();
                }
            }, 4f);


        }

    }

    /**
     * Guides selection one card at a time. Clicking lifts the card by moving it to y = 60 and
     * clears its listeners, so a lifted card cannot be lowered unless cardClickListener is given
     * to it again. The branch for the current mode and substep then gives the listener through m()
     * to the next id in a fixed chain. The last id sets stepComplete and moves the pointer, turned
     * upright, to the action button.
     */
    private final ClickListener cardClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent ie, float x, float y) {
            CardActor card = (CardActor) ie.getListenerActor();

            // The lowering path is reached only for a card that was given cardClickListener again
            // after being lifted.
            if (card.lifted) {
                MoveToAction ac = Actions.moveTo(card.homeX, card.homeY, 0.1f);
                card.lifted = false;
                card.addAction(ac);
                return;
            } else {
                card.lifted = true;
                card.clearListeners();
                MoveToAction ac = Actions.moveTo(card.homeX, 60, 0.1f);
                card.addAction(ac);
            }

            if (sequenceShowing) {
                // Sequence chains: substep 1 is 212, 211, 210; substep 2 is 12, 13, 14; substep 3
                // is 17, 18, 19.
                if (tutorialStep == 1) {
                    if (card.card.getId() == 212) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 211) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 211) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 210) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 210) {
                        // End of a group: the finger marker moves to the action button and the
                        // pointer slides and turns upright to (1183, 270) over 0.5 s.
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                } else if (tutorialStep == 2) {
                    if (card.card.getId() == 12) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 13) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 13) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 14) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 14) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                } else {
                    if (card.card.getId() == 17) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 18) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 18) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 19) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 19) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                }
                // Returning keeps a sequence click out of the finishing and dublee checks below.
                return;
            }
            if (finishing) {
                // Finishing chains: substep 1 is 27, 37, 47; substep 2 is 25, 35, 55; substep 3 is
                // 28, 48, 311; substep 4 is 112, 113, then an unlifted 311.
                if (tutorialStep == 1) {
                    if (card.card.getId() == 27) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 37) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 37) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 47) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 47) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                } else if (tutorialStep == 2) {
                    if (card.card.getId() == 25) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 35) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 35) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 55) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 55) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                } else if (tutorialStep == 3) {
                    if (card.card.getId() == 28) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 48) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 48) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 311) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                                // break stops at the first card with id 311, since more than one
                                // card in the hand has that id.
                                break;
                            }
                        }
                    } else if (card.card.getId() == 311) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                } else {
                    if (card.card.getId() == 112) {
                        for (CardActor ca : handCards) {
                            if (ca.card.getId() == 113) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                            }
                        }
                    } else if (card.card.getId() == 113) {
                        for (CardActor ca : handCards) {
                            // The check on lifted skips the copy of 311 already used in substep 3,
                            // so the second copy is prompted.
                            if (ca.card.getId() == 311 && !ca.lifted) {
                                pointerImage.setPosition(ca.L() - 14, 155);
                                pointerImage.setRotation(180);
                                fingerImage.setPosition(ca.L() + 17, 125);
                                ca.m(cardClickListener);
                                break;
                            }
                        }
                    } else if (card.card.getId() == 311) {
                        stepComplete = true;
                        fingerImage.setPosition(1200, 400);
                        pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                    }
                }
            }
            if (dubleeShowing) {
                // Dublee chain over the ids 12, 18, 21, 28, 35, 311, 47. After a click, the loop
                // takes the first card in hand order that is either an unlifted copy of the
                // clicked id or the next id in the chain. If the copy comes first in the hand,
                // both cards of a pair are lifted before moving on. The ifs are not chained with
                // else, but a card has one id, so only one of them runs per click.
                if (card.card.getId() == 12) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 12 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 18) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                if (card.card.getId() == 18) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 18 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 21) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                if (card.card.getId() == 21) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 21 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 28) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                if (card.card.getId() == 28) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 28 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 35) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                if (card.card.getId() == 35) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 35 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 311) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                if (card.card.getId() == 311) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 311 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        } else if (ca.card.getId() == 47) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            break;
                        }
                    }
                }
                // The chain ends at 47. The first unlifted 47 is prompted and the method returns.
                // Only when none is left does the step complete.
                if (card.card.getId() == 47) {
                    for (CardActor ca : handCards) {
                        if (ca.card.getId() == 47 && !ca.lifted) {
                            pointerImage.setPosition(ca.L() - 14, 155);
                            pointerImage.setRotation(180);
                            fingerImage.setPosition(ca.L() + 17, 125);
                            ca.m(cardClickListener);
                            return;
                        }
                    }
                    stepComplete = true;
                    fingerImage.setPosition(1200, 400);
                    pointerImage.addAction(Actions.parallel(Actions.moveTo(1183f, 270f, 0.5f), Actions.rotateTo(0, 0.5f)));
                }
            }

        }
    };

    /**
     * Sets up the cancel-tunella lesson. The hand becomes 18 fixed cards and three more are shown
     * on the table as a tunella. The highlight moves from label 6 to label 7, and the pointer
     * moves to the CAN button. Pressing CAN moves the tunella cards into the hand and schedules
     * the completion dialog.
     */
    private void showCancelTunella() {
        playerViews.get(0).spinning = true;
        List<Card> cancelCards = new ArrayList<>();
        cancelCards.add(new Card(1, 2));
        cancelCards.add(new Card(1, 2));
        cancelCards.add(new Card(1, 4));
        cancelCards.add(new Card(1, 7));
        cancelCards.add(new Card(1, 8));
        cancelCards.add(new Card(1, 8));
        cancelCards.add(new Card(1, 12));
        cancelCards.add(new Card(1, 13));
        cancelCards.add(new Card(2, 1));
        cancelCards.add(new Card(2, 1));
        cancelCards.add(new Card(2, 7));
        cancelCards.add(new Card(2, 8));
        cancelCards.add(new Card(2, 8));
        cancelCards.add(new Card(3, 5));
        cancelCards.add(new Card(3, 5));
        cancelCards.add(new Card(3, 11));
        cancelCards.add(new Card(3, 11));
        cancelCards.add(new Card(3, 13));

        List<Card> tunella = new ArrayList<>();
        tunella.add(new Card(4, 7));
        tunella.add(new Card(4, 7));
        tunella.add(new Card(4, 7));


        handCards.clear();
        handGroup.clearChildren();

        // The player's old list is emptied, then replaced by cancelCards, and the table view is
        // cleared before the tunella is shown.
        gameState.players.get(0).cards.clear();
        gameState.players.get(0).cards = cancelCards;
        gameState.players.get(0).hasMelded = false;
        playerViews.get(0).clearShownCards();

        gameState.players.get(0).tunellaShown = true;
        gameState.players.get(0).tunellaCards = tunella;

        playerViews.get(0).showTunella(tunella);


        // The loop bound of 18 must match the size of cancelCards.
        for (int i = 0; i < 18; i++) {
            Card c = gameState.players.get(0).cards.get(i);
            CardActor ca = new CardActor(c, cardRegions.get(c.getId()), game.resources.overlay);
            ca.setBounds(SLOT_X.get(i), 0, 114, 159);
            ca.setOrigin(57f, 79f);


            ca.homeX = SLOT_X.get(i);
            ca.homeY = 0;


            handGroup.addActor(ca);
            handCards.add(ca);

        }

        ((Label) menuGroup.getChild(6)).setStyle(inactiveLabelStyle);
        ((Label) menuGroup.getChild(7)).setStyle(activeLabelStyle);
        sequenceShowing = false;
        finishing = false;

        pointerImage.clearActions();
        fingerImage.setPosition(1200, 230);
        pointerImage.setPosition(1183, 100);
        pointerImage.setVisible(true);
        fingerImage.setVisible(true);

        hintLabel.setText("If you want to cancel tunella and bring tunella cards in hand, Press the CAN button. ");

        // Only the first press acts: it sets tunellaCancelled, and later presses return at once,
        // so the completion dialog is scheduled once.
        cancelButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState.players.get(0).tunellaCancelled) return;
                gameState.players.get(0).tunellaShown = false;

                gameState.players.get(0).tunellaCancelled = true;

                // Each tunella card becomes a new hand actor and is added back to the player's
                // cards. The 18 + 3 cards fit in slots 0 to 20. These actors get a size only and
                // start at the group origin until the loop below moves them into their slots.
                for (int i = 0; i < gameState.players.get(0).tunellaCards.size(); i++) {
                    Card c = gameState.players.get(0).tunellaCards.get(i);
                    CardActor ca = new CardActor(c, cardRegions.get(c.getId()), game.resources.overlay);

                    ca.setSize(114, 159);
                    ca.setOrigin(57f, 79f);
                    handGroup.addActor(ca);
                    handCards.add(ca);
                    gameState.players.get(0).cards.add(c);
                }


                // The 0.01 s move places the returned cards almost at once instead of sliding
                // them.
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor card = handCards.get(i);
                    card.setZIndex(i);
                    card.homeX = SLOT_X.get(i);
                    card.homeY = 0;
                    card.addAction(Actions.moveTo(SLOT_X.get(i), 0, 0.01f));
                }

                // The tunella list is cleared only after the loop above has finished reading it.
                gameState.players.get(0).tunellaCards.clear();
                playerViews.get(0).clearShownCards();


                // Clears the dublee state left from the previous step, so only the hand remains
                // shown.
                gameState.players.get(0).dubleeShown = false;
                gameState.players.get(0).dubleeCards = null;

                if (game.resources.settings.playSound) game.resources.validSeqSound.play();

                // The completion dialog appears after two seconds.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        showCompleteDialog();
                    }
                }, 2f);

            }
        });

    }

    /**
     * Builds the left-hand step list at y = 165. One background is followed by seven 55-pixel
     * labels placed every 60 pixels from y = 360 down to 0, which leaves 5-pixel gaps. Step 1
     * starts highlighted. Children 1 to 7 are the labels for steps 1 to 7, which the step methods
     * rely on.
     */
    private void buildStepMenu() {
        menuGroup.setPosition(0, 165);

        Image bg = new Image(textures.menuBackground);
        bg.setSize(330, 400);
        bg.setPosition(0, 0);
        menuGroup.addActor(bg);

        Label step1 = new Label(" 1) Picking from Deck", activeLabelStyle);
        step1.setSize(330, 55);
        step1.setPosition(0, 360);
        menuGroup.addActor(step1);


        Label step2 = new Label(" 2) Throwing Card", inactiveLabelStyle);
        step2.setSize(330, 55);
        step2.setPosition(0, 300);
        menuGroup.addActor(step2);


        Label step3 = new Label(" 3) Picking Choice Card", inactiveLabelStyle);
        step3.setSize(330, 55);
        step3.setPosition(0, 240);
        menuGroup.addActor(step3);


        Label step4 = new Label(" 4) Showing Sequence", inactiveLabelStyle);
        step4.setSize(330, 55);
        step4.setPosition(0, 180);
        menuGroup.addActor(step4);


        Label step5 = new Label(" 5) Finishing Game", inactiveLabelStyle);
        step5.setSize(330, 55);
        step5.setPosition(0, 120);
        menuGroup.addActor(step5);


        Label step6 = new Label(" 6) Showing Dublee", inactiveLabelStyle);
        step6.setSize(330, 55);
        step6.setPosition(0, 60);
        menuGroup.addActor(step6);


        Label step7 = new Label(" 7) Cancel Tunella", inactiveLabelStyle);
        step7.setSize(330, 55);
        step7.setPosition(0, 0);
        menuGroup.addActor(step7);


        stage.addActor(menuGroup);
    }

    /**
     * Deals the starting 21-card hand into slots 0 to 20 and stores the same cards on player 0.
     * The loop bound of 21 must match the list size.
     */
    private void dealInitialHand() {
        List<Card> cards = new ArrayList<>();
        cards.add(new Card(1, 2));
        cards.add(new Card(1, 3));
        cards.add(new Card(1, 4));
        cards.add(new Card(1, 7));
        cards.add(new Card(1, 8));
        cards.add(new Card(1, 9));
        cards.add(new Card(1, 12));
        cards.add(new Card(1, 13));
        cards.add(new Card(2, 1));
        cards.add(new Card(2, 5));
        cards.add(new Card(2, 7));
        cards.add(new Card(2, 8));
        cards.add(new Card(2, 10));
        cards.add(new Card(3, 5));
        cards.add(new Card(3, 7));
        cards.add(new Card(3, 11));
        cards.add(new Card(3, 11));
        cards.add(new Card(3, 13));
        cards.add(new Card(4, 7));
        cards.add(new Card(4, 8));
        cards.add(new Card(5, 5));

        gameState.players.get(0).cards = cards;
        for (int i = 0; i < 21; i++) {
            Card c = gameState.players.get(0).cards.get(i);
            CardActor ca = new CardActor(c, cardRegions.get(c.getId()), game.resources.overlay);
            ca.setBounds(SLOT_X.get(i), 0, 114, 159);
            ca.setOrigin(57f, 79f);

            ca.homeX = SLOT_X.get(i);
            ca.homeY = 0;


            handGroup.addActor(ca);
            handCards.add(ca);

        }
    }

    /**
     * Ends the tutorial. A full-screen translucent image covers the table, the background stage's
     * first actor (the backdrop added first in show()) is hidden, and a modal, fixed-size tips
     * window is shown. Continue restores the backdrop and opens the main menu.
     */
    private void showCompleteDialog() {
        Image bg = new Image(game.resources.transBgPatch);
        bg.setSize(1280, 720);
        bg.setPosition(0, 0);

        // The window style, the label styles and the button style are read by name from the
        // resources skin, so those names must exist in the skin.
        final Window dialog = new Window("Tutorial Complete : Some Tips", game.resources.skin, "generalDialogStyle");
        dialog.setSize(700, 596);
        dialog.setPosition(290, 62);

        dialog.getTitleLabel().setAlignment(1);
        dialog.getTitleTable().padTop(60);
        dialog.invalidate();
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        Image topImage = new Image(game.resources.dialogTopLogo);
        topImage.setPosition(296, 470);
        topImage.setSize(108, 72);
        dialog.addActor(topImage);

        {
            Label key = new Label("1) You can enable automatic cards selection from  game settings to make system suggest sequence cards automatically." +
                    "You might need to edit the suggestions to your liking.", game.resources.skin, "generalItalicBigLabelStyle");
            key.setPosition(20, 350);
            key.setWidth(660);
            key.setAlignment(1);
            key.setWrap(true);
            dialog.addActor(key);

            Label key2 = new Label("2) If you pressed SEQ,FIN or DUB buttons by mistake, you can press those buttons again to exit action mode.", game.resources.skin, "generalItalicBigLabelStyle");
            key2.setPosition(20, 205);
            key2.setWidth(660);
            key2.setAlignment(1);
            key2.setWrap(true);
            dialog.addActor(key2);

            Label key3 = new Label("3) Playing in Classic mode is for legacy version players and is not recommended for new players.", game.resources.skin, "generalItalicBigLabelStyle");
            key3.setPosition(20, 100);
            key3.setWidth(660);
            key3.setAlignment(1);
            key3.setWrap(true);
            dialog.addActor(key3);
        }


        TextButton continueGame = new TextButton("Continue", game.resources.skin, "generalTextButtonStyle");
        continueGame.setSize(200, 50);
        continueGame.setPosition(250, 15);
        continueGame.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) game.resources.buttonSound.play();
                // Tears down the overlay and the dialog before switching screens. bg is captured
                // by this listener, so it must stay effectively final.
                dialog.Y();
                backgroundStage.getActors().get(0).setVisible(true);
                bg.Y();
                game.setScreen(new MainMenuScreen(game));
            }
        });
        dialog.addActor(continueGame);


        stage.addActor(bg);
        // Hidden while the dialog is up, and restored by Continue.
        backgroundStage.getActors().get(0).setVisible(false);
        stage.addActor(dialog);
    }

    /**
     * Disposes both stages. dispose() delegates here.
     */
    public void disposeStages() {
        stage.dispose();
        backgroundStage.dispose();
    }

    @Override
    public void resize(int i, int j) {
        // Both viewports are updated with the camera centred. The background keeps its aspect
        // ratio, while the interactive stage stretches to the new size.
        backgroundStage.getViewport().update(i, j, true);
        stage.getViewport().update(i, j, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void render(float f) {
        // Each stage has its own viewport, so each must be applied before it draws. Only stage is
        // acted, so the actions and timers on actors run only there.
        backgroundStage.getViewport().apply();
        backgroundStage.draw();

        stage.getViewport().apply();
        stage.act(f);
        stage.draw();
    }

    @Override
    public void dispose() {
        disposeStages();
    }


}
