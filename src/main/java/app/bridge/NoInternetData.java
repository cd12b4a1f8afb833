/*
 * Holds a background color string plus lists of pages and action buttons, and is read and written
 * by NoInternetDataSerializer. Equality, hashing and the text form all cover the same three
 * fields. The constructor keeps a field only when its bit in the mask is set, so the decoding mask
 * decides which values survive.
 */
package app.bridge;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class NoInternetData {
    public static final NoInternetDataCompanion Companion = new NoInternetDataCompanion();
    public static final KSerializer[] childSerializers;

    public final String bgColor;
    public final List pages;
    public final List actionButtons;

    static {
        // Slot 0 is null because the string element uses StringSerializer directly. Slots 1 and 2
        // are list serializers whose items may be null, and NoInternetDataSerializer reads them by
        // those indices.
        childSerializers = new KSerializer[]{
                null,
                new ArrayListSerializer(BuiltinSerializersKt.getNullable(PageSerializer.INSTANCE)),
                new ArrayListSerializer(BuiltinSerializersKt.getNullable(ActionButtonSerializer.INSTANCE))
        };
    }

    /**
     * Bit 1 keeps bgColor, bit 2 keeps pages and bit 4 keeps actionButtons. A field whose bit is
     * clear is null whatever value was passed, so mask 5 keeps bgColor and actionButtons and drops
     * pages.
     */
    public NoInternetData(int bitMask, String bgColor, List pages, List actionButtons) {
        if ((bitMask & 1) == 0) {
            this.bgColor = null;
        } else {
            this.bgColor = bgColor;
        }
        if ((bitMask & 2) == 0) {
            this.pages = null;
        } else {
            this.pages = pages;
        }
        if ((bitMask & 4) == 0) {
            this.actionButtons = null;
        } else {
            this.actionButtons = actionButtons;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoInternetData)) {
            return false;
        }
        NoInternetData data = (NoInternetData) other;
        if (!Intrinsics.areEqual(this.bgColor, data.bgColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pages, data.pages)) {
            return false;
        }
        // The lists compare element by element, in order, as List.equals does.
        return Intrinsics.areEqual(this.actionButtons, data.actionButtons);
    }

    @Override
    public final int hashCode() {
        String bgColor = this.bgColor;
        // A null field hashes as 0. The running total is multiplied by 31 before the next field is
        // added, so swapping two fields' values changes the hash.
        int result = (bgColor == null ? 0 : bgColor.hashCode()) * 31;
        List pages = this.pages;
        result = (result + (pages == null ? 0 : pages.hashCode())) * 31;
        List actionButtons = this.actionButtons;
        return result + (actionButtons != null ? actionButtons.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NoInternetData(bgColor=" + this.bgColor + ", pages=" + this.pages + ", actionButtons=" + this.actionButtons + ")";
    }
}
