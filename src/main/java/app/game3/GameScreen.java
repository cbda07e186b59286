/*
 * Runs the in-game table screen of a card game on two libGDX stages: uiStage holds the background,
 * while gameStage holds the seats, chat log, table pile, local hand, sliding action panel and
 * dialogs, and is the only input processor. Each render call polls at most one GameEvent from
 * session.incomingEvents and updates actors in processEvent; most branches then set session.ready,
 * either at once or in the last step of an animation. Local input (drawing from the deck or
 * discard, dragging hand cards to reorder or throw them, lifting cards to show sequences, dublee
 * or a finish) is checked against session.rules and session.state and sent out with session.send.
 * The mode flags, throwPending, handCards and choiceCard are shared between the listeners and the
 * event handler, and rebuildTable resets them all from session.state. show must run before render,
 * because it creates both stages, builds the widgets and only then starts the session.
 */
package app.game3;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.Game;
import app.game.GameThread;
import app.game.SinglePlayerThread;
import app.game.LocalClientController;
import app.game.LocalHostController;
import app.game.OnlineCoordinator;
import app.game2.CardHand;
import app.game2.Textures;
import app.net.GameEventHandler;
import actors.CardActor;
import actors.CardChipActor;
import actors.DeckActor;
import actors.ChatMessageActor;
import actors.TableActor;
import actors.TimerActor;
import game.marriage.Broadcaster;
import game.marriage.MeldSolver;
import game.marriage.TextureCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;

public class GameScreen implements Screen, GameEventHandler {
    /**
     * Built in the constructor before xOffsets is filled, because that loop reads its cardSpacing;
     * every position on both stages comes from it or from literal pixel values in the same width
     * by height space.
     */
    final Layout layout;
    final GameThread session;
    /**
     * Actor for the face-up card on top of the discard pile. It becomes null once a player takes
     * it (pickChoiceListener, or the end of the case 8 animation) and is replaced when a card is
     * thrown (case 10 or touchUp) or the table is rebuilt, so code reading it between those points
     * meets null.
     */
    private CardActor choiceCard;
    /**
     * Actor for the next deck card, created face down at layout.deckPos. Its card is refreshed
     * from session.state.deck.topCard() in cases 7 and 23, it gets a face texture only when the
     * local player draws it in pickDeckListener, and that listener and case 9 then set this field
     * to null.
     */
    private CardActor pickedDeckCard;
    /**
     * Face-down image at layout.deckPos standing for the rest of the deck; rebuildTable creates it
     * hidden, and arrangeHand or case 7 make it visible.
     */
    private CardActor drawPileCard;
    /**
     * Maps a hand slot index to its x offset, i × cardSpacing for indices 0 to 21, so a hand of up
     * to 22 cards has a slot for each card. The map is static but refilled by every constructor
     * call. At 1280 wide, slot 21 lies at 21 × 58.3 = 1224.3.
     */
    private static HashMap<Integer, Float> xOffsets;
    final Game app;
    /**
     * Local hand actors in left-to-right order. Every relayout loop below keeps list index, z
     * index and xOffsets slot equal, so the position in this list decides where a card is drawn
     * and which card covers which.
     */
    private List<CardActor> handCards;
    private ImageButton choiceButton;
    /**
     * Seat actors keyed by player index, not by screen slot. rebuildTable fills keys 0 to 4 with
     * the local player in slot 0, and cases 7 and 17 loop over keys 0 to 4 and need all five
     * present.
     */
    private final HashMap<Integer, TableActor> playerSeats;
    private ImageButton deckButton;
    /**
     * True only after the opening slide of actionGroup has finished; toggleActionPanel and the
     * stage-wide touch listener in show read it to pick the direction.
     */
    private boolean panelShown;
    /**
     * Sliding side panel holding the action buttons and maalCard; parked at x = -panelWidth when
     * closed and moved to x 0 when open.
     */
    private final Group actionGroup;
    private Textures assets;
    /**
     * Shows the card back until showAlternate is set and alternateTexture holds the cut card's
     * face; case 7, case 23, the show routines and rebuildTable set it from hasMelded or
     * jokerRevealed.
     */
    private AlternateImage maalCard;
    /**
     * Card groups accepted so far in the current sequence or finish mode; their actors are locked.
     * submitSequence hands the list to its event and seat and then starts a new list, while the
     * cancel button and rebuilds clear it.
     */
    private List<List<Card>> shownGroups;
    /**
     * These three flags switch touchUp from drag, throw and reorder handling to tap-to-lift
     * selection, make both pick listeners refuse to draw, and let submitSequenceListener choose
     * which submit routine runs.
     */
    private boolean sequenceMode;
    private boolean dubleeMode;
    private boolean finishMode;
    private TimerActor timerLabel;
    private Window pauseDialog;
    private Window pickMaalDialog;
    private Window allLeftDialog;
    private Window disconnectDialog;
    private Image dimOverlay;
    private TextButton.TextButtonStyle buttonStyle;
    private final Group tableGroup;
    private final Group handGroup;
    private HashMap<Integer, TextureRegion> cardTextures;
    private TextureRegion cardBackTexture;
    private ScrollPane chatPane;
    /**
     * Set after the local player draws from either pile and cleared when a card is thrown or the
     * table is rebuilt. While set, both pick listeners return at once, and dragging a card out of
     * the hand throws it instead of snapping it back.
     */
    private boolean throwPending;
    /**
     * Key of the card taken from the discard pile this turn, which touchUp refuses to throw
     * straight back. A deck draw does not touch it, so it keeps the 0 written by the last throw or
     * reset.
     */
    private int throwCardKey;
    /**
     * Set when a finish event (case 11) arrives; while set, showQuitDialog does nothing. The Play
     * Again button and rebuildTable clear it.
     */
    private boolean gameFinished;
    /**
     * Set by both pick listeners and by rebuildAfterTimeout for the local player, cleared by
     * rebuildTable. After a sequence or dublee show, a false value while the joker is not revealed
     * opens showMaalPickupDialog.
     */
    private boolean drawnThisTurn;
    /**
     * Created and started in show only when session.assistedAction is set, so every use checks for
     * null. Its result seeds assistedPlan, and each quit path calls stopSolver on it.
     */
    private MeldSolver assistant;
    /**
     * Copy of assistant.result taken when a show mode starts. Each markSequenceAssist or
     * markFinishAssist call removes and lifts its first group, so working on a copy leaves the
     * solver's own list unchanged.
     */
    private List<List<int[]>> assistedPlan;
    /**
     * Both stages are created in show and disposed in hide, and they share app.batch. Only
     * gameStage is set as the input processor, so actors on uiStage never receive touches.
     */
    private Stage gameStage;
    private Stage uiStage;

    /**
     * Only allocates the groups, lists and flags; the stages and widgets come later in show
     * through buildUi, so nothing here may touch gameStage, uiStage or any widget field.
     */
    public GameScreen(Game app, GameThread session) {
        shownGroups = new ArrayList<List<Card>>();
        sequenceMode = false;
        dubleeMode = false;
        finishMode = false;
        throwPending = false;
        throwCardKey = 0;
        gameFinished = false;
        drawnThisTurn = false;
        tableGroup = new Group();
        handGroup = new Group();
        handCards = new ArrayList<CardActor>();
        playerSeats = new HashMap<Integer, TableActor>();
        actionGroup = new Group();
        this.app = app;
        this.session = session;
        layout = new Layout();
        // Twenty-two slots cover a full 21-card deal plus one drawn card. The loop needs
        // layout.cardSpacing, so it runs after Layout is built. Example at a spacing of 58.3: slot
        // 3 is 174.9 and slot 10 is 583.
        xOffsets = new HashMap<Integer, Float>();
        for (int i = 0; i < 22; i++) {
            xOffsets.put(i, i * layout.cardSpacing);
        }
    }

    /**
     * Slides actionGroup open to x 0 or closed to x -panelWidth over 0.3 s. panelShown flips only
     * in the final step of the sequence, so a second call during the slide still reads the old
     * value and queues another move toward the same side.
     */
    private void toggleActionPanel() {
        if (!panelShown) {
            actionGroup.addAction(Actions.sequence(
                    Actions.moveTo(0, 0, 0.3f), new RunnableAction() {
                        @Override
                        public void run() {
                            panelShown = true;
                        }
                    }));
        } else {
            actionGroup.addAction(Actions.sequence(
                    Actions.moveTo(-layout.panelWidth, 0, 0.3f), new RunnableAction() {
                        @Override
                        public void run() {
                            panelShown = false;
                        }
                    }));
        }
    }

    /**
     * Builds one ChatMessageActor and appends it to the Table inside chatPane. A non-null card
     * becomes a suit icon and a rank text: color 1 to 4 picks hearts, spades, diamonds or clubs,
     * rank 1 and 11 to 13 become A, J, Q and K, and other ranks print as digits, e.g. color 3
     * number 10 gives the diamonds icon and "10". Other colors leave the icon null.
     */
    private void addLogMessage(String playerName, String message, int colorIndex, int messageType, Card card) {
        com.badlogic.gdx.graphics.g2d.TextureRegion cardTexture = null;
        String cardText = null;
        if (card != null) {
            switch (card.color) {
                case 1:
                    cardTexture = app.resources.hearts;
                    break;
                case 2:
                    cardTexture = app.resources.spades;
                    break;
                case 3:
                    cardTexture = app.resources.diamonds;
                    break;
                case 4:
                    cardTexture = app.resources.clubs;
                    break;
            }
            switch (card.number) {
                case 1:
                    cardText = "A";
                    break;
                case 11:
                    cardText = "J";
                    break;
                case 12:
                    cardText = "Q";
                    break;
                case 13:
                    cardText = "K";
                    break;
                default:
                    cardText = "" + card.number;
                    break;
            }
            // Keys 55 and 66 override the suit and rank chosen above with the joker icon and the
            // letters J and M; case 23 treats the same two keys as the joker and master card when
            // they turn up as maal.
            if (card.getKey() == 55) {
                cardTexture = app.resources.jokerIcon;
                cardText = "J";
            }
            if (card.getKey() == 66) {
                cardTexture = app.resources.jokerIcon;
                cardText = "M";
            }
        }
        // playerName must not be null, because equals is called on it. A non-empty name gets a ":
        // " suffix so the entry reads as name, colon, message; system lines pass an empty name and
        // get no prefix.
        if (!playerName.equals("")) playerName = playerName + ": ";
        final ChatMessageActor entry = new ChatMessageActor(playerName, message, colorIndex, messageType, cardTexture, cardText, app.resources, app.logger);
        final Table table = (Table) chatPane.getActor();
        // Chat lines (message type 2) take the height of their laid-out text. Other lines have a
        // fixed height of 70.
        if (messageType == 2) {
            table.add(entry).width(311.0F).height(entry.label.height).pad(20f);
        } else {
            table.add(entry).width(311.0F).height(70).pad(7.5f);
        }
        // pack, layout and scrollTo(0, 0, 0, 0) run after every add so the pane measures the new
        // entry before it scrolls to its origin corner.
        table.pack();
        chatPane.layout();
        chatPane.scrollTo(0, 0, 0, 0);
    }

    /**
     * Builds every static widget: the background on uiStage, the pause dialog (kept detached until
     * showQuitDialog), the chat pane, the deck and discard buttons, the submit button, the
     * slide-out action panel with its buttons and maal card, and the timer. It must run after show
     * has created both stages and before any event is processed, since processEvent uses chatPane,
     * maalCard, timerLabel and both pile buttons.
     */
    private void buildUi() {
        assets = app.resources.theme;
        cardTextures = app.resources.cardRegions;
        cardBackTexture = app.resources.backCardImage;
        final Actor backgroundImage = new Image(assets.background);
        backgroundImage.setSize(layout.width, layout.height);
        backgroundImage.setPosition(0, 0);
        uiStage.addActor(backgroundImage);
        final Actor backgroundImageUpper = new Image(app.resources.gameplayPlayerContainer);
        backgroundImageUpper.setSize(layout.width, 201);
        backgroundImageUpper.setPosition(0, layout.height - 190);
        uiStage.addActor(backgroundImageUpper);
        // One shared dimming image used under every dialog; each dialog path adds it to gameStage
        // and hides uiStage's root, and each close path reverses both steps.
        dimOverlay = new Image(app.resources.transBgPatch);
        dimOverlay.setSize(layout.width, layout.height);
        pauseDialog = new Window("Game Paused", app.resources.skin, "generalDialogStyle");
        pauseDialog.setSize(500, 350);
        pauseDialog.setPosition((layout.width - 500) / 2.0F, (layout.height - 350) / 2.0F);
        pauseDialog.getTitleLabel().setAlignment(1);
        pauseDialog.getTitleTable().padTop(60);
        final Actor topLogoImage = new Image(app.resources.logo);
        topLogoImage.setPosition(196, 230);
        topLogoImage.setSize(108, 72);
        pauseDialog.addActor(topLogoImage);
        // The warning text depends on the session type: a SinglePlayerThread game saves its events
        // when quitting from this dialog, while other sessions keep nothing.
        String text = session instanceof SinglePlayerThread ?
                "If you quit this game now, play will be resumed when you open the app later" : "If you quit the game, You cannot join a new room until this game is completed";
        final Label label = new Label(text, app.resources.skin, "generalLabelStyle");
        label.setPosition(20, 130);
        label.setWrap(true);
        label.setAlignment(1);
        label.setWidth(440);
        pauseDialog.addActor(label);
        buttonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(assets.buttonUp), new NinePatchDrawable(assets.buttonDown), null, app.resources.generalItalicBigFont);
        final Actor resumeButton = new TextButton("Resume", buttonStyle);
        resumeButton.setSize(200, 50);
        resumeButton.setPosition(20, 20);
        // Resuming undoes showQuitDialog step by step: Y on the overlay and dialog, uiStage's root
        // visible again, and session.paused cleared.
        resumeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                dimOverlay.Y();
                pauseDialog.Y();
                uiStage.getRoot().setVisible(true);
                session.paused = false;
            }
        });
        pauseDialog.addActor(resumeButton);
        final Actor quitButton = new TextButton("Quit Game", buttonStyle);
        quitButton.setSize(200, 50);
        quitButton.setPosition(280, 20);
        quitButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // The solver and the session are stopped before the screen switch so neither keeps
                // running behind the main menu.
                if (assistant != null) {
                    assistant.stopSolver();
                }
                session.stopGame();
                if (session instanceof SinglePlayerThread) {
                    // drop the saved events after the last turn preparation
                    while (session.events.size() != 0) {
                        int size = session.events.size();
                        if (session.events.get(Integer.valueOf(size)).eventType == 7) {
                            break;
                        }
                        session.events.remove(Integer.valueOf(size));
                    }
                    // Saving happens only after the trim loop, so the stored list is either empty
                    // or ends with an event whose eventType is 7, the type logged as a turn
                    // preparation in processEvent.
                    Broadcaster.saveEvents(session.events);
                }
                app.setScreen(new MainMenuScreen(app));
            }
        });
        pauseDialog.addActor(quitButton);
        pauseDialog.invalidate();
        pauseDialog.setModal(true);
        pauseDialog.setMovable(false);
        pauseDialog.setResizable(false);
        // Table area image behind the maal position. At 1280 × 720, layout.maalPos is (512, 234),
        // so the 382 × 251 image spans x 512 to 894 and y 234 to 485.
        final Actor bottom = new Image(assets.tableArea);
        bottom.setSize(382, 251);
        bottom.setPosition(layout.maalPos.x, layout.maalPos.y);
        gameStage.addActor(bottom);
        Table table = new Table();
        table.top().left();

        // A style with every drawable null gives a bare pane; scrolling is vertical only and the
        // bars stay visible instead of fading.
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, null, null);
        chatPane = new ScrollPane(table, style);
        chatPane.setPosition(layout.chatPos.x, layout.chatPos.y);
        chatPane.setSize(311, layout.chatPaneHeight);
        chatPane.setScrollingDisabled(true, false);
        chatPane.setFadeScrollBars(false);

        gameStage.addActor(chatPane);
        // The chat button exists only for an OnlineCoordinator whose roomClosed flag is set. The
        // pane's height and y are both adjusted by 55 to make room for the 50-tall button placed
        // at y 168.
        if (session instanceof OnlineCoordinator && ((OnlineCoordinator) session).roomClosed) {
            chatPane.setHeight(chatPane.y() - 55);
            chatPane.setY(chatPane.N() + 55);
            final Actor chatButton = new TextButton("Send Chat Message", buttonStyle);
            chatButton.setPosition(layout.chatPos.x, 168);
            chatButton.setSize(311, 50);
            gameStage.addActor(chatButton);
            chatButton.m(new f2.d_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    Gdx.input.getTextInput(new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            // Null or empty input only shows an alert. Otherwise a type 4 event
                            // carries the local player's name in stringData1 and the text in
                            // stringData2, the same two fields onChatMessage reads when such a
                            // message comes back.
                            if (text != null && text.length() != 0) {
                                GameEvent gameEvent = new GameEvent();
                                gameEvent.eventType = 4;
                                gameEvent.stringData2 = text;
                                gameEvent.stringData1 = session.state.players.get(session.myIndex).name;
                                gameEvent.eventPlayerIndex = session.myIndex;
                                session.send(gameEvent);
                            } else {
                                showAlert("Please type your message");
                            }
                        }

                        @Override
                        public void canceled() {
                        }
                    }, "Type your Message", "", "");
                }
            });
        }

        // Both pile buttons start with no pick listener; case 7 passes them pickDeckListener and
        // pickChoiceListener on the local player's turn, and a pick or a rebuild clears their
        // listeners again.
        deckButton = new ImageButton(new TextureRegionDrawable(app.resources.deckIcon));
        deckButton.setSize(108, 120);
        deckButton.setPosition(layout.deckButtonPos.x, layout.deckButtonPos.y);
        gameStage.addActor(deckButton);

        choiceButton = new ImageButton(new TextureRegionDrawable(app.resources.choiceIcon));
        choiceButton.setSize(118, 121);
        choiceButton.setPosition(layout.choiceButtonPos.x, layout.choiceButtonPos.y);

        gameStage.addActor(choiceButton);
        final Actor cards = new ImageButton(new TextureRegionDrawable(app.resources.showCardsButton));

        cards.setSize(125, 125);
        cards.setPosition(layout.submitPos.x, layout.submitPos.y);
        // One button serves all three modes; submitSequenceListener decides which submit routine
        // runs.
        cards.m(submitSequenceListener);
        gameStage.addActor(cards);
        // The handle sits at x = panelWidth inside actionGroup, so while the group is parked at
        // -panelWidth only the handle's 42-pixel strip at the screen's left edge shows. At 1280
        // wide the panel is 321 wide and the strip covers screen x 0 to 42.
        final Actor bar = new Image(assets.panelHandle);
        bar.setSize(42, 130);
        bar.setPosition(layout.panelWidth, (layout.height - 130) / 2.0F);
        bar.m(new f2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                toggleActionPanel();
                return true;
            }
        });
        actionGroup.addActor(bar);
        final Actor box = new Image(assets.panelBackground);
        box.setSize(layout.panelWidth, layout.height);
        box.setPosition(0, 0);
        actionGroup.addActor(box);

        // Panel buttons are 60 tall and placed 58 apart from y 0 up to 290, with the Game Actions
        // header at 350 and the Maal Card header at the top edge.
        TextButton.TextButtonStyle panelButtonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(assets.buttonUp), new NinePatchDrawable(assets.buttonDown), null, app.resources.titleFont);

        final Actor sequence = new TextButton("SHOW SEQUENCE", panelButtonStyle);
        sequence.setSize(layout.panelWidth, 60);
        sequence.setPosition(0, 290);
        sequence.m(showSequenceListener);
        actionGroup.addActor(sequence);
        final Actor dubleeOption = new TextButton("SHOW DUBLEE", panelButtonStyle);
        dubleeOption.setSize(layout.panelWidth, 60);
        dubleeOption.setPosition(0, 232);
        dubleeOption.m(showDubleeListener);
        actionGroup.addActor(dubleeOption);
        final Actor finish = new TextButton("FINISH GAME", panelButtonStyle);
        finish.setSize(layout.panelWidth, 60);
        finish.setPosition(0, 174);
        finish.m(finishGameListener);
        actionGroup.addActor(finish);
        final Actor cancel = new TextButton("CANCEL ACTION", panelButtonStyle);
        cancel.setSize(layout.panelWidth, 60);
        cancel.setPosition(0, 116);
        // Cancel closes the panel and, in any show mode, lowers every lifted card, unlocks it,
        // drops the pending groups and leaves all three modes. Cards go to y 0 rather than homeY;
        // the two agree for hand cards because every relayout sets homeY to 0.
        cancel.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                toggleActionPanel();
                if (dubleeMode || sequenceMode || finishMode) {
                    for (CardActor k : handCards) {
                        if (k.lifted) {
                            k.addAction(Actions.moveTo(k.homeX, 0, 0.1f));
                            k.lifted = false;
                            k.locked = false;
                        }
                    }
                    if (shownGroups != null) {
                        shownGroups.clear();
                    }
                    dubleeMode = false;
                    sequenceMode = false;
                    finishMode = false;
                }
            }
        });
        actionGroup.addActor(cancel);
        final Actor triples = new TextButton("GET TUNELA IN HAND", panelButtonStyle);
        triples.setSize(layout.panelWidth, 60);
        triples.setPosition(0, 58);
        triples.m(showTunellaListener);
        actionGroup.addActor(triples);
        final Actor quitGame = new TextButton("QUIT GAME", panelButtonStyle);
        quitGame.setPosition(0, 0);
        quitGame.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                toggleActionPanel();
                showQuitDialog();
            }
        });
        quitGame.setSize(layout.panelWidth, 60);
        actionGroup.addActor(quitGame);
        TextButton.TextButtonStyle panelHeaderStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(assets.headerBackground), null, null, app.resources.generalFont);
        final Actor actions = new TextButton("Game Actions", panelHeaderStyle);
        actions.setSize(layout.panelWidth, 50);
        actions.setPosition(0, 350);
        actionGroup.addActor(actions);
        final Actor maal = new TextButton("Maal Card", panelHeaderStyle);
        maal.setSize(layout.panelWidth, 50);
        maal.setPosition(0, layout.height - 50);
        actionGroup.addActor(maal);
        // The maal card is centred in the space between y 400 and the top header. At 720 high the
        // holder is 270 tall, so y = (270 − 159) / 2 + 400 = 455.5; with panelWidth 321, x = (321
        // − 114) / 2 = 103.5.
        float cardHolderHeight = layout.height - 50 - 400;
        maalCard = new AlternateImage(app.resources.backCardImage);
        maalCard.setSize(114, 159);
        maalCard.setPosition((layout.panelWidth - 114) / 2.0F, (cardHolderHeight - 159.0F) / 2.0F + 400.0F);
        actionGroup.addActor(maalCard);

        // The panel starts closed, which matches the default false of panelShown.
        actionGroup.setPosition(-layout.panelWidth, 0);

        // The timer starts at 0 seconds; cases 15 and 41 and rebuildTable set secondsLeft later.
        timerLabel = new TimerActor(0, app.resources.titleFont, app.resources.textColor);
        timerLabel.setPosition(layout.timerPos.x, layout.timerPos.y);
        gameStage.addActor(timerLabel);
    }

    /**
     * Runs once dealing finishes, called from DealCard, DealSeatCard or the empty-seat branch of
     * startDealing. It shows the draw pile, puts a new face-down pickedDeckCard on the deck,
     * places the discard at a random pile point while setting its home to layout.choicePos, then
     * sorts the local cards and flies each actor to its sorted slot.
     */
    final void arrangeHand() {
        drawPileCard.setVisible(true);
        pickedDeckCard = createCardActor(null, cardBackTexture, layout.deckPos.x, layout.deckPos.y);
        tableGroup.addActor(pickedDeckCard);
        Point p = layout.randomDrawPoint();
        choiceCard.setBounds(p.x, p.y, 114, 159);
        choiceCard.setRotation(p.angle);
        choiceCard.homeX = layout.choicePos.x;
        choiceCard.homeY = layout.choicePos.y;
        tableGroup.addActor(choiceCard);
        // Sorting changes the order inside session.state itself. The loop then finds, for each
        // sorted card, the first unused actor holding an equal card, so two equal cards still end
        // up on two distinct actors.
        Collections.sort(session.state.players.get(session.myIndex).cards);
        List<CardActor> tempList = new ArrayList<CardActor>();
        for (int i = 0; i < session.state.players.get(session.myIndex).cards.size(); i++) {
            Card c = session.state.players.get(session.myIndex).cards.get(i);
            int len = handCards.size();
            for (int j = 0; j < len; j++) {
                if (handCards.get(j).card.equals(c)) {
                    CardActor target = handCards.get(j);
                    target.setZIndex(i);
                    float x = target.L();
                    // Each card flies in an arc: first to the midpoint between its current L() and
                    // its target slot at height 100 over 0.75 s, then down to the slot over 1.25
                    // s. Example: L() 400 and slot 3 at spacing 58.3 give a first stop at (400 +
                    // 174.9) / 2 = 287.45.
                    float w = (x + layout.cardSpacing * i) / 2;
                    target.homeX = layout.cardSpacing * i;
                    target.homeY = 0;
                    final int finalI = i;
                    target.addAction(Actions.sequence(Actions.moveTo(w, 100f, 0.75f, Interpolation.smooth), Actions.moveTo(i * layout.cardSpacing, 0, 1.25f, Interpolation.pow2Out), new RunnableAction() {
                        @Override
                        public void run() {
                            // actor is the card this action runs on
                            actor.m(cardDragListener);
                            // Only the card at sorted index 20, the 21st, sets session.ready, so
                            // ready is raised here only for a full 21-card hand and only after
                            // that card has landed. The card is passed cardDragListener through m
                            // only after landing, so it can't be dragged mid-flight.
                            if (finalI == 20) {
                                Gdx.app.log("GameScreenOld", "Dealer index was " + session.state.dealerIndex);
                                Gdx.app.log("GameScreenOld", "Reached here");
                                session.ready = true;
                            }
                        }
                    }));
                    tempList.add(target);
                    // Removing the matched actor and breaking keeps it from matching a later equal
                    // card; tempList then replaces handCards in sorted order.
                    handCards.remove(j);
                    break;
                }
            }
        }
        handCards = tempList;
    }

    /**
     * Takes at most one event per frame from session.incomingEvents and returns at once when the
     * queue is empty. Branches that animate set session.ready in the animation's last step, the
     * rest set it before break. Cases 6, 11, 16 and 40 set no ready flag here, leaving it to
     * arrangeHand, the Play Again button, the all-left dialog's Ok button or the screen change.
     */
    private void processEvent() {
        GameEvent gameEvent = session.incomingEvents.poll();
        if (gameEvent == null) return;
        switch (gameEvent.eventType) {
            // A joining player gets one of 7 random avatars, the name from stringData2 and, when
            // stringData3 is present, a picture loaded with stringData1 and stringData3.
            // playerSeats must already hold the player's index.
            case 5: {
                app.logger.log("Player joined received " + gameEvent.eventPlayerIndex);
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                int j = app.random.nextInt(7);
                TableActor seat = playerSeats.get(gameEvent.eventPlayerIndex);
                seat.avatar = app.resources.avatars.get(j);
                seat.playerName = gameEvent.stringData2;
                seat.faceDown = false;
                if (gameEvent.stringData3 != null) {
                    TextureCache.loadPicture(gameEvent.stringData1, gameEvent.stringData3, seat);
                }
                addLogMessage("", "New player named " + gameEvent.stringData2 + " joined the room", -1, 1, null);
                session.ready = true;
                break;
            }
            case 6:
                app.logger.log("Start game received");
                startDealing();
                break;
            // Start of a turn. The deck card actor is recreated when it is missing or detached
            // from its parent; an attached one only gets the new top card.
            case 7: {
                app.logger.log("Prepare turn for " + gameEvent.eventPlayerIndex);
                Card cardFromDeck = session.state.deck.topCard();
                if (pickedDeckCard != null && pickedDeckCard.getParent() == null) {
                    pickedDeckCard = createCardActor(cardFromDeck, cardBackTexture, layout.deckPos.x, layout.deckPos.y);
                    tableGroup.addActor(pickedDeckCard);
                }
                if (pickedDeckCard == null) {
                    pickedDeckCard = createCardActor(cardFromDeck, cardBackTexture, layout.deckPos.x, layout.deckPos.y);
                    tableGroup.addActor(pickedDeckCard);
                } else {
                    pickedDeckCard.card = cardFromDeck;
                }
                drawPileCard.setVisible(true);
                int currentTurnIndex = gameEvent.eventPlayerIndex;
                // On the local player's turn the discard slides back to choicePos with no rotation
                // and both pile buttons get their pick listeners. revealTunellas and the solver
                // refresh run only while the hand reports hasDrawn false.
                if (currentTurnIndex == session.myIndex) {
                    choiceCard.addAction(Actions.moveTo(layout.choicePos.x, layout.choicePos.y, 0.2f));
                    choiceCard.setRotation(0.0f);
                    if (app.resources.settings.playSound) {
                        app.resources.turnSound.B();
                    }
                    if (!session.state.players.get(session.myIndex).hasDrawn) {
                        revealTunellas();
                        if (assistant != null) {
                            assistant.fillCounts(handCards, null, true);
                        }
                    }
                    choiceButton.m(pickChoiceListener);
                    deckButton.m(pickDeckListener);
                }
                // Keys 0 to 4 all lose spinning before the current player's seat gets it, so only
                // the current seat keeps the flag.
                int i = 0;
                while (i < 5) {
                    playerSeats.get(i).spinning = false;
                    i++;
                }
                playerSeats.get(currentTurnIndex).spinning = true;
                playerSeats.get(currentTurnIndex).startTurn();
                if (session.state.players.get(session.myIndex).hasMelded) {
                    maalCard.showAlternate = true;
                }
                // The disconnect dialog from case 14 is taken down at the start of any turn.
                // Nulling the field makes showDisconnectedDialog build a new window, with the next
                // player's name, on its next call.
                if (disconnectDialog != null && disconnectDialog.getParent() != null) {
                    if (dimOverlay.getParent() != null) {
                        dimOverlay.Y();
                    }
                    uiStage.getRoot().setVisible(true);
                    disconnectDialog.Y();
                    disconnectDialog = null;
                }
                session.ready = true;
                break;
            }
            // The discard flies to the picking player's seat over 0.75 s; only at the end is
            // choiceCard set to null and ready raised. The log line runs in the same frame, before
            // the action starts, so choiceCard.card is still available to it.
            case 8: {
                int currentTurnIndex = gameEvent.eventPlayerIndex;
                app.logger.log("Picked choice received " + currentTurnIndex);
                float x = playerSeats.get(currentTurnIndex).L();
                float y = playerSeats.get(currentTurnIndex).N();
                if (app.resources.settings.playSound) {
                    app.resources.pickSound.B();
                }
                final SequenceAction choiceToSeat = Actions.sequence(Actions.moveTo(x, y, 0.75f), new RunnableAction() {
                    @Override
                    public void run() {
                        choiceCard.Y();
                        choiceCard = null;
                        app.logger.log("Choice card set to null in picked choice action completion");
                        session.ready = true;
                    }
                });
                choiceCard.addAction(choiceToSeat);
                addLogMessage(session.state.players.get(currentTurnIndex).name, "picked choice card ", currentTurnIndex, 4, choiceCard.card);
                break;
            }
            // When the discard sits exactly on choicePos it is first shifted by (−250, −100) over
            // 0.2 s and the deck card's flight is chained to the end of that move; otherwise the
            // deck card flies at once. The last step sets pickedDeckCard to null, which case 7
            // then sees and replaces.
            case 9: {
                int currentTurnIndex = gameEvent.eventPlayerIndex;
                float seatLeft = playerSeats.get(currentTurnIndex).L();
                float seatBottom = playerSeats.get(currentTurnIndex).N();
                app.logger.log("Picked deck received " + currentTurnIndex);
                if (app.resources.settings.playSound) {
                    app.resources.pickSound.B();
                }
                final Action deckToSeat = Actions.sequence(Actions.moveTo(seatLeft, seatBottom, 0.75f), new RunnableAction() {
                    @Override
                    public void run() {
                        pickedDeckCard.Y();
                        pickedDeckCard = null;
                        session.ready = true;
                    }
                });
                if (choiceCard.L() == layout.choicePos.x && choiceCard.N() == layout.choicePos.y) {
                    // move the choice card out of the way first
                    choiceCard.addAction(Actions.sequence(Actions.moveBy(-250, -100, 0.2f), new RunnableAction() {
                        @Override
                        public void run() {
                            pickedDeckCard.addAction(deckToSeat);
                        }
                    }));
                } else {
                    pickedDeckCard.addAction(deckToSeat);
                }
                addLogMessage(session.state.players.get(currentTurnIndex).name, "picked card from deck", currentTurnIndex, 1, null);
                // played is set right away, before either animation has run.
                choiceCard.played = true;
                break;
            }
            // A thrown card becomes the new choiceCard: created at the thrower's seat with its
            // face texture, then moved and rotated over 0.5 s to a random pile point that is also
            // stored as its home. rotateBy adds to the current angle, which is 0 for a freshly
            // created actor.
            case 10: {
                Card throwingCard = gameEvent.cardData;
                int currentTurnIndex = gameEvent.eventPlayerIndex;
                app.logger.log("Throw card  received " + currentTurnIndex);
                float startX = playerSeats.get(currentTurnIndex).L();
                float startY = playerSeats.get(currentTurnIndex).N();
                if (app.resources.settings.playSound) {
                    app.resources.throwSound.B();
                }
                choiceCard = createCardActor(throwingCard, cardTextures.get(throwingCard.getKey()), (int) startX, (int) startY);
                app.logger.log("new current choice card created in throw card");
                tableGroup.addActor(choiceCard);
                Point newChoicePoint = layout.randomDrawPoint();
                choiceCard.homeX = newChoicePoint.x;
                choiceCard.homeY = newChoicePoint.y;
                choiceCard.addAction(Actions.sequence(Actions.parallel(
                        Actions.moveTo(newChoicePoint.x, newChoicePoint.y, 0.5f),
                        Actions.rotateBy(newChoicePoint.angle, 0.5f)), new RunnableAction() {
                    @Override
                    public void run() {
                        session.ready = true;
                    }
                }));
                addLogMessage(session.state.players.get(currentTurnIndex).name, "threw card ", currentTurnIndex, 3, throwingCard);
                break;
            }
            // The score screen is built 3 s later through Timer.schedule, with the finisher's
            // openedCards and session.state.cutCard; gameFinished keeps the quit dialog shut
            // meanwhile.
            case 11:
                app.logger.log("finished game received " + gameEvent.eventPlayerIndex);
                if (app.resources.settings.playSound) {
                    app.resources.finishSound.B();
                }
                addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "finished game", gameEvent.eventPlayerIndex, 1, null);
                showAdsIfNeeded();
                gameFinished = true;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        showGameOver(session.scores, session.state.players.get(gameEvent.eventPlayerIndex).openedCards, session.state.cutCard);
                    }
                }, 3.0F);
                break;
            // Every actor in tableGroup moves to (820, 435) over one second, and only the action
            // on the last child clears the group, puts choiceCard back and sets ready. count is
            // read once before the loop, so the index of the last child is fixed; with no children
            // no action is queued.
            case 12: {
                app.logger.log("Deck empty received ");
                addLogMessage("", "deck is empty - regenerating", -1, 1, null);
                choiceCard.Y();
                int count = tableGroup.getChildren().size;
                for (int k = 0; k < count; k++) {
                    Actor thrown = (Actor) tableGroup.getChildren().get(k);
                    final boolean last = k == (count - 1);
                    thrown.addAction(Actions.sequence(Actions.moveTo(820, 435, 1f), new RunnableAction() {
                        @Override
                        public void run() {
                            if (last) {
                                tableGroup.clearChildren();
                                tableGroup.addActor(choiceCard);
                                session.ready = true;
                            }
                        }
                    }));
                }
                break;
            }
            case 13:
                app.logger.log("Player disconnected received " + gameEvent.eventPlayerIndex);
                addLogMessage(gameEvent.stringData3, "is disconnected or has left the room", gameEvent.eventPlayerIndex, 1, null);
                playerSeats.get(gameEvent.eventPlayerIndex).portrait = null;
                playerSeats.get(gameEvent.eventPlayerIndex).disconnected = true;
                // Before the game is in progress a leaving player's seat turns face down and the
                // disconnected flag is cleared again; during play the portrait is cleared and the
                // flag stays set.
                if (!session.state.inProgress) {
                    playerSeats.get(gameEvent.eventPlayerIndex).faceDown = true;
                    playerSeats.get(gameEvent.eventPlayerIndex).disconnected = false;
                }
                session.ready = true;
                break;
            case 14:
                app.logger.log("Player timed out received " + gameEvent.eventPlayerIndex);
                addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "is timed out or is offline", gameEvent.eventPlayerIndex, 1, null);
                // Only LocalHostController and LocalClientController sessions show the disconnect
                // dialog; other session types only log the timeout.
                if (session instanceof LocalHostController || session instanceof LocalClientController) {
                    showDisconnectedDialog(session.state.players.get(gameEvent.eventPlayerIndex).name);
                }
                // A timeout of the local player always rebuilds and breaks. For another player the
                // rebuild runs only when stringData1 and stringData2 parse to different integers,
                // e.g. "3" and "4" rebuild while "4" and "4" do not; that path then also runs the
                // case 41 code.
                if (gameEvent.eventPlayerIndex == session.myIndex) {
                    rebuildAfterTimeout(gameEvent.eventPlayerIndex);
                    session.ready = true;
                    break;
                } else if (gameEvent.stringData1 != null && gameEvent.stringData2 != null) {
                    if (Integer.parseInt(gameEvent.stringData2) != Integer.parseInt(gameEvent.stringData1)) {
                        rebuildAfterTimeout(gameEvent.eventPlayerIndex);
                    } else {
                        Gdx.app.log("GameScreenOld", "Redraw is not necessary");
                    }
                    session.ready = true;
                    // continues into the clean draw below
                } else {
                    session.ready = true;
                    break;
                }
            case 41:
                app.logger.log("Clean draw received  received " + gameEvent.eventPlayerIndex);
                rebuildTable();
                session.ready = true;
                break;
            case 40:
                app.logger.log("Forced exit received " + gameEvent.eventPlayerIndex);
                session.stopGame();
                if (assistant != null) {
                    assistant.stopSolver();
                }
                app.setScreen(new MainMenuScreen(app, gameEvent.stringData1));
                break;
            case 15: {
                app.logger.log("Game start time received");
                // stringData1 is compared with System.currentTimeMillis, so it holds a time in
                // milliseconds. A time already past gives 0; otherwise the gap is truncated to
                // whole seconds, e.g. 90 900 ms ahead shows 90.
                long timeout = Long.parseLong(gameEvent.stringData1);
                int remaining = 0;
                if (timeout - System.currentTimeMillis() > 0) {
                    remaining = (int) TimeUnit.MILLISECONDS.toSeconds(timeout - System.currentTimeMillis());
                }
                timerLabel.secondsLeft = remaining;
                session.ready = true;
                break;
            }
            // No ready flag here; the Ok button built in showAllLeftDialog sets it.
            case 16:
                app.logger.log("Alone in room received " + gameEvent.eventPlayerIndex);
                showAllLeftDialog();
                break;
            // All five seats stop spinning and the waiting player's seat starts a timer from the
            // long in stringData1; unlike case 7, no seat is set spinning.
            case 17: {
                int waiting = gameEvent.eventPlayerIndex;
                app.logger.log("Player offline received " + waiting);
                addLogMessage(session.state.players.get(waiting).name, "is offline, waiting...", waiting, 1, null);
                int seatIndex = 0;
                while (seatIndex < 5) {
                    playerSeats.get(seatIndex).spinning = false;
                    seatIndex++;
                }
                playerSeats.get(waiting).startTimer(Long.parseLong(gameEvent.stringData1));
                session.ready = true;
                break;
            }
            case 20:
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                app.logger.log("Showed sequence received " + gameEvent.eventPlayerIndex);
                addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "showed sequence", gameEvent.eventPlayerIndex, 1, null);
                playerSeats.get(gameEvent.eventPlayerIndex).showSequences(gameEvent.cardsDoubleListData);
                showAdsIfNeeded();
                session.ready = true;
                break;
            case 21:
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                app.logger.log("Showed tunella received " + gameEvent.eventPlayerIndex);
                // The log wording depends only on the size of cardsListData: 3 and 6 have their
                // own text and every other size is logged as a triple.
                if (gameEvent.cardsListData.size() == 3) {
                    addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "showed tunella", gameEvent.eventPlayerIndex, 1, null);
                } else if (gameEvent.cardsListData.size() == 6) {
                    addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "showed double tunella", gameEvent.eventPlayerIndex, 1, null);
                } else {
                    addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "showed triple tunella", gameEvent.eventPlayerIndex, 1, null);
                }
                playerSeats.get(gameEvent.eventPlayerIndex).showTunella(gameEvent.cardsListData);
                session.ready = true;
                break;
            case 22:
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                app.logger.log("Showed dublee received " + gameEvent.eventPlayerIndex);
                addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "showed dublee", gameEvent.eventPlayerIndex, 1, null);
                playerSeats.get(gameEvent.eventPlayerIndex).showDublee(gameEvent.cardsListData);
                showAdsIfNeeded();
                session.ready = true;
                break;
            case 23:
                app.logger.log("Cut maal received received " + gameEvent.eventPlayerIndex);
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                // The maal pickup dialog opened after a local show is taken down here, together
                // with the overlay, when it is attached.
                if (pickMaalDialog != null && pickMaalDialog.getParent() != null) {
                    pickMaalDialog.Y();
                    uiStage.getRoot().setVisible(true);
                    dimOverlay.Y();
                }
                // Each cut card is checked: key 55 or 66 marks the player's seat with keepsMaal,
                // any other key becomes maalCard's face texture, shown at once if the local hand
                // has already melded.
                for (int f = 0; f < gameEvent.cardsListData.size(); f++) {
                    Card v = gameEvent.cardsListData.get(f);
                    if (v.getKey() == 55) {
                        if (app.resources.settings.playSound) {
                            app.resources.notifySound.B();
                        }
                        addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "has drawn joker card as maal;will keep it ", gameEvent.eventPlayerIndex, 1, null);
                        playerSeats.get(gameEvent.eventPlayerIndex).keepsMaal = true;
                    } else if (v.getKey() == 66) {
                        if (app.resources.settings.playSound) {
                            app.resources.notifySound.B();
                        }
                        addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "has drawn Master card as maal;will keep it ", gameEvent.eventPlayerIndex, 1, null);
                        playerSeats.get(gameEvent.eventPlayerIndex).keepsMaal = true;
                    } else {
                        addLogMessage(session.state.players.get(gameEvent.eventPlayerIndex).name, "has drawn maal card", gameEvent.eventPlayerIndex, 1, null);
                        maalCard.alternateTexture = cardTextures.get(v.getKey());
                        if (session.state.players.get(session.myIndex).hasMelded) {
                            maalCard.showAlternate = true;
                        }
                    }
                }
                // The deck card is refreshed from the deck top afterwards, when one exists.
                if (pickedDeckCard != null) pickedDeckCard.card = session.state.deck.topCard();
                session.ready = true;
                break;
            case 24: {
                app.logger.log("cancel tunella received " + gameEvent.eventPlayerIndex);
                int currentTurnIndex = gameEvent.eventPlayerIndex;
                // Only the seat display is cleared here; the local cancel path in
                // showCancelTunellaDialog also builds new hand actors for the returned cards.
                playerSeats.get(currentTurnIndex).clearShownCards();
                addLogMessage(session.state.players.get(currentTurnIndex).name, "has cancelled tunella", currentTurnIndex, 1, null);
                session.ready = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Redraws the whole table from session.state: seats, draw pile, maal card, hand, thrown cards,
     * deck and discard, timer, and then resets every turn and mode flag. It serves case 41 and the
     * fall-through from case 14, so it must produce a consistent screen whatever state the actors
     * were in.
     */
    private void rebuildTable() {
        if (allLeftDialog != null && allLeftDialog.getParent() != null) {
            allLeftDialog.Y();
            uiStage.getRoot().setVisible(true);
            if (dimOverlay.getParent() != null) {
                dimOverlay.Y();
            }
        }
        // Seats are keyed by player index; each of the five old seats gets Y before the map is
        // cleared.
        for (int f = 0; f < 5; f++) {
            if (playerSeats.containsKey(f)) {
                playerSeats.get(f).Y();
            }
        }
        playerSeats.clear();
        TableActor seat;
        List<Integer> indexesUsed = new ArrayList<Integer>();
        // Avatar 2 is reserved up front when there is no player image, because the local seat then
        // uses avatar 2 below. With 7 avatars and at most 5 seats plus this reservation, the retry
        // loop always finds a free index.
        if (app.resources.playerImageTexture == null) indexesUsed.add(2);
        // i walks player indexes from myIndex, wrapping 4 to 0, while j walks screen slots, so
        // slot j shows player (myIndex + j) mod 5. Example: myIndex 3 puts players 3, 4, 0, 1 and
        // 2 in slots 0 to 4, which keeps the local player in slot 0.
        for (int i = session.myIndex, j = 0; j < 5; j++) {
            seat = new TableActor(j, app.resources, session.turnSeconds);
            seat.setSize(128, 128);
            seat.setPosition(layout.slotPositions.get(j).x, layout.slotPositions.get(j).y);
            gameStage.addActor(seat);
            playerSeats.put(i, seat);
            if (session.state.players.containsKey(i)) {
                CardHand cardHand = session.state.players.get(i);
                seat.disconnected = false;
                seat.faceDown = false;
                int index = app.random.nextInt(7);
                while (indexesUsed.contains(index)) {
                    index = app.random.nextInt(7);
                }
                indexesUsed.add(index);
                seat.avatar = app.resources.avatars.get(index);
                seat.playerName = cardHand.name;
                seat.spinning = false;
                if (cardHand.tunellaShown) {
                    seat.showTunella(cardHand.tunellaCards);
                }
                if (cardHand.sequenceShown) {
                    seat.showSequences(cardHand.sequences);
                }
                if (cardHand.dubleeShown) {
                    seat.showDublee(cardHand.dubleeCards);
                }
                // The local seat uses the player image texture when one exists, otherwise the
                // reserved avatar 2; other seats load their picture through TextureCache when
                // pictureUrl is set.
                if (cardHand.index == session.myIndex) {
                    if (app.resources.playerImageTexture != null) {
                        seat.portrait = app.resources.playerImageTexture;
                    } else {
                        seat.avatar = app.resources.avatars.get(2);
                    }
                } else {
                    if (cardHand.pictureUrl != null) {
                        TextureCache.loadPicture(cardHand.userName, cardHand.pictureUrl, seat);
                    }
                }
            }
            if (i == 4) {
                i = 0;
            } else {
                i++;
            }
        }
        if (drawPileCard != null && drawPileCard.getParent() != null) {
            drawPileCard.Y();
        }
        drawPileCard = createCardActor(null, cardBackTexture, layout.deckPos.x, layout.deckPos.y);
        gameStage.addActor(drawPileCard);
        drawPileCard.setVisible(false);
        maalCard.showAlternate = false;
        maalCard.alternateTexture = null;
        if (session.state.cutCard != null) {
            maalCard.alternateTexture = cardTextures.get(session.state.cutCard.getKey());
            if (session.state.players.get(session.myIndex).hasMelded) {
                maalCard.showAlternate = true;
            }
        }
        // Both groups are detached and added again after the seats, so they draw above them.
        // clearChildren drops the old card actors, and clear also removes the group's actions and
        // listeners.
        if (tableGroup.getParent() != null) {
            tableGroup.clearChildren();
            tableGroup.clear();
            tableGroup.Y();
        }
        if (handGroup.getParent() != null) {
            handGroup.clearChildren();
            handGroup.clear();
            handGroup.Y();
        }
        gameStage.addActor(tableGroup);
        gameStage.addActor(handGroup);
        // The hand is rebuilt from the sorted state with each actor placed in its slot at once,
        // without animation, and each gets cardDragListener through m.
        handCards.clear();
        if (session.state.players.get(session.myIndex).cards != null && session.state.players.get(session.myIndex).cards.size() != 0) {
            Collections.sort(session.state.players.get(session.myIndex).cards);
            for (int k = 0; k < session.state.players.get(session.myIndex).cards.size(); k++) {
                Card card = session.state.players.get(session.myIndex).cards.get(k);
                CardActor actor = createCardActor(card, cardTextures.get(card.getKey()), layout.cardSpacing * k, 0);
                actor.m(cardDragListener);
                handGroup.addActor(actor);
                handCards.add(actor);
            }
        }
        // The chat log starts empty after every rebuild.
        Table table = (Table) chatPane.getActor();
        table.clearChildren();

        // Cards already thrown are scattered at new random pile points on each rebuild and marked
        // played.
        if (session.state.thrownCards != null && session.state.thrownCards.size() != 0) {
            for (Card card : session.state.thrownCards) {
                Point p = layout.randomDrawPoint();
                CardActor actor = createCardActor(card, cardTextures.get(card.getKey()), p.x, p.y);
                actor.setRotation(p.angle);
                actor.played = true;
                tableGroup.addActor(actor);
            }
        }
        if (pickedDeckCard != null && pickedDeckCard.getParent() != null) {
            pickedDeckCard.Y();
        }
        if (choiceCard != null && choiceCard.getParent() != null) {
            choiceCard.Y();
        }
        // The deck and discard actors come back only while the game is in progress; the deck card
        // is placed at choicePos and the discard, if topDiscard is set, at a random point.
        if (session.state.inProgress) {
            pickedDeckCard = createCardActor(session.state.deck.topCard(), cardBackTexture, layout.choicePos.x, layout.choicePos.y);
            tableGroup.addActor(pickedDeckCard);
            Point p = layout.randomDrawPoint();
            if (session.state.topDiscard != null) {
                app.logger.log("new current choice card created in clean draw");
                choiceCard = createCardActor(session.state.topDiscard, cardTextures.get(session.state.topDiscard.getKey()), p.x, p.y);
                choiceCard.setRotation(p.angle);
                tableGroup.addActor(choiceCard);
            }
        }
        // The timer is set only when endTime is still ahead; otherwise it keeps its previous
        // value.
        long timeout = session.state.endTime;
        long current = System.currentTimeMillis();
        int remaining = 0;
        if (timeout > current) {
            remaining = (int) TimeUnit.MILLISECONDS.toSeconds(timeout - current);
            timerLabel.secondsLeft = remaining;
        }
        if (assistedPlan != null) assistedPlan.clear();
        if (shownGroups != null) shownGroups.clear();
        // actionGroup is detached and added last, so the panel draws above everything created
        // above. Clearing both pile buttons means no pick is possible until the next case 7 event
        // restores their listeners.
        if (actionGroup.getParent() != null) actionGroup.Y();
        gameStage.addActor(actionGroup);
        if (choiceButton != null) choiceButton.clearListeners();
        if (deckButton != null) deckButton.clearListeners();
        sequenceMode = false;
        dubleeMode = false;
        finishMode = false;
        throwPending = false;
        app.logger.log("Card throwing state changed to false clean draw");
        drawnThisTurn = false;
        throwCardKey = 0;
        gameFinished = false;
    }

    /**
     * Every card actor is 114 × 159 with its origin at the centre (57, 79.5), so rotations from
     * randomDrawPoint turn it about its middle; home starts at the spawn point. card may be null
     * for face-down actors, as startDealing and arrangeHand use.
     */
    private CardActor createCardActor(Card card, TextureRegion cardTexture, float startX, float startY) {
        CardActor actor = new CardActor(card, cardTexture, app.resources.cardOverlay);
        actor.setSize(114, 159);
        actor.setPosition(startX, startY);
        actor.homeX = startX;
        actor.homeY = startY;
        actor.setOrigin(57.0F, 79.5F);
        return actor;
    }

    /**
     * Refreshes the table after a timeout: every seat redraws its shown cards from state and a new
     * discard actor is made from topDiscard, which must not be null here. When the timed-out
     * player is local, the hand, buttons and flags are rebuilt too.
     */
    private void rebuildAfterTimeout(int playerIndex) {
        for (int i = 0; i < 5; i++) {
            if (playerSeats.containsKey(i)) {
                playerSeats.get(i).clearShownCards();
            }
        }
        for (int i = 0; i < 5; i++) {
            if (session.state.players.containsKey(i)) {
                CardHand cardHand = session.state.players.get(i);
                if (cardHand.tunellaShown) {
                    playerSeats.get(i).showTunella(cardHand.tunellaCards);
                }
                if (cardHand.sequenceShown) {
                    playerSeats.get(i).showSequences(cardHand.sequences);
                }
                if (cardHand.dubleeShown) {
                    playerSeats.get(i).showDublee(cardHand.dubleeCards);
                }
            }
        }
        if (choiceCard != null && choiceCard.getParent() != null) {
            choiceCard.Y();
        }
        Point p = layout.randomDrawPoint();
        choiceCard = createCardActor(session.state.topDiscard, cardTextures.get(session.state.topDiscard.getKey()), p.x, p.y);
        tableGroup.addActor(choiceCard);
        app.logger.log("new current choice card created in draw again after timed out");
        choiceCard.homeX = p.x;
        choiceCard.homeY = p.y;
        if (playerIndex == session.myIndex) {
            handCards.clear();
            handGroup.clearChildren();
            handGroup.clear();
            if (session.state.players.get(session.myIndex).cards != null && session.state.players.get(session.myIndex).cards.size() != 0) {
                Collections.sort(session.state.players.get(session.myIndex).cards);
                for (int k = 0; k < session.state.players.get(session.myIndex).cards.size(); k++) {
                    Card card = session.state.players.get(session.myIndex).cards.get(k);
                    CardActor actor = createCardActor(card, cardTextures.get(card.getKey()), layout.cardSpacing * k, 0);
                    actor.m(cardDragListener);
                    handGroup.addActor(actor);
                    handCards.add(actor);
                }
            }
            // The maal face is hidden again when the state says the hand has not melded.
            if (!session.state.players.get(session.myIndex).hasMelded) {
                maalCard.showAlternate = false;
            }
            if (pickedDeckCard != null && pickedDeckCard.getParent() != null) {
                pickedDeckCard.clearListeners();
            }
            // The solver's last argument is true unless a sequence or dublee has already been
            // shown.
            if (!session.state.players.get(session.myIndex).sequenceShown && !session.state.players.get(session.myIndex).dubleeShown) {
                if (assistant != null) {
                    assistant.fillCounts(handCards, session.rules.allCards, true);
                }
            } else {
                if (assistant != null) {
                    assistant.fillCounts(handCards, session.rules.allCards, false);
                }
            }
            deckButton.clearListeners();
            choiceButton.clearListeners();
            shownGroups.clear();
            // drawnThisTurn is set, so a show made after this rebuild does not open the maal
            // pickup dialog until something clears the flag.
            drawnThisTurn = true;
            throwCardKey = 0;
            sequenceMode = false;
            dubleeMode = false;
            finishMode = false;
            throwPending = false;
            app.logger.log("Card throwing state changed to false in timedout");
        }
    }

    /**
     * One shared gesture listener handles every hand card. touchDown claims a card as recentCard,
     * pan moves it and raises the hand card it hovers over as preferred, and touchUp throws,
     * reorders or snaps it back; in a show or finish mode a tap only toggles the lift. busy blocks
     * all three callbacks while a snap-back or reorder animation runs, and reset frees the
     * listener for the next card.
     */
    private final ActorGestureListener cardDragListener = new ActorGestureListener() {
        private boolean busy = false;
        CardActor preferred = null;
        CardActor recentCard = null;
        int startingIndex = -1;

        private void reset() {
            busy = false;
            preferred = null;
            recentCard = null;
            startingIndex = -1;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if (busy) return;
            CardActor a = ((CardActor) event.getListenerActor());
            if (!a.equals(recentCard)) return;
            if (!sequenceMode && !dubleeMode && !finishMode) {
                // Moving by (x − 57, y − 79) from the touch point keeps the card's centre near the
                // finger, since 57 and 79 are about half of the 114 × 159 card.
                recentCard.moveBy(x - 57.0F, y - 79.0F);
                // Once N() is above 159, the card height, the card stops choosing an insertion
                // point and any raised preferred card drops back to its home; touchUp applies the
                // same 159 test to decide on a throw.
                if (recentCard.N() > 159.0F) {
                    if (preferred != null) {
                        preferred.addAction(Actions.moveTo(preferred.homeX, preferred.homeY, 0.01f));
                    }
                    return;
                }
                // find the hand card the dragged card is moving over
                CardActor temp = null;
                // Moving left, the scan runs left to right and takes the first other card whose
                // slot from L() to L() + cardSpacing holds the dragged card's L(); moving right,
                // it scans right to left using L() + 114. Example at spacing 58.3: a dragged L()
                // of 130 lies in the slot of a card at 116.6, which ends at 174.9. No horizontal
                // movement changes nothing.
                if (deltaX < 0) {
                    boolean flag = false;
                    for (int i = 0; i < handCards.size(); i++) {
                        CardActor check = handCards.get(i);
                        if (!check.equals(a)) {
                            float dragEdge = a.L();
                            float slotStart = check.L();
                            float slotEnd = check.L() + layout.cardSpacing;
                            if (dragEdge > slotStart && dragEdge <= slotEnd) {
                                flag = true;
                                temp = check;
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        return;
                    }
                } else if (deltaX > 0) {
                    boolean flag = false;
                    for (int i = handCards.size() - 1; i >= 0; i--) {
                        CardActor check = handCards.get(i);
                        if (!check.equals(a)) {
                            float dragEdge = a.L() + 114.0F;
                            float slotStart = check.L();
                            float slotEnd = check.L() + layout.cardSpacing;
                            if (dragEdge >= slotStart && dragEdge <= slotEnd) {
                                flag = true;
                                temp = check;
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        return;
                    }
                } else {
                    return;
                }
                if (temp == null) return;
                // The same target twice is ignored; a new target makes the old one go back over
                // 0.2 s and itself rises by 60.
                if (temp.equals(preferred)) return;
                if (preferred != null && !temp.equals(preferred)) {
                    preferred.addAction(Actions.moveTo(preferred.homeX, preferred.homeY, 0.2f));
                }
                preferred = temp;
                preferred.addAction(Actions.moveBy(0, 60, 0.2f));
            }
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only one card is handled at a time: a touchDown while recentCard is set is ignored.
            // Z index 25 is above any hand index, so the dragged card draws over its neighbours
            // until touchUp restores startingIndex.
            if (busy) return;
            if (recentCard != null) return;
            CardActor a = ((CardActor) event.getListenerActor());
            recentCard = a;
            startingIndex = recentCard.getZIndex();
            recentCard.setZIndex(25);

            preferred = null;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (busy) return;
            CardActor a = ((CardActor) event.getListenerActor());
            if (!a.equals(recentCard)) return;
            a.setZIndex(startingIndex);
            // A card locked into an accepted group is only released here and stays lifted.
            if (a.lifted && a.locked) {
                recentCard = null;
                return;
            }
            if (!sequenceMode && !finishMode && !dubleeMode) {
                if (recentCard.N() > 159.0F) {
                    // A throw needs throwPending. The discard just picked, matched by
                    // throwCardKey, returns to its home with an alert instead of being thrown.
                    if (throwPending) {
                        if (a.card.getKey() == throwCardKey) {
                            a.addAction(Actions.sequence(Actions.moveTo(a.homeX, a.homeY, 0.2f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (preferred != null && preferred.N() != 0.0f) {
                                        preferred.addAction(Actions.moveTo(preferred.homeX, preferred.homeY));
                                    }
                                    recentCard = null;
                                    showAlert("Cannot throw the same card that you picked");
                                }
                            })));
                            return;
                        }
                        // A valid throw moves the card into tableGroup, closes the gap in the
                        // hand, strips the card's listeners so it can no longer be dragged, flies
                        // it to a random pile point and sends a type 10 event; it becomes
                        // choiceCard, the face-up card others can pick.
                        Point p = layout.randomDrawPoint();
                        tableGroup.addActor(a);
                        handCards.remove(a);
                        for (int i = 0; i < handCards.size(); i++) {
                            CardActor k = handCards.get(i);
                            k.setZIndex(i);
                            k.homeX = xOffsets.get(i);
                            k.homeY = 0;
                            k.addAction(Actions.sequence(Actions.moveTo(xOffsets.get(i), 0, 0.2f)));
                        }
                        a.homeX = p.x;
                        a.homeY = p.y;
                        a.clearListeners();
                        RotateToAction rotation = Actions.rotateTo(p.angle, 0.5f);
                        a.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(p.x, p.y, 0.5f), rotation), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                recentCard = null;
                            }
                        })));
                        if (app.resources.settings.playSound) {
                            app.resources.throwSound.B();
                        }
                        // Both throw flags are cleared before the event is sent, so the next
                        // touchUp can't throw a second card this turn.
                        throwCardKey = 0;
                        throwPending = false;
                        app.logger.log("Card throwing state changed to false before throwing card");
                        choiceCard = a;
                        app.logger.log("current choice card changed in hand listener");
                        GameEvent gameEvent = new GameEvent();
                        gameEvent.eventType = 10;
                        gameEvent.eventPlayerIndex = session.myIndex;
                        gameEvent.cardData = a.card;
                        session.send(gameEvent);
                        addLogMessage(session.state.players.get(session.myIndex).name, "threw card ", 0, 3, a.card);
                        if (preferred != null) {
                            preferred.addAction(Actions.moveTo(preferred.homeX, preferred.homeY, 0.3f));
                        }
                    } else {
                        // Without a pending throw the card goes back home; busy stays set until
                        // reset runs at the end of that move.
                        busy = true;
                        recentCard.setZIndex(startingIndex);
                        recentCard.addAction(Actions.sequence(Actions.moveTo(a.homeX, a.homeY, 0.2f), new RunnableAction() {
                            @Override
                            public void run() {
                                reset();
                            }
                        }));
                        if (preferred != null) {
                            preferred.addAction(Actions.moveTo(preferred.homeX, preferred.homeY, 0.15f));
                        }
                    }
                } else {
                    // Dropped inside the hand with no target: snap back, again with busy held
                    // until reset.
                    CardActor foundCard = preferred;
                    if (foundCard == null) {
                        busy = true;
                        recentCard.setZIndex(startingIndex);
                        recentCard.addAction(Actions.sequence(Actions.moveTo(a.homeX, a.homeY, 0.2f), new RunnableAction() {
                            @Override
                            public void run() {
                                reset();
                            }
                        }));
                        return;
                    }
                    // Reorder: the dragged card is removed, then inserted just after the target
                    // when dropped past the last card's L(), otherwise just before it. Example:
                    // [A, B, C, D] with A dropped on C leaves [B, C, D], C is at index 1, and A
                    // goes in at 1, giving [B, A, C, D].
                    busy = true;
                    handCards.remove(recentCard);
                    int temp = handCards.indexOf(foundCard);
                    float dropX = recentCard.L();
                    float lastCardX = handCards.get(handCards.size() - 1).L();

                    if (dropX > lastCardX) {
                        handCards.add(temp + 1, recentCard);
                    } else {
                        handCards.add(temp, recentCard);
                    }

                    // Every card animates to its slot, and the callback of the last index calls
                    // reset, so the listener stays busy until the whole relayout has finished.
                    for (int i = 0; i < handCards.size(); i++) {
                        CardActor k = handCards.get(i);
                        k.setZIndex(i);
                        k.homeX = xOffsets.get(i);
                        k.homeY = 0;
                        final int finalI = i;
                        k.addAction(Actions.sequence(Actions.moveTo(xOffsets.get(i), 0, 0.2f), new RunnableAction() {
                            @Override
                            public void run() {
                                if (finalI == handCards.size() - 1) {
                                    reset();
                                }
                            }
                        }));
                    }
                }
            } else {
                // in a show/finish mode a tap toggles the card's selection
                if (a.lifted) {
                    SequenceAction action = Actions.sequence(Actions.moveTo(a.homeX, a.homeY, 0.1f), new RunnableAction() {
                        @Override
                        public void run() {
                            recentCard = null;
                        }
                    });
                    a.lifted = false;
                    a.addAction(action);
                } else {
                    SequenceAction action = Actions.sequence(Actions.moveTo(a.homeX, 60, 0.1f), new RunnableAction() {
                        @Override
                        public void run() {
                            recentCard = null;
                        }
                    });
                    a.lifted = true;
                    a.addAction(action);
                }
            }
        }
    };

    /**
     * Taps less than 500 ms after the previous accepted one are dropped, so a double tap can't
     * submit the same lifted cards twice. Outside all three modes an accepted tap does nothing.
     */
    private final f2.d_2 submitSequenceListener = new f2.d_2() {
        long lastSubmit = 0L;

        @Override
        public void l(InputEvent event, float x, float y) {
            if (System.currentTimeMillis() - lastSubmit < 500) return;
            lastSubmit = System.currentTimeMillis();
            if (sequenceMode) {
                submitSequence();
            } else if (dubleeMode) {
                submitDublee();
            } else if (finishMode) {
                submitFinish();
            }
        }
    };

    /**
     * Lifts a suggested set of pairs. A sorted copy of the hand is scanned, cards of color 6
     * number 6 are dropped, and each card occurring 2 or 3 times is recorded twice with two copies
     * removed. Example: sorted [A, A, B, B, B] records A twice and B twice, leaving one B whose
     * count is then 1.
     */
    private void markDubleeAssist() {
        boolean holdsMaster = false;

        List<Card> hand = new ArrayList<Card>();
        for (CardActor c : handCards) {
            if (c.card.getKey() == 66) holdsMaster = true;
            hand.add(c.card);
        }
        Collections.sort(hand);
        List<Card> pairedCards = new ArrayList<Card>();
        for (Iterator<Card> i = hand.iterator(); i.hasNext(); ) {
            Card individual = i.next();
            if (individual.color == 6 && individual.number == 6) {
                i.remove();
                continue;
            }
            int count = Collections.frequency(hand, individual);
            if (count == 2 || count == 3) {
                pairedCards.add(individual);
                pairedCards.add(individual);
                i.remove();
                // The element after a removed card is taken to be its twin and is removed too.
                // Equal cards sit next to each other because hand is sorted above.
                i.next();
                i.remove();
            }
        }
        // Holding a key-66 card adds Card(6, 6) and the first remaining card whose key is neither
        // 55 nor 66 to the suggestion.
        if (holdsMaster) {
            pairedCards.add(new Card(6, 6));
            for (Iterator<Card> j = hand.iterator(); j.hasNext(); ) {
                Card c = j.next();
                if (c.getKey() == 55 || c.getKey() == 66) {
                    continue;
                } else {
                    pairedCards.add(c);
                    break;
                }
            }
        }
        // Each suggested card lifts one matching actor not yet lifted, so two equal entries lift
        // two different actors and an entry with no unlifted match is skipped.
        if (pairedCards.size() != 0) {
            for (Card c : pairedCards) {
                for (CardActor m : handCards) {
                    if (m.card.equals(c)) {
                        if (!m.lifted) {
                            m.lifted = true;
                            m.addAction(Actions.moveBy(0, 60, 0.1f));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the next planned group and lifts one actor per entry. An entry holds a zero-based
     * color and number, so {0, 0} matches color 1 number 1, an ace of hearts in addLogMessage's
     * mapping; {−1, −1} lifts any unlifted card found in session.rules.allCards. Each call uses up
     * one group, and an empty or null plan does nothing.
     */
    private void markFinishAssist() {
        if (assistedPlan == null || assistedPlan.size() <= 0) return;
        List<int[]> group = assistedPlan.remove(0);
        for (int[] a : group) {
            for (CardActor m : handCards) {
                if (a[0] == -1 && a[1] == -1) {
                    if (!m.lifted) {
                        if (session.rules.allCards.contains(m.card)) {
                            m.lifted = true;
                            m.addAction(Actions.moveBy(0, 60, 0.1f));
                            break;
                        }
                    }
                } else {
                    if (m.card.color == a[0] + 1) {
                        if (m.card.number == a[1] + 1) {
                            if (!m.lifted) {
                                m.lifted = true;
                                m.addAction(Actions.moveBy(0, 60, 0.1f));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same plan format as markFinishAssist, except that {−1, −1} lifts an unlifted card
     * whose key is 66 instead of any card from session.rules.allCards.
     */
    private void markSequenceAssist() {
        if (assistedPlan == null || assistedPlan.size() <= 0) return;
        List<int[]> group = assistedPlan.remove(0);
        for (int[] a : group) {
            for (CardActor m : handCards) {
                if (a[0] == -1 && a[1] == -1) {
                    if (!m.lifted) {
                        if (m.card.getKey() == 66) {
                            m.lifted = true;
                            m.addAction(Actions.moveBy(0, 60, 0.1f));
                            break;
                        }
                    }
                } else {
                    if (m.card.color == a[0] + 1) {
                        if (m.card.number == a[1] + 1) {
                            if (!m.lifted) {
                                m.lifted = true;
                                m.addAction(Actions.moveBy(0, 60, 0.1f));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enters sequence mode for the current player only, while a throw is pending or the hand
     * reports hasDrawn false. Dublee mode or a shown dublee blocks it. When a solver exists its
     * result must be ready, and the plan is copied so marking uses up the copy.
     */
    private final f2.d_2 showSequenceListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            toggleActionPanel();
            if (session.state.currentPlayer != session.myIndex) return;
            if (throwPending || !session.state.players.get(session.myIndex).hasDrawn) {
                if (dubleeMode) {
                    showAlert("Please complete previous action first");
                } else {
                    if (session.state.players.get(session.myIndex).dubleeShown) {
                        showAlert("You are already playing dublee");
                        return;
                    }
                    if (assistant != null) {
                        if (assistant.result != null) {
                            assistedPlan = new ArrayList<List<int[]>>(assistant.result);
                        } else {
                            showAlert("Processing... Please wait");
                            return;
                        }
                    }
                    sequenceMode = true;
                    if (app.resources.settings.assistedAction) markSequenceAssist();
                }
            }
        }
    };

    /**
     * Only offers to cancel a tunella already shown: it needs the local turn, no active mode, no
     * earlier cancel, and no dublee or sequence shown yet, and then opens showCancelTunellaDialog.
     */
    private final f2.d_2 showTunellaListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            toggleActionPanel();
            if (session.state.currentPlayer != session.myIndex) {
                showAlert("Not Your Turn");
                return;
            }
            if (sequenceMode || dubleeMode || finishMode) {
                showAlert("Please complete previous action first");
                return;
            } else {
                if (session.state.players.get(session.myIndex).tunellaCancelled) {
                    showAlert("Tunella already cancelled. Cannot show again");
                    return;
                }
                if (session.state.players.get(session.myIndex).tunellaShown) {
                    if (session.state.players.get(session.myIndex).dubleeShown) {
                        return;
                    }
                    if (session.state.players.get(session.myIndex).sequenceShown) {
                        return;
                    }
                    showCancelTunellaDialog();
                } else {
                    showAlert("You have not shown any tunella cards");
                }
            }
        }
    };

    /**
     * Dublee mode needs the local turn, a pending throw or hasDrawn false, no shown sequence, no
     * other active mode and at least 4 entries in session.state.players.
     */
    private final f2.d_2 showDubleeListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            toggleActionPanel();
            if (session.state.currentPlayer != session.myIndex) return;
            if (throwPending || !session.state.players.get(session.myIndex).hasDrawn) {
                if (session.state.players.get(session.myIndex).sequenceShown) {
                    showAlert("Invalid ! You have shown sequence");
                    return;
                }
                if (sequenceMode || finishMode) {
                    showAlert("Please complete previous action first");
                    return;
                }
                if (session.state.players.size() < 4) {
                    showAlert("Dublee can be played only with 4 or 5 players");
                    return;
                }
                dubleeMode = true;
                if (app.resources.settings.assistedAction) markDubleeAssist();
            }
        }
    };

    /**
     * Finish mode starts only after a sequence has been shown; with a pending throw, a hand that
     * has not melded gets "You have to throw a card" instead. Auto-marking here follows
     * session.assistedAction.
     */
    private final f2.d_2 finishGameListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            toggleActionPanel();
            if (session.state.currentPlayer != session.myIndex) return;
            if (throwPending || !session.state.players.get(session.myIndex).hasDrawn) {
                if (dubleeMode) {
                    showAlert("Please complete previous action first");
                } else {
                    if (session.state.players.get(session.myIndex).dubleeShown) {
                        showAlert("You are already playing dublee");
                        return;
                    }
                    if (assistant != null) {
                        if (assistant.result != null) {
                            assistedPlan = new ArrayList<List<int[]>>(assistant.result);
                        } else {
                            showAlert("Processing... Please wait");
                            return;
                        }
                    }
                    if (session.state.players.get(session.myIndex).sequenceShown) {
                        if (throwPending && !session.state.players.get(session.myIndex).hasMelded) {
                            showAlert("You have to throw a card");
                            return;
                        }
                        finishMode = true;
                        if (session.assistedAction) markFinishAssist();
                    }
                }
            }
        }
    };

    /**
     * Moves the discard into the hand. With pickedUpCardPlacement, among cards of the same color
     * it lands before the first one of equal or higher number, else after the last one, and at the
     * end when no card shares its color. Example: [2 hearts, 7 hearts, 4 spades] picking 5 hearts
     * stops at 7 with index 1, giving [2, 5, 7 hearts, 4 spades]. Otherwise the card is appended.
     */
    private final f2.d_2 pickChoiceListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            if (session.state.currentPlayer != session.myIndex) return;
            if (!sequenceMode && !dubleeMode && !finishMode) {
                if (throwPending) {
                    return;
                }
                app.logger.log("Pressed picked from choice button");
                if (app.resources.settings.playSound) {
                    app.resources.pickSound.B();
                }
                // addActor takes the actor out of tableGroup first, since a libGDX actor has only
                // one parent.
                handGroup.addActor(choiceCard);
                if (app.resources.settings.pickedUpCardPlacement) {
                    int index = handCards.size();
                    for (CardActor c : handCards) {
                        if (c.card.color == choiceCard.card.color) {
                            index = handCards.indexOf(c);
                            if (choiceCard.card.number <= c.card.number) {
                                break;
                            }
                            index++;
                        }
                    }
                    handCards.add(index, choiceCard);
                    choiceCard.m(cardDragListener);
                    choiceCard.addAction(Actions.moveTo(xOffsets.get(index), 0, 0.75f, Interpolation.pow3Out));

                    for (int i = 0; i < handCards.size(); i++) {
                        CardActor k = handCards.get(i);
                        k.setZIndex(i);
                        k.homeX = xOffsets.get(i);
                        k.homeY = 0;
                        k.addAction(Actions.moveTo(xOffsets.get(i), 0, 0.2f));
                    }
                } else {
                    int index = handCards.size();
                    choiceCard.setZIndex(index);
                    choiceCard.homeX = xOffsets.get(index);
                    choiceCard.homeY = 0;
                    handCards.add(index, choiceCard);
                    choiceCard.m(cardDragListener);
                    choiceCard.addAction(Actions.moveTo(xOffsets.get(index), 0, 0.75f, Interpolation.pow3Out));
                }
                addLogMessage(session.state.players.get(session.myIndex).name, " picked choice card", 0, 4, choiceCard.card);
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.eventType = 8;
                gameEvent.cardData = choiceCard.card;
                session.send(gameEvent);
                // Clearing both pile buttons and setting throwPending stop a second draw;
                // throwCardKey remembers this card so touchUp refuses to throw it straight back,
                // and choiceCard becomes null because the pile has no face-up card left.
                if (choiceButton != null) choiceButton.clearListeners();
                if (deckButton != null) deckButton.clearListeners();
                throwPending = true;
                app.logger.log("Card throwing state changed to true in picked choice");
                throwCardKey = choiceCard.card.getKey();
                choiceCard = null;
                app.logger.log("current choice card set to null in pick from choice");
                drawnThisTurn = true;
                // The solver gets the new hand; its last argument is false once a sequence has
                // been shown.
                if (assistant != null) {
                    if (session.state.players.get(session.myIndex).sequenceShown) {
                        assistant.fillCounts(handCards, session.rules.allCards, false);
                    } else {
                        assistant.fillCounts(handCards, session.rules.allCards, true);
                    }
                }
            } else {
                showAlert("Please complete the action first");
            }
        }
    };

    /**
     * Draws the deck card into the hand. Does nothing without a pickedDeckCard. The current
     * discard first gets a new random home and rotation on the pile, and pickedDeckCard gets its
     * face from cardTextures before joining the hand by the same placement rule as
     * pickChoiceListener. throwCardKey is left as it is, so any card may be thrown afterwards.
     */
    private final f2.d_2 pickDeckListener = new f2.d_2() {

        @Override
        public void l(InputEvent event, float x, float y) {
            if (session.state.currentPlayer != session.myIndex) return;
            if (!sequenceMode && !dubleeMode && !finishMode) {
                if (throwPending) {
                    return;
                }
                if (pickedDeckCard == null) {
                    return;
                }
                if (app.resources.settings.playSound) {
                    app.resources.pickSound.B();
                }
                Point p = layout.randomDrawPoint();
                choiceCard.homeX = p.x;
                choiceCard.homeY = p.y;
                choiceCard.addAction(Actions.rotateTo(p.angle));
                choiceCard.addAction(Actions.moveTo(choiceCard.homeX, choiceCard.homeY, 0.01f));
                pickedDeckCard.region = cardTextures.get(pickedDeckCard.card.getKey());
                handGroup.addActor(pickedDeckCard);
                if (app.resources.settings.pickedUpCardPlacement) {
                    int index = handCards.size();
                    for (CardActor c : handCards) {
                        if (c.card.color == pickedDeckCard.card.color) {
                            index = handCards.indexOf(c);
                            if (pickedDeckCard.card.number <= c.card.number) {
                                break;
                            }
                            index++;
                        }
                    }
                    handCards.add(index, pickedDeckCard);
                    pickedDeckCard.m(cardDragListener);
                    pickedDeckCard.addAction(Actions.moveTo(xOffsets.get(index), 0, 0.75f, Interpolation.pow3Out));

                    for (int i = 0; i < handCards.size(); i++) {
                        CardActor k = handCards.get(i);
                        k.setZIndex(i);
                        k.homeX = xOffsets.get(i);
                        k.homeY = 0;
                        k.addAction(Actions.moveTo(xOffsets.get(i), 0, 0.2f));
                    }
                } else {
                    int index = handCards.size();
                    pickedDeckCard.setZIndex(index);
                    pickedDeckCard.homeX = xOffsets.get(index);
                    pickedDeckCard.homeY = 0;
                    handCards.add(index, pickedDeckCard);
                    pickedDeckCard.m(cardDragListener);
                    pickedDeckCard.addAction(Actions.moveTo(xOffsets.get(index), 0, 0.75f, Interpolation.pow3Out));
                }
                addLogMessage(session.state.players.get(session.myIndex).name, "picked card from deck", 0, 1, null);
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 9;
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.cardData = pickedDeckCard.card;
                session.send(gameEvent);
                if (choiceButton != null) choiceButton.clearListeners();
                if (deckButton != null) deckButton.clearListeners();
                throwPending = true;
                app.logger.log("Card throwing state changed to true piucked deck ");
                pickedDeckCard = null;
                drawnThisTurn = true;
                if (assistant != null) {
                    if (session.state.players.get(session.myIndex).sequenceShown) {
                        assistant.fillCounts(handCards, session.rules.allCards, false);
                    } else {
                        assistant.fillCounts(handCards, session.rules.allCards, true);
                    }
                }
            } else {
                showAlert("Please complete the action first");
            }
        }
    };

    /**
     * Checks the lifted, unlocked cards with session.rules.isPairs. Before a dublee is shown
     * exactly 14 cards are needed: they leave the hand, a type 22 event goes out and the seat
     * shows them. After it is shown exactly 2 cards are needed and go out as one group in a type
     * 11 event. Any failure lowers the selection and alerts.
     */
    private void submitDublee() {
        List<Card> playingCards = new ArrayList<Card>();
        List<CardActor> toShow = new ArrayList<CardActor>();
        for (CardActor cardActor : handCards) {
            if (cardActor.lifted && !cardActor.locked) {
                playingCards.add(cardActor.card);
                toShow.add(cardActor);
            }
        }
        if (!session.rules.isPairs(playingCards)) {
            for (CardActor tempCard : toShow) {
                tempCard.addAction(Actions.moveTo(tempCard.homeX, 0, 0.1f));
                tempCard.lifted = false;
                tempCard.locked = false;
            }
            if (app.resources.settings.playSound) {
                app.resources.errorSound.B();
            }
            showAlert("Invalid Dublee Cards");
        } else {
            if (session.state.players.get(session.myIndex).dubleeShown) {
                if (playingCards.size() != 2) {
                    for (CardActor tempCard : toShow) {
                        tempCard.addAction(Actions.moveTo(tempCard.homeX, 0, 0.1f));
                        tempCard.lifted = false;
                        tempCard.locked = false;
                    }
                    if (app.resources.settings.playSound) {
                        app.resources.errorSound.B();
                    }
                    showAlert("Please show 2 cards");
                    return;
                }
            } else {
                if (playingCards.size() != 14) {
                    for (CardActor tempCard : toShow) {
                        tempCard.addAction(Actions.moveTo(tempCard.homeX, 0, 0.1f));
                        tempCard.lifted = false;
                        tempCard.locked = false;
                    }
                    if (app.resources.settings.playSound) {
                        app.resources.errorSound.B();
                    }
                    showAlert("Please show 14 cards");
                    return;
                }
            }
            if (!session.state.players.get(session.myIndex).dubleeShown && toShow.size() == 14) {
                if (app.resources.settings.playSound) {
                    app.resources.showSound.B();
                }
                for (CardActor tempCard : toShow) {
                    handCards.remove(tempCard);
                    tempCard.Y();
                }
                for (int kl = 0; kl < handCards.size(); kl++) {
                    CardActor k = handCards.get(kl);
                    k.setZIndex(kl);
                    k.homeX = xOffsets.get(kl);
                    k.homeY = 0;
                    k.addAction(Actions.sequence(Actions.moveTo(xOffsets.get(kl), 0, 0.2f)));
                }
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 22;
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.cardsListData = playingCards;
                session.send(gameEvent);
                // After the show, the maal face appears when hasDrawn is false and the joker is
                // revealed; when the joker is not revealed and nothing was drawn this turn, the
                // maal pickup dialog opens instead.
                if (!session.state.players.get(session.myIndex).hasDrawn) {
                    if (session.state.jokerRevealed) {
                        maalCard.showAlternate = true;
                    }
                }

                // dubleeMode ends only on a successful 14-card show; failures keep the mode so the
                // player can select again.
                dubleeMode = false;
                addLogMessage(session.state.players.get(session.myIndex).name, "showed Dublee", 0, 1, null);
                playerSeats.get(session.myIndex).showDublee(playingCards);
                if (!session.state.jokerRevealed) {
                    if (!drawnThisTurn) {
                        showMaalPickupDialog();
                    }
                }
            }
            // Runs only when session.state already reports dubleeShown; this method sets nothing
            // there, so a 14-card show in the same call does not reach it.
            if (session.state.players.get(session.myIndex).dubleeShown && toShow.size() == 2) {
                if (app.resources.settings.playSound) {
                    app.resources.showSound.B();
                }
                List<List<Card>> cardDouble = new ArrayList<List<Card>>();
                cardDouble.add(playingCards);
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 11;
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.cardsDoubleListData = cardDouble;
                session.send(gameEvent);
            }
        }
    }

    /**
     * Loads ads unless settings.playWithJokerOld is set; called after shows and finishes.
     */
    private void showAdsIfNeeded() {
        if (!app.resources.settings.playWithJokerOld) {
            app.ads.loadAds();
        }
    }

    /**
     * Each valid group is locked and kept in shownGroups; once exactly one card in the hand is
     * neither lifted nor locked, all groups go out in a type 11 event. Example: a hand of 22 with
     * seven accepted groups of three leaves one free card, so the seventh submit sends the finish.
     */
    private void submitFinish() {
        List<Card> playingCards = new ArrayList<Card>();
        List<CardActor> toShow = new ArrayList<CardActor>();
        for (CardActor cardActor : handCards) {
            if (cardActor.lifted && !cardActor.locked) {
                playingCards.add(cardActor.card);
                toShow.add(cardActor);
            }
        }
        // Finish groups may use the rules' joker cards (allCards). Sequence shows (submitSequence)
        // accept only plain runs or triples.
        boolean validFinish = session.rules.isRunWithJokers(playingCards, session.rules.allCards) || session.rules.isSetWithJokers(playingCards, session.rules.allCards) || session.rules.isTriple(playingCards);

        // A failed check lowers and unlocks only the cards of this attempt; groups accepted
        // earlier stay locked.
        if (!validFinish) {
            for (CardActor tempCard : toShow) {
                tempCard.addAction(Actions.moveTo(tempCard.homeX, 0, 0.1f));
                tempCard.lifted = false;
                tempCard.locked = false;
            }
            if (app.resources.settings.playSound) {
                app.resources.errorSound.B();
            }
            showAlert("Invalid Game Finish Sequence");
        } else {
            shownGroups.add(playingCards);
            if (app.resources.settings.playSound) {
                app.resources.showSound.B();
            }
            for (CardActor tempCard : toShow) {
                tempCard.locked = true;
            }
            int otherCards = 0;

            for (CardActor tempCard : handCards) {
                if (!tempCard.lifted && !tempCard.locked) {
                    otherCards++;
                }
            }
            if (otherCards == 1) {
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 11;
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.cardsDoubleListData = shownGroups;
                session.send(gameEvent);
            } else {
                if (app.resources.settings.assistedAction) markFinishAssist();
            }
        }
    }

    private void submitSequence() {
        List<Card> playingCards = new ArrayList<Card>();
        List<CardActor> toShow = new ArrayList<CardActor>();
        for (CardActor cardActor : handCards) {
            if (cardActor.lifted && !cardActor.locked) {
                playingCards.add(cardActor.card);
                toShow.add(cardActor);
            }
        }
        boolean validSequence = session.rules.isRun(playingCards) || session.rules.isTriple(playingCards);

        if (!validSequence) {
            for (CardActor tempCard : toShow) {
                tempCard.addAction(Actions.moveTo(tempCard.homeX, 0, 0.1f));
                tempCard.lifted = false;
                tempCard.locked = false;
            }
            if (app.resources.settings.playSound) {
                app.resources.errorSound.B();
            }
            showAlert("Invalid Sequence");
        } else {
            shownGroups.add(playingCards);
            if (app.resources.settings.playSound) {
                app.resources.showSound.B();
            }
            for (CardActor tempCard : toShow) {
                tempCard.locked = true;
            }
            // three groups in total, counting the tunellas already shown
            if ((session.state.players.get(session.myIndex).tunellaCards.size() / 3) + shownGroups.size() == 3) {
                // Once the count is reached, the locked groups leave the hand, the remaining cards
                // close up, a type 20 event is sent and the seat shows the groups.
                for (Iterator<CardActor> iterator = handCards.iterator(); iterator.hasNext(); ) {
                    CardActor cardActor = iterator.next();
                    if (cardActor.locked && cardActor.lifted) {
                        iterator.remove();
                        cardActor.Y();
                    }
                }

                for (int kl = 0; kl < handCards.size(); kl++) {
                    CardActor k = handCards.get(kl);
                    k.setZIndex(kl);
                    k.homeX = xOffsets.get(kl);
                    k.homeY = 0;
                    k.addAction(Actions.sequence(Actions.moveTo(xOffsets.get(kl), 0, 0.2f)));
                }
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 20;
                gameEvent.eventPlayerIndex = session.myIndex;
                gameEvent.cardsDoubleListData = shownGroups;
                session.send(gameEvent);
                playerSeats.get(session.myIndex).showSequences(shownGroups);
                // A fresh list is assigned instead of clearing, so the list object passed to the
                // event and the seat is not emptied here.
                shownGroups = new ArrayList<List<Card>>();
                if (!session.state.players.get(session.myIndex).hasDrawn) {
                    if (session.state.jokerRevealed) {
                        maalCard.showAlternate = true;
                    }
                }
                sequenceMode = false;
                addLogMessage(session.state.players.get(session.myIndex).name, "showed sequence", 0, 1, null);
                if (!session.state.jokerRevealed) {
                    if (!drawnThisTurn) {
                        showMaalPickupDialog();
                    }
                }
            } else {
                if (app.resources.settings.assistedAction) markSequenceAssist();
            }
        }
    }

    /**
     * The label rises from y 0 to 630 in 0.5 s, while the second action, running in parallel,
     * waits 3 s, moves it to 725 over 1 s and then calls Y on it. Each call makes a new label.
     */
    private void showAlert(String text) {
        final Label alertLabel = new Label(text, app.resources.skin, "alertLabelStyle");
        alertLabel.setAlignment(1);
        alertLabel.setSize(layout.width - 180, 70);
        alertLabel.setPosition(90, 0);
        alertLabel.addAction(Actions.moveTo(90, 630, 0.5f, Interpolation.pow3Out));
        if (app.resources.settings.playSound) {
            app.resources.errorSound.B();
        }
        gameStage.addActor(alertLabel);
        alertLabel.addAction(
                Actions.sequence(Actions.delay(3, Actions.moveTo(90, 725, 1.0f)), new RunnableAction() {
                    @Override
                    public void run() {
                        alertLabel.Y();
                    }
                }));
    }

    /**
     * Builds a new dialog on every call. Yes puts each shown tunella card back in the hand as a
     * new actor, lays the hand out almost at once (0.01 s), clears the seat and sends a type 24
     * event; both buttons then bring back uiStage's root.
     */
    private void showCancelTunellaDialog() {
        final Window cancelTunellaDialog = new Window("Cancel Tunella ?", app.resources.skin, "generalDialogStyle");
        cancelTunellaDialog.setSize(500, 350);
        cancelTunellaDialog.setPosition((layout.width - 500) / 2.0F, 185);
        cancelTunellaDialog.getTitleLabel().setAlignment(1);
        cancelTunellaDialog.getTitleTable().padTop(60);
        final Actor topLogoImage = new Image(app.resources.logo);
        topLogoImage.setPosition(196, 230);
        topLogoImage.setSize(108, 72);
        cancelTunellaDialog.addActor(topLogoImage);
        final Label label = new Label("You won't be able to show tunella again", app.resources.skin, "generalLabelStyle");
        label.setPosition(20, 120);
        label.setWrap(true);
        label.setAlignment(1);
        label.setWidth(440);
        cancelTunellaDialog.addActor(label);

        final Actor yesButton = new TextButton("Yes", buttonStyle);
        yesButton.setSize(200, 50);
        yesButton.setPosition(20, 20);
        yesButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                for (int i = 0; i < session.state.players.get(session.myIndex).tunellaCards.size(); i++) {
                    Card c = session.state.players.get(session.myIndex).tunellaCards.get(i);
                    CardActor cardActor = createCardActor(c, cardTextures.get(c.getKey()), 0, 0);
                    cardActor.m(cardDragListener);
                    handGroup.addActor(cardActor);
                    handCards.add(cardActor);
                }
                for (int kl = 0; kl < handCards.size(); kl++) {
                    CardActor k = handCards.get(kl);
                    k.setZIndex(kl);
                    k.homeX = xOffsets.get(kl);
                    k.homeY = 0;
                    k.addAction(Actions.moveTo(xOffsets.get(kl), 0, 0.01f));
                }
                playerSeats.get(session.myIndex).clearShownCards();
                addLogMessage(session.state.players.get(session.myIndex).name, "has cancelled Tunella", 0, 1, null);
                GameEvent gameEvent = new GameEvent();
                gameEvent.eventType = 24;
                gameEvent.eventPlayerIndex = session.myIndex;
                session.send(gameEvent);
                dimOverlay.Y();
                cancelTunellaDialog.Y();
                uiStage.getRoot().setVisible(true);
            }
        });
        cancelTunellaDialog.addActor(yesButton);
        final Actor noButton = new TextButton("No", buttonStyle);
        noButton.setSize(200, 50);
        noButton.setPosition(280, 20);
        noButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                cancelTunellaDialog.Y();
                dimOverlay.Y();
                uiStage.getRoot().setVisible(true);
            }
        });
        cancelTunellaDialog.addActor(noButton);

        cancelTunellaDialog.invalidate();
        cancelTunellaDialog.setModal(true);
        cancelTunellaDialog.setMovable(false);
        cancelTunellaDialog.setResizable(false);
        // The overlay is added before the dialog, so the dialog draws above it.
        gameStage.addActor(dimOverlay);
        uiStage.getRoot().setVisible(false);
        gameStage.addActor(cancelTunellaDialog);
    }

    /**
     * Built once and reused; it has no buttons, so it stays up until case 23 takes it down.
     */
    private void showMaalPickupDialog() {
        if (pickMaalDialog == null) {
            pickMaalDialog = new Window("Picking up Maal Card", app.resources.skin, "generalDialogStyle");
            pickMaalDialog.setSize(500, 350);
            pickMaalDialog.setPosition((layout.width - 500) / 2.0F, (layout.height - 350) / 2.0F);
            pickMaalDialog.getTitleLabel().setAlignment(1);
            pickMaalDialog.getTitleTable().padTop(60);
            final Actor topLogoImage = new Image(app.resources.logo);
            topLogoImage.setPosition(196, 230);
            topLogoImage.setSize(108, 72);
            pickMaalDialog.addActor(topLogoImage);
            final Actor maalCaption = new Label("Maal Card", app.resources.skin, "generalLabelStyle");
            maalCaption.setPosition(200, 180);
            maalCaption.setColor(new Color(-1738336001));
            pickMaalDialog.addActor(maalCaption);
            final Label label = new Label("Please wait while we pick up a maal card for you ...", app.resources.skin, "generalLabelStyle");
            label.setPosition(20, 80);
            label.setWrap(true);
            label.setAlignment(1);
            label.setWidth(440);
            pickMaalDialog.addActor(label);
            pickMaalDialog.invalidate();
            pickMaalDialog.setModal(true);
            pickMaalDialog.setMovable(false);
            pickMaalDialog.setResizable(false);
        }

        uiStage.getRoot().setVisible(false);
        gameStage.addActor(dimOverlay);
        gameStage.addActor(pickMaalDialog);
    }

    private void showQuitDialog() {
        if (gameFinished) return;
        // Ignored after a finish and while the pause dialog is already attached, so repeated back
        // presses add it once; it also sets session.paused.
        if (pauseDialog.getParent() == null) {
            gameStage.addActor(dimOverlay);
            uiStage.getRoot().setVisible(false);
            gameStage.addActor(pauseDialog);
            session.paused = true;
        }
    }

    /**
     * Builds the full-screen score window on gameStage. The first pass gives each row's maal kinds
     * fixed amounts, sums them into that row's total and, unless the row's points are 10, into the
     * shared pot totalPoints; each total is stored under "totalmaal". The second pass turns every
     * scored row into a tally and coins. Then it lays out the finished cards, saves coins for two
     * session types and shows the buttons 4 s later.
     */
    private void showGameOver(List<HashMap<String, String>> scores, List<List<Card>> finishedCards, Card maalCardActual) {
        // A finished single-player game clears its saved copy.
        if (session instanceof SinglePlayerThread) {
            Broadcaster.clearSavedGame();
        }
        Window.WindowStyle style = new Window.WindowStyle(app.resources.generalFont, new Color(1.0F, 1.0F, 1.0F, 1.0F), new TextureRegionDrawable(assets.background));
        uiStage.getRoot().setVisible(false);
        final Window overlayDialog = new Window("", style);
        overlayDialog.setModal(true);
        overlayDialog.setMovable(false);
        overlayDialog.setResizable(false);
        overlayDialog.setSize(layout.width, layout.height);
        overlayDialog.setPosition(0, 0);
        final TextButton playAgainButton = new TextButton("Play Again", buttonStyle);
        playAgainButton.setVisible(false);
        final TextButton quitButton = new TextButton("Quit Playing", buttonStyle);
        quitButton.setVisible(false);
        // The two buttons split the width minus 60 pixels of margin: at 1280 each is 610 wide, at
        // x 20 and x 650.
        int width = (layout.width - 60) / 2;
        playAgainButton.setPosition(20, 20);
        playAgainButton.setSize(width, 50);
        quitButton.setPosition(width + 20 + 20, 20);
        quitButton.setSize(width, 50);
        playAgainButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                overlayDialog.Y();
                gameFinished = false;
                session.ready = true;
                uiStage.getRoot().setVisible(true);
            }
        });
        quitButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (assistant != null) {
                    assistant.stopSolver();
                }
                session.stopGame();
                app.setScreen(new MainMenuScreen(app));
            }
        });
        overlayDialog.addActor(playAgainButton);
        overlayDialog.addActor(quitButton);
        final Label gameFinishTitle = new Label("GAME COMPLETE ::  SCORES (CENTER COLLECTION)", app.resources.skin, "generalTitleStyle");
        gameFinishTitle.setWidth(layout.width);
        gameFinishTitle.setAlignment(1);
        gameFinishTitle.setPosition(0, layout.height - 45);
        overlayDialog.addActor(gameFinishTitle);
        // Ten equal columns: players, eight maal kinds and the result. At 1280 each is 128 wide,
        // so column k starts at 128 × k.
        float xOffset = layout.width / 10.0F;
        final Actor cardBg = new Image(app.resources.rowBackground);
        cardBg.setSize(layout.width, 80f);
        cardBg.setPosition(0, gameFinishTitle.N() - 10 - 80);
        overlayDialog.addActor(cardBg);
        final Label player = new Label("PLAYERS", app.resources.skin, "cardTextLabelStyle");
        player.setSize(xOffset, 50f);
        player.setAlignment(1);
        player.setPosition(0, cardBg.N() + 30);
        overlayDialog.addActor(player);
        final Label tiplu = new Label("TIPLU", app.resources.skin, "cardTextLabelStyle");
        tiplu.setSize(xOffset, 50f);
        tiplu.setAlignment(1);
        tiplu.setPosition(xOffset, player.N());
        overlayDialog.addActor(tiplu);
        final CardChipActor tipluActor = new CardChipActor(maalCardActual, app.resources);
        overlayDialog.addActor(tipluActor);
        // Chips are centred in their column at (xOffset − chip width) / 2 + column x.
        tipluActor.setPosition((xOffset - (int) tipluActor.getCardWidth()) / 2.0F + xOffset, player.N() - 20);
        final Label poplu = new Label("POPLU", app.resources.skin, "cardTextLabelStyle");
        poplu.setSize(xOffset, 50f);
        poplu.setAlignment(1);
        float popluX = xOffset * 2.0F;
        poplu.setPosition(popluX, player.N());
        overlayDialog.addActor(poplu);
        final CardChipActor popluActor = new CardChipActor(session.rules.nextCard, app.resources);
        overlayDialog.addActor(popluActor);
        popluActor.setPosition((xOffset - (int) popluActor.getCardWidth()) / 2.0F + popluX, player.N() - 20);
        final Label jhiplu = new Label("JHIPLU", app.resources.skin, "cardTextLabelStyle");
        jhiplu.setSize(xOffset, 50f);
        jhiplu.setAlignment(1);
        float jhipluX = 3.0F * xOffset;
        jhiplu.setPosition(jhipluX, player.N());
        overlayDialog.addActor(jhiplu);
        final CardChipActor jhipluActor = new CardChipActor(session.rules.prevCard, app.resources);
        overlayDialog.addActor(jhipluActor);
        jhipluActor.setPosition((xOffset - (int) jhipluActor.getCardWidth()) / 2.0F + jhipluX, player.N() - 20);
        final Label alter = new Label("ALTER", app.resources.skin, "cardTextLabelStyle");
        alter.setSize(xOffset, 50f);
        alter.setAlignment(1);
        float alterX = 4.0F * xOffset;
        alter.setPosition(alterX, player.N());
        overlayDialog.addActor(alter);
        final CardChipActor alterActor = new CardChipActor(session.rules.oppositeCard, app.resources);
        overlayDialog.addActor(alterActor);
        alterActor.setPosition((xOffset - (int) alterActor.getCardWidth()) / 2.0F + alterX, player.N() - 20);
        final Label marriage = new Label("MARRIAGE", app.resources.skin, "cardTextLabelStyle");
        marriage.setSize(xOffset, 50f);
        marriage.setAlignment(1);
        float marriageX = 5.0F * xOffset;
        marriage.setPosition(marriageX, player.N());
        overlayDialog.addActor(marriage);
        // The marriage column shows three chips side by side from marriageX + 15: prevCard, the
        // cut card and nextCard.
        final CardChipActor marriageActor = new CardChipActor(session.rules.prevCard, app.resources);
        overlayDialog.addActor(marriageActor);
        float marriageCardsX = 15.0F + marriageX;
        marriageActor.setPosition(marriageCardsX, player.N() - 20);
        final CardChipActor marriageActor2 = new CardChipActor(maalCardActual, app.resources);
        overlayDialog.addActor(marriageActor2);
        marriageActor2.setPosition(marriageActor.getCardWidth() + marriageCardsX, player.N() - 20);
        final CardChipActor marriageActor3 = new CardChipActor(session.rules.nextCard, app.resources);
        overlayDialog.addActor(marriageActor3);
        marriageActor3.setPosition(marriageCardsX + marriageActor.getCardWidth() + marriageActor2.getCardWidth(), player.N() - 20);
        final Label tunella = new Label("TUNELA", app.resources.skin, "cardTextLabelStyle");
        tunella.setSize(xOffset, 50f);
        tunella.setAlignment(1);
        float tunellaX = 6.0F * xOffset;
        tunella.setPosition(tunellaX, player.N());
        overlayDialog.addActor(tunella);
        final Label putaliHeader = new Label("PUTALI", app.resources.skin, "cardTextLabelStyle");
        putaliHeader.setSize(xOffset, 50f);
        putaliHeader.setAlignment(1);
        float putaliX = 7.0F * xOffset;
        putaliHeader.setPosition(putaliX, player.N());
        overlayDialog.addActor(putaliHeader);
        final CardChipActor putaliActor = new CardChipActor(session.rules.lampheCard, app.resources);
        overlayDialog.addActor(putaliActor);
        putaliActor.setPosition((xOffset - (int) putaliActor.getCardWidth()) / 2.0F + putaliX, player.N() - 20);
        final Label master = new Label("MASTER", app.resources.skin, "cardTextLabelStyle");
        master.setSize(xOffset, 50f);
        master.setAlignment(1);
        float masterX = 8.0F * xOffset;
        master.setPosition(masterX, player.N());
        overlayDialog.addActor(master);
        CardChipActor masterActor = new CardChipActor(session.rules.masterCard, app.resources);
        overlayDialog.addActor(masterActor);
        masterActor.setPosition((xOffset - (int) masterActor.getCardWidth()) / 2.0F + masterX, player.N() - 20);
        final Label won = new Label("RESULT", app.resources.skin, "cardTextLabelStyle");
        won.setSize(xOffset, 50f);
        won.setAlignment(1);
        float resultX = 9.0F * xOffset;
        won.setPosition(resultX, player.N());
        overlayDialog.addActor(won);
        int currentY = (int) (cardBg.N() - 50);
        boolean hasTriples = false;
        int totalPoints = 0;
        // multiplier starts at 5 and loses one for each row named "-", e.g. two such rows leave 3;
        // it scales each player's maal in the second pass.
        int multiplier = 5;
        for (int i = 0; i < scores.size(); i++) {
            HashMap<String, String> map = scores.get(i);
            // A row whose points are 10 still builds its own total but adds nothing to the pot;
            // the same check repeats in every branch below.
            int userPoints = 0;
            if (map.containsKey("points")) {
                userPoints = Integer.parseInt(map.get("points"));
            }
            Actor rowBg = new Image(new NinePatchDrawable(app.resources.rowBackground));
            rowBg.setSize(layout.width, 50f);
            float rowY = currentY;
            rowBg.setPosition(0, rowY);
            overlayDialog.addActor(rowBg);
            Label name = new Label(map.get("playername"), app.resources.skin, "generalItalicLabelStyle");
            name.setPosition(0, rowY);
            name.setSize(xOffset, 50f);
            name.setAlignment(1);
            overlayDialog.addActor(name);
            int totalUserMaal = 0;
            // tiplu counts 1 and 2 score 3 and 8; any other count adds nothing, though the label
            // still shows "*n=0".
            if (map.containsKey("tiplu")) {
                int tiplucount = Integer.parseInt(map.get("tiplu"));
                int tiplusum = 0;
                switch (tiplucount) {
                    case 1:
                        tiplusum = 3;
                        totalUserMaal += 3;
                        if (userPoints != 10) {
                            totalPoints += 3;
                        }
                        break;
                    case 2:
                        tiplusum = 8;
                        totalUserMaal += 8;
                        if (userPoints != 10) {
                            totalPoints += 8;
                        }
                        break;
                }
                Label tipluCountActor = new Label("*" + tiplucount + "=" + tiplusum, app.resources.skin, "generalItalicLabelStyle");
                tipluCountActor.setSize(xOffset, 50f);
                tipluCountActor.setPosition(xOffset, rowY);
                tipluCountActor.setAlignment(1);
                overlayDialog.addActor(tipluCountActor);
            }
            // poplu, like jhiplu below, scores 2, 5 and 10 for counts 1 to 3.
            if (map.containsKey("poplu")) {
                int pluplucount = Integer.parseInt(map.get("poplu"));
                int pluplusum = 0;
                switch (pluplucount) {
                    case 1:
                        pluplusum = 2;
                        totalUserMaal += 2;
                        if (userPoints != 10) {
                            totalPoints += 2;
                        }
                        break;
                    case 2:
                        pluplusum = 5;
                        totalUserMaal += 5;
                        if (userPoints != 10) {
                            totalPoints += 5;
                        }
                        break;
                    case 3:
                        pluplusum = 10;
                        totalUserMaal += 10;
                        if (userPoints != 10) {
                            totalPoints += 10;
                        }
                        break;
                }
                Label pluplucounter = new Label("*" + pluplucount + "=" + pluplusum, app.resources.skin, "generalItalicLabelStyle");
                pluplucounter.setSize(xOffset, 50f);
                pluplucounter.setPosition(popluX, rowY);
                pluplucounter.setAlignment(1);
                overlayDialog.addActor(pluplucounter);
            }
            if (map.containsKey("jhiplu")) {
                int jhiplucount = Integer.parseInt(map.get("jhiplu"));
                int jhiplusum = 0;
                switch (jhiplucount) {
                    case 1:
                        jhiplusum = 2;
                        totalUserMaal += 2;
                        if (userPoints != 10) {
                            totalPoints += 2;
                        }
                        break;
                    case 2:
                        jhiplusum = 5;
                        totalUserMaal += 5;
                        if (userPoints != 10) {
                            totalPoints += 5;
                        }
                        break;
                    case 3:
                        jhiplusum = 10;
                        totalUserMaal += 10;
                        if (userPoints != 10) {
                            totalPoints += 10;
                        }
                        break;
                }
                Label jhiplucounter = new Label("*" + jhiplucount + "=" + jhiplusum, app.resources.skin, "generalItalicLabelStyle");
                jhiplucounter.setSize(xOffset, 50f);
                jhiplucounter.setPosition(jhipluX, rowY);
                jhiplucounter.setAlignment(1);
                overlayDialog.addActor(jhiplucounter);
            }
            // alter scores 5, 15 and 25 for counts 1 to 3.
            if (map.containsKey("alter")) {
                int altercount = Integer.parseInt(map.get("alter"));
                int altersum = 0;
                switch (altercount) {
                    case 1:
                        altersum = 5;
                        totalUserMaal += 5;
                        if (userPoints != 10) {
                            totalPoints += 5;
                        }
                        break;
                    case 2:
                        altersum = 15;
                        totalUserMaal += 15;
                        if (userPoints != 10) {
                            totalPoints += 15;
                        }
                        break;
                    case 3:
                        altersum = 25;
                        totalUserMaal += 25;
                        if (userPoints != 10) {
                            totalPoints += 25;
                        }
                        break;
                }
                Label altercounter = new Label("*" + altercount + "=" + altersum, app.resources.skin, "generalItalicLabelStyle");
                altercounter.setSize(xOffset, 50f);
                altercounter.setPosition(alterX, rowY);
                altercounter.setAlignment(1);
                overlayDialog.addActor(altercounter);
            }
            Label seqcounter = null;
            // A count of 1 scores 15 and any other count 35, labelled as Floor.
            if (map.containsKey("seqmarriage")) {
                int seqcount = Integer.parseInt(map.get("seqmarriage"));
                int seqsum = 0;
                if (seqcount == 1) {
                    seqsum = 15;
                    totalUserMaal += 15;
                    if (userPoints != 10) {
                        totalPoints += 15;
                    }
                } else {
                    seqsum = 35;
                    totalUserMaal += 35;
                    if (userPoints != 10) {
                        totalPoints += 35;
                    }
                }
                seqcounter = new Label("*" + seqcount + " (Floor) =" + seqsum, app.resources.skin, "generalItalicLabelStyle");
                seqcounter.setPosition(marriageX, rowY);
                seqcounter.setSize(xOffset, 50f);
                seqcounter.setAlignment(1);
                overlayDialog.addActor(seqcounter);
            }
            // A count of 1 scores 10 and any other count 25. When both marriage labels exist they
            // share the column, moved 10 up and 10 down.
            if (map.containsKey("handmarriage")) {
                int handcount = Integer.parseInt(map.get("handmarriage"));
                int handsum = 0;
                if (handcount == 1) {
                    handsum = 10;
                    totalUserMaal += 10;
                    if (userPoints != 10) {
                        totalPoints += 10;
                    }
                } else {
                    handsum = 25;
                    totalUserMaal += 25;
                    if (userPoints != 10) {
                        totalPoints += 25;
                    }
                }
                Label handcounter = new Label("*" + handcount + " (Hand) =" + handsum, app.resources.skin, "generalItalicLabelStyle");
                handcounter.setPosition(marriageX, rowY);
                handcounter.setSize(xOffset, 50f);
                handcounter.setAlignment(1);
                overlayDialog.addActor(handcounter);
                if (seqcounter != null) {
                    seqcounter.setPosition(marriageX, currentY + 10);
                    handcounter.setPosition(marriageX, currentY - 10);
                }
            }
            // Each listed tunella adds by type: atunella and putalitunella 35, jtunella and
            // ptunella 15, joketunella 10. Any other type scores 5, except that the second entry
            // scores 10 when the earlier tunellas added exactly 5. Example: two unnamed types give
            // 5 then 10; a jtunella followed by an unnamed one gives 15 then 5.
            if (map.containsKey("totaltunellas")) {
                int tunellaCount = Integer.parseInt(map.get("totaltunellas"));
                Label tunellaActor = null;
                int maalBeforeTunellas = totalUserMaal;
                for (int j = 0; j < tunellaCount; j++) {
                    String type = map.get("tunella" + j);
                    int sum = 0;
                    if (type.equals("atunella")) {
                        sum = 35;
                        totalUserMaal += 35;
                        if (userPoints != 10) {
                            totalPoints += 35;
                        }
                    } else if (type.equals("jtunella")) {
                        sum = 15;
                        totalUserMaal += 15;
                        if (userPoints != 10) {
                            totalPoints += 15;
                        }
                    } else if (type.equals("joketunella")) {
                        sum = 10;
                        totalUserMaal += 10;
                        if (userPoints != 10) {
                            totalPoints += 10;
                        }
                    } else if (type.equals("ptunella")) {
                        sum = 15;
                        totalUserMaal += 15;
                        if (userPoints != 10) {
                            totalPoints += 15;
                        }
                    } else if (type.equals("putalitunella")) {
                        sum = 35;
                        totalUserMaal += 35;
                        if (userPoints != 10) {
                            totalPoints += 35;
                        }
                    } else {
                        if (j == 1 && totalUserMaal - maalBeforeTunellas == 5) {
                            sum = 10;
                            totalUserMaal += 10;
                            if (userPoints != 10) {
                                totalPoints += 10;
                            }
                        } else {
                            sum = 5;
                            totalUserMaal += 5;
                            if (userPoints != 10) {
                                totalPoints += 5;
                            }
                        }
                    }
                    // The first tunella label sits on the row; for counts other than 3, each later
                    // label goes 10 below the row and the first moves 10 above.
                    if (tunellaActor == null) {
                        tunellaActor = new Label("*1=" + sum, app.resources.skin, "generalItalicLabelStyle");
                        tunellaActor.setPosition(tunellaX, rowY);
                        tunellaActor.setSize(xOffset, 50f);
                        tunellaActor.setAlignment(1);
                        overlayDialog.addActor(tunellaActor);
                    } else if (tunellaCount != 3) {
                        final Label tunellaActor2 = new Label("*1=" + sum, app.resources.skin, "generalItalicLabelStyle");
                        tunellaActor2.setPosition(tunellaX, currentY - 10);
                        tunellaActor2.setSize(xOffset, 50f);
                        tunellaActor2.setAlignment(1);
                        overlayDialog.addActor(tunellaActor2);
                        tunellaActor.setPosition(tunellaX, currentY + 10);
                    }
                }
                // With three tunellas the label reads "*3 = 45", the row advances 55 and continue
                // skips lamphe, master, the "-" check and the "totalmaal" write for this row;
                // hasTriples then rewrites every row.
                if (tunellaCount == 3) {
                    tunellaActor.setText("*3 = 45");
                    currentY -= 55;
                    hasTriples = true;
                    continue;
                }
            }
            // lamphe scores 5, 15 and 25 for counts 1 to 3 and is shown in the PUTALI column.
            if (map.containsKey("lamphe")) {
                int lamphecount = Integer.parseInt(map.get("lamphe"));
                int lamphesum = 0;
                switch (lamphecount) {
                    case 1:
                        lamphesum = 5;
                        totalUserMaal += 5;
                        if (userPoints != 10) {
                            totalPoints += 5;
                        }
                        break;
                    case 2:
                        lamphesum = 15;
                        totalUserMaal += 15;
                        if (userPoints != 10) {
                            totalPoints += 15;
                        }
                        break;
                    case 3:
                        lamphesum = 25;
                        totalUserMaal += 25;
                        if (userPoints != 10) {
                            totalPoints += 25;
                        }
                        break;
                }
                Label lamphecounter = new Label("*" + lamphecount + "=" + lamphesum, app.resources.skin, "generalItalicLabelStyle");
                lamphecounter.setSize(xOffset, 50f);
                lamphecounter.setPosition(putaliX, rowY);
                lamphecounter.setAlignment(1);
                overlayDialog.addActor(lamphecounter);
            }
            // A mastercard value of "floor" scores 5; any other value scores 10.
            if (map.containsKey("mastercard")) {
                int mastersum = 0;
                String mastercard = map.get("mastercard");
                if (mastercard.equals("floor")) {
                    mastersum = 5;
                    totalUserMaal += 5;
                    if (userPoints != 10) {
                        totalPoints += 5;
                    }
                } else {
                    mastersum = 10;
                    totalUserMaal += 10;
                    if (userPoints != 10) {
                        totalPoints += 10;
                    }
                }
                Label mastercountcounter = new Label("*1=" + mastersum, app.resources.skin, "generalItalicLabelStyle");
                mastercountcounter.setSize(xOffset, 50f);
                mastercountcounter.setPosition(masterX, rowY);
                mastercountcounter.setAlignment(1);
                overlayDialog.addActor(mastercountcounter);
            }
            if (map.get("playername").equals("-")) {
                multiplier--;
            }
            // Written back into the score map so the second pass can read it.
            map.put("totalmaal", "" + totalUserMaal);
            currentY -= 50;
        }
        // With a triple tunella the pot is fixed at 45: the row with "finishedgame" gets 45 maal
        // and every other row 0 maal and 10 points, so each of them tallies 0 − (45 + 10) = −55 in
        // the second pass.
        if (hasTriples) {
            for (int i = 0; i < scores.size(); i++) {
                if (scores.get(i).containsKey("finishedgame")) {
                    scores.get(i).put("totalmaal", "45");
                } else {
                    scores.get(i).put("totalmaal", "0");
                    scores.get(i).put("points", "10");
                }
            }
            totalPoints = 45;
        }
        currentY = (int) (cardBg.N() - 50);
        String pointsText = "";
        int myPoints = Integer.MIN_VALUE;
        int amountWon = 0;
        int myBoxY = 0;
        // Rows named "-" and the finisher's row only move the row position down; the finisher's y
        // is kept for the WON label. Every other row must hold "totalmaal" and "points".
        for (int i = 0; i < scores.size(); i++) {
            HashMap<String, String> map = scores.get(i);
            if (map.get("playername").equals("-")) {
                currentY -= 50;
            } else if (map.containsKey("finishedgame")) {
                myBoxY = currentY;
                currentY -= 50;
            } else {
                int usersum = Integer.parseInt(map.get("totalmaal"));
                int userpoints = Integer.parseInt(map.get("points"));
                // A row with 10 points gets the missed-maal icon and its maal counts as 0.
                if (userpoints == 10) {
                    final Actor tickActor = new Image(new NinePatchDrawable(app.resources.missedMaalIcon));
                    tickActor.setSize(xOffset - 2, 46f);
                    tickActor.setPosition(resultX, currentY + 2);
                    overlayDialog.addActor(tickActor);
                    usersum = 0;
                }
                // tally = own maal × multiplier − (pot + own points). Example: maal 8, multiplier
                // 4, pot 30, points 3 gives 32 − 33 = −1, so this player pays 1 to the finisher.
                int totalbeforefraction = usersum * multiplier;
                int finalpointsbeforefractions = totalPoints + userpoints;
                int finaltally = totalbeforefraction - finalpointsbeforefractions;
                String valueString = totalbeforefraction + "-" + finalpointsbeforefractions + "=" + String.valueOf(finaltally);
                final Label finalPointsActor = new Label(valueString, app.resources.skin, "generalItalicLabelStyle");
                finalPointsActor.setSize(xOffset, 50f);
                finalPointsActor.setAlignment(1);
                finalPointsActor.setPosition(resultX, currentY);
                overlayDialog.addActor(finalPointsActor);
                // amountWon adds the negation of each tally, e.g. tallies −1 and 4 give 1 − 4 =
                // −3.
                if (finaltally >= 0) {
                    pointsText = pointsText + "-" + String.valueOf(Math.abs(finaltally));
                    amountWon -= Math.abs(finaltally);
                } else {
                    pointsText = pointsText + "+" + String.valueOf(Math.abs(finaltally));
                    amountWon += Math.abs(finaltally);
                }
                // Coins are tally × session.coinsPerPoint, e.g. −1 at 10 per point is −10; only
                // the row whose list index equals session.myIndex sets myPoints.
                int coins = finaltally * session.coinsPerPoint;
                if (i == session.myIndex) {
                    myPoints = coins;
                }
                currentY -= 50;
            }
        }

        final Label winner = new Label("WON! " + amountWon, app.resources.skin, "generalItalicLabelStyle");
        winner.setPosition(resultX, myBoxY);
        winner.setSize(xOffset, 50f);
        winner.setAlignment(1);
        overlayDialog.addActor(winner);
        // myPoints stays at Integer.MIN_VALUE only when no scored row matched myIndex, which is the
        // finisher's row skipped above. In that case the player's coins come from amountWon.
        if (myPoints == Integer.MIN_VALUE) {
            myPoints = amountWon * session.coinsPerPoint;
        }
        final Actor coinImage = new Image(app.resources.coinIcon);
        coinImage.setSize(45, 40);
        coinImage.setPosition(20, currentY - 5);
        overlayDialog.addActor(coinImage);
        final Actor coinText = new Label("You had " + app.resources.settings.selfCoins + " Coins", app.resources.skin, "generalItalicLabelStyle");
        coinText.setPosition(20, coinImage.N() - 40);
        overlayDialog.addActor(coinText);
        Actor amountText;
        if (myPoints < 0) {
            amountText = new Label("You lost " + (-myPoints) + " Coins", app.resources.skin, "generalItalicLabelStyle");
        } else {
            amountText = new Label("You Won " + myPoints + " Coins", app.resources.skin, "generalItalicLabelStyle");
        }
        amountText.setPosition(20, coinText.N() - 40);
        overlayDialog.addActor(amountText);
        int totalWidth = 0;
        // The finished cards are centred: 40 per card because each 85-wide image overlaps the
        // next, 20 per group gap, plus 85 for the last image. Example: three groups of three give
        // 9 × 40 + 3 × 20 + 85 = 505, so at 1280 the row starts at (1280 − 505) / 2 = 387.
        for (int i = 0; i < finishedCards.size(); i++) {
            List<Card> list = finishedCards.get(i);
            for (int j = 0; j < list.size(); j++) {
                totalWidth += 40;
            }
            totalWidth += 20;
        }
        totalWidth += 85;
        int xstart = (layout.width - totalWidth) / 2;
        // Each face is cut from the top-left part of its region, 70 % of the width and height of
        // the key-11 texture.
        int cardWidth = (int) (cardTextures.get(11).getRegionWidth() * 0.7f);
        int cardHeight = (int) (cardTextures.get(11).getRegionHeight() * 0.7f);
        int cardX = 0;
        for (int i = 0; i < finishedCards.size(); i++) {
            List<Card> list = finishedCards.get(i);
            for (int j = 0; j < list.size(); j++) {
                TextureRegion temp = new TextureRegion(cardTextures.get(Integer.valueOf(list.get(j).getKey())), 0, 0, cardWidth, cardHeight);
                final Actor ca = new Image(temp);

                ca.setSize(85, 120);
                ca.setPosition(xstart + cardX, coinImage.N() - 130);
                cardX += 40;
                overlayDialog.addActor(ca);
            }
            cardX += 20;
            // A face-down card closes the row after the last group.
            if (i == (finishedCards.size() - 1)) {
                final Actor ca = new Image(cardBackTexture);
                ca.setSize(85, 120);
                ca.setPosition(xstart + cardX, coinImage.N() - 130);
                overlayDialog.addActor(ca);
            }
        }
        // Coins and the games-played count are saved only for the SinglePlayerThread and
        // OnlineCoordinator session types.
        if (session instanceof SinglePlayerThread || session instanceof OnlineCoordinator) {
            // Coins and the games count are saved only for these two session types; the averages
            // and coin totals below are submitted for every type.
            Settings settings = app.resources.settings;
            settings.selfCoins += myPoints;
            settings.gamesPlayed++;
            Broadcaster.saveSettings(settings);
            final Actor nowCoinText = new Label("Now you have " + app.resources.settings.selfCoins + " Coins", app.resources.skin, "generalItalicLabelStyle");
            nowCoinText.setPosition(20, amountText.N() - 40);
            overlayDialog.addActor(nowCoinText);
        }
        final Label finishedCardsTitle = new Label("GAME FINISHED CARDS", app.resources.skin, "generalTitleStyle");
        finishedCardsTitle.setWidth(layout.width);
        finishedCardsTitle.setAlignment(1);
        finishedCardsTitle.setPosition(0, coinImage.N());
        overlayDialog.addActor(finishedCardsTitle);
        final Actor missedMaalMark = new Image(app.resources.missedMaalIcon);
        missedMaalMark.setSize(45, 40);
        missedMaalMark.setPosition(layout.width - 45 - 20, coinImage.N());
        final Actor missedMaalText = new Label("* Did not see Maal Card", app.resources.skin, "generalItalicLabelStyle");
        missedMaalText.setPosition(layout.width - 20 - 250, coinImage.N() - 30);
        overlayDialog.addActor(missedMaalMark);
        overlayDialog.addActor(missedMaalText);
        Settings settings = app.resources.settings;
        // The submitted average is selfCoins / gamesPlayed rounded, but 0 below 100 games or when
        // negative; e.g. 25 000 coins over 200 games submits 125. With 0 games the float division
        // raises no exception and the 100-game check keeps 0.
        float coinAverage = (float) settings.selfCoins / settings.gamesPlayed;
        int submittedAverage = 0;
        if (coinAverage >= 0 && settings.gamesPlayed >= 100) {
            submittedAverage = Math.round(coinAverage);
        }
        app.services.saveGame(settings, settings.currentSavedGameName);
        app.services.submitAverage(submittedAverage);
        app.services.submitCoins(app.resources.settings.selfCoins);
        // The buttons appear 4 s later, with an ad first unless playWithJokerOld is set.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!app.resources.settings.playWithJokerOld) app.ads.showAds();
                playAgainButton.setVisible(true);
                quitButton.setVisible(true);
            }
        }, 4.0F);
        gameStage.addActor(overlayDialog);
    }

    /**
     * Built once and reused. Ok sets session.ready and calls Y on both buttons, and rebuildTable
     * takes the dialog down when it is attached. timerLabel is reset to 0 only on the first build.
     */
    private void showAllLeftDialog() {
        if (allLeftDialog == null) {
            allLeftDialog = new Window("All players left", app.resources.skin, "generalDialogStyle");
            allLeftDialog.setSize(500, 450);
            allLeftDialog.setPosition((layout.width - 500) / 2.0F, (layout.height - 450) / 2.0F);
            allLeftDialog.getTitleLabel().setAlignment(1);
            allLeftDialog.getTitleTable().padTop(60);
            final Actor topLogoImage = new Image(app.resources.logo);
            topLogoImage.setPosition(196, 330);
            topLogoImage.setSize(108, 72);
            allLeftDialog.addActor(topLogoImage);
            timerLabel.secondsLeft = 0;
            final Actor infoCaption = new Label("Information", app.resources.skin, "generalLabelStyle");
            infoCaption.setPosition(200, 280);
            infoCaption.setColor(new Color(-1738336001));
            allLeftDialog.addActor(infoCaption);
            final Label label = new Label("Oops! All the other players left so you are the only player remaining in this room. Please wait here while we try to find a new room for you to join in ...", app.resources.skin, "generalLabelStyle");
            label.setPosition(20, 180);
            label.setWrap(true);
            label.setAlignment(1);
            label.setWidth(440);
            allLeftDialog.addActor(label);
            final TextButton quitButton = new TextButton("Quit Game", buttonStyle);
            quitButton.setSize(200, 50);
            quitButton.setPosition(280, 20);
            quitButton.m(new f2.d_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    if (assistant != null) {
                        assistant.stopSolver();
                    }
                    session.stopGame();
                    app.setScreen(new MainMenuScreen(app));
                }
            });
            final TextButton okButton = new TextButton("Ok", buttonStyle);
            okButton.setSize(200, 50);
            okButton.setPosition(20, 20);
            okButton.m(new f2.d_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    session.ready = true;
                    okButton.Y();
                    quitButton.Y();
                }
            });
            allLeftDialog.addActor(okButton);
            allLeftDialog.addActor(quitButton);
            allLeftDialog.invalidate();
            allLeftDialog.setModal(true);
            allLeftDialog.setMovable(false);
            allLeftDialog.setResizable(false);
        }

        uiStage.getRoot().setVisible(false);
        gameStage.addActor(dimOverlay);
        gameStage.addActor(allLeftDialog);
    }

    /**
     * Finds every card that occurs exactly three times in the hand, removes all those actors,
     * closes the gap, shows them on the local seat and sends a type 21 event. Each copy is listed,
     * so one tunella adds 3 entries. With 9 or more entries, the first 9 are also sent as three
     * consecutive slices of three in a type 11 event.
     */
    private void revealTunellas() {
        List<Card> tunellas = new ArrayList<Card>();
        List<Card> temp = new ArrayList<Card>();
        for (CardActor cardActor : handCards) {
            temp.add(cardActor.card);
        }
        for (Card c : temp) {
            int frequency = Collections.frequency(temp, c);
            if (frequency == 3) {
                tunellas.add(c);
            }
        }
        if (tunellas.size() != 0) {
            for (Iterator<CardActor> iterator = handCards.iterator(); iterator.hasNext(); ) {
                CardActor tempCard = iterator.next();
                if (tunellas.contains(tempCard.card)) {
                    iterator.remove();
                    tempCard.Y();
                }
            }
            for (int kl = 0; kl < handCards.size(); kl++) {
                CardActor k = handCards.get(kl);
                k.setZIndex(kl);
                k.homeX = xOffsets.get(kl);
                k.homeY = 0;
                k.addAction(Actions.sequence(Actions.moveTo(xOffsets.get(kl), 0, 0.2f)));
            }
            playerSeats.get(session.myIndex).showTunella(tunellas);
            GameEvent gameEvent = new GameEvent();
            gameEvent.eventType = 21;
            gameEvent.eventPlayerIndex = session.myIndex;
            gameEvent.cardsListData = tunellas;
            session.send(gameEvent);
            if (app.resources.settings.playSound) {
                app.resources.notifySound.B();
            }
            if (tunellas.size() == 3) {
                addLogMessage(session.state.players.get(session.myIndex).name, "showed tunella", session.myIndex, 1, null);
            } else if (tunellas.size() == 6) {
                addLogMessage(session.state.players.get(session.myIndex).name, "showed double tunella", session.myIndex, 1, null);
            } else if (tunellas.size() >= 9) {
                if (tunellas.size() > 9) {
                    tunellas = tunellas.subList(0, 9);
                }
                addLogMessage(session.state.players.get(session.myIndex).name, "showed triple tunella", session.myIndex, 1, null);
                // three tunellas finish the game at once
                List<Card> newCards = new ArrayList<Card>(tunellas);
                List<List<Card>> pairs = new ArrayList<List<Card>>();
                pairs.add(newCards.subList(0, 3));
                pairs.add(newCards.subList(3, 6));
                pairs.add(newCards.subList(6, 9));
                GameEvent finishEvent = new GameEvent();
                finishEvent.eventPlayerIndex = session.myIndex;
                finishEvent.eventType = 11;
                finishEvent.cardsDoubleListData = pairs;
                session.send(finishEvent);
            }
        }
    }

    /**
     * Built once with the name given on the first call; case 7 nulls the field so the next call
     * builds again. Building also resets timerLabel to 0.
     */
    private void showDisconnectedDialog(String playerName) {
        if (disconnectDialog == null) {
            disconnectDialog = new Window("Player is Disconnected", app.resources.skin, "generalDialogStyle");
            disconnectDialog.setSize(500, 450);
            disconnectDialog.setPosition((layout.width - 500) / 2.0F, (layout.height - 450) / 2.0F);
            disconnectDialog.getTitleLabel().setAlignment(1);
            disconnectDialog.getTitleTable().padTop(60);
            final Actor topLogoImage = new Image(app.resources.logo);
            topLogoImage.setPosition(196, 330);
            topLogoImage.setSize(108, 72);
            disconnectDialog.addActor(topLogoImage);
            timerLabel.secondsLeft = 0;
            final Actor infoCaption = new Label("Information", app.resources.skin, "generalLabelStyle");
            infoCaption.setPosition(200, 280);
            infoCaption.setColor(new Color(-1738336001));
            disconnectDialog.addActor(infoCaption);
            String text = playerName + " is disconnected from the host. Waiting for reconnection ...";
            final Label label = new Label(text, app.resources.skin, "generalLabelStyle");
            label.setPosition(20, 180);
            label.setWrap(true);
            label.setAlignment(1);
            label.setWidth(440);
            disconnectDialog.addActor(label);
            disconnectDialog.invalidate();
            disconnectDialog.setModal(true);
            disconnectDialog.setMovable(false);
            disconnectDialog.setResizable(false);
        }
        uiStage.getRoot().setVisible(false);
        gameStage.addActor(dimOverlay);
        gameStage.addActor(disconnectDialog);
    }

    /**
     * Animates the deal from the dealer's seat. choiceCard is made from topDiscard but not yet
     * added; arrangeHand adds it. dealTime splits 2 s over 21 cards per player, e.g. 5 players
     * give 2 / 105 ≈ 0.019 s per card, and each dealt card's delay grows by dealTime, so the deal
     * takes about 2 s.
     */
    private void startDealing() {
        choiceCard = createCardActor(session.state.topDiscard, cardTextures.get(session.state.topDiscard.getKey()), 0, 0);
        app.logger.log("new current choice card created in start game");
        final TableActor dealerSeat = playerSeats.get(session.state.dealerIndex);
        addLogMessage("", session.state.players.get(session.state.dealerIndex).name + " is dealing cards", -1, 1, null);
        final DeckActor deckActor = new DeckActor(cardBackTexture, 114, 159);
        deckActor.setSize(213, 167);
        deckActor.setPosition(dealerSeat.L() + 40, dealerSeat.N() - 40);
        deckActor.dealing = true;
        gameStage.addActor(deckActor);
        float dealTime = 2.0F / (session.state.players.size() * 21);
        final float x = deckActor.L() + deckActor.K() - 114 - 39;
        final float y = deckActor.N() + deckActor.y() - 159 - 14;
        float offsetX = 0;
        // Twenty-one rounds each visit five seat indexes, starting after the dealer and wrapping 4
        // to 0. The fifth step lands on the dealer, so the final step (i 20, j 4) is the dealer's
        // seat and one of the three branches below starts the deck's closing move that calls
        // arrangeHand.
        for (int i = 0; i < 21; i++) {
            int currentPlayer = session.state.dealerIndex;
            for (int j = 0; j < 5; j++) {
                if (currentPlayer == 4) {
                    currentPlayer = 0;
                } else {
                    currentPlayer++;
                }

                // The local player's card i flies to slot i.
                if (currentPlayer == session.myIndex) {
                    final Card card = session.state.players.get(session.myIndex).cards.get(i);
                    final CardActor cardActor = createCardActor(card, cardTextures.get(card.getKey()), (int) x, (int) y);
                    handGroup.addActor(cardActor);
                    handCards.add(cardActor);
                    final DelayAction dealAction = Actions.delay(offsetX, Actions.moveTo(layout.cardSpacing * i, 0, dealTime));
                    offsetX += dealTime;
                    boolean lastCard = i == 20 && j == 4;
                    cardActor.addAction(Actions.sequence(dealAction, Actions.run(new DealCard(this, lastCard, deckActor, dealTime))));
                } else if (!session.state.players.containsKey(currentPlayer)) {
                    if (i == 20 && j == 4) {
                        deckActor.addAction(Actions.sequence(Actions.moveTo(layout.deckPos.x - 114, layout.deckPos.y, 0.5f + dealTime), new RunnableAction() {
                            @Override
                            public void run() {
                                deckActor.Y();
                                arrangeHand();
                            }
                        }));
                    }
                } else {
                    // Other players get a face-down actor that flies to their seat and is then
                    // handed to DealSeatCard.
                    final CardActor cardActor = new CardActor(null, cardBackTexture, app.resources.cardOverlay);
                    cardActor.setBounds(x, y, 114, 159);
                    gameStage.addActor(cardActor);
                    float seatX = playerSeats.get(currentPlayer).L();
                    float seatY = playerSeats.get(currentPlayer).N();
                    boolean lastCard = i == 20 && j == 4;
                    final DelayAction dealAction = Actions.delay(offsetX,
                            Actions.sequence(Actions.moveTo(seatX, seatY, dealTime), Actions.run(new DealSeatCard(this, cardActor, lastCard, deckActor, dealTime))));
                    offsetX += dealTime;
                    cardActor.addAction(dealAction);
                }
            }
        }
    }

    /**
     * Runs after a local card lands; only the final card moves the deck to 114 left of deckPos
     * over 0.5 s plus dealTime and then calls arrangeHand.
     */
    class DealCard implements Runnable {
        private final boolean lastCard;
        private final DeckActor actor;
        private final float dealTime;
        private final GameScreen screen;

        public DealCard(GameScreen gameScreen, boolean lastCard, DeckActor deckActor, float dealTime) {
            this.lastCard = lastCard;
            this.screen = gameScreen;
            this.actor = deckActor;
            this.dealTime = dealTime;
        }

        @Override
        public void run() {
            if (lastCard) {
                actor.addAction(Actions.sequence(Actions.moveTo(screen.layout.deckPos.x - 114, screen.layout.deckPos.y, 0.5f + dealTime), new RunnableAction() {
                    @Override
                    public void run() {
                        actor.Y();
                        screen.arrangeHand();
                    }
                }));
            }
        }
    }

    /**
     * Calls Y on the flown face-down card, then does the same final-card step as DealCard.
     */
    class DealSeatCard implements Runnable {
        private final boolean lastCard;
        private final DeckActor actor;
        private final float dealTime;
        private final CardActor card;
        private final GameScreen screen;

        public DealSeatCard(GameScreen gameScreen, CardActor card, boolean lastCard, DeckActor deckActor, float dealTime) {
            this.lastCard = lastCard;
            this.screen = gameScreen;
            this.actor = deckActor;
            this.dealTime = dealTime;
            this.card = card;
        }

        @Override
        public void run() {
            card.Y();
            if (lastCard) {
                actor.addAction(Actions.sequence(Actions.moveTo(screen.layout.deckPos.x - 114, screen.layout.deckPos.y, 0.5f + dealTime), new RunnableAction() {
                    @Override
                    public void run() {
                        actor.Y();
                        screen.arrangeHand();
                    }
                }));
            }
        }
    }

    /**
     * Both viewports take the new size with the camera centred.
     */
    @Override
    public void resize(int i, int i2) {
        this.uiStage.getViewport().update(i, i2, true);
        this.gameStage.getViewport().update(i, i2, true);
    }

    /**
     * One event is processed before drawing. uiStage is drawn first, so gameStage content covers
     * its background; only gameStage is acted, which advances every card and dialog action.
     */
    @Override
    public void render(float delta) {
        processEvent();
        uiStage.getViewport().apply();
        uiStage.draw();
        gameStage.getViewport().apply();
        this.gameStage.act(delta);
        this.gameStage.draw();
    }

    /**
     * postRunnable moves the work onto the render thread, where processEvent and the stages also
     * run. Index −1 skips the seat bubble but still logs the text as message type 2.
     */
    @Override
    public void onChatMessage(final GameEvent gameEvent) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (gameEvent.eventPlayerIndex != -1) {
                    playerSeats.get(gameEvent.eventPlayerIndex).showMessage(gameEvent.stringData2);
                }
                if (app.resources.settings.playSound) {
                    app.resources.notifySound.B();
                }
                addLogMessage(gameEvent.stringData1, gameEvent.stringData2, gameEvent.eventPlayerIndex, 2, null);
            }
        });
    }

    /**
     * Disposes both stages when the screen is hidden; show creates new ones.
     */
    @Override
    public void hide() {
        clearStages();
    }

    public void clearStages() {
        gameStage.dispose();
        uiStage.dispose();
    }

    /**
     * On non-desktop platforms a pause opens the pause dialog, which sets session.paused.
     */
    @Override
    public void pause() {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            showQuitDialog();
        }
    }

    @Override
    public void resume() {
    }

    /**
     * Creates both stages first, makes gameStage the input processor and catches key 4, then
     * builds the UI, starts the solver if enabled, starts the session and raises session.ready.
     * This order means every widget exists before the session can produce events.
     */
    @Override
    public void show() {
        ScreenViewport viewport = new ScreenViewport(layout.width, layout.height);
        uiStage = new Stage(viewport, app.batch);
        gameStage = new Stage(new StretchViewport(layout.width, layout.height), app.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // 4 is the back key
                if (keyCode == 4) {
                    showQuitDialog();
                    return true;
                }
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(gameStage);
        Gdx.input.setCatchKey(4, true);
        // A touch to the right of the open panel closes it and consumes the touch.
        gameStage.addListener(new f2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                if (panelShown && x > layout.panelWidth) {
                    toggleActionPanel();
                    return true;
                }
                return false;
            }
        });
        buildUi();
        if (session.assistedAction) {
            assistant = new MeldSolver();
            assistant.start();
        }
        session.start();
        session.ready = true;
    }

    /**
     * Computes every position once. aspectRatio 2 fixes 1280 × 720 and 1 fixes 1440 × 720;
     * otherwise the real screen size is used with cardSpacing (width − 114) / 20, which fits 21
     * cards of width 114 exactly: 1280 gives 58.3 and 1440 gives 66.3, the values the fixed modes
     * use.
     */
    class Layout {
        final Point submitPos;
        private final Point maalPos;
        private final int pileMinX;
        private final int pileMaxX;
        private final int pileMaxY;

        public Layout() {
            int x;
            int screenWidth;
            int screenHeight;
            float cardSpacing;
            boolean largeScreen = false;
            if (app.resources.settings.aspectRatio == 2) {
                screenWidth = 1280;
                screenHeight = 720;
                cardSpacing = 58.3F;
            } else if (app.resources.settings.aspectRatio == 1) {
                screenWidth = 1440;
                screenHeight = 720;
                cardSpacing = 66.3F;
                largeScreen = true;
            } else {
                screenWidth = app.resources.screenWidth;
                screenHeight = app.resources.screenHeight;
                cardSpacing = (screenWidth - 114) / 20.0F;
                if (screenWidth > 1280) {
                    largeScreen = true;
                }
            }
            width = screenWidth;
            height = screenHeight;
            this.cardSpacing = cardSpacing;
            // Screens wider than 1280 get a 25-pixel margin instead of 5.
            int rightOffsetItems = largeScreen ? 25 : 5;
            int rightOffsetCard = largeScreen ? 25 : 5;
            chatPos = new Point(rightOffsetItems, 165);
            chatPaneHeight = height - 165 - 128 - 5 - 30;
            panelWidth = rightOffsetItems + 316;
            // Trace at 1280 × 720: the seat row is at y 587 and a quarter is 1270 / 4 = 317, so
            // the slots are (326, 165), (5, 587), (322, 587), (639, 587) and (956, 587);
            // chatPaneHeight is 392.
            int seatRowY = height - 5 - 128;
            x = (width - 10) / 4;
            slotPositions.add(0, new Point(rightOffsetItems + 311 + 10, 165));
            slotPositions.add(1, new Point(5, seatRowY));
            slotPositions.add(2, new Point(x + 5, seatRowY));
            slotPositions.add(3, new Point((x * 2) + 5, seatRowY));
            slotPositions.add(4, new Point((x * 3) + 5, seatRowY));
            // choicePosY = 587 − (587 − 165 − 389) / 2 − 159 = 587 − 16 − 159 = 412 at 720 high;
            // choicePos x = 1280 − 5 − 114 = 1161 and deckPos x = 1037, both at y 412.
            int choicePosY = slotPositions.get(1).y - (slotPositions.get(1).y - 165 - 389) / 2 - 159;
            choicePos = new Point(width - rightOffsetCard - 114, choicePosY);
            deckPos = new Point(choicePos.x - 114 - 10, choicePosY);
            deckButtonPos = new Point(deckPos.x + 3, deckPos.y - 115);
            choiceButtonPos = new Point(choicePos.x - 2, choicePos.y - 120);
            // The buttons sit below the piles: at 1280 × 720, deckButton at (1040, 297),
            // choiceButton at (1159, 292) and submit at (1093, 182).
            submitPos = new Point(deckPos.x + 56, deckButtonPos.y - 115);
            maalPos = new Point(slotPositions.get(3).x - 127, (height - 251) / 2);
            timerPos = new Point((width - 410) / 2, 60);
            // The random pile area lies right of the local seat and left of the deck.
            pileMinX = slotPositions.get(0).x + 175;
            pileMaxX = deckPos.x - 130;
            pileMinY = 200;
            pileMaxY = slotPositions.get(1).y - 180;
        }

        public final Point randomDrawPoint() {
            // nextInt needs a positive bound, so pileMaxX must be greater than pileMinX and pileMaxY
            // greater than pileMinY, or this throws. At 1280 × 720 the x range is [501, 907)
            // and the y range is [200, 407).
            int dx = app.random.nextInt(pileMaxX - pileMinX) + pileMinX;
            int dy = app.random.nextInt(pileMaxY - pileMinY) + pileMinY;
            Point p = new Point(dx, dy);
            // The angle is a whole number of degrees from 0 to 179.
            p.angle = app.random.nextInt(180);
            return p;
        }

        private final List<Point> slotPositions = new ArrayList<Point>();
        private final int width;
        private final int height;
        private final float cardSpacing;
        private final Point chatPos;
        private final int chatPaneHeight;
        private final int panelWidth;
        private final Point timerPos;
        private final Point choicePos;
        final Point deckPos;

        private final Point deckButtonPos;

        private final Point choiceButtonPos;

        private final int pileMinY;
    }

    /**
     * Mutable pixel position with a rotation angle that only randomDrawPoint sets.
     */
    static class Point {
        public int x;
        public int y;

        public Point(int cardx, int cardy) {
            this.x = cardx;
            this.y = cardy;
        }

        public int angle;
    }

    /**
     * Draws alternateTexture instead of defaultTexture only while showAlternate is set and
     * alternateTexture is not null, so setting the flag before the texture is known still draws
     * the default.
     */
    private class AlternateImage extends Actor {
        public boolean showAlternate = false;
        private TextureRegion alternateTexture;
        private final TextureRegion defaultTexture;

        public AlternateImage(TextureRegion defaultTexture) {
            super();
            this.defaultTexture = defaultTexture;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (showAlternate && alternateTexture != null) {
                batch.draw(alternateTexture, L(), N(), K(), y());
            } else {
                batch.draw(defaultTexture, L(), N(), K(), y());
            }
        }
    }
}
