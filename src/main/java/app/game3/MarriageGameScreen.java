/*
 * Runs the board screen of a five-seat Marriage card game. render takes at most one event per
 * frame from model.incomingEvents, and handleGameEvent animates it on the seats, pile, hand and
 * chat pane; most event cases then set model.ready back to true, either at once or when their
 * animation ends. The local player's actions become GameEvents handed to model.addEvent: dragging
 * the deck or discard card into the hand, dragging a hand card up to throw it, and showing
 * sequences, dublee or tunella through the side buttons. handCards, the three mode flags,
 * pickedThisTurn and the static cardSlotX table are shared by every listener and must stay in step
 * with handGroup's children. show builds both stages and the UI before it starts the model, so
 * every other Screen callback depends on show having run.
 */
package app.game3;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import actors.CardActor;
import actors.DeckActor;
import actors.ChatMessageActor;
import actors.CardChipActor;
import actors.TableActor;
import actors.TimerActor;

import app.Game;

import app.game.GameThread;
import app.game.SinglePlayerThread;
import app.game.LocalClientController;
import app.game.LocalHostController;
import app.game.OnlineCoordinator;

import app.game2.CardHand;
import app.game2.Textures;

import game.marriage.Broadcaster;
import game.marriage.MeldSolver;
import game.marriage.TextureCache;

import app.net.GameEventHandler;

import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;

/**
 * Implements the libGDX Screen lifecycle and GameEventHandler. onChatMessage posts its work with
 * Gdx.app.postRunnable, so chat updates run on the render thread just like the events polled in
 * render.
 */
public class MarriageGameScreen implements Screen,GameEventHandler {

    //x position of every hand slot, switched between normal and wide spacing
    private static HashMap<Integer,Float> cardSlotX;

    /**
     * Built in the constructor right after game is assigned; BoardLayout's constructor reads
     * game.resources.settings and game.resources sizes, so that assignment must come first.
     */
    private final BoardLayout layout;
    private final Game game;
    /**
     * Holds game state, rules and the event queues. The screen sends actions through addEvent,
     * signals that it has finished handling an event through the ready flag, and pauses the model
     * through paused.
     */
    private final GameThread model;

    //all assets and variables
    private HashMap<Integer,TextureRegion> cardTextures;
    /**
     * Face-down card image used for the deck card, the maal stack and the cards dealt to other
     * seats, and as the trailing card on the results screen.
     */
    private TextureRegion backTexture;
    /**
     * Set when finish event 11 arrives. While it is set, showPauseDialog does nothing; the results
     * screen's Play Again button clears it, and so does rebuildBoard.
     */
    private boolean gameFinished;
    /**
     * Created in show only when model.assistedAction is set, so every use checks for null first.
     */
    private MeldSolver solver;
    /**
     * Copy of solver.result, taken each time the sequence/finish button enters a mode. Each
     * highlight call removes and lifts the group at the front of the list. Each int pair holds a
     * 0-based colour and number; -1,-1 stands for a wildcard slot.
     */
    private List<List<int[]>> hintSequences;

    //Stages and containers
    private Stage boardStage;
    /**
     * Drawn first in render, so the board stage draws over it. Its root is made invisible while a
     * dialog is open and visible again when the dialog closes.
     */
    private Stage overlayStage;
    /**
     * Holds the actors of the local hand. During a drag, the deck or discard card is moved into
     * this group so it draws among the hand cards.
     */
    private final Group handGroup = new Group();
    /**
     * Holds the deck card, the current discard and earlier discards. Several handlers cast every
     * child to CardActor, so only card actors may be added here.
     */
    private final Group pileGroup = new Group();
    /**
     * Wraps the Table that addMessage adds one ChatMessageActor to per message.
     */
    private ScrollPane messagePane;

    //Screen UI Components
    private DeckActor maalCard;
    /**
     * The top card of the deck. It is set to null once the card is picked and replaced on the next
     * turn-start event; rebuildBoard recreates it while a game is in progress.
     */
    private CardActor deckCard;
    /**
     * The discard that can be picked. It is reassigned whenever a card is thrown, and nulled by a
     * pick, either in case 8 or in the choice drag listener.
     */
    private CardActor choiceCard;
    /**
     * A single button with two roles. Its style switches to the finish images once sequences are
     * shown, and sequenceListener chooses between sequence mode and finish mode from the
     * sequenceShown flag.
     */
    private ImageButton sequenceFinishButton;
    private ImageButton dubleeButton;
    /**
     * Counts down from secondsLeft. Event 15 and rebuildBoard set it from a target time;
     * showAllLeftDialog and showDisconnectDialog zero it when they first build their dialogs.
     */
    private TimerActor timerLabel;
    private TextureRegionDrawable sequenceUpDrawable;
    private TextureRegionDrawable sequenceDownDrawable;
    private TextureRegionDrawable finishUpDrawable;
    private TextureRegionDrawable finishDownDrawable;
    /**
     * Built once in buildScreen and reused; showPauseDialog checks getParent() so the dialog is
     * never added twice.
     */
    private Window pauseDialog;
    private Image dimOverlay;
    /**
     * Built on first use and reused. rebuildBoard checks getParent() to tell whether it is on
     * screen.
     */
    private Window allLeftDialog;
    /**
     * Built on first use and reused for every show. Case 23 checks getParent() before closing it.
     */
    private Window maalDialog;
    /**
     * Built on first use with the name of the first player to time out. Case 7 sets this field
     * back to null after closing the dialog, so the next timeout builds a new dialog with the new
     * name.
     */
    private Window disconnectDialog;
    /**
     * Shared by the buttons of every dialog, by the send-chat button and by the results buttons,
     * so buildScreen must run before any dialog is built.
     */
    private TextButton.TextButtonStyle dialogButtonStyle;
    private Textures assets;

    //player specific stuff
    private List<CardActor> handCards = new ArrayList<>();
    /**
     * Maps each player index to its seat actor. Only rebuildBoard fills this map, placing the
     * player at myIndex in layout slot 0.
     */
    private final HashMap<Integer, TableActor> playerSeats = new HashMap<>();
    /**
     * sequenceListener refuses to start while dubleeMode is set, and dubleeToggleListener refuses
     * while sequenceMode or finishMode is set. While any of the three is set, taps on hand cards
     * lift or drop them and every drag listener ignores pans.
     */
    private boolean sequenceMode = false;
    private boolean dubleeMode = false;
    private boolean finishMode = false;
    /**
     * True from the moment a deck or discard card is dropped into the hand until a hand card is
     * thrown. handDragListener refuses a throw while it is false.
     */
    private boolean pickedThisTurn = false;
    /**
     * Code of the discard picked this turn, so the same card cannot be thrown straight back. 0
     * means no discard was picked; the deck pick path leaves it at 0.
     */
    private int pickedChoiceCode = 0;
    /**
     * Set once this turn's pick is made, and on any redraw of the local player. The maal dialog
     * opens after showing sets only while this is false. Only rebuildBoard clears it.
     */
    private boolean turnDone = false;
    /**
     * Sets accepted so far in sequence or finish mode. Cancelling a mode or rebuilding the board
     * clears it; submitSequence replaces it with a new list once the sets are sent.
     */
    private List<List<Card>> shownSets = new ArrayList<>();

    /**
     * Only stores the references and computes the layout. The stages and all UI are created later,
     * in show.
     */
    public MarriageGameScreen(Game game, GameThread model) {
        this.game = game;
        this.model = model;
        layout = new BoardLayout();
    }

    /**
     * Adds one row to the chat pane. messageType 2, used by onChatMessage for chat, sizes the row
     * to its label height with 20 pixels of padding; every other type gets a fixed row 70 high.
     * When a card is given, its suit icon and rank text appear in the row.
     */
    private void addMessage(String name, String message, int colorIndex, int messageType, Card card) {

        // The pane's actor is the Table created in buildScreen, so this cast always holds.
        Table panel = (Table) messagePane.getActor();
        TextureRegion cardIcon = null;
        String value = null;

        if(card != null) {
            // Colours 1 to 4 pick the hearts, spades, diamonds or clubs icon; any other colour
            // leaves cardIcon null unless one of the code checks below sets it.
            switch (card.color) {
                case 1:
                    cardIcon = game.resources.hearts;
                    break;
                case 2:
                    cardIcon = game.resources.spades;
                    break;
                case 3:
                    cardIcon = game.resources.diamonds;
                    break;
                case 4:
                    cardIcon = game.resources.clubs;
                    break;
            }
            // Numbers 1, 11, 12 and 13 become A, J, Q and K; any other number is printed as it is,
            // so 7 becomes "7".
            switch (card.number) {
                case 1:
                    value = "A";
                    break;
                case 11:
                    value = "J";
                    break;
                case 12:
                    value = "Q";
                    break;
                case 13:
                    value = "K";
                    break;
                default:
                    value = "" + card.number;
                    break;
            }

            // Codes 55 and 66 replace the suit-based values with the joker icon, shown as J and M.
            // Case 23 reports these two codes as a joker card and a Master card.
            if (card.code() == 55) {
                cardIcon = game.resources.joker;
                value = "J";
            }
            if (card.code() == 66) {
                cardIcon = game.resources.joker;
                value = "M";
            }
        }

        // A non-empty name gets ": " appended. System messages pass "" and show no prefix.
        if(!name.equals("")){
            name = name + ": ";
        }

        ChatMessageActor messageActor = new ChatMessageActor(name,message,colorIndex,messageType,cardIcon,value
                                                ,game.resources, game.logger);

        // Chat rows take their height from the message label, so long messages get taller rows.
        if(messageType == 2) {
            panel.add(messageActor).width(311f)
                    .height(messageActor.label.height)
                    .pad(20f);
        }else{
            panel.add(messageActor).width(311f).height(70).pad(7.5f);
        }

        // pack and layout update the table and pane sizes before scrollTo, so the scroll uses the
        // size that includes the new row.
        panel.pack();
        messagePane.layout();
        messagePane.scrollTo(0,0,0,0);

    }

    /**
     * Builds the parts of the UI that never change, once per show: the background and top bar on
     * overlayStage, and the tables, chat pane, buttons and timer on boardStage. The pause dialog
     * and dim overlay are created here but not added; they are attached only when shown.
     */
    private void buildScreen() {

        assets = game.resources.theme;

        //card images from resources
        cardTextures = game.resources.cardRegions;
        backTexture = game.resources.backCardImage;

        //setup background
        Image panelBackground = new Image(assets.background);
        panelBackground.setSize(layout.screenWidth,layout.screenHeight);
        panelBackground.setPosition(0,0);
        overlayStage.addActor(panelBackground);

        //setup gameplay player container at the top
        Image gamePlayPlayerBar = new Image(game.resources.gameplayPlayerContainer);
        // The bar is 201 pixels tall but sits only 190 pixels below the top edge, so its top 11
        // pixels extend past the screen.
        gamePlayPlayerBar.setSize(layout.screenWidth,190 + 11);
        gamePlayPlayerBar.setPosition(0,layout.screenHeight-(190));
        overlayStage.addActor(gamePlayPlayerBar);

        //setup dialog overlay
        dimOverlay = new Image(game.resources.transBgPatch);
        // One dim overlay is shared by every dialog. Each dialog adds it to boardStage just before
        // adding itself, so the overlay draws under the dialog.
        dimOverlay.setSize(layout.screenWidth,layout.screenHeight);

        int dialogWidth = 500;
        int dialogHeight = 350;
        pauseDialog = new Window("Game Paused",game.resources.skin,"generalDialogStyle");
        pauseDialog.setSize(dialogWidth,dialogHeight);
        // Centres the dialog; on the 1280x720 layout it lands at (390, 185).
        pauseDialog.setPosition((layout.screenWidth-dialogWidth)/2f,(layout.screenHeight-dialogHeight)/2f);

        pauseDialog.getTitleLabel().setAlignment(1);
        pauseDialog.getTitleTable().padTop(60);
        Image dialogTopLogo = new Image(game.resources.dialogTopLogo);
        // x = 250 - 54 = 196 centres the 108-wide logo in the 500-wide dialog.
        dialogTopLogo.setPosition((dialogWidth/2) - 54,dialogHeight-120f);
        dialogTopLogo.setSize(108,72);
        pauseDialog.addActor(dialogTopLogo);

        String quitLabel;
        // The quit warning depends on the game mode, because only single-player games are saved
        // when the player quits.
        if(model instanceof SinglePlayerThread){
            quitLabel = "If you quit this game now, play will be resumed when you open the app later";
        }else{
            quitLabel = "If you quit the game, You cannot join a new room until this game is completed";
        }

        Label quitMessage = new Label(quitLabel,game.resources.skin,"generalLabelStyle");
        quitMessage.setPosition(20,dialogHeight-220f);
        quitMessage.setWrap(true);
        quitMessage.setAlignment(1);
        quitMessage.setWidth(dialogWidth-60f);
        pauseDialog.addActor(quitMessage);

        this.dialogButtonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(assets.buttonUp),new NinePatchDrawable(assets.buttonDown),null,
                                    game.resources.generalItalicBigFont);

        TextButton resumeButton = new TextButton("Resume",dialogButtonStyle);
        resumeButton.setSize(200f,50f);
        resumeButton.setPosition(20f,20f);
        // l resumes play. dimOverlay and pauseDialog each get Y(), the overlay root is made
        // visible again, and model.paused is cleared, undoing the two flags that showPauseDialog
        // set.
        resumeButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {
                dimOverlay.Y();
                pauseDialog.Y();
                overlayStage.getRoot().setVisible(true);
                model.paused = false;
            }
        });
        pauseDialog.addActor(resumeButton);

        TextButton quitButton = new TextButton("Quit Game",dialogButtonStyle);
        quitButton.setSize(200f,50f);
        quitButton.setPosition(280f,20f);
        // l stops the solver if one exists and then the model. Only after that is a single-player
        // log trimmed and saved, and the screen switched to the menu.
        quitButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {
                if(solver != null) solver.stopSolver();
                model.stopGame();

                // For a single-player game, the event log is trimmed back to the last event of
                // type 7 before it is saved. When play resumes it then starts from the beginning
                // of a turn.
                if(model instanceof SinglePlayerThread){

                    //drop logged events back to the last turn start
                    while(model.events.size() != 0){
                        int key = model.events.size();
                        int ty = model.events.get(key).eventType;
                        if(ty == 7){
                            break;
                        }
                        // Each pass removes one trailing event. A type-7 event stops the loop and
                        // is kept; if the log holds no type-7 event, the loop empties it
                        // completely before the save.
                        model.events.remove(key);
                    }

                    Broadcaster.saveEvents(model.events);
                }
                // This screen is replaced by a fresh main menu.
                game.setScreen(new MainMenuScreen(game));
            }
        });
        pauseDialog.addActor(quitButton);

        pauseDialog.invalidate();
        // Modal, so touches outside the dialog do not reach the board actors behind it. Not
        // movable or resizable, so the fixed layout of its children stays put.
        pauseDialog.setModal(true);
        pauseDialog.setMovable(false);
        pauseDialog.setResizable(false);

        //setup top left side table background
        Image topLeftTableBg = new Image(assets.maalTable);
        // Background of the maal table, sized 382x251 and placed at layout.maalTablePoint, which
        // BoardLayout centres vertically.
        topLeftTableBg.setSize(382,251);
        topLeftTableBg.setPosition(layout.maalTablePoint.x,layout.maalTablePoint.y);
        boardStage.addActor(topLeftTableBg);

        //setup message scrollpane
        Table messageTable = new Table();
        messageTable.top().left();
        // With every drawable null, the pane draws no background and no scroll bars.
        ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle(null,null,null,null,null);
        messagePane = new ScrollPane(messageTable,paneStyle);
        messagePane.setPosition(layout.chatPoint.x,layout.chatPoint.y);
        messagePane.setSize(311,layout.chatHeight);
        // Horizontal scrolling is turned off; only vertical scrolling remains.
        messagePane.setScrollingDisabled(true,false);
        messagePane.setFadeScrollBars(false);
        boardStage.addActor(messagePane);

        // The send-chat button only exists for an OnlineCoordinator with a closed room. The
        // chat pane shrinks by 55 pixels to make room for it.
        if(model instanceof OnlineCoordinator) {
            if (((OnlineCoordinator) model).roomClosed) {
                messagePane.setHeight(messagePane.y() - 55);
                messagePane.setY(messagePane.N() + 55);
                TextButton sendMessageButton = new TextButton("Send Chat Message", dialogButtonStyle);
                // Placed at y 168, three pixels above the pane's original bottom at chatPoint.y
                // (165), inside the strip the pane gave up.
                sendMessageButton.setPosition(layout.chatPoint.x, 168);
                sendMessageButton.setSize(311, 50);
                boardStage.addActor(sendMessageButton);
                sendMessageButton.m(new f2.d_2() {
                    @Override
                    public void l(InputEvent event, float x, float y) {
                        // Shows the platform's text prompt and later calls input or canceled. A
                        // null or empty reply gets an alert instead of an event.
                        Gdx.input.getTextInput(new Input.TextInputListener() {
                            @Override
                            public void input(String input) {
                                if (input == null || input.length() == 0) {
                                    showAlert("Please type your message");
                                } else {
                                    // Type 4 carries the text in stringData2 and the sender's name
                                    // in stringData1, the same fields onChatMessage reads.
                                    GameEvent sendMessage = new GameEvent();
                                    sendMessage.eventType = 4;
                                    sendMessage.stringData2 = input;
                                    sendMessage.stringData1 = model.state.players.get(model.myIndex).name;
                                    sendMessage.eventPlayerIndex = model.myIndex;
                                    model.addEvent(sendMessage);
                                }
                            }

                            // Cancelling the prompt sends nothing.
                            @Override
                            public void canceled() {

                            }
                        }, "Type your Message", "", "");
                    }
                });
            }
        }

        //setup side table background
        Image sideTableBg = new Image(assets.sideTable);
        sideTableBg.setPosition(layout.sideTablePoint.x,layout.sideTablePoint.y);
        sideTableBg.setSize(262,439);
        boardStage.addActor(sideTableBg);

        // Both image pairs are kept as fields so the sequence/finish button's style can be swapped
        // later by submitSequence, rebuildBoard and redrawPlayers.
        sequenceUpDrawable = new TextureRegionDrawable(assets.sequenceUp);
        sequenceDownDrawable = new TextureRegionDrawable(assets.sequenceDown);
        finishUpDrawable = new TextureRegionDrawable(assets.finishUp);
        finishDownDrawable = new TextureRegionDrawable(assets.finishDown);

        //setup cards deck button
        ImageButton cardsDeckButton = new ImageButton(new TextureRegionDrawable(assets.deckButton));
        cardsDeckButton.setPosition(layout.deckButtonPoint.x,layout.deckButtonPoint.y);
        cardsDeckButton.setSize(103,186);
        // The deck button acts as the submit button: submitListener sends the lifted cards for
        // whichever mode is on. The listener fields are initialised along with the object, so they
        // already exist when show calls buildScreen.
        cardsDeckButton.m(submitListener);

        //setup sequence button
        sequenceFinishButton = new ImageButton(sequenceUpDrawable, sequenceDownDrawable);

        sequenceFinishButton.setPosition(layout.sequenceButtonPoint.x,layout.sequenceButtonPoint.y);
        sequenceFinishButton.setSize(101,101);
        sequenceFinishButton.m(sequenceListener);

        //setup dublee button
        dubleeButton = new ImageButton(new TextureRegionDrawable(assets.dubleeUp), new TextureRegionDrawable(assets.dubleeDown));
        dubleeButton.setPosition(layout.dubleeButtonPoint.x,layout.dubleeButtonPoint.y);
        dubleeButton.setSize(101,101);
        dubleeButton.m(dubleeToggleListener);

        //setup tunella cancel button
        ImageButton tunellaButton = new ImageButton(new TextureRegionDrawable(assets.tunellaUp), new TextureRegionDrawable(assets.tunellaDown));
        tunellaButton.setPosition(layout.tunellaButtonPoint.x,layout.tunellaButtonPoint.y);
        tunellaButton.setSize(101,101);
        tunellaButton.m(tunellaCancelListener);

        boardStage.addActor(sequenceFinishButton);
        boardStage.addActor(tunellaButton);
        boardStage.addActor(dubleeButton);
        boardStage.addActor(cardsDeckButton);

        //setup timer label
        timerLabel = new TimerActor(0,game.resources.titleFont,game.resources.textColor);
        // Starts at 0 seconds until event 15 or rebuildBoard sets a real value.
        timerLabel.setPosition(layout.timerPoint.x,layout.timerPoint.y);
        boardStage.addActor(timerLabel);

    }

    /**
     * Runs once the deal animation ends. It puts a new deck card and the discard on the pile,
     * sorts the model's hand, and moves each dealt actor to its sorted slot. handCards is then
     * rebuilt in sorted order, so list order matches slot order.
     */
    private void layoutDealtCards() {

        // Takes the maal stack out of dealing mode now that it is back in its place.
        maalCard.dealing = false;
        deckCard = createCard(null,backTexture,layout.deckCardPoint.x,layout.deckCardPoint.y);
        pileGroup.addActor(deckCard);
        choiceCard.setBounds(layout.deckCardPoint.x,layout.deckCardPoint.y,114,159);
        // The origin sits at the card's bottom-right corner, not at the centre that createCard
        // sets, so later rotations of this discard pivot on that corner.
        choiceCard.setOrigin(114,0);
        choiceCard.homeX = layout.deckCardPoint.x;
        choiceCard.homeY = layout.deckCardPoint.y;
        pileGroup.addActor(choiceCard);

        // Sorts the model's own list in place, so the model sees the sorted order too.
        Collections.sort(model.state.players.get(model.myIndex).cards);

        List<CardActor> dealtCards = new ArrayList<>();

        for(int i=0;i<model.state.players.get(model.myIndex).cards.size();i++){

            Card card = model.state.players.get(model.myIndex).cards.get(i);

            // For each sorted card, the first remaining actor holding an equal card is used and
            // removed from the old list, so duplicate cards still pair with different actors.
            Iterator<CardActor> it = handCards.iterator();

            int finalI = i;

            while(it.hasNext()){

                CardActor actor = it.next();
                if(!actor.card.equals(card)){
                    continue;
                }

                actor.setZIndex(i);
                // midX averages L() with the slot x. With L() at 300 and slot 3 at spacing 58.3
                // (slot x 174.9), midX is 237.45; the card rises to y 100 there, then eases down
                // to its slot.
                float midX = (actor.L()+(layout.currentSpacing*i))/2;
                actor.homeX = layout.currentSpacing*i;
                actor.homeY = 0;
                actor.addAction(Actions.sequence(
                        Actions.moveTo(midX,100,0.75f, Interpolation.smooth),
                        Actions.moveTo((layout.currentSpacing*i), 0, 1.25f, Interpolation.pow2Out),
                        new RunnableAction() {
                            @Override
                            public void run() {

                                // Drag handling is attached only after the card lands, so a card
                                // cannot be grabbed while it is still moving.
                                actor.m(handDragListener);

                                // Only the actor at sorted index 20, the 21st card, sets
                                // model.ready, so the model waits until that card has landed.
                                if(finalI == 20){
                                    Gdx.app.log("MarriageGameScreen","Dealer index was "
                                                                    +model.state.dealerIndex);
                                    Gdx.app.log("MarriageGameScreen","Reached here");
                                    model.ready = true;
                                }
                            }
                        }
                ));
                dealtCards.add(actor);
                it.remove();
                break;
            }

        }

        // handCards now lists the actors in sorted order, matching the slot positions just given.
        handCards = dealtCards;

    }

    /**
     * Assisted-play helper for dublee mode. It lifts the pairs it finds in the hand, and, when a
     * Master card is held, one extra card. It works on a sorted copy of the cards, not on
     * handCards' own order.
     */
    private void markDubleeCards() {

        List<Card> markingCards = new ArrayList<>();

        boolean containsMaster = false;
        for(CardActor actor : handCards){
            // Code 66 is the Master card, as the message in case 23 shows.
            if(actor.card.code() == 66) containsMaster = true;
            markingCards.add(actor.card);
        }
        Collections.sort(markingCards);

        List<Card> markedCards = new ArrayList<>();

        Iterator<Card> it = markingCards.iterator();
        while(it.hasNext()){

            Card c = it.next();

            // Cards with colour 6 and number 6 take no part in the pairing pass.
            if(c.color == 6 && c.number == 6){
                it.remove();
                continue;
            }

            // Counts equal cards in what is left of the sorted list. For a pair of 7 of hearts the
            // count is 2, so the card is marked twice, once for each actor to lift.
            int freq = Collections.frequency(markingCards,c);
            if(freq == 2 || freq == 3){

                markedCards.add(c);
                markedCards.add(c);

                it.remove();
                // This advances to the next element and removes it. Equal cards sit next to each
                // other because markingCards is sorted above, whatever the order of the hand.
                c = it.next();
                it.remove();

            }

        }

        // With a Master card in hand, a Card(6,6) and the first leftover card whose code is
        // neither 55 nor 66 are added to the cards to lift.
        if(containsMaster){
            markedCards.add(new Card(6,6));

            for(Card c : markingCards){
                if(c.code() != 55 && c.code() != 66){
                    markedCards.add(c);
                    break;
                }
            }
        }

        // Each marked card lifts the first matching actor that is not lifted yet, so two equal
        // marked cards lift two different actors. Each lift raises the card 60 pixels over 0.1 s.
        if(markedCards.size() != 0) {
            for (Card card : markedCards) {
                for (CardActor actor : handCards) {
                    if (actor.card.equals(card)) {
                        if (actor.lifted) continue;
                        actor.lifted = true;
                        actor.addAction(Actions.moveBy(0, 60, 0.1f));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lifts the next hint group from the solver. Each int[] is a 0-based colour and number, so
     * {0,6} matches colour 1, number 7; {-1,-1} lifts one unlifted card that is in
     * model.rules.jokers.
     */
    private void highlightSequenceHint(){

        if(hintSequences == null || hintSequences.size() <= 0)
            return;

        // The group is removed from the list, so each call moves on to the next hint. A null or
        // empty list returns without doing anything.
        List<int[]> sequence = hintSequences.remove(0);
        for(int[] values : sequence){

            for(CardActor actor : handCards){

                // A wildcard slot takes the first unlifted joker. The break stops each slot from
                // lifting more than one card.
                if(values[0] == -1 && values[1] == -1){

                    if(actor.lifted) continue;
                    if(!model.rules.jokers.contains(actor.card)) continue;

                    actor.lifted = true;
                    actor.addAction(Actions.moveBy(0, 60, 0.1f));
                    break;

                }else{
                    if (actor.card.color == values[0] + 1 && actor.card.number == values[1] + 1) {

                        if (actor.lifted) continue;

                        actor.lifted = true;
                        actor.addAction(Actions.moveBy(0, 60, 0.1f));
                        break;
                    }
                }

            }

        }

    }

    /**
     * Works like highlightSequenceHint, except that a {-1,-1} slot lifts an unlifted card with
     * code 66 instead of any joker.
     */
    private void highlightMasterHint(){

        if(hintSequences == null || hintSequences.size() <= 0)
            return;

        List<int[]> sequence = hintSequences.remove(0);
        for(int[] values : sequence){

            for(CardActor actor : handCards){

                if(values[0] == -1 && values[1] == -1){

                    if(actor.lifted) continue;
                    if(actor.card.code() != 66) continue;

                    actor.lifted = true;
                    actor.addAction(Actions.moveBy(0, 60, 0.1f));
                    break;

                }else{
                    if (actor.card.color == values[0] + 1 && actor.card.number == values[1] + 1) {

                        if (actor.lifted) continue;

                        actor.lifted = true;
                        actor.addAction(Actions.moveBy(0, 60, 0.1f));
                        break;
                    }
                }

            }

        }

    }

    /**
     * Handles at most one event per frame; poll returns null when the queue is empty. playerSeats
     * and maalCard are created only by rebuildBoard (event 41), so the seat and maal lookups in
     * the other cases rely on that event having been handled first.
     */
    private void handleGameEvent(){

        GameEvent event = model.incomingEvents.poll();

        if(event == null) return;

        switch (event.eventType){

            // Player joined, as the log says. The seat gets a random avatar and the name from
            // stringData2; when stringData3 is present, TextureCache loads a picture for the seat.
            case(5):

                game.logger.log("Player Joined room "+event.eventPlayerIndex
                                            +" "+event.stringData2);

                if(game.resources.settings.playSound)
                    game.resources.alertSound.B();

                // Index 0 to 6 into profileImages. Unlike rebuildBoard, this pick does not avoid
                // images already used by other seats.
                int profileNumber = game.random.nextInt(7);
                TableActor playerSeat = playerSeats.get(event.eventPlayerIndex);
                playerSeat.avatar = game.resources.profileImages.get(profileNumber);
                playerSeat.playerName = event.stringData2;
                playerSeat.faceDown = false;

                if(event.stringData3 != null){
                    TextureCache.loadPicture(event.stringData1,event.stringData3,playerSeat);
                }

                addMessage("","New player named "+event.stringData2+" joined the room"
                                        ,-1,1,null);
                model.ready = true;

                break;

            // Game start. dealCards runs the deal animation; model.ready is set later, when
            // layoutDealtCards lands the card at sorted index 20.
            case(6):

                game.logger.log("Start game received self index is"+model.myIndex);
                dealCards();
                break;

            case(7):

                // Every turn start reads the top card of the deck model, even when no deck
                // actor exists yet.
                Card card = model.state.deck.peekTop();

                game.logger.log("Prepare turn "+event.eventPlayerIndex+
                        " deck card is "+card.code()
                        +" and choice is "+choiceCard.card.code());

                // A deck actor that exists but has no parent is replaced by a fresh one at the
                // deck spot.
                if(deckCard != null && deckCard.getParent() == null){
                    deckCard = createCard(card,backTexture,layout.deckCardPoint.x,
                            layout.deckCardPoint.y);
                    pileGroup.addActor(deckCard);
                }

                // With no deck actor, one is created. Otherwise the else branch runs; it also runs
                // right after the replacement above, and it just sets the new top card on the
                // existing actor.
                if(deckCard == null) {
                    deckCard = createCard(card, backTexture, layout.deckCardPoint.x,
                            layout.deckCardPoint.y);
                    pileGroup.addActor(deckCard);
                } else {

                    // The choice card is moved below the deck only when both of its coordinates
                    // differ from the deck card spot. The condition uses && on purpose.
                    if(choiceCard.L() != layout.deckCardPoint.x && choiceCard.N() != layout.deckCardPoint.y) {
                        pileGroup.swapActor(choiceCard,deckCard);
                    }

                    deckCard.card = card;
                }

                // Only on the local player's turn do the pile cards get the drag listeners, and
                // played discards are locked so they cannot be taken. The same two listener
                // instances are reused every turn.
                if(event.eventPlayerIndex == model.myIndex){
                    choiceCard.played = false;
                    choiceCard.locked = false;
                    choiceCard.m(choiceDragListener);
                    deckCard.m(deckDragListener);

                    if(game.resources.settings.playSound)
                        game.resources.turnSound.B();

                    for(Actor ac : pileGroup.getChildren()){
                        CardActor actor = (CardActor) ac;
                        if(actor.played){
                            actor.locked = true;
                        }
                    }

                    // Before this player's first draw, triples are shown as tunella automatically
                    // and the solver starts on the hand.
                    if(!model.state.players.get(model.myIndex).hasDrawn) {
                        autoShowTunella();
                        if(solver != null)solver.solve(handCards,null,true);
                    }

                }

                // Clears the spinner on all five seats, then sets it on the seat whose turn it is.
                // This needs keys 0 to 4 in playerSeats, which rebuildBoard always puts there.
                for(int i=0;i<5;i++){
                    playerSeats.get(i).spinning = false;
                }

                playerSeats.get(event.eventPlayerIndex).spinning = true;
                playerSeats.get(event.eventPlayerIndex).startTurn();

                // Once the local player has melded, the maal card's face is shown from then on.
                if(model.state.players.get(model.myIndex).hasMelded){
                    maalCard.showMaal = true;
                }

                // An open disconnect dialog is closed at turn start and the field is cleared, so
                // the next timeout builds a fresh dialog with the new name.
                if(disconnectDialog != null && disconnectDialog.getParent()!=null){
                    if(dimOverlay.getParent()!=null){
                        dimOverlay.Y();
                    }
                    overlayStage.getRoot().setVisible(true);
                    disconnectDialog.Y();
                    disconnectDialog = null;
                }

                model.ready = true;

                break;

            // Choice card picked by eventPlayerIndex. The card flies to that seat's L(), N() over
            // 0.75 s; the runnable then calls Y(), nulls choiceCard and sets ready.
            case(8):

                game.logger.log("Picked choice received "+event.eventPlayerIndex+
                        " "+event.cardData.code());

                float nx = playerSeats.get(event.eventPlayerIndex).L();
                float ny = playerSeats.get(event.eventPlayerIndex).N();

                if(game.resources.settings.playSound)
                    game.resources.pickSound.B();

                SequenceAction pilePickAction = Actions.sequence(
                        Actions.moveTo(nx, ny, 0.75f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                choiceCard.Y();
                                choiceCard = null;
                                game.logger.log("Picked choice received "+event.eventPlayerIndex+
                                        " current choice card set to null");
                                model.ready = true;
                            }
                        }
                );

                choiceCard.addAction(pilePickAction);
                // The message reads choiceCard.card now, before the animation's runnable sets
                // choiceCard to null.
                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "picked choice card ",event.eventPlayerIndex,4,
                        choiceCard.card);

                break;

            // Deck card picked. If the discard sits exactly on the deck spot, it first moves by
            // (-250, -100) over 0.2 s, and only then does the deck card fly to the seat.
            case(9):

                game.logger.log("Picked deck received "+event.eventPlayerIndex+" "+
                                event.cardData.code());

                nx = playerSeats.get(event.eventPlayerIndex).L();
                ny = playerSeats.get(event.eventPlayerIndex).N();

                if(game.resources.settings.playSound)
                    game.resources.pickSound.B();

                SequenceAction deckPickAction = Actions.sequence(
                        Actions.moveTo(nx, ny, 0.75f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                deckCard.Y();
                                deckCard = null;
                                game.logger.log("Picked deck received "+event.eventPlayerIndex+
                                            " current deck card set to null");
                                model.ready = true;
                            }
                        }
                );

                if((choiceCard.L() == layout.deckCardPoint.x) &&
                    (choiceCard.N() == layout.deckCardPoint.y)){

                    SequenceAction choicePickAction = Actions.sequence(
                            Actions.moveBy(-250,-100,0.2f),
                            new RunnableAction() {
                                @Override
                                public void run() {
                                    // Chained inside the runnable so the deck card starts moving
                                    // only after the discard has moved off it.
                                    deckCard.addAction(deckPickAction);
                                }
                            }
                    );

                    choiceCard.addAction(choicePickAction);

                }else {

                    deckCard.addAction(deckPickAction);

                }

                addMessage(model.state.players.get(event.eventPlayerIndex).name
                            ,"picked card from deck",event.eventPlayerIndex,1
                            ,null);

                // The discard that was passed over is marked played, so the next turn start locks
                // it.
                choiceCard.played = true;

                break;

            // Card thrown. A new discard actor starts at the thrower's seat and moves and turns to
            // a random pile spot over 0.5 s, then sets ready. It becomes choiceCard, while the
            // previous discard stays in pileGroup.
            case(10):

                Card discard = event.cardData;

                game.logger.log("Throw card received "+event.eventPlayerIndex+
                        " card thrown is "+discard.code());

                float x = playerSeats.get(event.eventPlayerIndex).L();
                float y = playerSeats.get(event.eventPlayerIndex).N();

                if(game.resources.settings.playSound)
                    game.resources.cardSound.B();

                choiceCard = createCard(discard,
                        cardTextures.get(discard.code()), (int)x,(int) y);
                pileGroup.addActor(choiceCard);

                // The random spot also becomes the card's home, which the choice drag listener
                // returns it to after a drop that fails.
                Point point = layout.randomPoint();
                choiceCard.homeX = point.x;
                choiceCard.homeY = point.y;

                SequenceAction pileAction = Actions.sequence(
                        Actions.parallel(Actions.moveTo(point.x,point.y,0.5f),
                                Actions.rotateBy(point.rotation,0.5f)),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                model.ready = true;
                            }
                        }
                );

                choiceCard.addAction(pileAction);

                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "threw card ",event.eventPlayerIndex,3,discard);

                break;

            // Game finished. ready is not set here; the Play Again button on the results screen
            // sets it.
            case(11):

                game.logger.log("finished game "+event.eventPlayerIndex);

                if(game.resources.settings.playSound)
                    game.resources.finishSound.B();

                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "finished game",event.eventPlayerIndex,1,null);

                loadAds();

                gameFinished = true;

                // libGDX Timer tasks run on the render thread, so after the 3 s delay showResults
                // can build actors on boardStage directly.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        showResults(model.scores,event.cardsDoubleListData,
                                                model.state.cutCard);
                    }
                }, 3f);

                break;

            // Deck empty. The top discard gets Y(), and every pile child moves to (820, 435) over
            // 1 s; the last one's runnable clears the pile, puts choiceCard back alone and sets
            // ready.
            case(12):

                game.logger.log("Deck empty reveived");

                addMessage("","deck is empty - regenerating",-1,1,null);
                choiceCard.Y();

                // size is read once, and no child is removed until the last runnable runs, so the
                // indexes stay valid through the loop.
                int size = pileGroup.getChildren().size;
                for(int i=0;i<size;i++){

                    Actor actor = pileGroup.getChildren().get(i);

                    boolean last = i == size-1;

                    actor.addAction(Actions.sequence(
                            Actions.moveTo(820,480-45,1f),
                            new RunnableAction() {
                                @Override
                                public void run() {

                                    if(last){
                                        pileGroup.clearChildren();
                                        pileGroup.addActor(choiceCard);
                                        model.ready = true;
                                    }

                                }
                            }
                    ));

                }

                break;

            case(13):

                game.logger.log("Player disconnected "+event.eventPlayerIndex);

                addMessage(event.stringData3,"is disconnected or has left the room"
                                              ,event.eventPlayerIndex,1,null);

                playerSeats.get(event.eventPlayerIndex).portrait = null;
                playerSeats.get(event.eventPlayerIndex).disconnected = true;

                // Before a game starts, a player who leaves turns the seat face down as an empty
                // place instead of marking it disconnected.
                if(!model.state.inProgress) {
                    playerSeats.get(event.eventPlayerIndex).faceDown = true;
                    playerSeats.get(event.eventPlayerIndex).disconnected = false;
                }

                model.ready = true;

                break;

            // Timeout. stringData1 and stringData2 hold an expected and a received value as
            // decimal text; the other seats are redrawn only when the two differ.
            case(14):

                game.logger.log("Player timed out "+event.eventPlayerIndex);
                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "is timed out or is offline",event.eventPlayerIndex,1,null);

                // Only LocalClientController and LocalHostController games show the disconnect
                // dialog.
                if(model instanceof LocalClientController || model instanceof LocalHostController)
                    showDisconnectDialog(model.state.players.get(event.eventPlayerIndex).name);

                // When the local player is the one who timed out, everything is redrawn, including
                // the hand, and no comparison is made.
                if(event.eventPlayerIndex == model.myIndex){
                    redrawPlayers(event.eventPlayerIndex);
                    game.logger.log("Self Player timed out ");
                    model.ready = true;
                    return;
                }

                if(event.stringData1 == null || event.stringData2 == null){
                    model.ready = true;
                    return;
                }

                // Both strings are known to be non-null here; parseInt throws
                // NumberFormatException if either one is not a decimal integer.
                int received = Integer.parseInt(event.stringData2);
                int expected = Integer.parseInt(event.stringData1);

                if(received!=expected){
                    redrawPlayers(event.eventPlayerIndex);
                }else{
                    Gdx.app.log("MarriageGameScreen","Redraw is not necessary");
                }

                model.ready = true;

                break;

            // stringData1 is a time in epoch milliseconds. Seconds left are the whole seconds
            // until that time, or 0 if it has passed; a time 90,500 ms ahead gives 90.
            case(15):

                long startTimeLong = Long.parseLong(event.stringData1);
                long now = System.currentTimeMillis();

                int endTime = 0;
                if((startTimeLong - now)>0){
                    endTime = (int) TimeUnit.MILLISECONDS.toSeconds(startTimeLong - now);
                }
                timerLabel.secondsLeft = endTime;
                model.ready = true;
                game.logger.log("Game start time received");

                break;

            // All other players left. ready stays false until the dialog's Ok button sets it.
            case(16):

                game.logger.log("Alone in room revieved ");
                showAllLeftDialog();
                break;

            // Player offline. Every seat spinner is cleared, and the offline seat's timer starts
            // from stringData1 read as a long.
            case(17):

                game.logger.log("Player is offline reveived "+event.eventPlayerIndex);
                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "is offline, waiting...",event.eventPlayerIndex,1,null);

                for(int i=0;i<5;i++){
                    playerSeats.get(i).spinning = false;
                }

                playerSeats.get(event.eventPlayerIndex).startTimer(Long.parseLong(event.stringData1));

                model.ready = true;
                break;

            // Sequences shown. The seat displays cardsDoubleListData and ads are loaded.
            case(20):

                if(game.resources.settings.playSound)
                    game.resources.alertSound.B();

                game.logger.log("Showed sequence "+event.eventPlayerIndex);
                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "showed sequence",event.eventPlayerIndex,1,null);
                playerSeats.get(event.eventPlayerIndex).showSequences(event.cardsDoubleListData);
                loadAds();
                model.ready = true;
                break;

            case(21):

                if(game.resources.settings.playSound)
                    game.resources.alertSound.B();

                game.logger.log("Showed tunella "+event.eventPlayerIndex);

                // The message depends on the list size: 3 cards is one tunella, 6 is a double, and
                // any other size is reported as a triple.
                if(event.cardsListData.size() == 3){
                    addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "showed tunella",event.eventPlayerIndex,1,null);
                }else if(event.cardsListData.size() == 6){
                    addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "showed double tunella",event.eventPlayerIndex,1,null);
                }else
                {
                    addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "showed triple tunella",event.eventPlayerIndex,1,null);
                }

                playerSeats.get(event.eventPlayerIndex).showTunella(event.cardsListData);
                model.ready = true;

                break;

            case(22):

                if(game.resources.settings.playSound)
                    game.resources.alertSound.B();

                game.logger.log("Showed dublee "+event.eventPlayerIndex);
                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "showed dublee",event.eventPlayerIndex,1,null);
                playerSeats.get(event.eventPlayerIndex).showDublee(event.cardsListData);
                loadAds();
                model.ready = true;
                break;

            // Maal cut. An open maal dialog is closed first, then each cut card is reported to the
            // chat.
            case(23):

                if(game.resources.settings.playSound)
                    game.resources.alertSound.B();
                game.logger.log("Cut maal recieved "+event.eventPlayerIndex);

                if(maalDialog != null && maalDialog.getParent() != null){
                    maalDialog.Y();
                    overlayStage.getRoot().setVisible(true);
                    dimOverlay.Y();
                }

                for(int i=0;i<event.cardsListData.size();i++){

                    Card maal = event.cardsListData.get(i);

                    // A joker (55) or Master card (66) marks the seat as keeping the maal and
                    // skips the face update.
                    if(maal.code() == 55){
                        if(game.resources.settings.playSound)
                            game.resources.alertSound.B();
                        addMessage(model.state.players.get(event.eventPlayerIndex).name,
                                    "has drawn joker card as maal;will keep it ",event.eventPlayerIndex,1,null);
                        playerSeats.get(event.eventPlayerIndex).keepsMaal = true;
                        continue;
                    }else if(maal.code() == 66){
                        if(game.resources.settings.playSound)
                            game.resources.alertSound.B();

                        addMessage(model.state.players.get(event.eventPlayerIndex).name,
                                "has drawn Master card as maal;will keep it ",event.eventPlayerIndex,1,null);
                        playerSeats.get(event.eventPlayerIndex).keepsMaal = true;
                        continue;
                    }
                    addMessage(model.state.players.get(event.eventPlayerIndex).name,
                            "has drawn maal card",event.eventPlayerIndex,1,null);

                    // Any other card becomes the maal face; if several such cards arrive, the last
                    // one wins. The face is shown only if the local player has melded.
                    maalCard.maalRegion = cardTextures.get(maal.code());

                    if(model.state.players.get(model.myIndex).hasMelded){
                        maalCard.showMaal = true;
                    }

                }

                // Cutting the maal uses up a deck card, so the deck actor shows the next one
                // face down.
                if(deckCard != null){
                    deckCard.card = model.state.deck.peekTop();
                }

                model.ready = true;
                break;

            // Tunella cancelled. The seat's shown cards are cleared.
            case(24):
                game.logger.log("Cancel Tunella "+event.eventPlayerIndex);

                playerSeats.get(event.eventPlayerIndex).clearShownCards();

                addMessage(model.state.players.get(event.eventPlayerIndex).name,
                        "has cancelled tunella",event.eventPlayerIndex,1,null);

                model.ready = true;
                break;

            // Forced exit. The model and solver stop and the menu opens with stringData1; ready is
            // not set.
            case(40):

                game.logger.log("Forced exit received ");
                model.stopGame();

                if(solver != null) solver.stopSolver();

                game.setScreen(new MainMenuScreen(game, event.stringData1));
                break;

            // A full redraw from the model state, used to start or resync the board.
            case(41):

                game.logger.log("Clean draw using model recieved ");
                rebuildBoard();
                model.ready = true;
                break;

            default:
                break;

        }

    }

    /**
     * Rebuilds everything on boardStage except the fixed UI from buildScreen, using model.state:
     * the seats, maal stack, hand, discards, deck, button style and timer. It then resets every
     * turn and mode flag and closes the all-left dialog if it is open.
     */
    private void rebuildBoard(){

        if(allLeftDialog!=null && allLeftDialog.getParent() != null){
            allLeftDialog.Y();
            overlayStage.getRoot().setVisible(true);
            if(dimOverlay.getParent()!=null)
                dimOverlay.Y();
        }

        // Every old seat gets Y() before the map is cleared and refilled.
        for(int i=0;i<5;i++){
            if(playerSeats.containsKey(i)){
                playerSeats.get(i).Y();
            }
        }

        playerSeats.clear();

        List<Integer> imagesAlreadyUsed = new ArrayList<>();

        // Without a player photo, the local seat uses profile image 2, so image 2 is reserved and
        // kept off the other seats.
        if(game.resources.playerImageTexture == null)
            imagesAlreadyUsed.add(2);

        //create seats display
        int beginSeat = model.myIndex;
        // Layout slot i shows player (myIndex + i) mod 5; with myIndex 3, slots 0 to 4 hold
        // players 3, 4, 0, 1, 2. Every slot gets a seat actor, even when no player sits there.
        for(int i=0;i<5;i++) {

            TableActor table = new TableActor(i, game.resources, model.turnSeconds);
            table.setSize(128, 128);
            table.setPosition(layout.seatPositions.get(i).x,layout.seatPositions.get(i).y);
            boardStage.addActor(table);

            playerSeats.put(beginSeat,table);

            if(model.state.players.containsKey(beginSeat)){

                CardHand hand = model.state.players.get(beginSeat);

                table.disconnected = false;
                table.faceDown = false;

                // Draws again until it gets an image index not used yet. Fewer than seven of the
                // seven are ever taken before a draw, so the loop always ends.
                boolean cond = true;
                int imageNumber = game.random.nextInt(7);
                while(cond){
                    if(imagesAlreadyUsed.contains(imageNumber)){
                        imageNumber = game.random.nextInt(7);
                    }else{
                        cond = false;
                    }
                }

                imagesAlreadyUsed.add(imageNumber);
                table.avatar = game.resources.profileImages.get(imageNumber);
                table.playerName = hand.name;
                table.spinning = false;

                if(hand.tunellaShown){
                    table.showTunella(hand.tunellaCards);
                }

                if(hand.sequenceShown){
                    table.showSequences(hand.sequences);
                }

                if(hand.dubleeShown){
                    table.showDublee(hand.dubleeCards);
                }

                // The local seat replaces its random avatar with the player photo, or with image 2
                // when there is none; other seats load a picture from pictureUrl when one is
                // given.
                if(hand.index == model.myIndex){
                    if(game.resources.playerImageTexture != null){
                        table.portrait = game.resources.playerImageTexture;
                    }else{
                        table.avatar = game.resources.profileImages.get(2);
                    }
                }else {
                    if (hand.pictureUrl != null) {
                        TextureCache.loadPicture(hand.userName, hand.pictureUrl, table);
                    }
                }
            }

            beginSeat = (beginSeat == 4) ? 0 : beginSeat+1;
        }

        // The maal stack actor is created once and kept across rebuilds; only its position and
        // state are reset here.
        if(maalCard == null){
            maalCard = new DeckActor(backTexture,114,159);
            maalCard.setSize(213,167);
            boardStage.addActor(maalCard);
        }

        maalCard.setPosition(layout.maalPoint.x,layout.maalPoint.y);
        maalCard.dealing = false;
        maalCard.showMaal = false;
        maalCard.maalRegion = null;

        if(model.state.cutCard != null) {
            maalCard.maalRegion = cardTextures.get(model.state.cutCard.code());
            if (model.state.players.get(model.myIndex).hasMelded) {
                maalCard.showMaal = true;
            }
        }

        // Group.clear also drops the group's actions and listeners. Both groups are then added
        // again after the new seats, so they come later in boardStage's draw order.
        if(pileGroup.getParent() != null){
            pileGroup.clearChildren();
            pileGroup.clear();
            pileGroup.Y();
        }

        if(handGroup.getParent() != null){
            handGroup.clearChildren();
            handGroup.clear();
            handGroup.Y();
        }

        boardStage.addActor(pileGroup);
        boardStage.addActor(handGroup);

        // The hand is rebuilt from the sorted model cards, one actor per card in slot order, each
        // with the hand drag listener.
        handCards.clear();

        if(model.state.players.get(model.myIndex).cards != null &&
                model.state.players.get(model.myIndex).cards.size() != 0) {
            Collections.sort(model.state.players.get(model.myIndex).cards);

            for (int i = 0; i < model.state.players.get(model.myIndex).cards.size(); i++) {
                Card c = model.state.players.get(model.myIndex).cards.get(i);

                CardActor cardActor = createCard(c, cardTextures.get(c.code()),
                        layout.currentSpacing * i, 0);
                cardActor.m(handDragListener);
                handGroup.addActor(cardActor);
                handCards.add(cardActor);
            }

        }

        ((Table) messagePane.getActor()).clearChildren();

        // Earlier discards are redrawn at new random pile spots, not at their old ones, and are
        // marked played.
        if(model.state.thrownCards != null && model.state.thrownCards.size() != 0){
            for(Card discard : model.state.thrownCards){

                Point point = layout.randomPoint();
                CardActor actor = createCard(discard, cardTextures.get(discard.code())
                        , point.x, point.y);
                actor.setRotation(point.rotation);
                actor.played = true;
                pileGroup.addActor(actor);
            }
        }

        if(deckCard != null && deckCard.getParent() != null){
            deckCard.Y();
        }

        if(choiceCard != null && choiceCard.getParent() != null){
            choiceCard.Y();
        }

        // Deck and discard actors are recreated only while a game is in progress; otherwise both
        // fields keep their earlier actors.
        if(model.state.inProgress) {

            deckCard = createCard(model.state.deck.peekTop(), backTexture,
                    layout.deckCardPoint.x, layout.deckCardPoint.y);
            pileGroup.addActor(deckCard);

            Point point = layout.randomPoint();
            if(model.state.topDiscard != null) {
                choiceCard = createCard(model.state.topDiscard,
                        cardTextures.get(model.state.topDiscard.code()), point.x, point.y);
                choiceCard.setRotation(point.rotation);
                pileGroup.addActor(choiceCard);
            }

        }

        // clearActions stops any forever blink, and fadeIn(0) restores full alpha at once, in case
        // the blink stopped mid-fade.
        sequenceFinishButton.clearActions();
        sequenceFinishButton.addAction(Actions.fadeIn(0));

        dubleeButton.clearActions();
        dubleeButton.addAction(Actions.fadeIn(0));

        if(model.state.players.get(model.myIndex).hasMelded){
            sequenceFinishButton.getStyle().imageUp = finishUpDrawable;
            sequenceFinishButton.getStyle().imageDown = finishDownDrawable;
        }else{
            sequenceFinishButton.getStyle().imageUp = sequenceUpDrawable;
            sequenceFinishButton.getStyle().imageDown = sequenceDownDrawable;
        }

        // The timer is set only when endTime is still ahead; otherwise the earlier value stays.
        long now = System.currentTimeMillis();

        if(model.state.endTime > now){
            int endTime = (int) TimeUnit.MILLISECONDS.toSeconds(model.state.endTime-now);
            timerLabel.secondsLeft = endTime;
        }

        if(hintSequences!=null)
            hintSequences.clear();

        if(shownSets!=null)
            shownSets.clear();

        sequenceMode = false;
        dubleeMode = false;
        finishMode = false;
        pickedThisTurn = false;
        turnDone = false;
        pickedChoiceCode = 0;
        gameFinished = false;


    }

    /**
     * Makes a 114x159 card actor at (x, y) and records that spot as its home. The origin (57,
     * 79.5) is the card's centre, so rotations pivot on the middle. card may be null for a
     * face-down card.
     */
    private CardActor createCard(Card card,TextureRegion texture, float x, float y){

        CardActor actor = new CardActor(card,texture,game.resources.overlay);
        actor.setSize(114,159);
        actor.setPosition(x,y);
        actor.homeX = x;
        actor.homeY = y;
        actor.setOrigin(57,79.5f);
        return actor;

    }

    private void redrawPlayers(int playerIndex){

        // Every seat's shown cards are cleared and then redrawn from each hand's tunella, sequence
        // and dublee flags.
        for(int i=0;i<5;i++){
            if(playerSeats.containsKey(i)){
                playerSeats.get(i).clearShownCards();
            }
        }

        for(int i=0;i<5;i++){
            if(model.state.players.containsKey(i)){

                CardHand hand = model.state.players.get(i);

                if(hand.tunellaShown){
                    playerSeats.get(i).showTunella(hand.tunellaCards);
                }

                if(hand.sequenceShown){
                    playerSeats.get(i).showSequences(hand.sequences);
                }

                if(hand.dubleeShown){
                    playerSeats.get(i).showDublee(hand.dubleeCards);
                }
            }
        }

        if(choiceCard != null && choiceCard.getParent() != null){
            choiceCard.Y();
        }

        // A new discard actor for topDiscard is placed at a random pile spot, replacing the old
        // choiceCard.
        Point point = layout.randomPoint();
        choiceCard = createCard(model.state.topDiscard,cardTextures.get(model.state.topDiscard.code()),point.x,point.y);
        pileGroup.addActor(choiceCard);
        choiceCard.homeX = point.x;
        choiceCard.homeY = point.y;

        // Only when the local player is the one redrawn are the hand, maal face, button style,
        // solver and turn flags reset.
        if(playerIndex == model.myIndex){

            handCards.clear();
            handGroup.clearChildren();
            handGroup.clear();

            if(model.state.players.get(model.myIndex).cards != null &&
                    model.state.players.get(model.myIndex).cards.size() != 0) {
                Collections.sort(model.state.players.get(model.myIndex).cards);

                for (int i = 0; i < model.state.players.get(model.myIndex).cards.size(); i++) {
                    Card c = model.state.players.get(model.myIndex).cards.get(i);

                    CardActor cardActor = createCard(c, cardTextures.get(c.code()),
                            layout.currentSpacing * i, 0);
                    cardActor.m(handDragListener);
                    handGroup.addActor(cardActor);
                    handCards.add(cardActor);
                }

            }

            // The maal face is hidden again unless the player has melded.
            if(!model.state.players.get(model.myIndex).hasMelded)
                maalCard.showMaal = false;

            if(deckCard != null && deckCard.getParent() != null)
                deckCard.clearListeners();

            // The finish images and the solver's false mode apply once sequences or dublee have
            // been shown; before that, the sequence images and the true mode apply.
            if(model.state.players.get(model.myIndex).sequenceShown || model.state.players.get(model.myIndex).dubleeShown){
                sequenceFinishButton.getStyle().imageUp = finishUpDrawable;
                sequenceFinishButton.getStyle().imageDown = finishDownDrawable;

                sequenceFinishButton.clearActions();

                if(solver != null)
                solver.solve(handCards,model.rules.jokers,false);
            }else{
                sequenceFinishButton.getStyle().imageUp = sequenceUpDrawable;
                sequenceFinishButton.getStyle().imageDown = sequenceDownDrawable;

                sequenceFinishButton.clearActions();

                if(solver != null)
                solver.solve(handCards,model.rules.jokers,true);
            }

            shownSets.clear();

            // turnDone is set to true so showMaalDialog does not open after a redraw.
            turnDone = true;
            pickedChoiceCode = 0;
            sequenceMode = false;
            dubleeMode = false;
            finishMode = false;
            pickedThisTurn = false;

        }

    }

    /**
     * Called by submitListener in dublee mode. It collects the lifted, unlocked cards and checks
     * them with model.rules.isDublee and a count rule: 14 cards for a first show, 2 once dublee
     * has been shown. If a check fails, every selected card drops back and an alert appears.
     */
    private void submitDublee() {

        List<Card> selected = new ArrayList<>();
        List<CardActor> selectedActors = new ArrayList<>();

        for(CardActor actor : handCards){
            if(actor.lifted){
                if(actor.locked) continue;
                selected.add(actor.card);
                selectedActors.add(actor);
            }
        }

        // A rejected selection drops back to y 0 at each card's home x and is unlocked.
        if(!model.rules.isDublee(selected)) {

            for (CardActor actor : selectedActors) {
                actor.addAction(Actions.moveTo(actor.homeX, 0, 0.1f));
                actor.lifted = false;
                actor.locked = false;
            }

            if(game.resources.settings.playSound)
                game.resources.errorSound.B();
            showAlert("Invalid Dublee Cards");

        }else{

            // Once dublee is shown, only a final pair is accepted; before that, exactly 14 cards.
            if(model.state.players.get(model.myIndex).dubleeShown && selected.size() != 2){

                for (CardActor actor : selectedActors) {
                    actor.addAction(Actions.moveTo(actor.homeX, 0, 0.1f));
                    actor.lifted = false;
                    actor.locked = false;
                }
                if(game.resources.settings.playSound)
                    game.resources.errorSound.B();
                showAlert("Please show 2 cards");
                return;
            }else if(!model.state.players.get(model.myIndex).dubleeShown && selected.size() != 14){

                for (CardActor actor : selectedActors) {
                    actor.addAction(Actions.moveTo(actor.homeX, 0, 0.1f));
                    actor.lifted = false;
                    actor.locked = false;
                }
                if(game.resources.settings.playSound)
                    game.resources.errorSound.B();
                showAlert("Please show 14 cards");
                return;
            }

            // The 14 selected actors leave the hand, and the remaining cards close up into slots
            // from 0; 21 cards minus 14 leaves 7, in slots 0 to 6.
            if(!model.state.players.get(model.myIndex).dubleeShown && selectedActors.size() == 14) {

                if(game.resources.settings.playSound)
                    game.resources.successSound.B();

                Iterator<CardActor> it = selectedActors.iterator();
                while (it.hasNext()) {
                    CardActor actor = it.next();
                    handCards.remove(actor);
                    actor.Y();
                }

                // cardSlotX is whichever slot table updateSpacing set last.
                for (int i = 0; i < handCards.size(); i++) {
                    CardActor actor = handCards.get(i);
                    actor.setZIndex(i);
                    actor.homeX = cardSlotX.get(i);
                    actor.homeY = 0;
                    actor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i), 0, 0.2f)));
                }

                GameEvent event = new GameEvent();
                event.eventType = 22;
                event.eventPlayerIndex = model.myIndex;
                event.cardsListData = selected;
                model.addEvent(event);

                // If jokers are revealed and this player has not drawn yet, the maal face is
                // shown.
                if(!model.state.players.get(model.myIndex).hasDrawn && model.state.jokerRevealed){
                    maalCard.showMaal = true;
                }

                dubleeMode = false;

                dubleeButton.clearActions();
                dubleeButton.addAction(Actions.fadeIn(0));
                addMessage(model.state.players.get(model.myIndex).name,
                        "showed Dublee",0,1,null);
                playerSeats.get(model.myIndex).showDublee(selected);
                // If jokers are not revealed and no pick has been made this turn, the maal dialog
                // opens; case 23 closes it when the cut arrives.
                if(!model.state.jokerRevealed && !turnDone){
                    showMaalDialog();
                }
            }

            // Finishing by dublee sends the final pair as the only set in finish event 11.
            if(model.state.players.get(model.myIndex).dubleeShown && selectedActors.size() == 2){

                if(game.resources.settings.playSound)
                    game.resources.successSound.B();
                List<List<Card>> sets = new ArrayList<>();
                sets.add(selected);

                GameEvent event = new GameEvent();
                event.eventType = 11;
                event.eventPlayerIndex = model.myIndex;
                event.cardsDoubleListData = sets;

                model.addEvent(event);

            }
        }

    }

    /**
     * Finish mode. Each submission must be a joker sequence, a joker set or a tunella; accepted
     * cards stay lifted and are locked. Once exactly one card is neither lifted nor locked, finish
     * event 11 is sent with every set shown.
     */
    private void submitFinalSequence() {

        List<Card> selected = new ArrayList<>();
        List<CardActor> selectedActors = new ArrayList<>();

        for(CardActor actor : handCards){
            if(actor.lifted){
                if(actor.locked) continue;
                selected.add(actor.card);
                selectedActors.add(actor);
            }
        }

        // The checks run in order, and the first match is enough.
        boolean valid = false;

        if(model.rules.isJokerSequence(selected,model.rules.jokers)) valid = true;
        else if(model.rules.isJokerSet(selected,model.rules.jokers)) valid = true;
        else if(model.rules.isTunella(selected)) valid = true;

        if(!valid){

            for (CardActor actor : selectedActors) {
                actor.addAction(Actions.moveTo(actor.homeX,0,0.1f));
                actor.lifted = false;
                actor.locked = false;
            }
            if(game.resources.settings.playSound)
                game.resources.errorSound.B();
            showAlert("Invalid Game Finish Sequence");
            return;
        }

        // The accepted set is kept in shownSets so the final event can carry every set.
        shownSets.add(selected);
        if(game.resources.settings.playSound)
            game.resources.successSound.B();

        for (CardActor actor : selectedActors) {
            actor.locked = true;
        }

        // Counts the cards still free. With 22 cards after a pick and seven 3-card sets locked, 21
        // are locked and 1 is left, which triggers the finish.
        int count = 0;
        for(CardActor actor : handCards){
            if(actor.lifted || actor.locked) continue;
            count++;
        }

        if(count == 1){

            GameEvent event = new GameEvent();
            event.eventType = 11;
            event.eventPlayerIndex = model.myIndex;
            event.cardsDoubleListData = shownSets;

            model.addEvent(event);
            return;
        }

        // In assisted play, the next hint group is lifted, ready for the next submission.
        if(game.resources.settings.assistedAction){
            highlightSequenceHint();
        }

    }

    /**
     * Sequence mode. Each submission must be a pure sequence or a tunella, and accepted cards are
     * locked. Once the count reaches three, the sets leave the hand, event 20 is sent and the
     * button switches to its finish role.
     */
    private void submitSequence() {

        List<Card> selected = new ArrayList<>();
        List<CardActor> selectedActors = new ArrayList<>();

        for(CardActor actor : handCards){
            if(actor.lifted){
                if(actor.locked) continue;
                selected.add(actor.card);
                selectedActors.add(actor);
            }
        }

        boolean valid = false;

        // The checks run in order, and the first match is enough.
        if(model.rules.isPureSequence(selected)) valid = true;
        else if(model.rules.isTunella(selected)) valid = true;

        if(!valid){

            for (CardActor actor : selectedActors) {
                actor.addAction(Actions.moveTo(actor.homeX,0,0.1f));
                actor.lifted = false;
                actor.locked = false;
            }
            if(game.resources.settings.playSound)
                game.resources.errorSound.B();
            showAlert("Invalid Sequence");
            return;
        }

        shownSets.add(selected);
        if(game.resources.settings.playSound)
            game.resources.successSound.B();

        for (CardActor actor : selectedActors) {
            actor.locked = true;
        }

        //shown tunellas count as sequences, three in total are needed
        if((model.state.players.get(model.myIndex).tunellaCards.size()/3)+shownSets.size() == 3){

            // One shown tunella (3 cards, 3/3 = 1) plus two accepted sets gives 3, which is
            // enough.
            Iterator<CardActor> iterator = handCards.iterator();

            while(iterator.hasNext()){
                CardActor actor = iterator.next();
                // Only cards that are both locked and lifted belong to accepted sets, so only they
                // leave the hand.
                if(actor.locked && actor.lifted){
                    iterator.remove();
                    actor.Y();
                }
            }

            for(int i=0;i<handCards.size();i++){
                CardActor actor = handCards.get(i);
                actor.setZIndex(i);
                actor.homeX = cardSlotX.get(i);
                actor.homeY = 0;
                actor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i),0,0.2f)));
            }

            GameEvent event = new GameEvent();
            event.eventType = 20;
            event.eventPlayerIndex = model.myIndex;
            event.cardsDoubleListData = shownSets;
            model.addEvent(event);
            playerSeats.get(model.myIndex).showSequences(shownSets);

            // A new list is assigned instead of clearing the old one, because the event just sent
            // and the seat's display still hold that list.
            shownSets = new ArrayList<>();
            if(!model.state.players.get(model.myIndex).hasDrawn && model.state.jokerRevealed){
                maalCard.showMaal = true;
            }
            sequenceMode = false;
            sequenceFinishButton.clearActions();
            sequenceFinishButton.addAction(Actions.fadeIn(0));
            sequenceFinishButton.getStyle().imageUp = finishUpDrawable;
            sequenceFinishButton.getStyle().imageDown = finishDownDrawable;

            addMessage(model.state.players.get(model.myIndex).name,
                    "showed sequence",0, 1,null);
            // The maal dialog opens only if the jokers are not revealed and no pick has been made
            // this turn.
            if(!model.state.jokerRevealed && !turnDone){
                showMaalDialog();
            }
            return;
        }

        // In assisted play, the next group is lifted with the Master-card rule for wildcard slots.
        if(game.resources.settings.assistedAction){
            highlightMasterHint();
        }

    }

    /**
     * Ads load only when playWithJokerOld is false.
     */
    private void loadAds(){

        game.logger.log("Load ads called");
        if(!game.resources.settings.playWithJokerOld)
            game.ads.loadAds();

    }

    /**
     * Shows a label 90 pixels in from each side (width screenWidth - 180). It rises from y 0 to
     * 630 over 0.5 s, waits 3 s, moves to 725 over 1 s, and then gets Y(). errorSound plays on
     * every call when sound is on.
     */
    private void showAlert(String msg){

        int w = layout.screenWidth-180;
        Label alertLabel = new Label(msg,game.resources.skin,"alertLabelStyle");
        alertLabel.setAlignment(1);
        alertLabel.setSize(w,70);
        alertLabel.setPosition(90,0);
        alertLabel.addAction(Actions.moveTo(90,640-10,0.5f, Interpolation.pow3Out));

        if(game.resources.settings.playSound)
            game.resources.errorSound.B();
        boardStage.addActor(alertLabel);

        // This sequence runs alongside the first move, so the delay counts from the call and the
        // second move starts 3 s after the alert appears.
        alertLabel.addAction(
                Actions.sequence(
                Actions.delay(3f,Actions.moveTo(90,735-10,1f)),
                new RunnableAction() {
                    @Override
                    public void run() {
                        alertLabel.Y();
                    }
                }
        ));


    }

    /**
     * Builds a new dialog on every call. Yes puts the shown tunella cards back in the hand, clears
     * the seat, sends event 24 and closes the dialog; No only closes it.
     */
    private void showCancelTunellaDialog(){

        Window cancelTunellaDialog = new Window("Cancel Tunella ?",
                game.resources.skin,"generalDialogStyle");
        int dialogWidth = 500;
        int dialogHeight = 350;
        cancelTunellaDialog.setSize(dialogWidth,dialogHeight);
        // Unlike the other dialogs, it is placed at a fixed y of 185 rather than centred
        // vertically.
        cancelTunellaDialog.setPosition((layout.screenWidth-dialogWidth)/2f,185f);

        cancelTunellaDialog.getTitleLabel().setAlignment(1);
        cancelTunellaDialog.getTitleTable().padTop(60);
        Image dialogTopLogo = new Image(game.resources.dialogTopLogo);
        dialogTopLogo.setPosition((dialogWidth/2) - 54,dialogHeight-120f);
        dialogTopLogo.setSize(108,72);
        cancelTunellaDialog.addActor(dialogTopLogo);

        Label cancelMessage = new Label("You won't be able to show tunella again",
                game.resources.skin,"generalLabelStyle");
        cancelMessage.setPosition(20,dialogHeight-230f);
        cancelMessage.setWrap(true);
        cancelMessage.setAlignment(1);
        cancelMessage.setWidth(dialogWidth-60f);
        cancelTunellaDialog.addActor(cancelMessage);

        TextButton yesButton = new TextButton("Yes",dialogButtonStyle);
        yesButton.setSize(200f,50f);
        yesButton.setPosition(20f,20f);
        yesButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {

                // The tunella cards are recreated from the model at (0, 0) and added to the end of
                // handCards and handGroup.
                int i = 0;
                for(int j=0;j<model.state.players.get(model.myIndex).tunellaCards.size();j++) {
                    Card c = model.state.players.get(model.myIndex).tunellaCards.get(j);
                    CardActor cardActor = createCard(c, cardTextures.get(c.code()),
                            0, 0);
                    cardActor.m(handDragListener);
                    handGroup.addActor(cardActor);
                    handCards.add(cardActor);
                }

                // i starts at 0, so every card in the hand, old and new, is moved to its slot; the
                // 0.01 s move looks almost instant.
                for(;i<handCards.size();i++){
                    CardActor actor = handCards.get(i);
                    actor.setZIndex(i);
                    actor.homeX = cardSlotX.get(i);
                    actor.homeY = 0;
                    actor.addAction(Actions.moveTo(cardSlotX.get(i),0,0.01f));
                }

                playerSeats.get(model.myIndex).clearShownCards();
                addMessage(model.state.players.get(model.myIndex).name,
                        "has cancelled Tunella",0, 1,null);

                GameEvent cancelEvent = new GameEvent();
                cancelEvent.eventType = 24;
                cancelEvent.eventPlayerIndex = model.myIndex;
                model.addEvent(cancelEvent);
                dimOverlay.Y();
                cancelTunellaDialog.Y();
                overlayStage.getRoot().setVisible(true);
            }
        });
        cancelTunellaDialog.addActor(yesButton);

        TextButton noButton = new TextButton("No",dialogButtonStyle);
        noButton.setSize(200f,50f);
        noButton.setPosition(280f,20f);
        noButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {
                cancelTunellaDialog.Y();
                dimOverlay.Y();
                overlayStage.getRoot().setVisible(true);
            }
        });
        cancelTunellaDialog.addActor(noButton);

        cancelTunellaDialog.invalidate();
        cancelTunellaDialog.setModal(true);
        cancelTunellaDialog.setMovable(false);
        cancelTunellaDialog.setResizable(false);

        // The dim overlay goes in before the dialog so it draws under it, and the overlay stage
        // root is hidden while the dialog is open.
        boardStage.addActor(dimOverlay);
        overlayStage.getRoot().setVisible(false);
        boardStage.addActor(cancelTunellaDialog);

    }

    /**
     * The dialog is built once and shown on every call; case 23 closes it when the maal cut
     * arrives.
     */
    private void showMaalDialog() {

        if(maalDialog == null) {

            int dialogWidth = 500;
            int dialogHeight = 350;

            maalDialog = new Window("Picking up Maal Card", game.resources.skin,
                                    "generalDialogStyle");
            maalDialog.setSize(dialogWidth, dialogHeight);
            maalDialog.setPosition((layout.screenWidth - dialogWidth) / 2f, (layout.screenHeight - dialogHeight) / 2f);

            maalDialog.getTitleLabel().setAlignment(1);
            maalDialog.getTitleTable().padTop(60);
            Image dialogTopLogo = new Image(game.resources.dialogTopLogo);
            dialogTopLogo.setPosition((dialogWidth / 2) - 54, dialogHeight - 120f);
            dialogTopLogo.setSize(108, 72);
            maalDialog.addActor(dialogTopLogo);

            Label infoStrip = new Label("Maal Card", game.resources.skin, "generalLabelStyle");
            infoStrip.setPosition(200, dialogHeight - 170);
            infoStrip.setColor(new Color(-1738336001));
            maalDialog.addActor(infoStrip);

            Label messageLabel = new Label("Please wait while we pick up a maal card for you ...",
                    game.resources.skin, "generalLabelStyle");
            messageLabel.setPosition(20, dialogHeight - 270);
            messageLabel.setWrap(true);
            messageLabel.setAlignment(1);
            messageLabel.setWidth(dialogWidth - 60f);
            maalDialog.addActor(messageLabel);

            maalDialog.invalidate();
            maalDialog.setModal(true);
            maalDialog.setMovable(false);
            maalDialog.setResizable(false);
        }

        overlayStage.getRoot().setVisible(false);
        boardStage.addActor(dimOverlay);
        boardStage.addActor(maalDialog);

    }

    /**
     * Does nothing after the game has finished. The getParent check stops a second pause from
     * adding the dialog twice; model.paused is set so the model holds while the dialog is open.
     */
    private void showPauseDialog() {

        if(gameFinished){
            return;
        }

        if(pauseDialog.getParent() == null) {
            boardStage.addActor(dimOverlay);
            overlayStage.getRoot().setVisible(false);
            boardStage.addActor(pauseDialog);
            model.paused = true;
        }

    }

    /**
     * Builds a full-screen score table with one header row of maal types and one row per scores
     * entry. A RESULT column shows what each player who did not finish pays. Below come the local
     * coin outcome and the finished cards. Coins are updated and saved for single-player and
     * online games, and the totals are sent to game.services.
     */
    private void showResults(final List<HashMap<String, String>> scores,
                    final List<List<Card>> openCards, final Card tiplu){

        // A single-player save is marked finished as soon as the results are shown.
        if(model instanceof SinglePlayerThread)
            Broadcaster.finishSavedGame();

        Window.WindowStyle style = new Window.WindowStyle(game.resources.generalItalicBigFont,
                                    new Color(1,1,1,1),new TextureRegionDrawable(assets.background));
        overlayStage.getRoot().setVisible(false);
        final Window resultDialog = new Window("",style);
        resultDialog.setModal(true);
        resultDialog.setMovable(false);
        resultDialog.setResizable(false);
        resultDialog.setSize(layout.screenWidth,layout.screenHeight);
        resultDialog.setPosition(0,0);
        final TextButton againButton = new TextButton("Play Again",dialogButtonStyle);
        againButton.setVisible(false);
        final TextButton exitButton = new TextButton("Quit Playing",dialogButtonStyle);
        exitButton.setVisible(false);
        // rw splits the width minus 60 pixels of margin between the two buttons; at 1280 wide each
        // is 610, and Quit starts at x 650.
        int rw = ((layout.screenWidth-40-20)/2);
        againButton.setPosition(20f,20f);
        againButton.setSize(rw,50f);
        exitButton.setPosition(20+rw+20,20f);
        exitButton.setSize(rw,50f);
        // Play Again hides the results, clears gameFinished and sets model.ready, which case 11
        // left false.
        againButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {
                resultDialog.Y();
                gameFinished = false;
                model.ready = true;
                overlayStage.getRoot().setVisible(true);
            }
        });
        exitButton.m(new f2.d_2(){
            @Override
            public void l(InputEvent event, float x, float y) {
                if(solver != null) solver.stopSolver();
                model.stopGame();
                game.setScreen(new MainMenuScreen(game));
            }
        });
        resultDialog.addActor(againButton);
        resultDialog.addActor(exitButton);

        Label resultsLabel = new Label("GAME COMPLETE ::  SCORES (CENTER COLLECTION)",
                game.resources.skin,"generalTitleStyle");
        resultsLabel.setWidth(layout.screenWidth);
        resultsLabel.setAlignment(1);
        resultsLabel.setPosition(0,layout.screenHeight-45);
        resultDialog.addActor(resultsLabel);

        // Ten equal columns, from PLAYERS to RESULT; at 1280 wide each is 128 pixels.
        float columnWidth = layout.screenWidth/10f;
        Image topPanelBackground = new Image(game.resources.dialogBgPatch);
        topPanelBackground.setSize(layout.screenWidth,80);
        topPanelBackground.setPosition(0,resultsLabel.N()-10-80);
        resultDialog.addActor(topPanelBackground);

        Label playersLabel = new Label("PLAYERS",game.resources.skin,"cardTextLabelStyle");
        playersLabel.setSize(columnWidth,50);
        playersLabel.setAlignment(1);
        playersLabel.setPosition(0,topPanelBackground.N()+30);
        resultDialog.addActor(playersLabel);

        Label tipluLabel = new Label("TIPLU",game.resources.skin,"cardTextLabelStyle");
        tipluLabel.setSize(columnWidth,50);
        tipluLabel.setAlignment(1);
        tipluLabel.setPosition(columnWidth,playersLabel.N());
        resultDialog.addActor(tipluLabel);

        CardChipActor tipluCard = new CardChipActor(tiplu,game.resources);
        resultDialog.addActor(tipluCard);
        // Each chip is centred in its column: half of (columnWidth - chip width), plus the
        // column's left edge.
        tipluCard.setPosition((columnWidth-(int)tipluCard.getCardWidth())/2.0f+columnWidth,playersLabel.N()-20);

        Label popluLabel = new Label("POPLU",game.resources.skin,"cardTextLabelStyle");
        popluLabel.setSize(columnWidth,50);
        popluLabel.setAlignment(1);
        popluLabel.setPosition(2*columnWidth,playersLabel.N());
        resultDialog.addActor(popluLabel);

        CardChipActor popluCard = new CardChipActor(model.rules.nextCard,game.resources);
        resultDialog.addActor(popluCard);
        popluCard.setPosition((columnWidth-(int)popluCard.getCardWidth())/2.0f+2*columnWidth,playersLabel.N()-20);

        Label jhipluLabel = new Label("JHIPLU",game.resources.skin,"cardTextLabelStyle");
        jhipluLabel.setSize(columnWidth,50);
        jhipluLabel.setAlignment(1);
        jhipluLabel.setPosition(3*columnWidth,playersLabel.N());
        resultDialog.addActor(jhipluLabel);

        CardChipActor jhipluCard = new CardChipActor(model.rules.prevCard,game.resources);
        resultDialog.addActor(jhipluCard);
        jhipluCard.setPosition((columnWidth-(int)jhipluCard.getCardWidth())/2.0f+3*columnWidth,playersLabel.N()-20);

        Label alterLabel = new Label("ALTER",game.resources.skin,"cardTextLabelStyle");
        alterLabel.setSize(columnWidth,50);
        alterLabel.setAlignment(1);
        alterLabel.setPosition(4*columnWidth,playersLabel.N());
        resultDialog.addActor(alterLabel);

        CardChipActor alterCard = new CardChipActor(model.rules.oppositeCard,game.resources);
        resultDialog.addActor(alterCard);
        alterCard.setPosition((columnWidth-(int)alterCard.getCardWidth())/2.0f+4*columnWidth,playersLabel.N()-20);

        Label marriageLabel = new Label("MARRIAGE",game.resources.skin,"cardTextLabelStyle");
        marriageLabel.setSize(columnWidth,50);
        marriageLabel.setAlignment(1);
        marriageLabel.setPosition(5*columnWidth,playersLabel.N());
        resultDialog.addActor(marriageLabel);

        // The MARRIAGE column shows three chips side by side, prevCard, tiplu and nextCard,
        // starting 15 pixels into column 5.
        CardChipActor marriageCard1 = new CardChipActor(model.rules.prevCard,game.resources);
        resultDialog.addActor(marriageCard1);
        marriageCard1.setPosition(15+5*columnWidth,playersLabel.N()-20);

        CardChipActor marriageCard2 = new CardChipActor(tiplu,game.resources);
        resultDialog.addActor(marriageCard2);
        marriageCard2.setPosition(marriageCard1.getCardWidth() + 15+5*columnWidth,playersLabel.N()-20);

        CardChipActor marriageCard3 = new CardChipActor(model.rules.nextCard,game.resources);
        resultDialog.addActor(marriageCard3);
        marriageCard3.setPosition(15+5*columnWidth + marriageCard1.getCardWidth() + marriageCard2.getCardWidth(),playersLabel.N()-20);

        Label tunellaLabel = new Label("TUNELA",game.resources.skin,"cardTextLabelStyle");
        tunellaLabel.setSize(columnWidth,50);
        tunellaLabel.setAlignment(1);
        tunellaLabel.setPosition(6*columnWidth,playersLabel.N());
        resultDialog.addActor(tunellaLabel);

        Label putaliLabel = new Label("PUTALI",game.resources.skin,"cardTextLabelStyle");
        putaliLabel.setSize(columnWidth,50);
        putaliLabel.setAlignment(1);
        putaliLabel.setPosition(7*columnWidth,playersLabel.N());
        resultDialog.addActor(putaliLabel);

        CardChipActor putaliCard = new CardChipActor(model.rules.lampheCard,game.resources);
        resultDialog.addActor(putaliCard);
        putaliCard.setPosition((columnWidth-(int)putaliCard.getCardWidth())/2.0f+7*columnWidth,playersLabel.N()-20);

        Label masterLabel = new Label("MASTER",game.resources.skin,"cardTextLabelStyle");
        masterLabel.setSize(columnWidth,50);
        masterLabel.setAlignment(1);
        masterLabel.setPosition(8*columnWidth,playersLabel.N());
        resultDialog.addActor(masterLabel);

        CardChipActor masterCard = new CardChipActor(model.rules.masterCard,game.resources);
        resultDialog.addActor(masterCard);
        masterCard.setPosition((columnWidth-(int)masterCard.getCardWidth())/2.0f+8*columnWidth,playersLabel.N()-20);

        Label resultLabel = new Label("RESULT",game.resources.skin,"cardTextLabelStyle");
        resultLabel.setSize(columnWidth,50);
        resultLabel.setAlignment(1);
        resultLabel.setPosition(9*columnWidth,playersLabel.N());
        resultDialog.addActor(resultLabel);

        // rowY starts 50 below the header panel and drops by one row for each player.
        int rowY = (int) (topPanelBackground.N()-50);
        int rowHeight = 50;
        // Set if any player shows three tunellas, which replaces every total after the first pass.
        boolean tripleTunella = false;

        // Starts at five seats; each "-" row lowers it, and it multiplies every payer's maal
        // below.
        int numberPlayers = 5;
        // Sum of every maal point earned by players whose points value is not 10. It is later
        // added to each payer's deduction.
        int penalizeValue = 0;
        for(int i=0;i<scores.size();i++) {

            HashMap<String, String> score = scores.get(i);

            // A missing points key counts as 0.
            int points = 0;
            if(score.containsKey("points")) {
                points = Integer.parseInt(score.get("points"));
            }

            Image rowBg = new Image(new NinePatchDrawable(game.resources.dialogBgPatch));
            rowBg.setSize(layout.screenWidth, rowHeight);
            rowBg.setPosition(0,rowY);
            resultDialog.addActor(rowBg);

            Label name = new Label(score.get("playername"), game.resources.skin,
                    "generalItalicLabelStyle");
            name.setPosition(0, rowY);
            name.setSize(columnWidth, rowHeight);
            name.setAlignment(1);
            resultDialog.addActor(name);

            int totalMaal = 0;

            if (score.containsKey("tiplu")) {
                int tipluCount = Integer.parseInt(score.get("tiplu"));

                int pointsAllowed = 0;
                // Tiplu counts of 1 and 2 score 3 and 8; any other count scores 0, but still shows
                // a label such as "*4=0".
                switch (tipluCount) {

                    case 1:
                        pointsAllowed = 3;
                        if(points != 10) penalizeValue+=3;
                        break;
                    case 2:
                        pointsAllowed = 8;
                        if(points != 10) penalizeValue+=8;
                        break;
                    default:
                        break;
                }

                totalMaal += pointsAllowed;

                Label tipluScore = new Label("*" + tipluCount + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                tipluScore.setSize(columnWidth,50);
                tipluScore.setPosition(columnWidth,rowY);
                tipluScore.setAlignment(1);
                resultDialog.addActor(tipluScore);

            }

            if (score.containsKey("poplu")) {
                int poplu = Integer.parseInt(score.get("poplu"));

                int pointsAllowed = 0;
                // Poplu counts of 1, 2 and 3 score 2, 5 and 10; jhiplu below uses the same values.
                switch (poplu) {

                    case 1:
                        pointsAllowed = 2;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=2;
                        break;
                    case 2:
                        pointsAllowed = 5;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=5;
                        break;
                    case 3:
                        pointsAllowed = 10;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=10;
                        break;
                    default:
                        break;
                }

                Label popluScore = new Label("*" + poplu + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                popluScore.setSize(columnWidth,50);
                popluScore.setPosition(2*columnWidth,rowY);
                popluScore.setAlignment(1);
                resultDialog.addActor(popluScore);

            }

            if (score.containsKey("jhiplu")) {
                int jhiplu = Integer.parseInt(score.get("jhiplu"));

                int pointsAllowed = 0;
                switch (jhiplu) {

                    case 1:
                        pointsAllowed = 2;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=2;
                        break;
                    case 2:
                        pointsAllowed = 5;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=5;
                        break;
                    case 3:
                        pointsAllowed = 10;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=10;
                        break;
                    default:
                        break;
                }

                Label jhipluScore = new Label("*" + jhiplu + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                jhipluScore.setSize(columnWidth,50);
                jhipluScore.setPosition(3*columnWidth,rowY);
                jhipluScore.setAlignment(1);
                resultDialog.addActor(jhipluScore);

            }

            // Alter counts of 1, 2 and 3 score 5, 15 and 25; lamphe below uses the same values.
            if (score.containsKey("alter")) {
                int alter = Integer.parseInt(score.get("alter"));

                int pointsAllowed = 0;
                switch (alter) {

                    case 1:
                        pointsAllowed = 5;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=5;
                        break;
                    case 2:
                        pointsAllowed = 15;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=15;
                        break;
                    case 3:
                        pointsAllowed = 25;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=25;
                        break;
                    default:
                        break;
                }

                Label alterScore = new Label("*" + alter + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                alterScore.setSize(columnWidth,50);
                alterScore.setPosition(4*columnWidth,rowY);
                alterScore.setAlignment(1);
                resultDialog.addActor(alterScore);

            }

            Label floorMarriageScore = null;
            if (score.containsKey("seqmarriage")) {
                int seqMarriage = Integer.parseInt(score.get("seqmarriage"));

                int pointsAllowed = 0;
                // A floor marriage count of 1 scores 15, and any other count scores 35.
                if (seqMarriage == 1) {
                    pointsAllowed = 15;
                    if(points != 10) penalizeValue+=15;
                    totalMaal += pointsAllowed;
                } else {
                    pointsAllowed = 35;
                    if(points != 10) penalizeValue+=35;
                    totalMaal += pointsAllowed;
                }

                floorMarriageScore = new Label("*" + seqMarriage + " (Floor) =" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                floorMarriageScore.setPosition(columnWidth*5,rowY);
                floorMarriageScore.setSize(columnWidth,50);
                floorMarriageScore.setAlignment(1);
                resultDialog.addActor(floorMarriageScore);

            }

            if (score.containsKey("handmarriage")) {
                int handMarriage = Integer.parseInt(score.get("handmarriage"));

                int pointsAllowed = 0;
                // A hand marriage count of 1 scores 10, and any other count scores 25.
                if (handMarriage == 1) {
                    pointsAllowed = 10;
                    if(points != 10) penalizeValue+=10;
                    totalMaal += pointsAllowed;
                } else {
                    pointsAllowed = 25;
                    if(points != 10) penalizeValue+=25;
                    totalMaal += pointsAllowed;
                }

                Label handMarriageScore = new Label("*" + handMarriage + " (Hand) =" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                handMarriageScore.setPosition(columnWidth*5,rowY);
                handMarriageScore.setSize(columnWidth,50);
                handMarriageScore.setAlignment(1);
                resultDialog.addActor(handMarriageScore);

                // When both marriage kinds are present, the two labels share column 5, one 10
                // pixels up and one 10 down.
                if(floorMarriageScore != null) {
                    floorMarriageScore.setPosition(columnWidth*5,rowY + 10);
                    handMarriageScore.setPosition(columnWidth*5,rowY - 10);
                }

            }

            if (score.containsKey("totaltunellas")) {

                int tunellas = Integer.parseInt(score.get("totaltunellas"));

                Label tunellaScore = null;
                // tunellaTotal starts at the maal counted so far, so tunellaTotal - totalMaal is
                // the tunella points summed up to that point.
                int tunellaTotal = totalMaal;

                // Reads keys tunella0, tunella1 and so on. Named types score fixed values; any
                // other type scores 5, or 10 when it is the second tunella and the first scored
                // exactly 5, so two such tunellas give 5 + 10 = 15.
                for (int k = 0; k < tunellas; k++) {
                    String key = "tunella" + k;
                    String type = score.get(key);

                    int pointsAllowed;
                    switch (type) {
                        case "atunella":
                            pointsAllowed = 35;
                            break;
                        case "jtunella":
                            pointsAllowed = 15;
                            break;
                        case "joketunella":
                            pointsAllowed = 10;
                            break;
                        case "ptunella":
                            pointsAllowed = 15;
                            break;
                        case "putalitunella":
                            pointsAllowed = 35;
                            break;
                        default:
                            //a plain second tunella after a plain first one is worth more
                            if(k == 1 && (tunellaTotal - totalMaal == 5)){
                                pointsAllowed = 10;
                            }else{
                                pointsAllowed = 5;
                            }
                            break;
                    }
                    tunellaTotal += pointsAllowed;
                    if(points != 10) penalizeValue+=pointsAllowed;

                    // The first tunella gets one label. With two, a second label goes 10 below and
                    // the first moves 10 up; with three, only the first label is kept and is
                    // rewritten below.
                    if (tunellaScore == null) {
                        tunellaScore = new Label("*1=" + pointsAllowed
                                , game.resources.skin,
                                "generalItalicLabelStyle");
                        tunellaScore.setPosition(columnWidth*6,rowY);
                        tunellaScore.setSize(columnWidth,50);
                        tunellaScore.setAlignment(1);
                        resultDialog.addActor(tunellaScore);
                    } else if (tunellas != 3) {
                        Label nextScore = new Label("*1=" + pointsAllowed
                                , game.resources.skin, "generalItalicLabelStyle");
                        nextScore.setPosition(columnWidth*6,rowY - 10);
                        nextScore.setSize(columnWidth,50);
                        nextScore.setAlignment(1);
                        resultDialog.addActor(nextScore);
                        tunellaScore.setPosition(columnWidth*6,rowY + 10);
                    }

                }

                //triple tunella ends the game for everybody
                if (tunellas == 3) {
                    // The row skips lamphe, master, the "-" count and the totalmaal write, and
                    // rowY drops by 55 instead of 50.
                    tunellaScore.setText("*3 = 45");
                    rowY -= 55;
                    tripleTunella = true;
                    continue;
                }

                // Tunella points join totalMaal only when the player does not have three tunellas.
                totalMaal = tunellaTotal;

            }

            if (score.containsKey("lamphe")) {
                int lamphe = Integer.parseInt(score.get("lamphe"));

                int pointsAllowed = 0;
                // Lamphe points also count toward penalizeValue when points is not 10.
                switch (lamphe) {

                    case 1:
                        pointsAllowed = 5;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=5;
                        break;
                    case 2:
                        pointsAllowed = 15;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=15;
                        break;
                    case 3:
                        pointsAllowed = 25;
                        totalMaal += pointsAllowed;
                        if(points != 10) penalizeValue+=25;
                        break;
                    default:
                        break;
                }

                Label lampheScore = new Label("*" + lamphe + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                lampheScore.setSize(columnWidth,50);
                lampheScore.setPosition(7*columnWidth,rowY);
                lampheScore.setAlignment(1);
                resultDialog.addActor(lampheScore);

            }

            if (score.containsKey("mastercard")) {
                String master = score.get("mastercard");

                int pointsAllowed = 0;
                // A master card on the floor scores 5; any other value of the key scores 10.
                if (master.equals("floor")) {
                    pointsAllowed = 5;
                    totalMaal += pointsAllowed;
                    if(points != 10) penalizeValue+=5;
                } else {
                    pointsAllowed = 10;
                    totalMaal += pointsAllowed;
                    if(points != 10) penalizeValue+=10;
                }

                Label masterScore = new Label("*" + 1 + "=" + pointsAllowed,
                        game.resources.skin, "generalItalicLabelStyle");
                masterScore.setSize(columnWidth,50);
                masterScore.setPosition(8*columnWidth,rowY);
                masterScore.setAlignment(1);
                resultDialog.addActor(masterScore);

            }

            // "-" marks an empty seat; each one lowers the multiplier used for gross below.
            if(score.get("playername").equals("-")){
                numberPlayers--;
            }

            // The total is written back into the score map for the second pass to read.
            score.put("totalmaal",""+totalMaal);
            rowY = rowY - rowHeight;

        }

        // After a triple tunella, the finisher's total is set to 45, every other player gets 0
        // maal with points 10, and the shared deduction becomes 45.
        if(tripleTunella){

            for(int i=0;i<scores.size();i++){

                if(scores.get(i).containsKey("finishedgame")) {
                    scores.get(i).put("totalmaal",""+45);
                }else{
                    scores.get(i).put("totalmaal",""+0);
                    scores.get(i).put("points",""+10);
                }
            }

            penalizeValue = 45;

        }

        // The second pass walks the same rows from the top again, so its labels line up with the
        // first pass.
        rowY = (int) (topPanelBackground.N()-50);
        String resultMaal = "";
        // Integer.MIN_VALUE marks that the local row has not been reached yet.
        int coinResult = Integer.MIN_VALUE;
        int wonAmount = 0;
        int finalY = 0;
        for(int i=0;i<scores.size();i++){

            HashMap<String,String> score = scores.get(i);

            // "-" rows still use up a row's height, so the rows below stay aligned.
            if(score.get("playername").equals("-")){
                rowY = rowY - 50;
                continue;
            }

            // The finisher pays nothing here; finalY keeps the finisher's row for the WON label.
            if(score.containsKey("finishedgame")){
                finalY = rowY;
                rowY = rowY - 50;
                continue;
            }

            int value = Integer.parseInt(score.get("totalmaal"));
            int points = Integer.parseInt(score.get("points"));

            // points 10 marks a player who did not see the maal card, as the red legend says. The
            // cell is tinted and that player's maal counts as 0.
            if(points == 10){
                Image redCellBg = new Image(new NinePatchDrawable(game.resources.lightRedPatch));
                redCellBg.setSize(columnWidth-2,46);
                redCellBg.setPosition(9*columnWidth,rowY+2);
                resultDialog.addActor(redCellBg);
                value = 0;
            }

            // gross is the player's maal times the seat count, less the deduction. Maal 8 with 5
            // players gives gross 40; with penalizeValue 20 and points 3 the deduction is 23, so
            // the cell shows "40-23=17".
            int gross = value*numberPlayers;
            int deduction = penalizeValue+points;
            value = gross - deduction;

            Label amountRemaining = new Label(gross +
                    "-" + deduction + "=" + String.valueOf(value),
                    game.resources.skin, "generalItalicLabelStyle");
            amountRemaining.setSize(columnWidth,50);
            amountRemaining.setAlignment(1);
            amountRemaining.setPosition(9*columnWidth,rowY);
            resultDialog.addActor(amountRemaining);

            //the finisher collects what every other player pays
            if(value >= 0){
                // A value of 0 or more is written as "-value" and subtracted from wonAmount; a
                // negative one is written as "+|value|" and added. Values 17 and -4 give wonAmount
                // -17 + 4 = -13.
                resultMaal = resultMaal + "-" + String.valueOf(Math.abs(value));
                wonAmount = wonAmount - Math.abs(value);
            }else{
                resultMaal = resultMaal + "+" + String.valueOf(Math.abs(value));
                wonAmount = wonAmount + Math.abs(value);
            }

            // Points turn into coins at model.coinsPerPoint. coinResult is kept only for the row
            // whose index equals myIndex.
            value = value * model.coinsPerPoint;
            // The row index i is compared with myIndex, so this relies on scores being ordered
            // by seat index.
            if(i == model.myIndex){
                coinResult = value;
            }

            rowY = rowY - 50;

        }

        Label wonAmountLabel = new Label("WON! "+wonAmount, game.resources.skin,"generalItalicLabelStyle");
        wonAmountLabel.setPosition(9*columnWidth,finalY);
        wonAmountLabel.setSize(columnWidth,50);
        wonAmountLabel.setAlignment(1);
        resultDialog.addActor(wonAmountLabel);

        // When no row matched the local player, as for the finisher, whose row is skipped, the
        // coin result is wonAmount times coinsPerPoint.
        if(coinResult == Integer.MIN_VALUE){
            coinResult = wonAmount * model.coinsPerPoint;
        }

        Image coinImage = new Image(game.resources.coins);
        coinImage.setSize(45,40);
        coinImage.setPosition(20,rowY - 5);
        resultDialog.addActor(coinImage);

        Label coinScore = new Label("You had "+game.resources.settings.selfCoins+" Coins",
                game.resources.skin,"generalItalicLabelStyle");
        coinScore.setPosition(20,coinImage.N() - 40);
        resultDialog.addActor(coinScore);

        Label currentResult;
        if(coinResult < 0){
            currentResult = new Label("You lost "+(-coinResult)+" Coins",
                    game.resources.skin,"generalItalicLabelStyle");
        }else{
            currentResult = new Label("You Won "+coinResult+" Coins",
                    game.resources.skin,"generalItalicLabelStyle");
        }
        currentResult.setPosition(20,coinScore.N() - 40);
        resultDialog.addActor(currentResult);

        // Width of the strip of finished cards: 40 per card, 20 after each group, plus 85 for the
        // trailing face-down card. Groups of 3 and 4 give 120+20+160+20+85 = 405.
        int cw = 0;
        for(int j=0;j<openCards.size();j++){

            List<Card> cards = openCards.get(j);

            for(int i=0;i<cards.size();i++){
                cw+=40;
            }

            cw+=20;
        }
        cw+=45+40;

        // Centres the strip; 405 wide on a 1280 layout starts at x 437.
        int cx = (layout.screenWidth-cw)/2;

        // w and h are 70% of the size of code 11's texture; each card image is cut to that size
        // from the top-left of its texture.
        int w = (int) (cardTextures.get(11).getRegionWidth()*0.7f);
        int h = (int) (cardTextures.get(11).getRegionHeight()*0.7f);
        int vs = 0;
        for(int j=0;j<openCards.size();j++){

            List<Card> cards = openCards.get(j);

            for(int i=0;i<cards.size();i++){

                TextureRegion texture = new TextureRegion(cardTextures.get(cards.get(i).code()),0,0,w,h);
                Image cardImage = new Image(texture);
                cardImage.setSize(45+40,40+80);
                cardImage.setPosition(cx+vs,coinImage.N() - 130);
                // Cards are 85 wide but step by 40, so each covers part of the one before it;
                // groups are 20 further apart.
                vs+=40;

                resultDialog.addActor(cardImage);

            }

            vs+=20;

            // After the last group, a face-down card is added.
            if(j == openCards.size()-1){

                Image backcard = new Image(backTexture);
                backcard.setSize(45+40,40+80);
                backcard.setPosition(cx+vs,coinImage.N()-130);
                resultDialog.addActor(backcard);
            }

        }

        // Coins and the games-played count are changed for single-player and online play.
        if(model instanceof SinglePlayerThread || model instanceof OnlineCoordinator){
            // coinResult is negative for a loss, so adding it also takes coins away.
            game.resources.settings.selfCoins = game.resources.settings.selfCoins + coinResult;
            game.resources.settings.gamesPlayed += 1;

            Broadcaster.saveSettings(game.resources.settings);

            Label newCoinsLabel = new Label("Now you have "+game.resources.settings.selfCoins+" Coins",
                    game.resources.skin,"generalItalicLabelStyle");
            newCoinsLabel.setPosition(20,currentResult.N() - 40);
            resultDialog.addActor(newCoinsLabel);
        }

        Label openCardsLabel = new Label("GAME FINISHED CARDS",game.resources.skin,"generalTitleStyle");
        openCardsLabel.setWidth(layout.screenWidth);
        openCardsLabel.setAlignment(1);
        openCardsLabel.setPosition(0,coinImage.N());
        resultDialog.addActor(openCardsLabel);

        Image redMarker = new Image(game.resources.lightRedPatch);
        redMarker.setSize(45,40);
        redMarker.setPosition(layout.screenWidth - 45-20,coinImage.N());

        Label notSeenLabel = new Label("* Did not see Maal Card",
                game.resources.skin,"generalItalicLabelStyle");
        notSeenLabel.setPosition(layout.screenWidth - 20 - 250,coinImage.N()-30);

        resultDialog.addActor(redMarker);
        resultDialog.addActor(notSeenLabel);

        // Float division by zero gives infinity or NaN rather than throwing; the gamesPlayed check
        // below turns any count under 100 into 0 anyway.
        float averagePoints = (float) game.resources.settings.selfCoins/game.resources.settings.gamesPlayed;

        int averageScore;
        // Under 100 games, or with a negative average, 0 is sent; 15,000 coins over 120 games
        // sends 125.
        if(averagePoints < 0 || game.resources.settings.gamesPlayed < 100){
            averageScore = 0;
        }else{
            averageScore = Math.round(averagePoints);
        }

        // The settings are saved under the current game name, and the average and coin total are
        // sent to the game services.
        game.services.saveGame(game.resources.settings, game.resources.settings.currentSavedGameName);
        game.services.submitAverage(averageScore);
        game.services.submitCoins(game.resources.settings.selfCoins);

        // The two buttons stay hidden for 4 s, then ads are shown (unless playWithJokerOld is set)
        // and the buttons appear.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                game.logger.log("show ads called");
                if(!game.resources.settings.playWithJokerOld)
                    game.ads.showAds();
                againButton.setVisible(true);
                exitButton.setVisible(true);

            }
        }, 4f);

        // Added last, so it draws over everything else on boardStage.
        boardStage.addActor(resultDialog);

    }

    /**
     * Built once and reused. Ok sets model.ready and calls Y() on both buttons; Quit stops the
     * solver and model and opens the menu. rebuildBoard calls Y() on the dialog when a redraw
     * arrives.
     */
    private void showAllLeftDialog(){

        if(allLeftDialog == null) {

            int allLeftDialogWidth = 500;
            int allLeftDialogHeight = 450;
            allLeftDialog = new Window("All players left", game.resources.skin, "generalDialogStyle");
            allLeftDialog.setSize(allLeftDialogWidth, allLeftDialogHeight);
            allLeftDialog.setPosition((layout.screenWidth - allLeftDialogWidth) / 2f, (layout.screenHeight - allLeftDialogHeight) / 2f);

            allLeftDialog.getTitleLabel().setAlignment(1);
            allLeftDialog.getTitleTable().padTop(60);
            Image topLogo = new Image(game.resources.dialogTopLogo);
            topLogo.setPosition((allLeftDialogWidth / 2) - 54, allLeftDialogHeight - 120f);
            topLogo.setSize(108, 72);
            allLeftDialog.addActor(topLogo);

            // The timer is zeroed only when the dialog is first built.
            timerLabel.secondsLeft = 0;
            Label infoHeading = new Label("Information", game.resources.skin, "generalLabelStyle");
            infoHeading.setPosition(200, allLeftDialogHeight - 170);
            infoHeading.setColor(new Color(-1738336001));
            allLeftDialog.addActor(infoHeading);

            String message = "Oops! All the other players left so you are the only player " +
                    "remaining in this room. Please wait here while we try to find a new room " +
                    "for you to join in ...";
            Label infoMessage = new Label(message, game.resources.skin, "generalLabelStyle");
            infoMessage.setPosition(20, allLeftDialogHeight - 270);
            infoMessage.setWrap(true);
            infoMessage.setAlignment(1);
            infoMessage.setWidth(allLeftDialogWidth - 60f);
            allLeftDialog.addActor(infoMessage);

            TextButton quitGameButton = new TextButton("Quit Game", dialogButtonStyle);
            quitGameButton.setSize(200f, 50f);
            quitGameButton.setPosition(280f, 20f);
            quitGameButton.m(new f2.d_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    if(solver != null) solver.stopSolver();
                    model.stopGame();
                    game.setScreen(new MainMenuScreen(game));
                }
            });

            TextButton okButton = new TextButton("Ok", dialogButtonStyle);
            okButton.setSize(200f, 50f);
            okButton.setPosition(20f, 20f);
            okButton.m(new f2.d_2() {
                @Override
                public void l(InputEvent event, float x, float y) {
                    model.ready = true;
                    okButton.Y();
                    quitGameButton.Y();
                }
            });
            allLeftDialog.addActor(okButton);
            allLeftDialog.addActor(quitGameButton);

            allLeftDialog.invalidate();
            allLeftDialog.setModal(true);
            allLeftDialog.setMovable(false);
            allLeftDialog.setResizable(false);

        }

        overlayStage.getRoot().setVisible(false);
        boardStage.addActor(dimOverlay);
        boardStage.addActor(allLeftDialog);

    }

    /**
     * Triples in the hand are shown as tunella automatically when the turn begins. Each card that
     * occurs exactly three times is added once per copy, so a triple adds 3 entries to tripleCards.
     */
    private void autoShowTunella() {

        // The triple search works on plain Card values taken from the actors, in hand order.
        List<Card> tripleCards = new ArrayList<>();
        List<Card> hand = new ArrayList<>();

        for(CardActor actor : handCards){
            hand.add(actor.card);
        }

        // Frequency is counted over the whole hand for each card, so four copies of a card add
        // nothing.
        for(Card c : hand){
            if(Collections.frequency(hand,c) == 3){
                tripleCards.add(c);
            }
        }

        // With no triple, nothing changes and no event is sent.
        if(tripleCards.size() == 0) return;

        // Every actor whose card appears in tripleCards leaves the hand and gets Y().
        Iterator<CardActor> iterator = handCards.iterator();
        while(iterator.hasNext()){
            CardActor actor = iterator.next();
            if(tripleCards.contains(actor.card)){
                iterator.remove();
                actor.Y();
            }
        }

        // The remaining cards close up into slots from 0.
        for(int i=0;i<handCards.size();i++){
            CardActor actor = handCards.get(i);
            actor.setZIndex(i);
            actor.homeX = cardSlotX.get(i);
            actor.homeY = 0;
            actor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i),0,0.2f)));
        }

        playerSeats.get(model.myIndex).showTunella(tripleCards);

        GameEvent event = new GameEvent();
        event.eventType = 21;
        event.eventPlayerIndex = model.myIndex;
        event.cardsListData = tripleCards;
        model.addEvent(event);

        if(game.resources.settings.playSound)
            game.resources.alertSound.B();

        // 3 entries means one tunella and 6 a double. 9 or more means a triple tunella, which also
        // finishes the game.
        if(tripleCards.size() == 3 ||
                tripleCards.size() == 6){

            if(tripleCards.size() == 3){
                addMessage(model.state.players.get(model.myIndex).name,
                        "showed tunella",model.myIndex, 1,null);
            }else if(tripleCards.size() == 6){
                addMessage(model.state.players.get(model.myIndex).name,
                        "showed double tunella",model.myIndex, 1,null);
            }

        }else if(tripleCards.size() >= 9){

            // Keeps the first nine entries; 12 entries from four triples become 9.
            if(tripleCards.size() > 9)
                tripleCards = tripleCards.subList(0,9);

            addMessage(model.state.players.get(model.myIndex).name,
                    "showed triple tunella",model.myIndex, 1,null);

            // The copy gives the three sub-lists their own backing list.
            List<Card> doubleCards = new ArrayList<>(tripleCards);

            List<List<Card>> set = new ArrayList<>();
            set.add(doubleCards.subList(0,3));
            set.add(doubleCards.subList(3,6));
            set.add(doubleCards.subList(6,9));

            // The finish event goes out right after tunella event 21, with the nine cards split
            // into three sets of three.
            GameEvent finishEvent = new GameEvent();
            finishEvent.eventPlayerIndex = model.myIndex;
            finishEvent.eventType = 11;
            finishEvent.cardsDoubleListData = set;
            model.addEvent(finishEvent);

        }

    }

    /**
     * The name is fixed into the message when the dialog is built; while the field is set, later
     * calls reuse the dialog with its old name.
     */
    private void showDisconnectDialog(String name){

        if(disconnectDialog == null){

            int disconnectDialogWidth = 500;
            int disconnectDialogHeight = 450;
            disconnectDialog = new Window("Player is Disconnected",
                    game.resources.skin, "generalDialogStyle");
            disconnectDialog.setSize(disconnectDialogWidth, disconnectDialogHeight);
            disconnectDialog.setPosition((layout.screenWidth - disconnectDialogWidth) / 2f, (layout.screenHeight - disconnectDialogHeight) / 2f);

            disconnectDialog.getTitleLabel().setAlignment(1);
            disconnectDialog.getTitleTable().padTop(60);
            Image topLogo = new Image(game.resources.dialogTopLogo);
            topLogo.setPosition((disconnectDialogWidth / 2) - 54, disconnectDialogHeight - 120f);
            topLogo.setSize(108, 72);
            disconnectDialog.addActor(topLogo);

            timerLabel.secondsLeft = 0;
            Label infoHeading = new Label("Information", game.resources.skin, "generalLabelStyle");
            infoHeading.setPosition(200, disconnectDialogHeight - 170);
            infoHeading.setColor(new Color(-1738336001));
            disconnectDialog.addActor(infoHeading);

            String message = name + " is disconnected from the host. " +
                                    "Waiting for reconnection ...";
            Label infoMessage = new Label(message, game.resources.skin, "generalLabelStyle");
            infoMessage.setPosition(20, disconnectDialogHeight - 270);
            infoMessage.setWrap(true);
            infoMessage.setAlignment(1);
            infoMessage.setWidth(disconnectDialogWidth - 60f);
            disconnectDialog.addActor(infoMessage);

            disconnectDialog.invalidate();
            disconnectDialog.setModal(true);
            disconnectDialog.setMovable(false);
            disconnectDialog.setResizable(false);
        }

        // The overlay root is hidden and the dim overlay added before the dialog, so the dialog
        // draws on top.
        overlayStage.getRoot().setVisible(false);
        boardStage.addActor(dimOverlay);
        boardStage.addActor(disconnectDialog);

    }

    /**
     * Animates the deal. The maal stack moves next to the dealer, then 21 rounds go round the five
     * seats, starting with the seat after the dealer. Local cards become hand actors that fly to
     * slot i; cards for other players are face-down actors that fly to their seat; empty seats get
     * no card.
     */
    private void dealCards() {

        Card choice = model.state.topDiscard;
        choiceCard = createCard(choice, cardTextures.get(choice.code()),0,0);

        // dealer is read for its L() and N() to place the maal stack 40 to the right of and 40
        // below that seat position.
        TableActor dealer = playerSeats.get(model.state.dealerIndex);
        addMessage("",model.state.players.get(model.state.dealerIndex).name
        +" is dealing cards",-1,1,null);

        maalCard.setPosition(dealer.L()+40,dealer.N()-40);
        maalCard.dealing = true;

        // The whole deal takes about 2 s. With 4 players there are 84 flights, each lasting 2/84 ≈
        // 0.0238 s and starting that much after the one before.
        float duration = 2f / (model.state.players.size() * 21);
        float startX = maalCard.L()+maalCard.K()-114-39;
        float startY = maalCard.N()+maalCard.y()-159-14;

        float delayCount = 0;

        for(int i=0;i<21;i++){

            int dealerIndex = model.state.dealerIndex;

            for(int k=0;k<5;k++){

                // Steps to the next seat index, wrapping 4 to 0; with dealer 2 the order is 3, 4,
                // 0, 1, 2.
                dealerIndex = (dealerIndex==4) ? 0 : dealerIndex+1;

                // The local player gets card i of the model hand, so the hand must already hold 21
                // cards.
                if(dealerIndex == model.myIndex){

                    Card card = model.state.players.get(model.myIndex).cards.get(i);
                    CardActor cardActor = createCard(card, cardTextures.get(card.code()),(int) startX,(int) startY);
                    handGroup.addActor(cardActor);
                    handCards.add(cardActor);

                    // The delay grows only when a card is actually dealt, so empty seats add no
                    // gap.
                    DelayAction action = Actions.delay(delayCount,
                            Actions.moveTo(i*layout.currentSpacing,0,duration));
                    delayCount = delayCount + duration;

                    // k == 4 in round 20 is the dealer's own seat, the fifth seat after the
                    // dealer. Only one branch runs for that seat, so layoutDealtCards is scheduled
                    // exactly once.
                    boolean last = (i==20 && k==4);
                    cardActor.addAction(Actions
                            .sequence(action,
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    if(game.resources.settings.playSound)
                                        game.resources.cardSound.B();

                                    if(last){

                                        maalCard.addAction(Actions.sequence(
                                                Actions.moveTo(layout.maalPoint.x,
                                                        layout.maalPoint.y,duration+0.5f),
                                                new RunnableAction() {
                                                    @Override
                                                    public void run() {
                                                        layoutDealtCards();
                                                    }
                                                }
                                        ));
                                    }

                                }
                            })
                            ));

                }else if(!model.state.players.containsKey(dealerIndex)){
                    // If the dealer's seat has no player, the closing move is scheduled here
                    // directly.
                    if(i==20 && k==4){
                        maalCard.addAction(Actions.sequence(
                                Actions.moveTo(layout.maalPoint.x,layout.maalPoint.y,0.5f+duration)
                                ,new RunnableAction() {
                                    @Override
                                    public void run() {
                                        layoutDealtCards();
                                    }
                                }
                        ));
                    }
                }else{

                    // The face-down card goes straight onto boardStage, not into a group, and gets
                    // Y() when it reaches the seat.
                    CardActor cardActor = new CardActor(null,backTexture,game.resources.overlay);
                    cardActor.setBounds(startX,startY,114,159);
                    boardStage.addActor(cardActor);

                    float nx = playerSeats.get(dealerIndex).L();
                    float ny = playerSeats.get(dealerIndex).N();
                    boolean last = (i==20 && k==4);

                    DelayAction action = Actions.delay(delayCount,Actions.sequence(Actions.moveTo(nx,ny,duration),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    cardActor.Y();

                                    if(last){

                                        maalCard.addAction(Actions.sequence(
                                        Actions.moveTo(layout.maalPoint.x,
                                                layout.maalPoint.y,duration+0.5f)
                                        ,new RunnableAction() {
                                            @Override
                                            public void run() {
                                                layoutDealtCards();
                                            }
                                        }
                                        ));
                                    }

                                }
                            })
                            ));

                    delayCount = delayCount + duration;

                    cardActor.addAction(action);

                }

            }

        }

    }

    /**
     * Both viewports update with true, which centres each camera on the new size.
     */
    @Override
    public void resize(int width, int height) {
        overlayStage.getViewport().update(width,height,true);
        boardStage.getViewport().update(width,height,true);
    }

    /**
     * Handles at most one event per frame. The overlay is drawn before the board so the board sits
     * on top; only boardStage acts, so overlay actors never run actions.
     */
    @Override
    public void render(float delta) {

        handleGameEvent();
        overlayStage.getViewport().apply();
        overlayStage.draw();

        boardStage.getViewport().apply();
        boardStage.act(delta);
        boardStage.draw();

    }

    /**
     * Runs on the render thread through postRunnable. Missing or empty text becomes "message style
     * not supported" and a missing or empty name becomes "unknown".
     */
    @Override
    public void onChatMessage(final GameEvent event) {
        Gdx.app.postRunnable(
                new Runnable() {
                    @Override
                    public void run() {

                        game.logger.log("chat message received from "+event.eventPlayerIndex);

                        String msg = null;
                        if(event.stringData2 == null){
                            game.logger.log("chat message was null");
                            msg = "message style not supported";
                        }else if(event.stringData2.isEmpty()){
                            msg = "message style not supported";
                        }else {
                            msg = event.stringData2;
                        }

                        // Index -1 skips the speech bubble on a seat, but the message still goes
                        // to the chat pane.
                        if(event.eventPlayerIndex != -1)
                            playerSeats.get(event.eventPlayerIndex).showMessage(msg);

                        if(game.resources.settings.playSound)
                            game.resources.alertSound.B();

                        String name = null;
                        if(event.stringData1 == null){
                            game.logger.log("player name was null");
                            name = "unknown";
                        }else if(event.stringData1.isEmpty()){
                            name = "unknown";
                        }else {
                            name = event.stringData1;
                        }

                        addMessage(name, msg,event.eventPlayerIndex,2,null);

                    }
                }
        );
    }

    /**
     * Disposes both stages whenever the screen is hidden; show creates new ones.
     */
    @Override
    public void hide() {
        disposeStages();
    }

    /**
     * On every platform except desktop, a pause opens the pause dialog and pauses the model.
     */
    @Override
    public void pause() {

         if(Gdx.app.getType() != Application.ApplicationType.Desktop){
             showPauseDialog();
         }

    }

    /**
     * The game stays paused until the player presses Resume in the pause dialog.
     */
    @Override
    public void resume() {

    }

    /**
     * Disposed stages cannot be used again, so show must run before this screen is drawn again.
     */
    public void disposeStages(){
        boardStage.dispose();
        overlayStage.dispose();
    }

    /**
     * Creates both stages on game.batch, routes input to boardStage only, catches key 4, builds
     * the UI, starts the solver when assisted play is on, and finally starts the model and marks
     * the screen ready.
     */
    @Override
    public void show() {

        ScreenViewport overlayViewport = new ScreenViewport(layout.screenWidth, layout.screenHeight);
        overlayStage = new Stage(overlayViewport,game.batch);

        // The board uses a StretchViewport, so the fixed layout size is stretched to fill any
        // window; the overlay uses a ScreenViewport.
        StretchViewport boardViewport = new StretchViewport(layout.screenWidth, layout.screenHeight);
        boardStage = new Stage(boardViewport,game.batch){

            @Override
            public boolean keyDown(int keyCode) {

                //back key
                if (keyCode == 4) {
                    showPauseDialog();
                    return true;
                }
                return super.keyDown(keyCode);

            }

        };

        // Only boardStage receives input; overlayStage actors never get touches.
        Gdx.input.setInputProcessor(boardStage);
        // Catching key 4 keeps the platform from handling it, so the keyDown override above can
        // open the pause dialog instead.
        Gdx.input.setCatchKey(4 , true);
        buildScreen();

        // Assisted play runs the solver, which fills solver.result for the hint features.
        if(model.assistedAction) {
            solver = new MeldSolver();
            solver.start();
        }

        // The model is started only after buildScreen, so the UI that handles its events already
        // exists.
        model.start();
        model.ready = true;

    }

    /**
     * A plain mutable point; rotation is set only by randomPoint, to a value from 0 to 179.
     */
    private static class Point{

        public int rotation;
        public int x;
        public int y;

        public Point(int x, int y){
            this.x = x;
            this.y = y;
        }

    }

    /**
     * Pixel positions for a fixed layout size chosen by aspectRatio: 1 gives 1440x720, 2 gives
     * 1280x720, and any other value uses the device size. Every position is derived in the
     * constructor from the seat, side table and maal points.
     */
    private class BoardLayout{

        /**
         * Index 0 is the local player's slot beside the chat pane; indexes 1 to 4 are the top row.
         */
        private final List<Point> seatPositions = new ArrayList<>();
        private final HashMap<Integer,Float> wideSlots = new HashMap<>();
        private final HashMap<Integer,Float> normalSlots = new HashMap<>();

        private final int screenWidth;
        private final int screenHeight;
        /**
         * Wide spacing fits one more card across the same width than normal spacing does.
         */
        private final float wideSpacing;
        private final float spacing;
        /**
         * Switched by updateSpacing together with cardSlotX, so the two always match.
         */
        private float currentSpacing;
        private final Point chatPoint;
        private final int chatHeight;
        private final Point sideTablePoint;
        private final Point sequenceButtonPoint;
        private final Point dubleeButtonPoint;
        private final Point tunellaButtonPoint;
        private final Point deckButtonPoint;
        private final Point maalPoint;
        private final Point deckCardPoint;
        private final Point maalTablePoint;
        private final Point timerPoint;
        /**
         * Bounds for random discard spots; randomPoint needs each max to be greater than its min.
         */
        private final int pileMinX;
        private final int pileMaxX;
        private final int pileMinY;
        private final int pileMaxY;

        //random spot on the discard pile with a random rotation
        public Point randomPoint(){
            // The random x falls from pileMinX up to, but not including, pileMaxX. The random y falls
            // from pileMinY (200) up to pileMaxY. Both differences must be positive, or nextInt
            // throws.
            int x = game.random.nextInt(layout.pileMaxX-layout.pileMinX) + layout.pileMinX;
            int y = game.random.nextInt(layout.pileMaxY-layout.pileMinY) + layout.pileMinY;
            Point point = new Point(x,y);
            // Rotation is a whole number of degrees from 0 to 179.
            point.rotation = game.random.nextInt(180);
            return point;
        }

        /**
         * A hand of more than 21 cards switches to wide spacing so 22 cards fit. At 1280 wide,
         * slot 21 ends at 21 × 55.52381 + 114 ≈ 1280.
         */
        public void updateSpacing(){
            if(handCards.size() > 21){
                currentSpacing = wideSpacing;
                MarriageGameScreen.cardSlotX = wideSlots;
            }else{
                currentSpacing = spacing;
                MarriageGameScreen.cardSlotX = normalSlots;
            }
        }

        public BoardLayout(){

            int pixelGap;

            // 1 and 2 use fixed sizes; any other value takes the device size from game.resources.
            if(game.resources.settings.aspectRatio != 2) {

                if(game.resources.settings.aspectRatio == 1) {
                    screenWidth = 1440;
                    screenHeight = 720;
                    wideSpacing = 63.142857f;
                    spacing = 66.3f;
                    pixelGap = 1;
                }else{
                    screenWidth = game.resources.screenWidth;
                    screenHeight = game.resources.screenHeight;
                    // Normal spacing fits 21 cards (20 gaps) and wide spacing 22 cards (21 gaps),
                    // with the last 114-wide card ending at the edge; 1920 wide gives 90.3 and
                    // 86.0.
                    wideSpacing = (screenWidth-114)/21f;
                    spacing = (screenWidth-114)/20f;

                    if(screenWidth <= 1280)
                        pixelGap = 0;
                    else
                        pixelGap = 1;
                }

            }else{

                screenWidth = 1280;
                screenHeight = 720;
                wideSpacing = 55.52381f;
                spacing = 58.3f;
                pixelGap = 0;

            }

            currentSpacing = spacing;

            // Normal slots run from 0 to 21 and wide slots from 0 to 22.
            for(int i=0;i<22;i++){
                normalSlots.put(i,i*spacing);
            }

            for(int i=0;i<23;i++){
                wideSlots.put(i,i*wideSpacing);
            }
            MarriageGameScreen.cardSlotX = normalSlots;

            int paddingleft = 5;
            int paddingright = 2;

            // Layouts with a pixel gap use 25-pixel side margins instead of 5 and 2.
            if(pixelGap != 0){
                paddingleft = 25;
                paddingright = 25;
            }

            int statusHeight = 165;

            chatPoint = new Point(paddingleft,statusHeight);

            // At 720 high, chatHeight is 720 - 165 - 128 - 5 - 30 = 392.
            chatHeight = screenHeight - statusHeight - 128 - 5 - 30;

            // At 1280 wide, seatWidth is (1280 - 10) / 4 = 317, so seats 1 to 4 start at x 5, 322,
            // 639 and 956, with their tops at y 587.
            int seatWidth = (screenWidth-10)/4;
            int seatTop = screenHeight-5-128;

            seatPositions.add(0,new Point(paddingleft+311+10,statusHeight));
            seatPositions.add(1,new Point(5,seatTop));
            seatPositions.add(2,new Point(seatWidth+5,seatTop));
            seatPositions.add(3,new Point(seatWidth*2+5,seatTop));
            seatPositions.add(4,new Point(seatWidth*3+5,seatTop));

            // 17 pixels above the top seats' y; it is used to centre the side table vertically.
            int playerSpaceTop = seatPositions.get(1).y+17;

            // At 1280x720 the side table sits at x 1280 - 2 - 262 = 1016, and y = (604 - 165 -
            // 439)/2 + 165 = 165.
            sideTablePoint = new Point(screenWidth-paddingright-262,
                    (playerSpaceTop-statusHeight-439)/2 + statusHeight);
            sequenceButtonPoint = new Point(sideTablePoint.x+37,sideTablePoint.y+169);
            dubleeButtonPoint = new Point(sideTablePoint.x+142,sideTablePoint.y+312);
            tunellaButtonPoint = new Point(sideTablePoint.x+142,sideTablePoint.y+22);
            deckButtonPoint = new Point(sideTablePoint.x+161,sideTablePoint.y+126);
            maalPoint = new Point(sideTablePoint.x-192,sideTablePoint.y+240);
            deckCardPoint = new Point(maalPoint.x+33,maalPoint.y-6);

            // At 1280 wide, pileX is 639 - 127 = 512 and the maal table's y is (720 - 251)/2 =
            // 234.
            int pileX = seatPositions.get(3).x-127;
            maalTablePoint = new Point(pileX,(screenHeight-251)/2);
            timerPoint = new Point((screenWidth-410)/2,60);

            // At 1280x720, discards land with x from 501 to 693 and y from 200 to 406.
            pileMinX = seatPositions.get(0).x+175;
            pileMaxX = maalPoint.x-130;
            pileMinY = 200;
            pileMaxY = seatPositions.get(1).y-180;

        }

    }

    /**
     * Handles dragging the top discard on the local turn. touchDown moves it into handGroup, pan
     * follows it and raises the hand card it overlaps, and touchUp either inserts it next to that
     * card and sends pick event 8 or puts it back on the pile.
     */
    private class ChoiceDragListener extends ActorGestureListener{

        /**
         * The card is straightened while dragged; this keeps its pile angle so it can be restored
         * if the card goes back.
         */
        private float savedRotation;
        private CardActor hoverCard = null;
        private boolean soundPlayed = false;
        /**
         * Counts active touches on this listener; a second touch while one is active is ignored
         * and undone in touchUp.
         */
        private int touchCount = 0;

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

            // While a selection mode is on, drags are ignored.
            if(sequenceMode || dubleeMode || finishMode){
                return;
            }

            if(event.getPointer() > 0) return;

            CardActor actor = (CardActor) event.getListenerActor();

            if(!actor.equals(choiceCard)) return;

            if(!soundPlayed && game.resources.settings.playSound) {
                game.resources.pickSound.B();
                soundPlayed = true;
            }

            // Moves the card by the touch point minus (57, 79), keeping the card's middle under
            // the finger; x and y are local to the card.
            choiceCard.moveBy(x-57,y-79);

            // When N() is above 159, one card's height, the card counts as off the hand, and any
            // raised hand card drops back.
            if(choiceCard.N() > 159){
                if(hoverCard!=null)
                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.01f));
                return;
            }

            CardActor next = null;

            // Moving left, scanning from the start, it picks the first hand card whose range from
            // L() to L() + currentSpacing holds the dragged card's L(). Moving right, scanning
            // from the end, it checks L() + 114 instead. A deltaX of 0 picks nothing.
            if(deltaX < 0){
                for(int i=0;i<handCards.size();i++) {

                    CardActor nextActor = handCards.get(i);

                    if(nextActor.equals(actor)) continue;

                    if(actor.L() > nextActor.L() &&
                            (actor.L() <= nextActor.L() + layout.currentSpacing)) {
                        next = nextActor;
                        break;
                    }

                }
            }else if(deltaX > 0){

                for(int i=handCards.size()-1;i>=0;i--) {

                    CardActor nextActor = handCards.get(i);

                    if (nextActor.equals(actor)) continue;

                    if(actor.L() + 114 >= nextActor.L() &&
                            actor.L() + 114 <= nextActor.L() + layout.currentSpacing) {
                        next = nextActor;
                        break;
                    }

                }
            }

            if(next == null) return;
            // Staying over the same card does nothing; moving to a new one lowers the old card and
            // raises the new one by 60.
            if(next.equals(hoverCard)) return;
            if(hoverCard != null && !next.equals(hoverCard)) {
                hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.2f));
            }

            hoverCard = next;
            hoverCard.addAction(Actions.moveBy(0,60,0.2f));

        }

        /**
         * Pressing the card during a selection mode only shows an alert.
         */
        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            if(sequenceMode || dubleeMode || finishMode){
                showAlert("Please complete the action first");
                return;
            }

            if(pointer > 0) return;

            // The pre-increment counts this touch; a second concurrent touch returns here and is
            // matched by the early return in touchUp.
            if(++touchCount > 1) {
                game.logger.log("touch count is more than 1 in touch down in choice listener");
                return;
            }

            // The discard is straightened while dragged, and its old angle is kept.
            savedRotation = choiceCard.getRotation();
            choiceCard.setRotation(0);
            hoverCard = null;
            soundPlayed = false;

            game.logger.log("choice card touched down "+choiceCard.card.code()+
                            " pointer is "+pointer);

            // Moved into handGroup so it draws among the hand cards while dragged.
            handGroup.addActor(choiceCard);


        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if(sequenceMode || dubleeMode || finishMode){
                return;
            }

            if(pointer > 0) return;

            game.logger.log("choice card touched up "+pointer);

            // Undoes the count for an ignored second touch.
            if(touchCount > 1){
                game.logger.log("touch count is more than 1 in touch up in choice listener");
                touchCount--;
                return;
            }

            // Dropped low over a hover card, the discard joins the hand.
            if(!(choiceCard.N() > 159) && hoverCard != null){

                int index = handCards.indexOf(hoverCard);

                // It goes after the hover card when its L() is past the last hand card, and before
                // it otherwise; hovering over index 4 inserts at 4 and pushes that card right.
                if(choiceCard.L() > handCards.get(handCards.size()-1).L()) {
                    handCards.add(index+1,choiceCard);
                }else{
                    handCards.add(index,choiceCard);
                }

                choiceCard.clearListeners();
                choiceCard.m(handDragListener);

                // Spacing is updated before slots are read, since the hand may now exceed 21
                // cards.
                layout.updateSpacing();
                for(int i=0;i<handCards.size();i++){
                    CardActor actor = handCards.get(i);
                    actor.setZIndex(i);
                    actor.homeX = cardSlotX.get(i);
                    actor.homeY = 0;
                    actor.addAction(Actions.moveTo(cardSlotX.get(i),0,0.2f));
                }

                // Once the discard is taken, the deck card can no longer be dragged.
                if(deckCard != null)
                    deckCard.clearListeners();
                addMessage(model.state.players.get(model.myIndex).name,
                        " picked choice card",0,4,choiceCard.card);

                // The turn's pick is done, so the pile cards locked at turn start are unlocked
                // again.
                for(Actor ac : pileGroup.getChildren()){
                    CardActor actor = (CardActor) ac;
                    actor.locked = false;
                }

                GameEvent pickEvent = new GameEvent();
                pickEvent.eventPlayerIndex = model.myIndex;
                pickEvent.eventType = 8;
                pickEvent.cardData = choiceCard.card;
                model.addEvent(pickEvent);
                pickedThisTurn = true;
                // Stored so this same card cannot be thrown straight back this turn.
                pickedChoiceCode = choiceCard.card.code();
                choiceCard = null;
                turnDone = true;
                touchCount--;

                // The solver restarts on the new hand, in false mode once sequences are shown.
                if(solver != null){
                    if(model.state.players.get(model.myIndex).sequenceShown){
                        solver.solve(handCards,model.rules.jokers,false);
                    }else {
                        solver.solve(handCards, model.rules.jokers, true);
                    }
                }

                game.logger.log("touch up processed after adding choice in hand");
                return;
            }

            // A discard whose home is still the deck spot is pushed 150 left and 100 down instead
            // of going home, so it no longer covers the deck.
            if(choiceCard.homeX == layout.deckCardPoint.x &&
                    choiceCard.homeY == layout.deckCardPoint.y) {

                choiceCard.addAction(Actions.moveTo(layout.deckCardPoint.x-150,
                        layout.deckCardPoint.y-100,0.2f));

            }else {

                choiceCard.addAction(Actions.moveTo(choiceCard.homeX, choiceCard.homeY, 0.2f));

            }

            // The angle is restored and the card is moved back into pileGroup.
            choiceCard.setRotation(savedRotation);
            pileGroup.addActor(choiceCard);

            if(hoverCard != null)
                hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.01f));
            game.logger.log("Choice touch up processed in restore original ");

            touchCount--;

        }

    }

    /**
     * Handles dragging the deck card on the local turn. Dropped on a hand card, it is inserted
     * there and pick event 9 is sent. Once its face has been shown, dragging it back up throws it
     * to the pile: pick event 9 is sent right away and throw event 10 when the move ends.
     */
    private class DeckDragListener extends ActorGestureListener{

        private CardActor hoverCard = null;
        private boolean soundPlayed = false;
        /**
         * Set the first time the card reaches the hand over a hover card; from then on a drop high
         * on the screen throws the card instead of returning it.
         */
        private boolean revealed = false;
        private int touchCount = 0;

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

            if(sequenceMode || dubleeMode || finishMode) return;

            if(event.getPointer() > 0) return;

            CardActor actor = (CardActor) event.getListenerActor();

            if(!actor.equals(deckCard)) return;

            if(!soundPlayed && game.resources.settings.playSound) {
                game.resources.pickSound.B();
                soundPlayed = true;
            }

            deckCard.moveBy(x-57,y-79);

            if(deckCard.N() > 159){
                if(hoverCard!=null)
                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.01f));
                return;
            }

            //show the face once the card reaches the hand
            if(!revealed && deckCard.N() <= 159 && hoverCard != null){
                // The texture switches from the card back to its face.
                revealed = true;
                deckCard.region = cardTextures.get(deckCard.card.code());
            }

            CardActor next = null;

            if(deltaX < 0){
                for(int i=0;i<handCards.size();i++) {

                    CardActor nextActor = handCards.get(i);

                    if(nextActor.equals(actor)) continue;

                    if(actor.L() > nextActor.L() &&
                            (actor.L() <= nextActor.L() + layout.currentSpacing)) {
                        next = nextActor;
                        break;
                    }

                }
            }else if(deltaX > 0){

                for(int i=handCards.size()-1;i>=0;i--) {

                    CardActor nextActor = handCards.get(i);

                    if (nextActor.equals(actor)) continue;

                    if(actor.L() + 114 >= nextActor.L() &&
                            actor.L() + 114 <= nextActor.L() + layout.currentSpacing) {
                        next = nextActor;
                        break;
                    }

                }
            }

            if(next == null) return;
            if(next.equals(hoverCard)) return;

            if(hoverCard != null && !next.equals(hoverCard)) {
                hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.2f));
            }

            hoverCard = next;
            hoverCard.addAction(Actions.moveBy(0,60,0.2f));

        }

        /**
         * Each new drag starts with no hover card, the sound not yet played and the face not yet
         * shown.
         */
        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            if(sequenceMode || dubleeMode || finishMode){
                showAlert("Please complete the action first");
                return;
            }

            if(pointer > 0) return;

            if(++touchCount > 1) {
                game.logger.log("touch count is more than 1 in touch down in deck listener");
                return;
            }

            game.logger.log("deck card touched down "+deckCard.card.code()+
                    " pointer is "+pointer);

            hoverCard = null;
            soundPlayed = false;
            revealed = false;
            handGroup.addActor(deckCard);

        }

        /**
         * Releases during a selection mode, and releases from a second pointer, are ignored.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if(sequenceMode || dubleeMode || finishMode) return;

            if(pointer > 0) return;

            game.logger.log("deck card touched up , pointer is "+pointer);

            if(touchCount > 1){
                game.logger.log("touch count is more than 1 in touch up in choice listener");
                touchCount--;
                return;
            }

            // Released above the hand.
            if(deckCard.N() > 159){

                //a revealed card dragged back off the hand is thrown on the pile
                if(revealed){

                    // Pick event 9 is sent right away; throw event 10 is sent only after the 0.5 s
                    // move to the pile ends.
                    GameEvent pickEvent = new GameEvent();
                    pickEvent.eventType = 9;
                    pickEvent.eventPlayerIndex = model.myIndex;

                    pickEvent.cardData = deckCard.card;
                    model.addEvent(pickEvent);

                    addMessage(model.state.players.get(model.myIndex).name
                            ,"picked card from deck",0,1,null);

                    Point point = layout.randomPoint();

                    // Back in pileGroup with no listeners, and given a random pile spot as its
                    // home.
                    pileGroup.addActor(deckCard);
                    choiceCard.clearListeners();

                    deckCard.setOrigin(57,79);
                    deckCard.clearListeners();
                    deckCard.homeX = point.x;
                    deckCard.homeY = point.y;

                    RotateToAction cr = Actions.rotateTo(point.rotation,0.5f);
                    ParallelAction pileAction = Actions.parallel(Actions.moveTo(point.x,point.y,0.5f),cr);

                    // The runnable reads deckCard for the event and the message before setting it
                    // to null at the end.
                    deckCard.addAction(Actions.sequence(pileAction,Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            if(game.resources.settings.playSound)
                                game.resources.cardSound.B();

                            for(Actor ac : pileGroup.getChildren()){
                                CardActor actor = (CardActor) ac;
                                actor.locked = false;
                            }

                            // The old discard loses its listeners and is marked played; the thrown
                            // deck card becomes the new choiceCard.
                            choiceCard.clearListeners();
                            choiceCard.played = true;
                            choiceCard = deckCard;

                            GameEvent event = new GameEvent();
                            event.eventPlayerIndex = model.myIndex;
                            event.eventType = 10;
                            event.cardData = deckCard.card;
                            model.addEvent(event);

                            addMessage(model.state.players.get(model.myIndex).name,
                                    "threw card ",0,3,deckCard.card);

                            if(hoverCard!=null)
                                hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.3f));

                            deckCard = null;
                            turnDone = true;

                            game.logger.log("touch up is processed successfully inside dragged ");

                        }
                    })));

                }else {

                    // Not revealed, so the card just goes back to the deck spot.
                    deckCard.addAction(Actions.moveTo(deckCard.homeX, deckCard.homeY, 0.1f));
                    pileGroup.addActor(deckCard);

                }
                touchCount--;
                return;
            }

            // Dropped low with no hover card, it goes back to the deck.
            if(hoverCard == null){
                deckCard.addAction(Actions.moveTo(deckCard.homeX,deckCard.homeY,0.1f));

                pileGroup.addActor(deckCard);
                touchCount--;
                return;
            }

            // The insertion rule is the same as for a picked discard.
            int index = handCards.indexOf(hoverCard);

            if(deckCard.L() > handCards.get(handCards.size()-1).L()) {
                handCards.add(index+1,deckCard);
            }else{
                handCards.add(index,deckCard);
            }

            deckCard.clearListeners();
            deckCard.m(handDragListener);
            deckCard.setOrigin(57,79);
            layout.updateSpacing();
            for(int i=0;i<handCards.size();i++){
                CardActor cardActor = handCards.get(i);
                cardActor.setZIndex(i);
                cardActor.homeX = cardSlotX.get(i);
                cardActor.homeY = 0;

                cardActor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i),0,0.2f)));
            }

            if(choiceCard != null)
                choiceCard.clearListeners();

            // The discard that was passed over is marked played.
            choiceCard.played = true;

            addMessage(model.state.players.get(model.myIndex).name
                    ,"picked card from deck",0,1,null);

            for(Actor ac : pileGroup.getChildren()){
                CardActor cardActor = (CardActor) ac;
                cardActor.locked = false;
            }

            // The face is shown now even if the drag never revealed it.
            deckCard.region = cardTextures.get(deckCard.card.code());

            GameEvent pickEvent = new GameEvent();
            pickEvent.eventType = 9;
            pickEvent.eventPlayerIndex = model.myIndex;
            pickEvent.cardData = deckCard.card;
            model.addEvent(pickEvent);

            pickedThisTurn = true;

            deckCard = null;
            turnDone = true;
            touchCount--;

            if(solver != null){
                if(model.state.players.get(model.myIndex).sequenceShown){
                    solver.solve(handCards,model.rules.jokers,false);
                }else {
                    solver.solve(handCards, model.rules.jokers, true);
                }
            }

            game.logger.log("touch up is processed successfully after all execution ");

        }
    }

    /**
     * Each listener is a single shared instance, so its fields carry over between turns.
     */
    private final DeckDragListener deckDragListener = new DeckDragListener();
    private final ChoiceDragListener choiceDragListener = new ChoiceDragListener();

    /**
     * One listener shared by every hand card. dragged is the single card being handled, and locked
     * blocks all input while a move-back or re-slot animation runs; reset clears both when that
     * animation ends.
     */
    private final ActorGestureListener handDragListener = new ActorGestureListener() {

        private boolean locked = false;
        private CardActor hoverCard = null;
        private CardActor dragged = null;
        private int zIndex = -1;

        // Returns the listener to idle, ready for the next card.
        private void reset(){
            locked = false;
            hoverCard = null;
            dragged = null;
            zIndex = -1;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

            if(locked) return;

            CardActor actor = (CardActor) event.getListenerActor();

            // Only the card picked in touchDown responds to pans.
            if(!actor.equals(dragged)) return;

            if(sequenceMode || dubleeMode || finishMode){
                return;
            }

            dragged.moveBy(x-57,y-79);

            if(dragged.N() > 159){
                if(hoverCard!=null)
                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.01f));
                return;
            }

            CardActor next = null;

            if(deltaX < 0){
                for(int i=0;i<handCards.size();i++) {

                    CardActor nextActor = handCards.get(i);

                    if(nextActor.equals(actor)) continue;

                    if(actor.L() > nextActor.L() &&
                            (actor.L() <= nextActor.L() + layout.currentSpacing)) {
                        next = nextActor;
                        break;
                    }

                }
            }else if(deltaX > 0){

                for(int i=handCards.size()-1;i>=0;i--) {

                    CardActor nextActor = handCards.get(i);

                    if (nextActor.equals(actor)) continue;

                    if(actor.L() + 114 >= nextActor.L() &&
                            actor.L() + 114 <= nextActor.L() + layout.currentSpacing) {
                        next = nextActor;
                        break;
                    }

                }
            }

            if(next == null) return;
            if(next.equals(hoverCard)) return;
            if(hoverCard != null && !next.equals(hoverCard)) {
                hoverCard.addAction(Actions.moveTo(hoverCard.homeX, hoverCard.homeY, 0.2f));
            }

            hoverCard = next;
            hoverCard.addAction(Actions.moveBy(0,60,0.2f));

        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            if(locked) return;

            // A second card pressed while one is being handled is ignored.
            if(dragged != null) return;

            CardActor actor = (CardActor) event.getListenerActor();
            dragged = actor;
            zIndex = actor.getZIndex();
            // Z index 25 draws the card above the rest of the hand while it is held; zIndex
            // restores its place on release.
            actor.setZIndex(25);

            hoverCard = null;

        }

        // Release decides between a selection tap, a throw, a move back and a reorder.
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if(locked) return;

            CardActor actor = (CardActor) event.getListenerActor();
            if(!actor.equals(dragged)) return;

            actor.setZIndex(zIndex);

            // Cards already accepted into a shown set (lifted and locked) cannot be toggled.
            if(actor.lifted && actor.locked){
                dragged = null;
                return;
            }

            //while selecting a set, a tap lifts or drops the card
            if(sequenceMode || finishMode || dubleeMode) {

                // dragged stays set until the 0.1 s lift animation ends, so touchDown ignores taps
                // made during it.
                if(actor.lifted){
                    SequenceAction unlift = Actions.sequence(Actions.moveTo(actor.homeX,actor.homeY,0.1f), new RunnableAction() {
                        @Override
                        public void run() {
                            dragged = null;
                        }
                    });
                    actor.lifted = false;
                    actor.addAction(unlift);
                }else {
                    SequenceAction lift = Actions.sequence(Actions.moveTo(actor.homeX, 60, 0.1f), new RunnableAction() {
                        @Override
                        public void run() {
                            dragged = null;
                        }
                    });
                    actor.lifted = true;
                    actor.addAction(lift);
                }

                return;
            }

            // Released above the hand, the card is a throw attempt.
            if(dragged.N() > 159){

                // With no pick this turn, the throw is refused; the card goes home and locked
                // holds all input until reset.
                if(!pickedThisTurn){

                    locked = true;
                    dragged.setZIndex(zIndex);
                    dragged.addAction(Actions.sequence(Actions.moveTo(actor.homeX, actor.homeY, 0.2f), new RunnableAction() {
                        @Override
                        public void run() {
                            reset();
                        }
                    }));

                    if(hoverCard!=null)
                        hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.15f));

                }else{

                    // The discard picked this turn cannot be thrown straight back; it goes home
                    // with an alert.
                    if(actor.card.code() == pickedChoiceCode){
                        actor.addAction(Actions.sequence(Actions.moveTo(actor.homeX, actor.homeY, 0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if(hoverCard!=null && hoverCard.N() != 0)
                                    hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY));
                                dragged = null;
                                showAlert("Cannot throw the same card that you picked");
                            }
                        })));
                        return;
                    }

                    // The card leaves the hand, the rest re-slot, and it moves and turns to a
                    // random pile spot over 0.5 s; throw event 10 is sent right away.
                    Point point = layout.randomPoint();

                    pileGroup.addActor(actor);
                    handCards.remove(actor);

                    layout.updateSpacing();
                    for(int i=0;i<handCards.size();i++){
                        CardActor cardActor = handCards.get(i);
                        cardActor.setZIndex(i);
                        cardActor.homeX = cardSlotX.get(i);
                        cardActor.homeY = 0;
                        cardActor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i),0,0.2f)));
                    }

                    actor.homeX = point.x;
                    actor.homeY = point.y;
                    actor.clearListeners();

                    RotateToAction cr = Actions.rotateTo(point.rotation,0.5f);

                    actor.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(point.x,point.y,0.5f),cr),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    dragged = null;
                                }
                            })
                    ));


                    if(game.resources.settings.playSound)
                        game.resources.cardSound.B();

                    // The throw ends the pick-and-throw cycle, and the thrown card becomes the
                    // discard others may pick.
                    pickedChoiceCode = 0;
                    pickedThisTurn = false;
                    choiceCard = actor;

                    GameEvent throwEvent = new GameEvent();
                    throwEvent.eventType = 10;
                    throwEvent.eventPlayerIndex = model.myIndex;
                    throwEvent.cardData = actor.card;
                    model.addEvent(throwEvent);

                    addMessage(model.state.players.get(model.myIndex).name,
                            "threw card ",0,3,actor.card);

                    if(hoverCard!=null)
                        hoverCard.addAction(Actions.moveTo(hoverCard.homeX,hoverCard.homeY,0.3f));
                }

                return;
            }

            // Released low with no hover card, the card goes back to its slot.
            if(hoverCard == null){

                locked = true;
                dragged.setZIndex(zIndex);
                dragged.addAction(Actions.sequence(Actions.moveTo(actor.homeX, actor.homeY, 0.2f), new RunnableAction() {
                    @Override
                    public void run() {
                        reset();
                    }
                }));
                return;
            }

            // Reorder: the card is taken out and put back before the hover card, or after it when
            // the card lies past the last hand card.
            locked = true;
            handCards.remove(dragged);

            int index = handCards.indexOf(hoverCard);
            if(dragged.L() > handCards.get(handCards.size()-1).L()) {
                handCards.add(index+1,dragged);
            }else{
                // An index of -1, meaning the hover card is not in the list, falls back to slot 0.
                int position = index == -1 ? 0 : index;
                handCards.add(position, dragged);
            }

            for(int i=0;i<handCards.size();i++){
                CardActor cardActor = handCards.get(i);
                cardActor.setZIndex(i);

                cardActor.homeX = cardSlotX.get(i);
                cardActor.homeY = 0;

                final int f = i;
                cardActor.addAction(Actions.sequence(Actions.moveTo(cardSlotX.get(i),0,0.2f), new RunnableAction() {
                    @Override
                    public void run() {
                        // Every move takes 0.2 s, so only the last card's runnable resets, once
                        // all the moves are done.
                        if(f == handCards.size()-1){
                            reset();
                        }
                    }
                }));

            }

        }

    };


    /**
     * On the deck button: ignores calls to l within 200 ms of the previous one, then submits the
     * lifted cards for whichever mode is on; with no mode on it does nothing.
     */
    private final f2.d_2 submitListener = new f2.d_2(){

        private long lastClickTime = 0;

        @Override
        public void l(InputEvent event, float x, float y) {

            // Stops a double tap from submitting the same selection twice.
            if(System.currentTimeMillis() - lastClickTime < 200){
                return;
            }
            lastClickTime = System.currentTimeMillis();

            if(sequenceMode){
                submitSequence();
            }else if(dubleeMode){
                submitDublee();
            }else if(finishMode){
                submitFinalSequence();
            }

        }

    };

    /**
     * Turns sequence mode on or off before sequences are shown, and finish mode after. It is
     * refused when it is not the local turn, while dublee mode is on, or once dublee has been
     * shown.
     */
    private final f2.d_2 sequenceListener = new f2.d_2(){
        @Override
        public void l(InputEvent event, float x, float y) {

            if(model.state.currentPlayer != model.myIndex){
                return;
            }

            // A player who has drawn but not picked this turn is silently ignored, so sets can be
            // shown only before the first draw or right after a pick.
            if(!pickedThisTurn &&
                    model.state.players.get(model.myIndex).hasDrawn){
                return;
            }

            if(dubleeMode){
                showAlert("Please complete previous action first");
                return;
            }

            if(model.state.players.get(model.myIndex).dubleeShown){
                showAlert("You are already playing dublee");
                return;
            }

            // The solver's result must be ready; the list is copied so the hint calls can remove
            // groups from it.
            if(solver != null){
                if(solver.result == null){
                    showAlert("Processing... Please wait");
                    return;
                }
                hintSequences = new ArrayList<>(solver.result);
            }

            if(model.state.players.get(model.myIndex).sequenceShown){

                // Once sequences are shown, a player who has just picked must have melded before
                // entering finish mode; otherwise a card must be thrown first.
                if(pickedThisTurn &&
                        !model.state.players.get(model.myIndex).hasMelded) {
                    showAlert("You have to throw a card");
                    return;
                }

                // Pressing again while finish mode is on cancels it: every card drops, shownSets
                // is cleared and the blink stops.
                if(finishMode){

                    for(CardActor actor : handCards){
                        actor.addAction(Actions.moveTo(actor.homeX,0,0.1f));
                        actor.lifted = false;
                        actor.locked = false;
                    }

                    if(shownSets!=null)
                    shownSets.clear();

                    finishMode = false;

                    sequenceFinishButton.clearActions();
                    sequenceFinishButton.addAction(Actions.fadeIn(0));
                    return;

                }

                finishMode = true;

                // The blink repeats every 0.6 s until clearActions stops it.
                SequenceAction blinkAction =
                        Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f));

                sequenceFinishButton.addAction(Actions.forever(blinkAction));

                if(game.resources.settings.assistedAction){
                    highlightSequenceHint();
                }


            }else {

                if(sequenceMode){

                    for(CardActor actor : handCards){
                        actor.addAction(Actions.moveTo(actor.homeX,0,0.1f));
                        actor.lifted = false;
                        actor.locked = false;
                    }

                    if(shownSets!=null)
                    shownSets.clear();

                    sequenceMode = false;

                    sequenceFinishButton.clearActions();
                    sequenceFinishButton.addAction(Actions.fadeIn(0));
                    return;

                }

                // Entering sequence mode starts the blink and, in assisted play, lifts the first
                // hint group.
                sequenceMode = true;

                SequenceAction blinkAction =
                        Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f));

                sequenceFinishButton.addAction(Actions.forever(blinkAction));

                if(game.resources.settings.assistedAction){
                    highlightMasterHint();
                }

            }

        }
    };

    /**
     * Opens the cancel dialog only on the local turn, with no mode on, with tunella shown but not
     * yet cancelled, and with neither dublee nor sequences shown.
     */
    private final f2.d_2 tunellaCancelListener = new f2.d_2(){

        @Override
        public void l(InputEvent event, float x, float y) {

            if(model.state.currentPlayer != model.myIndex){
                showAlert("Not Your Turn");
                return;
            }

            if(sequenceMode || dubleeMode || finishMode){
                showAlert("Please complete previous action first");
                return;
            }

            if(model.state.players.get(model.myIndex).tunellaCancelled){
                showAlert("Tunella already cancelled. Cannot show again");
                return;
            }

            // With a tunella shown and dublee or sequences also shown, the press returns without
            // an alert.
            if(model.state.players.get(model.myIndex).tunellaShown){

                if(!model.state.players.get(model.myIndex).dubleeShown &&
                        !model.state.players.get(model.myIndex).sequenceShown){
                    showCancelTunellaDialog();
                    return;
                }

                return;

            }else{
                showAlert("You have not shown any tunella cards");
                return;
            }

        }
    };

    /**
     * Turns dublee mode on or off. It uses the same turn and pick checks as sequenceListener and
     * also refuses after sequences are shown or with fewer than 4 players.
     */
    private final f2.d_2 dubleeToggleListener = new f2.d_2(){
        @Override
        public void l(InputEvent event, float x, float y) {

            if(model.state.currentPlayer != model.myIndex){
                return;
            }

            if(!pickedThisTurn &&
                    model.state.players.get(model.myIndex).hasDrawn){
                return;
            }

            if(model.state.players.get(model.myIndex).sequenceShown){
                showAlert("Invalid ! You have shown sequence");
                return;
            }

            if(sequenceMode || finishMode){
                showAlert("Please complete previous action first");
                return;
            }

            // Counts the entries in model.state.players, so empty seats are not included.
            if(model.state.players.size() < 4){
                showAlert("Dublee can be played only with 4 or 5 players");
                return;
            }

            // Pressing again while dublee mode is on drops every lifted card and stops the blink.
            if(dubleeMode){

                for(CardActor actor : handCards){
                    if(actor.lifted){
                        actor.addAction(Actions.moveTo(actor.homeX,0,0.1f));
                        actor.lifted = false;
                        actor.locked = false;
                    }
                }

                dubleeMode = false;

                dubleeButton.clearActions();
                dubleeButton.addAction(Actions.fadeIn(0));

                return;
            }

            dubleeMode = true;

            SequenceAction blinkAction =
                    Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f));

            dubleeButton.addAction(Actions.forever(blinkAction));

            // In assisted play, the suggested pairs are lifted as soon as the mode starts.
            if(game.resources.settings.assistedAction){
                markDubleeCards();
            }

        }
    };

}
