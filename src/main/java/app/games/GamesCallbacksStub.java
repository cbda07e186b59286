/*
 * Decodes incoming calls on the games callback interface: F takes a transaction code, reads that
 * code's arguments from the parcel in a fixed order, and for some codes hands the decoded values
 * to a matching method of GamesResultCallbacks. Codes are matched through a chain of nested switch
 * statements, each reached through the previous one's default branch, so an unknown code passes
 * every switch and F returns false without touching the reply. Each matched code that completes
 * without an exception writes a no-exception marker into the reply and returns true, whether or
 * not a callback ran. The class declares no fields; concrete subclasses supply the callback
 * bodies.
 */
package app.games;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.internal.player.zze;
import com.google.android.gms.games.multiplayer.realtime.zzb;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.internal.games_v2.n0_2;
import com.google.android.gms.internal.games_v2.p_2;

/* Binder stub for IGamesCallbacks: unpacks each transaction and forwards the handled ones to the callbacks. */
public abstract class GamesCallbacksStub extends p_2 implements GamesResultCallbacks {
    /**
     * Takes no arguments, so every instance is built with the same fixed interface name. Because
     * the class is abstract and implements GamesResultCallbacks, a concrete subclass must provide
     * whatever callback methods that interface leaves abstract before any instance can exist.
     */
    public GamesCallbacksStub() {
        // The fully qualified interface name is handed to the superclass constructor as a literal.
        // Changing this string changes the name every instance is constructed with, and the
        // class-level comment names the same interface.
        super("com.google.android.gms.games.internal.IGamesCallbacks");
    }

    /* Returns false for transaction codes this stub does not know. */
    @Override // com.google.android.gms.internal.games_v2.p_2
    protected final boolean F(int i, Parcel parcel, Parcel reply, int flags) {
        // Each switch handles one group of codes and sends the rest to its default branch, which
        // holds the next switch. Trace for code 12012: the first switch (5001–5011, 6001, 6002)
        // misses, then the 5016–5040 and 9001 group misses, then 8001–8010, then 10001–10006, then
        // 11001 with 12001–12008, and the sixth switch matches 12012. After its break, control
        // leaves each enclosing default branch in turn, because each default is the last branch of
        // its switch, and reaches the reply write at the end.
        switch (i) {
            // The int and string are read in that order and not kept; the parcel is read
            // sequentially, so the reads follow the order in which the two values sit in the data.
            // No callback is invoked for this code, but it is still acknowledged through the reply
            // at the end.
            case 5001:
                parcel.readInt();
                parcel.readString();
                n0_2.b(parcel);
                break;
            case 5002:
                // The pattern here is repeated by the other callback cases: decode every argument
                // first, call n0_2.b on the parcel, and only then call the callback. Every case
                // except 5016 calls n0_2.b after its last read, so a callback never starts before
                // the parcel has been fully read for its code.
                DataHolder dataHolder = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                onDataUpdated(dataHolder);
                break;
            case 5003:
                // The int is read before the string and both are passed to onRequestFailed in that
                // same order; swapping the two reads would pull the wrong bytes for each value,
                // because a Parcel has a single read position that moves forward with every read.
                int readInt = parcel.readInt();
                String readString = parcel.readString();
                n0_2.b(parcel);
                onRequestFailed(readInt, readString);
                break;
            case 5004:
                DataHolder dataHolder2 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                onDataLoaded(dataHolder2);
                break;
            case 5005:
                // One creator reference is fetched and used for both reads. The first DataHolder
                // decoded becomes the first argument of onDataPairLoaded and the second decoded
                // becomes the second, so the argument order is fixed by the read order here.
                Parcelable.Creator<DataHolder> creator = DataHolder.CREATOR;
                DataHolder dataHolder3 = (DataHolder) n0_2.a(parcel, creator);
                DataHolder dataHolder4 = (DataHolder) n0_2.a(parcel, creator);
                n0_2.b(parcel);
                onDataPairLoaded(dataHolder3, dataHolder4);
                break;
            case 5006:
                DataHolder dataHolder5 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                onDataRefreshed(dataHolder5);
                break;
            case 5007:
                DataHolder dataHolder6 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                onDataDeleted(dataHolder6);
                break;
            case 5008:
                DataHolder dataHolder7 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                onDataListLoaded(dataHolder7);
                break;
            // Codes 5009 to 5011 decode one DataHolder each and then break without calling any
            // method of GamesResultCallbacks; the caller still receives a no-exception reply and a
            // true result for them.
            case 5009:
                DataHolder dataHolder8 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                break;
            case 5010:
                DataHolder dataHolder9 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                break;
            case 5011:
                DataHolder dataHolder10 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                n0_2.b(parcel);
                break;
            // Codes 6001 and 6002 read a single string each and reach no callback. They sit in the
            // first switch, so they are matched before any of the lower-numbered codes in the
            // later switches are even compared.
            case 6001:
                parcel.readString();
                n0_2.b(parcel);
                break;
            case 6002:
                parcel.readString();
                n0_2.b(parcel);
                break;
            // Everything the first switch does not list drops into this default and is tried
            // against the next group. For example, code 5016 is not among 5001–5011 or 6001–6002,
            // so it is matched by the switch nested here.
            default:
                switch (i) {
                    case 5016:
                        // The only case in F that reads nothing from the parcel and does not call
                        // n0_2.b; it goes straight to onDone and then to the reply write, so this
                        // code carries no arguments at all.
                        onDone();
                        break;
                    case 5017:
                        DataHolder dataHolder11 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5018:
                        DataHolder dataHolder12 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5019:
                        DataHolder dataHolder13 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5020:
                        parcel.readInt();
                        parcel.readString();
                        n0_2.b(parcel);
                        break;
                    case 5021:
                        DataHolder dataHolder14 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5022:
                        DataHolder dataHolder15 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5023:
                        DataHolder dataHolder16 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5024:
                        DataHolder dataHolder17 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5025:
                        DataHolder dataHolder18 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5026:
                        DataHolder dataHolder19 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        // Codes 5026 to 5031 decode a DataHolder followed by a string array
                        // created from the parcel; the array is read second because it follows the
                        // holder in the data, and neither value reaches a callback.
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5027:
                        DataHolder dataHolder20 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5028:
                        DataHolder dataHolder21 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5029:
                        DataHolder dataHolder22 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5030:
                        DataHolder dataHolder23 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5031:
                        DataHolder dataHolder24 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        parcel.createStringArray();
                        n0_2.b(parcel);
                        break;
                    case 5032:
                        // The object is decoded with the CREATOR of zzb through the same n0_2.a
                        // call used for the other parcelables; nothing is forwarded for this code.
                        zzb realtimeEntity = (zzb) n0_2.a(parcel, zzb.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5033:
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readString();
                        n0_2.b(parcel);
                        break;
                    case 5034:
                        // The sequence is an int, a string and then a call to n0_2.e, all before
                        // n0_2.b; n0_2.e must stay between the string read and n0_2.b to keep the
                        // reads in the order the code relies on.
                        parcel.readInt();
                        parcel.readString();
                        n0_2.e(parcel);
                        n0_2.b(parcel);
                        break;
                    case 5035:
                        DataHolder dataHolder25 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5036:
                        parcel.readInt();
                        n0_2.b(parcel);
                        break;
                    case 5037:
                        DataHolder dataHolder26 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5038:
                        DataHolder dataHolder27 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5039:
                        DataHolder dataHolder28 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    case 5040:
                        parcel.readInt();
                        n0_2.b(parcel);
                        break;
                    // Although 9001 is numerically far from its neighbours, it is matched in this
                    // second switch. A code's position in the cascade only decides how many
                    // switches are tried before it; a code listed in two different switches would
                    // always be taken by the outer one, so each code should be added to exactly
                    // one switch.
                    case 9001:
                        DataHolder dataHolder61 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                        n0_2.b(parcel);
                        break;
                    default:
                        switch (i) {
                            case 8001:
                                // Code 8001 decodes one DataHolder and passes it to onDataFetched
                                // once the parcel has been finished with n0_2.b; it is the only
                                // code in the 8001–8010 group that reaches a callback.
                                DataHolder dataHolder29 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                onDataFetched(dataHolder29);
                                break;
                            case 8002:
                                // An int and then a Bundle decoded with Bundle.CREATOR; the same
                                // int-then-Bundle layout recurs for codes 10005, 11001, 12015 and
                                // 20020, all of which are consumed without a callback.
                                parcel.readInt();
                                Bundle bundle = (Bundle) n0_2.a(parcel, Bundle.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8003:
                                DataHolder dataHolder30 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8004:
                                DataHolder dataHolder31 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8005:
                                DataHolder dataHolder32 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8006:
                                DataHolder dataHolder33 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8007:
                                parcel.readInt();
                                parcel.readString();
                                n0_2.b(parcel);
                                break;
                            case 8008:
                                DataHolder dataHolder34 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                n0_2.b(parcel);
                                break;
                            case 8009:
                                parcel.readString();
                                n0_2.b(parcel);
                                break;
                            case 8010:
                                parcel.readString();
                                n0_2.b(parcel);
                                break;
                            default:
                                switch (i) {
                                    case 10001:
                                        // Codes 10001 to 10006 form the fourth switch in the
                                        // cascade; apart from 10002 (a string) and 10005 (an int
                                        // and a Bundle), each reads one DataHolder, and none calls
                                        // a callback.
                                        DataHolder dataHolder35 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                        n0_2.b(parcel);
                                        break;
                                    case 10002:
                                        parcel.readString();
                                        n0_2.b(parcel);
                                        break;
                                    case 10003:
                                        DataHolder dataHolder36 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                        n0_2.b(parcel);
                                        break;
                                    case 10004:
                                        DataHolder dataHolder37 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                        n0_2.b(parcel);
                                        break;
                                    case 10005:
                                        parcel.readInt();
                                        Bundle bundle2 = (Bundle) n0_2.a(parcel, Bundle.CREATOR);
                                        n0_2.b(parcel);
                                        break;
                                    case 10006:
                                        DataHolder dataHolder38 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                        n0_2.b(parcel);
                                        break;
                                    default:
                                        switch (i) {
                                            case 11001:
                                                // The fifth switch mixes 11001 with the 12001–12008
                                                // range; 12002 and 12003 are absent from every
                                                // switch, so they fall through all remaining
                                                // switches and make F return false.
                                                parcel.readInt();
                                                Bundle bundle3 = (Bundle) n0_2.a(parcel, Bundle.CREATOR);
                                                n0_2.b(parcel);
                                                break;
                                            case 12001:
                                                // Code 12001 decodes one DataHolder and forwards it
                                                // to onDataReceived after n0_2.b.
                                                DataHolder dataHolder39 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                n0_2.b(parcel);
                                                onDataReceived(dataHolder39);
                                                break;
                                            case 12004:
                                                // The DataHolder is read first and the Contents
                                                // second, using the Contents CREATOR;
                                                // onContentsLoaded receives them in that order.
                                                DataHolder dataHolder40 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                Parcelable.Creator<Contents> creator2 = Contents.CREATOR;
                                                Contents contents = (Contents) n0_2.a(parcel, creator2);
                                                n0_2.b(parcel);
                                                onContentsLoaded(dataHolder40, contents);
                                                break;
                                            case 12005:
                                                // Code 12005 decodes one DataHolder and passes it to
                                                // onDataSynced.
                                                DataHolder dataHolder41 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                n0_2.b(parcel);
                                                onDataSynced(dataHolder41);
                                                break;
                                            case 12006:
                                                DataHolder dataHolder42 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                n0_2.b(parcel);
                                                break;
                                            case 12007:
                                                DataHolder dataHolder43 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                n0_2.b(parcel);
                                                break;
                                            case 12008:
                                                DataHolder dataHolder44 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                n0_2.b(parcel);
                                                break;
                                            default:
                                                switch (i) {
                                                    case 12011:
                                                        // Code 12011 decodes one DataHolder and passes it to
                                                        // onDataChanged; 12013 is absent from this switch
                                                        // and from every later one, so it ends in return
                                                        // false.
                                                        DataHolder dataHolder45 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                        n0_2.b(parcel);
                                                        onDataChanged(dataHolder45);
                                                        break;
                                                    case 12012:
                                                        // The int is read before the string, and
                                                        // onStatusWithId takes them in that order, matching
                                                        // the trace for 12012 through the first six
                                                        // switches.
                                                        int readInt2 = parcel.readInt();
                                                        String readString2 = parcel.readString();
                                                        n0_2.b(parcel);
                                                        onStatusWithId(readInt2, readString2);
                                                        break;
                                                    case 12014:
                                                        DataHolder dataHolder47 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                        n0_2.b(parcel);
                                                        break;
                                                    case 12015:
                                                        parcel.readInt();
                                                        Bundle bundle4 = (Bundle) n0_2.a(parcel, Bundle.CREATOR);
                                                        n0_2.b(parcel);
                                                        break;
                                                    case 12016:
                                                        DataHolder dataHolder48 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                        n0_2.b(parcel);
                                                        break;
                                                    case 12017:
                                                        // Five values are decoded in a fixed order: a
                                                        // DataHolder, a string, then three Contents objects
                                                        // that share one creator reference. The first,
                                                        // second and third Contents read become the third,
                                                        // fourth and fifth arguments of onSnapshotResolved,
                                                        // so reordering these reads would silently swap the
                                                        // arguments.
                                                        DataHolder dataHolder49 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                        String readString3 = parcel.readString();
                                                        Parcelable.Creator<Contents> creator3 = Contents.CREATOR;
                                                        Contents contents2 = (Contents) n0_2.a(parcel, creator3);
                                                        Contents contents3 = (Contents) n0_2.a(parcel, creator3);
                                                        Contents contents4 = (Contents) n0_2.a(parcel, creator3);
                                                        n0_2.b(parcel);
                                                        onSnapshotResolved(dataHolder49, readString3, contents2, contents3, contents4);
                                                        break;
                                                    default:
                                                        switch (i) {
                                                            case 13001:
                                                                DataHolder dataHolder50 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                n0_2.b(parcel);
                                                                break;
                                                            case 13002:
                                                                parcel.readInt();
                                                                n0_2.b(parcel);
                                                                break;
                                                            default:
                                                                switch (i) {
                                                                    case 14001:
                                                                        // Code 14001 reads a whole array of DataHolder
                                                                        // through the Parcel createTypedArray method instead
                                                                        // of through n0_2.a, and the array reaches no
                                                                        // callback.
                                                                        DataHolder[] dataHolderArr = parcel.createTypedArray(DataHolder.CREATOR);
                                                                        n0_2.b(parcel);
                                                                        break;
                                                                    default:
                                                                        switch (i) {
                                                                            case 15001:
                                                                                // Code 15001 decodes one DataHolder and passes it to
                                                                                // onDataNotified; it is the only code in its switch.
                                                                                DataHolder dataHolder51 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                n0_2.b(parcel);
                                                                                onDataNotified(dataHolder51);
                                                                                break;
                                                                            default:
                                                                                switch (i) {
                                                                                    case 17002:
                                                                                        parcel.readInt();
                                                                                        n0_2.b(parcel);
                                                                                        break;
                                                                                    default:
                                                                                        switch (i) {
                                                                                            case 19001:
                                                                                                // An int and then a VideoCapabilities object decoded
                                                                                                // with its CREATOR; neither value is forwarded.
                                                                                                parcel.readInt();
                                                                                                VideoCapabilities videoCapabilities2 = (VideoCapabilities) n0_2.a(parcel, VideoCapabilities.CREATOR);
                                                                                                n0_2.b(parcel);
                                                                                                break;
                                                                                            case 19002:
                                                                                                parcel.readInt();
                                                                                                n0_2.e(parcel);
                                                                                                n0_2.b(parcel);
                                                                                                break;
                                                                                            default:
                                                                                                switch (i) {
                                                                                                    case 19008:
                                                                                                        parcel.readInt();
                                                                                                        n0_2.b(parcel);
                                                                                                        break;
                                                                                                    case 19009:
                                                                                                        parcel.readInt();
                                                                                                        n0_2.b(parcel);
                                                                                                        break;
                                                                                                    case 19010:
                                                                                                        parcel.readInt();
                                                                                                        n0_2.b(parcel);
                                                                                                        break;
                                                                                                    default:
                                                                                                        switch (i) {
                                                                                                            case 20001:
                                                                                                                // Codes 20001 to 20009 each decode a single
                                                                                                                // DataHolder and are acknowledged without a
                                                                                                                // callback.
                                                                                                                DataHolder dataHolder52 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20002:
                                                                                                                DataHolder dataHolder53 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20003:
                                                                                                                DataHolder dataHolder54 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20004:
                                                                                                                DataHolder dataHolder55 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20005:
                                                                                                                DataHolder dataHolder56 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20006:
                                                                                                                DataHolder dataHolder57 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20007:
                                                                                                                DataHolder dataHolder58 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20008:
                                                                                                                DataHolder dataHolder59 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            case 20009:
                                                                                                                DataHolder dataHolder60 = (DataHolder) n0_2.a(parcel, DataHolder.CREATOR);
                                                                                                                n0_2.b(parcel);
                                                                                                                break;
                                                                                                            default:
                                                                                                                switch (i) {
                                                                                                                    case 20012:
                                                                                                                        // A Status decoded with the Status CREATOR; 20010
                                                                                                                        // and 20011 are absent from every switch, so they
                                                                                                                        // end in return false.
                                                                                                                        Status status = (Status) n0_2.a(parcel, Status.CREATOR);
                                                                                                                        n0_2.b(parcel);
                                                                                                                        break;
                                                                                                                    default:
                                                                                                                        switch (i) {
                                                                                                                            case 20019:
                                                                                                                                parcel.readInt();
                                                                                                                                n0_2.b(parcel);
                                                                                                                                break;
                                                                                                                            case 20020:
                                                                                                                                parcel.readInt();
                                                                                                                                Bundle bundle5 = (Bundle) n0_2.a(parcel, Bundle.CREATOR);
                                                                                                                                n0_2.b(parcel);
                                                                                                                                break;
                                                                                                                            default:
                                                                                                                                switch (i) {
                                                                                                                                    case 23001:
                                                                                                                                        parcel.readInt();
                                                                                                                                        n0_2.b(parcel);
                                                                                                                                        break;
                                                                                                                                    case 23002:
                                                                                                                                        parcel.readInt();
                                                                                                                                        n0_2.b(parcel);
                                                                                                                                        break;
                                                                                                                                    case 23003:
                                                                                                                                        parcel.readInt();
                                                                                                                                        n0_2.b(parcel);
                                                                                                                                        break;
                                                                                                                                    case 23004:
                                                                                                                                        parcel.readInt();
                                                                                                                                        n0_2.b(parcel);
                                                                                                                                        break;
                                                                                                                                    case 23005:
                                                                                                                                        parcel.readInt();
                                                                                                                                        n0_2.b(parcel);
                                                                                                                                        break;
                                                                                                                                    default:
                                                                                                                                        switch (i) {
                                                                                                                                            case 24002:
                                                                                                                                                // Code 24002 reads nothing through the Parcel
                                                                                                                                                // methods directly; it calls n0_2.e and then n0_2.b
                                                                                                                                                // and reaches no callback.
                                                                                                                                                n0_2.e(parcel);
                                                                                                                                                n0_2.b(parcel);
                                                                                                                                                break;
                                                                                                                                            default:
                                                                                                                                                switch (i) {
                                                                                                                                                    case 25002:
                                                                                                                                                        parcel.readString();
                                                                                                                                                        n0_2.b(parcel);
                                                                                                                                                        break;
                                                                                                                                                    case 25003:
                                                                                                                                                        // The Status is decoded before the string, and
                                                                                                                                                        // onStatusResult receives them in that order; 25003
                                                                                                                                                        // is the only code in the last switch that calls a
                                                                                                                                                        // callback.
                                                                                                                                                        Status status2 = (Status) n0_2.a(parcel, Status.CREATOR);
                                                                                                                                                        String readString4 = parcel.readString();
                                                                                                                                                        n0_2.b(parcel);
                                                                                                                                                        onStatusResult(status2, readString4);
                                                                                                                                                        break;
                                                                                                                                                    case 25004:
                                                                                                                                                        Status status3 = (Status) n0_2.a(parcel, Status.CREATOR);
                                                                                                                                                        n0_2.b(parcel);
                                                                                                                                                        break;
                                                                                                                                                    case 25005:
                                                                                                                                                        parcel.readInt();
                                                                                                                                                        // An int and then an object decoded with the CREATOR
                                                                                                                                                        // of zze; neither value is forwarded.
                                                                                                                                                        zze playerData = (zze) n0_2.a(parcel, zze.CREATOR);
                                                                                                                                                        n0_2.b(parcel);
                                                                                                                                                        break;
                                                                                                                                                    case 25006:
                                                                                                                                                        parcel.readInt();
                                                                                                                                                        n0_2.b(parcel);
                                                                                                                                                        break;
                                                                                                                                                    default:
                                                                                                                                                        // Reached only when no switch in the cascade lists
                                                                                                                                                        // the code, for example 25001 or 99999. F returns
                                                                                                                                                        // false here before the reply write, so nothing is
                                                                                                                                                        // written into the reply for an unknown code.
                                                                                                                                                        return false;
                                                                                                                                                }
                                                                                                                                        }
                                                                                                                                }
                                                                                                                        }
                                                                                                                }
                                                                                                        }
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                                // Ends the 13001–13002 branch's default case after
                                                                // the inner switches finish, sending control out of
                                                                // the remaining enclosing switches to the reply
                                                                // write.
                                                                break;
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
        // Runs only after the code's arguments have been read and any callback has returned. If a
        // read or a callback throws, the exception leaves F before this write and before the
        // return of true.
        reply.writeNoException();
        // True is returned for every code listed in any switch, including codes whose values reach
        // no callback.
        return true;
    }
}
