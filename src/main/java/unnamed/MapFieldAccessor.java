/*
 * Read-only temporal accessor backed by a map from DateField to Long values, with an optional
 * zone. Support checks and reads consult only the map, so a field is available exactly when it has
 * an entry. Chronology queries return null, zone and zone-id queries return the stored zone, and
 * every other query defers to the base class.
 */
package unnamed;

import java.util.HashMap;

// Field values kept in a map, with an optional zone
public final class MapFieldAccessor extends BaseContext {
    public final FeatureSpec config;
    public TimeZoneId zone;
    public final HashMap fieldValues;
    public final DatePeriod defaultValue;
    public boolean resolved;

    public MapFieldAccessor(final FeatureSpec config) {
        super(0);
        this.config = config;
        this.zone = null;
        this.fieldValues = new HashMap<>();
        this.defaultValue = DatePeriod.DEFAULT;
    }

    @Override
    public String toString() {
        return this.fieldValues.toString() + "," + null + "," + this.zone;
    }

    @Override
    public final boolean isSupported(final DateField field) {
        return this.fieldValues.containsKey(field);
    }

    @Override
    public final long getLong(final DateField field) {
        // An absent field raises UnsupportedUnitException with the field in the message rather
        // than returning a default.
        if (this.fieldValues.containsKey(field)) {
            return ((Long) this.fieldValues.get(field));
        } else {
            throw new UnsupportedUnitException(StringUtil.concat("Unsupported field: ", field));
        }
    }

    @Override
    public final int getInt(final DateField field) {
        if (this.fieldValues.containsKey(field)) {
            return MathUtil.toIntExact(((Long) this.fieldValues.get(field)));
        } else {
            throw new UnsupportedUnitException(StringUtil.concat("Unsupported field: ", field));
        }
    }

    @Override
    public final Object query(final DateQuery query) {
        if (query == InsetsControllerCompat.chronologyQuery) {
            return null;
        } else {
            // The zone-id query and the zone query both return the same stored zone, which stays
            // null until something assigns it.
            if (query != InsetsControllerCompat.zoneIdQuery) {
                if (query == InsetsControllerCompat.zoneQuery) {
                    return this.zone;
                } else {
                    return super.query(query);
                }
            } else {
                return this.zone;
            }
        }
    }
}
