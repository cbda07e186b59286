// Stand-in for the online game server (the game's own server is not rebuilt): a WebSocket server on
// loopback that speaks what GameSocket, OnlineCoordinator and the two online setup screens send and
// expect. It logs players in and answers the zone counts; on /mcgpublic it seats players who ask for a
// zone in that zone's room and starts it when two are waiting; on /mcgprivate it keeps rooms created
// with a code, joined by code, with lobby joins, leaves and chat, started by the host. A started room
// deals from app.game2.Deck, numbers its events 1, 2, 3... and relays every move to everyone in the
// room in order, adding the turns, the maal cut, the deck refill and the next round. It checks no rules.
// Start: mvn -q compile exec:java -Dexec.mainClass=server.GameServer [-Dgame.port=8787] (or main with the
// port as its argument); the game then connects to it with -Dgame.server=ws://127.0.0.1:8787.
package server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.Gson;

import app.game2.Deck;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;

public class GameServer extends WebSocketServer {
    /** Time between the end of a round and the deal of the next one. */
    static final long NEXT_ROUND_MILLIS = 15000;

    static class Player {
        WebSocket socket;
        boolean isPublic;
        String id, name, picture;
        Room room;
        int seat;
        boolean hasDrawn, shown, mustCut;
    }

    static class Room {
        String code;
        int zone;
        boolean joker = true, master, started, cutOpened;
        Player host;
        Map<Integer, Player> seats = new TreeMap<>();
        List<GameEvent> events = new ArrayList<>();
        List<Card> deck, thrown;
        Card top;
        int dealer = -1, current;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Timer timer = new Timer(true);
    private final Map<WebSocket, Player> players = new HashMap<>();
    private final Map<String, Room> privateRooms = new HashMap<>();
    private final Map<Integer, Room> waitingRooms = new HashMap<>();

    public GameServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static void main(String[] args) {
        new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("game.port", 8787)).start();
    }

    @Override
    public void onStart() {
        System.out.println("Game server stand-in listening on ws://127.0.0.1:" + getPort());
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        Player player = new Player();
        player.socket = socket;
        player.isPublic = handshake.getResourceDescriptor().endsWith("/mcgpublic");
        synchronized (players) {
            players.put(socket, player);
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        synchronized (players) {
            Player player = players.remove(socket);
            if (player != null && player.room != null) leave(player);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        System.out.println("Game server stand-in: " + ex);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        synchronized (players) {
            handle(players.get(socket), message);
        }
    }

    private void handle(Player player, String message) {
        GameEvent event = gson.fromJson(message, GameEvent.class);
        switch (event.eventType) {
            case 1:
                player.id = event.stringData1;
                player.name = event.stringData2;
                player.picture = event.stringData4;
                send(player, reply(1, "s", zoneCount(1) + "~" + zoneCount(2)));
                break;
            case 2:
                if (player.isPublic) findRoom(player, event.eventNumber);
                else if (event.stringData1 == null) createRoom(player, event.stringData2);
                else joinRoom(player, event.stringData1);
                break;
            case 3:
                Room room = player.room;
                if (room != null && room.host == player && !room.started && room.seats.size() > 1) startRound(room);
                break;
            case 4:
                if (player.room != null) sendAll(player.room, event);
                break;
            default:
                if (player.room != null && player.room.started) move(player.room, player, event);
        }
    }

    private void findRoom(Player player, int zone) {
        if (player.room != null) leave(player);
        if (zone == 0) return;
        Room room = waitingRooms.get(zone);
        if (room == null) {
            room = new Room();
            room.zone = zone;
            room.master = zone == 2;
            waitingRooms.put(zone, room);
        }
        seat(room, player);
        if (room.seats.size() == 2) {
            waitingRooms.remove(zone);
            startRound(room);
        }
    }

    private void createRoom(Player player, String options) {
        Room room = new Room();
        String[] flags = options.split("~");
        room.joker = flags[0].equals("1");
        room.master = flags[1].equals("1");
        do {
            room.code = String.valueOf(10000 + random.nextInt(90000));
        } while (privateRooms.containsKey(room.code));
        privateRooms.put(room.code, room);
        room.host = player;
        seat(room, player);
        send(player, reply(2, "cs", room.code));
    }

    private void joinRoom(Player player, String code) {
        Room room = privateRooms.get(code);
        if (room == null) {
            send(player, reply(2, "nf", null));
        } else if (room.started) {
            send(player, reply(2, "sw", null));
        } else if (room.seats.size() == 5) {
            send(player, reply(2, "rf", null));
        } else {
            GameEvent joined = reply(5, player.name, null);
            sendAll(room, joined);
            seat(room, player);
            List<String> names = new ArrayList<>();
            for (Player p : room.seats.values()) names.add(p.name);
            send(player, reply(2, "js", String.join(",", names)));
        }
    }

    private void seat(Room room, Player player) {
        int seat = 0;
        while (room.seats.containsKey(seat)) seat++;
        player.seat = seat;
        player.room = room;
        room.seats.put(seat, player);
    }

    private void leave(Player player) {
        Room room = player.room;
        room.seats.remove(player.seat);
        player.room = null;
        if (room.seats.isEmpty()) {
            privateRooms.remove(room.code);
            waitingRooms.remove(room.zone, room);
        } else if (!room.started) {
            if (room.code != null) sendAll(room, reply(13, player.name, null));
        } else {
            GameEvent left = reply(13, null, null);
            left.eventPlayerIndex = player.seat;
            left.stringData3 = player.name;
            number(room, left);
            if (room.seats.size() == 1) number(room, reply(16, null, null));
            else if (room.current == player.seat) nextTurn(room, player.seat);
        }
    }

    /** Sends everyone the room's joins (type 3), deals (6) and gives the turn after the dealer (7). */
    private void startRound(Room room) {
        if (room.seats.size() < 2) return;
        room.started = true;
        room.events = new ArrayList<>();
        for (Player player : room.seats.values()) {
            GameEvent joined = reply(5, player.id, player.name);
            joined.eventPlayerIndex = player.seat;
            joined.stringData3 = player.picture;
            joined.eventNumber = room.events.size() + 1;
            room.events.add(joined);
            player.hasDrawn = player.shown = player.mustCut = false;
        }
        GameEvent start = reply(3, room.code == null ? room.zone + "~" + room.zone : null, null);
        start.roomEventList = new ArrayList<>(room.events);
        sendAll(room, start);
        Deck deck = new Deck();
        deck.build(room.joker, room.master);
        List<List<Card>> hands = new ArrayList<>();
        for (int seat = 0; seat < 5; seat++) {
            List<Card> hand = new ArrayList<>();
            for (int i = 0; room.seats.containsKey(seat) && i < 21; i++) hand.add(deck.takeTop());
            hands.add(hand);
        }
        room.top = deck.takeTop();
        room.deck = deck.cards;
        room.thrown = new ArrayList<>();
        room.cutOpened = false;
        room.dealer = nextSeat(room, room.dealer);
        GameEvent deal = reply(6, String.valueOf(room.dealer), null);
        deal.cardsDoubleListData = hands;
        deal.cardData = room.top;
        deal.cardsListData = new ArrayList<>(room.deck);
        number(room, deal);
        nextTurn(room, room.dealer);
    }

    /** A player's move: numbered and relayed to all, followed by what the table does next. */
    private void move(Room room, Player player, GameEvent event) {
        switch (event.eventType) {
            case 8:
                player.hasDrawn = true;
                number(room, event);
                break;
            case 9:
                player.hasDrawn = true;
                room.thrown.add(room.top);
                room.deck.remove(0);
                number(room, event);
                break;
            case 10:
                room.top = event.cardData;
                if (player.shown) player.mustCut = true;
                number(room, event);
                boolean cut = player.mustCut && !room.cutOpened;
                if (room.deck.isEmpty()) {
                    Collections.shuffle(room.thrown);
                    GameEvent refill = reply(12, cut ? "cutmaal" : null, null);
                    refill.eventPlayerIndex = player.seat;
                    refill.cardsListData = room.thrown;
                    room.deck = new ArrayList<>(room.thrown);
                    room.thrown = new ArrayList<>();
                    number(room, refill);
                }
                if (cut) cut(room, player);
                else nextTurn(room, player.seat);
                break;
            case 20:
            case 22:
                player.shown = true;
                if (!player.hasDrawn) player.mustCut = true;
                number(room, event);
                if (player.mustCut && !room.cutOpened) cut(room, player);
                break;
            case 21:
                if (event.cardsListData.size() == 9) room.cutOpened = true;
                number(room, event);
                break;
            case 24:
                number(room, event);
                break;
            case 11:
                room.current = -1;
                number(room, event);
                number(room, reply(15, String.valueOf(System.currentTimeMillis() + NEXT_ROUND_MILLIS), null));
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (players) {
                            startRound(room);
                        }
                    }
                }, NEXT_ROUND_MILLIS);
                break;
        }
    }

    /** The maal cut (23): deck cards up to the first that is no joker; then the next turn if the cutter has drawn. */
    private void cut(Room room, Player player) {
        List<Card> cards = new ArrayList<>();
        while (cards.size() < 4 && !room.deck.isEmpty()) {
            Card card = room.deck.remove(0);
            cards.add(card);
            if (card.code() != 55 && card.code() != 66) break;
        }
        room.cutOpened = true;
        GameEvent event = reply(23, null, null);
        event.eventPlayerIndex = player.seat;
        event.cardsListData = cards;
        number(room, event);
        if (player.hasDrawn) nextTurn(room, player.seat);
    }

    private void nextTurn(Room room, int from) {
        GameEvent turn = reply(7, null, null);
        turn.eventPlayerIndex = nextSeat(room, from);
        room.current = turn.eventPlayerIndex;
        number(room, turn);
    }

    private int nextSeat(Room room, int from) {
        for (int i = 1; i <= 5; i++) {
            if (room.seats.containsKey((from + i) % 5)) return (from + i) % 5;
        }
        return -1;
    }

    private void number(Room room, GameEvent event) {
        event.eventNumber = room.events.size() + 1;
        room.events.add(event);
        sendAll(room, event);
    }

    private int zoneCount(int zone) {
        int count = 0;
        for (Player player : players.values()) {
            if (player.room != null && player.room.code == null && player.room.zone == zone) count++;
        }
        return count;
    }

    private static GameEvent reply(int type, String data1, String data2) {
        GameEvent event = new GameEvent();
        event.eventType = type;
        event.stringData1 = data1;
        event.stringData2 = data2;
        return event;
    }

    private void sendAll(Room room, GameEvent event) {
        for (Player player : room.seats.values()) send(player, event);
    }

    private void send(Player player, GameEvent event) {
        if (player.socket.isOpen()) player.socket.send(gson.toJson(event));
    }
}
