package com.milenex.model;

/**
 * Identifies a threshold by its amount in mg and its type. Equal keys need the same amount and
 * the same type, and only exact ThresholdKey instances are compared.
 */
public class ThresholdKey {
    private long mg;
    private ThresholdType type;
    public enum ThresholdType {
        Min, Max, Other;

        /**
         * Maps by declaration order: 0 is Min, 1 is Max, 2 is Other. Any other index throws
         * ArrayIndexOutOfBoundsException.
         */
        public static ThresholdType fromIndex(int index) {
            return ThresholdType.values()[index];
        }
    }


    public ThresholdKey(long mg, ThresholdType type) {
        this.mg = mg;
        this.type = type;
    }

    public long getMg() {
        return mg;
    }

    public ThresholdType getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ThresholdKey other = (ThresholdKey) obj;
        if (mg != other.mg)
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Folds the high 32 bits of mg into the low 32 bits so that both halves count. Same
        // fields as equals, so equal keys hash alike.
        return (int) (mg ^ (mg >>> 32)) * prime + type.hashCode();
    }
}
