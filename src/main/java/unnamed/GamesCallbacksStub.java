/*
 * Decodes incoming transactions on a callback interface, reading each transaction code's arguments
 * from the request parcel in the exact order they were written, and for a small set of codes turns
 * the decoded data into an outcome on the object passed to the constructor. The constructor's
 * callbackType decides which codes act: types 0 through 7 treat callbackTarget as a ResultSource
 * and complete it through setResult, setException or TaskStatusHelper.failWithStatusCode, while
 * type 8 treats it as a ListenerWrapper and calls its listener. A code that arrives for a
 * different callbackType is still read but reaches no target. Every matched code that finishes
 * without throwing writes a no-exception reply and returns true, and an unmatched code returns
 * false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;

/**
 * Binds one callbackType to one callbackTarget for the object's whole life; both fields are final
 * and onTransact casts the target without checking, so a mismatched pair surfaces as a
 * ClassCastException only when a matching code arrives.
 */
public final class GamesCallbacksStub extends BinderStub implements IInterface {
    /**
     * Selects which transaction codes act on callbackTarget: 0 with 12001, 1 with 5007, 2 with
     * 12004 and 12017, 3 and 4 with 5003, 5 with 5002, 6 with 12005, 7 with 12012 and 8 with 5016;
     * any other value makes every code a read-only pass.
     */
    public final int callbackType;
    /**
     * Cast on use to ResultSource for types 0 through 7 and to ListenerWrapper for type 8; it is
     * declared as Object so one class can serve all nine kinds of target.
     */
    public final Object callbackTarget;

    /**
     * Stores the pairing as given; nothing checks callbackType against known types, so an unknown
     * value is accepted and simply disables every target-facing branch.
     */
    public GamesCallbacksStub(int callbackType, Object callbackTarget) {
        // The descriptor string names the callback interface this stub answers for; it is handed
        // to BinderStub before the two fields are set.
        super("com.google.android.gms.games.internal.IGamesCallbacks", 3);
        this.callbackType = callbackType;
        this.callbackTarget = callbackTarget;
    }

    /**
     * Dispatches on the transaction code through a chain of nested switches, each default
     * falling into the next group, so lookup depends only on the code value and not on which group
     * holds it. Each case reads its arguments from parcel in wire order, checks the target type
     * where it has handling, then writes the reply. A new code must appear in exactly
     * one group; repeating a value in an inner switch that an outer case already matches would
     * leave the inner case unreachable.
     */
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        // Cached once because most cases read a DataHolder; cases that read another Parcelable
        // type pass that type's own CREATOR instead.
        Parcelable.Creator<DataHolder> creator = DataHolder.CREATOR;
        // Codes 5001 to 5011 and 6001 to 6002 are matched here; anything else drops into the
        // default chain below.
        switch (code) {
            case 5001:
                // Reads an int then a string; the values are not kept, but they must still be read
                // so the parcel is consumed in the order it was written before the end check.
                parcel.readInt();
                parcel.readString();
                // Runs only after every argument of the code has been read; when a field is added
                // to a code, its read must go before this call, at the position the sender writes
                // it.
                ParcelReader.enforceNoDataAvail(parcel);
                // Writes the reply header that signals no exception; it follows any target
                // handling, so anything a target call throws escapes before the reply is written.
                reply.writeNoException();
                return true;
            case 5002: {
                // Read before the type check so the parcel is consumed even when callbackType is
                // not 5.
                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                // Only type 5 acts on this code; for any other type the holder is read and the
                // reply written with no further use of it.
                switch (this.callbackType) {
                    case 5: {
                        // Cast without a check; constructing with type 5 and a target that is not
                        // a ResultSource fails here with a ClassCastException.
                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                        // Read once into statusCode, the status decides the branch: 0 gives a result
                        // with the flag false, 3 gives one with the flag true, and any other
                        // value, say 7, goes to failWithStatusCode(7).
                        int statusCode = dataHolder.getStatusCode();
                        // status 3 delivers data that may be stale
                        if (statusCode != 0 && statusCode != 3) {
                            // The target receives the failure through the helper, which is passed
                            // the raw code unchanged.
                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                            // On failure nothing else references the holder, so it is closed here;
                            // the success path instead leaves it open inside the EntityBuffer.
                            dataHolder.close();
                            break;
                        }
                        // The second DataResult argument is true exactly when statusCode is 3; the
                        // holder is handed to the EntityBuffer and left open on this path.
                        resultSource.setResult(new DataResult(new EntityBuffer(dataHolder), statusCode == 3));
                        break;
                    }
                }
                // Reached for every callbackType, including the failure path, because each break
                // above leaves only the inner switch.
                reply.writeNoException();
                return true;
            }
            case 5003: {
                // Kept because types 3 and 4 branch on it; the string that follows is read only to
                // consume it.
                int statusCode = parcel.readInt();
                parcel.readString();
                ParcelReader.enforceNoDataAvail(parcel);
                switch (this.callbackType) {
                    // Type 3 turns the code into a Boolean: 3003 gives true, 0 gives false, and
                    // any other value, say 5, fails the target with that code.
                    case 3: {
                        // As in every ResultSource branch, the target is cast without a check.
                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                        // Accepts exactly two codes, 0 and 3003; everything else is treated as a
                        // failure.
                        if (statusCode != 0 && statusCode != 3003) {
                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                            break;
                        }
                        // Example: status 3003 compares equal, so setResult(Boolean.TRUE);
                        // status 0 reaches the same line and yields Boolean.FALSE.
                        resultSource.setResult(Boolean.valueOf(statusCode == 3003));
                        break;
                    }
                    // Type 4 shares the accepted codes with type 3 but discards the distinction
                    // between them.
                    case 4: {
                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                        // Same acceptance test as type 3, repeated rather than shared.
                        if (statusCode != 0 && statusCode != 3003) {
                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                            break;
                        }
                        // Both 0 and 3003 complete the target with null, so a type 4 target learns
                        // only success or failure.
                        resultSource.setResult(null);
                        break;
                    }
                }
                // Written after either branch, or directly when callbackType is neither 3 nor 4.
                reply.writeNoException();
                return true;
            }
            case 5004:
                // The holder is read to keep the parcel in step and then dropped; code 5004 has no
                // target handling.
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5005:
                // Two holders are read back to back; parcel reads are positional, so the second
                // read starts where the first ended.
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5006:
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5007: {
                // Code 5007 is handled only for callbackType 1.
                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                switch (this.callbackType) {
                    case 1: {
                        // Requires a ResultSource target; any other object fails with a
                        // ClassCastException before the holder is examined.
                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                        // Same acceptance as code 5002: 0 or 3 passes, any other status fails the
                        // target and closes the holder.
                        int statusCode = dataHolder.getStatusCode();
                        if (statusCode != 0 && statusCode != 3) {
                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                            // Closed here because the try/finally further down only guards the
                            // success path.
                            dataHolder.close();
                            break;
                        }
                        // Starts as null so that a holder with no rows yields a
                        // DataResult carrying null instead of a failure.
                        PlayerEntity playerEntity = null;
                        // The finally block closes the holder whether or not PlayerEntity
                        // construction throws; a throw then propagates out of onTransact without a
                        // reply and without completing the target.
                        try {
                            if (dataHolder.getCount() > 0) {
                                // Only index 0 is passed to PlayerRowRef, however many rows the
                                // holder has.
                                playerEntity = new PlayerEntity(new PlayerRowRef(dataHolder, 0));
                            }
                        } finally {
                            // Runs before setResult below, so the target is completed only after
                            // the holder is closed.
                            dataHolder.close();
                        }
                        // Example: status 3, 1 row gives DataResult(entity, true); status 0 with
                        // no rows gives DataResult(null, false).
                        resultSource.setResult(new DataResult(playerEntity, statusCode == 3));
                        break;
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 5008:
                // Codes 5008 to 5011 each read one holder and nothing else; none of them touches
                // callbackTarget.
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5009:
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5010:
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 5011:
                ParcelReader.readParcelable(parcel, creator);
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            // Codes 6001 and 6002 each carry a single string, read and dropped.
            case 6001:
                parcel.readString();
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 6002:
                parcel.readString();
                ParcelReader.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            // Second group, codes 5016 to 5040; unmatched codes fall further down.
            default:
                switch (code) {
                    case 5016:
                        // Only type 8 reacts; the code reads no arguments and skips the end check,
                        // going straight to the reply.
                        switch (this.callbackType) {
                            // Requires callbackTarget to be a ListenerWrapper whose listener field
                            // holds a CallbackListener; either cast failing throws before the
                            // reply is written.
                            case 8:
                                StatusMessages.forCode(0);
                                ((CallbackListener) ((ListenerWrapper) this.callbackTarget).listener).onCallback();
                                break;
                        }
                        // Written even when callbackType is not 8, so the sender sees success
                        // whether or not a listener ran.
                        reply.writeNoException();
                        return true;
                    case 5017:
                        // Codes 5017 to 5019, 5021 to 5025, 5035 and 5037 to 5039 each carry
                        // exactly one holder.
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    // Same single-holder shape as 5017.
                    case 5018:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5019:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5020:
                        // Same int-then-string shape as 5001, read and discarded.
                        parcel.readInt();
                        parcel.readString();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5021:
                        // Codes 5021 to 5025 are identical in shape; they differ only in the code
                        // value the sender uses.
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5022:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5023:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5024:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5025:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5026:
                        ParcelReader.readParcelable(parcel, creator);
                        // Codes 5026 to 5031 share one shape: a holder followed by a string array,
                        // read in that order.
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5027:
                        ParcelReader.readParcelable(parcel, creator);
                        // Same holder-then-array order as 5026.
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5028:
                        ParcelReader.readParcelable(parcel, creator);
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5029:
                        ParcelReader.readParcelable(parcel, creator);
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5030:
                        ParcelReader.readParcelable(parcel, creator);
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5031:
                        ParcelReader.readParcelable(parcel, creator);
                        parcel.createStringArray();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5032:
                        // The only code in this group whose Parcelable is a CallbackPayload, so it
                        // uses that type's CREATOR rather than the cached one.
                        ParcelReader.readParcelable(parcel, CallbackPayload.CREATOR);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5033:
                        // Two ints then a string, in that order.
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readString();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5034: {
                        // Reads an int, a string and another int.
                        parcel.readInt();
                        parcel.readString();
                        parcel.readInt();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    }
                    case 5035:
                        // One holder only, like 5037 to 5039 below.
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5036:
                        // Codes 5036 and 5040 carry a single int.
                        parcel.readInt();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5037:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5038:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5039:
                        ParcelReader.readParcelable(parcel, creator);
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    case 5040:
                        parcel.readInt();
                        ParcelReader.enforceNoDataAvail(parcel);
                        reply.writeNoException();
                        return true;
                    default:
                        // Third group: 9001, 11001 and the 12000 range, including four codes with
                        // target handling.
                        switch (code) {
                            case 9001:
                                // Code 9001 is a single holder with no target handling.
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 11001:
                                // An int followed by a Bundle, which is read with the platform
                                // Bundle.CREATOR.
                                parcel.readInt();
                                ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12001: {
                                // Code 12001 acts only for callbackType 0.
                                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                switch (this.callbackType) {
                                    case 0: {
                                        // Cast without a check, as in the other ResultSource
                                        // branches.
                                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                                        int statusCode = dataHolder.getStatusCode();
                                        // stale is true when the status is 3; it both admits that
                                        // status and becomes the second DataResult argument.
                                        boolean stale = statusCode == 3;
                                        // Example: status 0 sets stale false and passes; 3 sets it
                                        // true and passes; 6 fails the target with 6 and closes
                                        // the holder.
                                        if (statusCode != 0 && !stale) {
                                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                                            // Closed on failure; success hands the holder to the
                                            // RecordBuffer instead.
                                            dataHolder.close();
                                            break;
                                        }
                                        // As with 5002, the holder is handed to the wrapper and
                                        // left open on success.
                                        resultSource.setResult(new DataResult(new RecordBuffer(dataHolder), stale));
                                        break;
                                    }
                                }
                                reply.writeNoException();
                                return true;
                            }
                            case 12004: {
                                // Read ahead of the contents, since this is the order the two
                                // values sit in the parcel.
                                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                                // Read with its own CREATOR and passed to ContentsEntity only when
                                // the holder yields an entity.
                                ContentsData contents = ParcelReader.readParcelable(parcel, ContentsData.CREATOR);
                                ParcelReader.enforceNoDataAvail(parcel);
                                switch (this.callbackType) {
                                    case 2: {
                                        // Shared by codes 12004 and 12017, which both complete
                                        // this same kind of target.
                                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                                        // Captured before the holder is closed below, because the
                                        // decision about the result is made after closing.
                                        int statusCode = dataHolder.getStatusCode();
                                        CombinedEntity entity;
                                        try {
                                            // An entity is built only when there are rows,
                                            // pairing index 0 of the holder with the contents;
                                            // otherwise entity is null.
                                            entity = dataHolder.getCount() > 0 ? new CombinedEntity(new MetadataEntity(new MetadataRef(dataHolder, 0)), new ContentsEntity(contents)) : null;
                                        } catch (Throwable e) {
                                            // On a throw the holder is closed before rethrowing;
                                            // if close also throws, that error is attached as
                                            // suppressed, so the construction error is the one
                                            // that propagates.
                                            try {
                                                dataHolder.close();
                                            } catch (Throwable e1) {
                                                e.addSuppressed(e1);
                                            }
                                            throw e;
                                        }
                                        // The success path closes the holder right after
                                        // construction, so it is closed on every path before the
                                        // target is completed.
                                        dataHolder.close();
                                        // Only status 0 yields a plain result; the entity may
                                        // still be null here when there were no rows.
                                        if (statusCode == 0) {
                                            resultSource.setResult(new ResultOrConflict(entity, null));
                                            break;
                                        }
                                        // Code 4002 becomes an exception only when an entity
                                        // exists; 4002 with a null entity falls through to the
                                        // generic failure below.
                                        if (statusCode == 4002 && entity != null) {
                                            // Built with the message from StatusMessages.forCode
                                            // for the same code.
                                            Status status = new Status(4002, StatusMessages.forCode(4002));
                                            resultSource.setException(new StatusException(status));
                                            break;
                                        }
                                        // Any other status, including 3 which several other codes
                                        // accept, fails the target through the helper; for
                                        // example, status 3 lands here.
                                        TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                                        break;
                                    }
                                }
                                reply.writeNoException();
                                return true;
                            }
                            case 12005: {
                                // Code 12005 acts only for callbackType 6.
                                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                switch (this.callbackType) {
                                    case 6: {
                                        // Cast to ResultSource without a check.
                                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                                        int statusCode = dataHolder.getStatusCode();
                                        // Unlike codes 5002, 5007 and 12001, this accepts only 0;
                                        // a status of 3 fails the target.
                                        if (statusCode != 0) {
                                            TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                                            // Closed here since the guarded construction below is
                                            // reached only on status 0.
                                            dataHolder.close();
                                            break;
                                        }
                                        MetadataEntity entity = null;
                                        try {
                                            // Left null when there are no rows, so the target
                                            // then receives a null result rather than a failure.
                                            if (dataHolder.getCount() > 0) {
                                                entity = new MetadataEntity(new MetadataRef(dataHolder, 0));
                                            }
                                        } catch (Throwable e) {
                                            // Same close-then-rethrow handling as code 12004, with
                                            // a close failure kept as suppressed.
                                            try {
                                                dataHolder.close();
                                            } catch (Throwable e1) {
                                                e.addSuppressed(e1);
                                            }
                                            throw e;
                                        }
                                        // Closed before setResult on the success path too.
                                        dataHolder.close();
                                        resultSource.setResult(entity);
                                        break;
                                    }
                                }
                                reply.writeNoException();
                                return true;
                            }
                            case 12006:
                                // Codes 12006 to 12008, 12011, 12014 and 12016 each read a single
                                // holder.
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12007:
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12008:
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12011:
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12012: {
                                // The int decides the outcome and the string is the value passed
                                // on; both are read before the end check regardless of type.
                                int statusCode = parcel.readInt();
                                String result = parcel.readString();
                                ParcelReader.enforceNoDataAvail(parcel);
                                switch (this.callbackType) {
                                    case 7: {
                                        // A type 7 target receives a String rather than a data
                                        // wrapper.
                                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                                        // Only 0 passes the string through, and a null string is
                                        // passed as it is; any other int, say 2, fails the target
                                        // and the string is dropped.
                                        if (statusCode == 0) {
                                            resultSource.setResult(result);
                                            break;
                                        }
                                        // The raw int goes to the helper unchanged.
                                        TaskStatusHelper.failWithStatusCode(resultSource, statusCode);
                                        break;
                                    }
                                }
                                reply.writeNoException();
                                return true;
                            }
                            case 12014:
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12015: {
                                // An int then a Bundle; neither is used after reading.
                                parcel.readInt();
                                ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            }
                            case 12016:
                                ParcelReader.readParcelable(parcel, creator);
                                ParcelReader.enforceNoDataAvail(parcel);
                                reply.writeNoException();
                                return true;
                            case 12017: {
                                DataHolder dataHolder = ParcelReader.readParcelable(parcel, creator);
                                // Read between the holder and the three contents, matching their
                                // position in the parcel.
                                String conflictId = parcel.readString();
                                ContentsData contents = ParcelReader.readParcelable(parcel, ContentsData.CREATOR);
                                ContentsData contents2 = ParcelReader.readParcelable(parcel, ContentsData.CREATOR);
                                // The third contents is only tested for null below; a null here
                                // alone makes the result null.
                                ContentsData contents3 = ParcelReader.readParcelable(parcel, ContentsData.CREATOR);
                                ParcelReader.enforceNoDataAvail(parcel);
                                // Code 12017 acts only for callbackType 2, the same type that
                                // handles 12004, so one target can receive either a plain result
                                // or a conflict.
                                switch (this.callbackType) {
                                    case 2: {
                                        ResultSource resultSource = (ResultSource) this.callbackTarget;
                                        // Both start null; entity staying null after the try is
                                        // what marks the early null-result path.
                                        CombinedEntity entity = null;
                                        CombinedEntity entity2 = null;
                                        // Example: a holder with 1 row fails the check, so
                                        // setResult(null) runs and entity stays null; a null
                                        // holder is read as 0 and takes the same path.
                                        try {
                                            // a conflict needs two rows, an id and the third contents
                                            if ((dataHolder == null ? 0 : dataHolder.getCount()) < 2 || conflictId == null || contents3 == null) {
                                                // The target is completed here, inside the try, and
                                                // closing the holder is left to the entity null
                                                // check after it.
                                                resultSource.setResult(null);
                                            } else {
                                                // Index 0 pairs with the first contents and index 1
                                                // with the second.
                                                entity = new CombinedEntity(new MetadataEntity(new MetadataRef(dataHolder, 0)), new ContentsEntity(contents));
                                                entity2 = new CombinedEntity(new MetadataEntity(new MetadataRef(dataHolder, 1)), new ContentsEntity(contents2));
                                            }
                                        } catch (Throwable e) {
                                            // A null holder is possible on this path, so close is
                                            // guarded; a failure in close is attached to the
                                            // original as suppressed.
                                            if (dataHolder != null) {
                                                try {
                                                    dataHolder.close();
                                                } catch (Throwable e1) {
                                                    e.addSuppressed(e1);
                                                }
                                            }
                                            // Rethrown after cleanup, so onTransact exits without
                                            // writing the reply.
                                            throw e;
                                        }
                                        // Covers the null-result path; the holder is closed when
                                        // present and the reply is still written.
                                        if (entity == null) {
                                            if (dataHolder != null) {
                                                // Closed even though setResult(null) already ran, so
                                                // the holder does not outlive this call on the null
                                                // path.
                                                dataHolder.close();
                                            }
                                            // Leaves the inner switch; the reply is then written
                                            // as for any other outcome.
                                            break;
                                        }
                                        // No null guard is needed: entity is non-null only when the
                                        // count was at least 2, which required a non-null holder.
                                        dataHolder.close();
                                        // The first ResultOrConflict argument is null and the
                                        // conflict carries both entities and the id.
                                        resultSource.setResult(new ResultOrConflict(null, new ConflictEntity(entity, conflictId, entity2, 8)));
                                        break;
                                    }
                                }
                                reply.writeNoException();
                                return true;
                            }
                            default:
                                // Fourth group, codes 13001 to 19002.
                                switch (code) {
                                    case 13001:
                                        ParcelReader.readParcelable(parcel, creator);
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 13002:
                                        // 13002 carries a single int.
                                        parcel.readInt();
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 14001:
                                        // Reads an array of holders through createTypedArray with
                                        // the cached CREATOR, instead of a single readParcelable.
                                        parcel.createTypedArray(creator);
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 15001:
                                        // 15001 carries a single holder.
                                        ParcelReader.readParcelable(parcel, creator);
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 17002:
                                        // 17002 carries a single int.
                                        parcel.readInt();
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 19001:
                                        parcel.readInt();
                                        // An int followed by a CallbackEventData read with its own
                                        // CREATOR.
                                        ParcelReader.readParcelable(parcel, CallbackEventData.CREATOR);
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    case 19002: {
                                        // Reads two ints in sequence.
                                        parcel.readInt();
                                        parcel.readInt();
                                        ParcelReader.enforceNoDataAvail(parcel);
                                        reply.writeNoException();
                                        return true;
                                    }
                                    default:
                                        // Codes 19008 to 19010, each a single int.
                                        switch (code) {
                                            case 19008:
                                                parcel.readInt();
                                                ParcelReader.enforceNoDataAvail(parcel);
                                                reply.writeNoException();
                                                return true;
                                            case 19009:
                                                parcel.readInt();
                                                ParcelReader.enforceNoDataAvail(parcel);
                                                reply.writeNoException();
                                                return true;
                                            case 19010:
                                                parcel.readInt();
                                                ParcelReader.enforceNoDataAvail(parcel);
                                                reply.writeNoException();
                                                return true;
                                            default:
                                                // Codes 20001 to 20012; 20001 to 20009 each carry
                                                // one holder.
                                                switch (code) {
                                                    case 20001:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20002:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20003:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20004:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20005:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20006:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20007:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20008:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20009:
                                                        ParcelReader.readParcelable(parcel, creator);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    case 20012:
                                                        // Reads a Status, so it uses the Status CREATOR
                                                        // rather than the cached holder one.
                                                        ParcelReader.readParcelable(parcel, Status.CREATOR);
                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                        reply.writeNoException();
                                                        return true;
                                                    default:
                                                        // Codes 20019, 20020 and 24002.
                                                        switch (code) {
                                                            case 20019:
                                                                parcel.readInt();
                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                reply.writeNoException();
                                                                return true;
                                                            case 20020:
                                                                parcel.readInt();
                                                                // Int then Bundle, the same shape as 11001.
                                                                ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                reply.writeNoException();
                                                                return true;
                                                            // Reads one int.
                                                            case 24002: {
                                                                parcel.readInt();
                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                reply.writeNoException();
                                                                return true;
                                                            }
                                                            default:
                                                                // Codes 23001 to 23005, each a single int.
                                                                switch (code) {
                                                                    case 23001:
                                                                        parcel.readInt();
                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                        reply.writeNoException();
                                                                        return true;
                                                                    case 23002:
                                                                        parcel.readInt();
                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                        reply.writeNoException();
                                                                        return true;
                                                                    case 23003:
                                                                        parcel.readInt();
                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                        reply.writeNoException();
                                                                        return true;
                                                                    case 23004:
                                                                        parcel.readInt();
                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                        reply.writeNoException();
                                                                        return true;
                                                                    case 23005:
                                                                        parcel.readInt();
                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                        reply.writeNoException();
                                                                        return true;
                                                                    default:
                                                                        // Codes 25002 to 25008, which mix strings, Status
                                                                        // values and a string list.
                                                                        switch (code) {
                                                                            case 25002:
                                                                                parcel.readString();
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25003:
                                                                                // A Status then a string; reversing the reads would
                                                                                // misparse both.
                                                                                ParcelReader.readParcelable(parcel, Status.CREATOR);
                                                                                parcel.readString();
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25004:
                                                                                // A Status alone.
                                                                                ParcelReader.readParcelable(parcel, Status.CREATOR);
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25005:
                                                                                parcel.readInt();
                                                                                // An int then a CallbackResultData, read with that
                                                                                // type's CREATOR.
                                                                                ParcelReader.readParcelable(parcel, CallbackResultData.CREATOR);
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25006:
                                                                                // Codes 25006 and 25008 carry a single int.
                                                                                parcel.readInt();
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25007:
                                                                                ParcelReader.readParcelable(parcel, Status.CREATOR);
                                                                                parcel.readString();
                                                                                // Read last, after the Status and the string, as an
                                                                                // ArrayList of strings.
                                                                                parcel.createStringArrayList();
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            case 25008:
                                                                                parcel.readInt();
                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                reply.writeNoException();
                                                                                return true;
                                                                            default:
                                                                                // Codes 8001 to 8010 sit in this deep group although
                                                                                // numerically lower than the outer ones; switch
                                                                                // lookup is by value, so placement affects only
                                                                                // where a maintainer must look.
                                                                                switch (code) {
                                                                                    case 8001:
                                                                                        // Codes 8001, 8003 to 8006 and 8008 each read one
                                                                                        // holder.
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8002:
                                                                                        parcel.readInt();
                                                                                        // Int then Bundle, as in 11001 and 20020.
                                                                                        ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8003:
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8004:
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8005:
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8006:
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8007:
                                                                                        // An int then a string, matching 5001 and 5020.
                                                                                        parcel.readInt();
                                                                                        parcel.readString();
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8008:
                                                                                        ParcelReader.readParcelable(parcel, creator);
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8009:
                                                                                        // Codes 8009 and 8010 carry a single string.
                                                                                        parcel.readString();
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    case 8010:
                                                                                        parcel.readString();
                                                                                        ParcelReader.enforceNoDataAvail(parcel);
                                                                                        reply.writeNoException();
                                                                                        return true;
                                                                                    default:
                                                                                        // Last group, codes 10001 to 10006.
                                                                                        switch (code) {
                                                                                            case 10001:
                                                                                                // Codes 10001, 10003, 10004 and 10006 read one
                                                                                                // holder each.
                                                                                                ParcelReader.readParcelable(parcel, creator);
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            case 10002:
                                                                                                // A single string.
                                                                                                parcel.readString();
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            case 10003:
                                                                                                ParcelReader.readParcelable(parcel, creator);
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            case 10004:
                                                                                                ParcelReader.readParcelable(parcel, creator);
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            case 10005:
                                                                                                parcel.readInt();
                                                                                                // Int then Bundle again.
                                                                                                ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            case 10006:
                                                                                                ParcelReader.readParcelable(parcel, creator);
                                                                                                ParcelReader.enforceNoDataAvail(parcel);
                                                                                                reply.writeNoException();
                                                                                                return true;
                                                                                            default:
                                                                                                // Reached only when no group matched the code; no reply is
                                                                                                // written and false is returned, the sole false
                                                                                                // result of the method.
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
    }

    public final void onDataHolderReady(DataHolder dataHolder) {
    }

    public final void onStatusCode(int statusCode) {
    }

    public final void onDataHolderLoaded(DataHolder dataHolder) {
    }

    public final void onComplete() {
    }

    public final void onDataHolderUpdated(DataHolder dataHolder) {
    }

    public final void onDataHolderWithItem(DataHolder dataHolder, ContentsData contents) {
    }

    public final void onMultiDataReady(DataHolder dataHolder, String conflictId, ContentsData contents, ContentsData contents2, ContentsData contents3) {
    }

    public final void onDataHolderSaved(DataHolder dataHolder) {
    }

    public final void onStringResult(int statusCode, String result) {
    }
}
